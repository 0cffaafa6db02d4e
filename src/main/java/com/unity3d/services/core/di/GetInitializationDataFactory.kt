/*
 * Builds an AndroidGetInitializationData from two registry entries,
 * GetInitializationRequestPayload and GetUniversalRequestSharedData.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationData
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

/**
 * GetInitializationData is also one of the types BuildHeaderBiddingTokenFactory resolves.
 * GetInitializationRequestPayloadFactory returns objects of the payload type this factory looks
 * up.
 */
internal class GetInitializationDataFactory(private val registry: ServicesRegistry) : Function0<GetInitializationData> {
    override fun invoke(): GetInitializationData {
        // Both lookups run on each call, payload first, and a fresh instance is returned.
        return AndroidGetInitializationData(
            getInitializationRequestPayload = registry.resolveService(ServiceKey(name = "", type = GetInitializationRequestPayload::class)) as GetInitializationRequestPayload,
            getUniversalRequestSharedData = registry.resolveService(ServiceKey(name = "", type = GetUniversalRequestSharedData::class)) as GetUniversalRequestSharedData
        )
    }
}
