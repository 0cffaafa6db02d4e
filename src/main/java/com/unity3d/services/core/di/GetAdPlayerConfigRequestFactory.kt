/*
 * Supplies a GetAdPlayerConfigRequest as an AndroidGetAdPlayerConfigRequest whose only dependency
 * is the GetUniversalRequestForPayLoad resolved from the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetAdPlayerConfigRequestFactory(private val registry: ServicesRegistry) : Function0<GetAdPlayerConfigRequest> {
    override fun invoke(): GetAdPlayerConfigRequest {
        // Resolves the dependency on each call and casts it with as, which throws on a mismatched
        // entry.
        return AndroidGetAdPlayerConfigRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey(name = "", type = GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad
        )
    }
}
