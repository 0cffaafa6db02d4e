/*
 * Supplies a GetHeaderBiddingToken as a CommonGetHeaderBiddingToken that wraps the
 * BuildHeaderBiddingToken found in the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.CommonGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken

internal class GetHeaderBiddingTokenFactory(private val registry: ServicesRegistry) : Function0<GetHeaderBiddingToken> {
    override fun invoke(): GetHeaderBiddingToken {
        // BuildHeaderBiddingTokenFactory returns objects of the looked-up type, and this call
        // resolves it from the registry each time.
        return CommonGetHeaderBiddingToken(
            buildHeaderBiddingToken = registry.resolveService(ServiceKey(name = "", type = BuildHeaderBiddingToken::class)) as BuildHeaderBiddingToken
        )
    }
}
