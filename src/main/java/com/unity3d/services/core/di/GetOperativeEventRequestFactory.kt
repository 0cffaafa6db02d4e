/*
 * Builds a GetOperativeEventRequest from four services resolved in the registry: an id helper,
 * device info, session and campaign repositories. Nothing is cached in the factory, so each invoke
 * repeats the four lookups and builds a fresh result.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

/**
 * Creates a [GetOperativeEventRequest] from services resolved in the registry.
 */
private class GetOperativeEventRequestFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<GetOperativeEventRequest> {

    override fun invoke(): GetOperativeEventRequest {
        // The four arguments all have different types, so a reordering that no longer matches the
        // constructor fails to compile rather than silently swapping values. A failed cast throws
        // ClassCastException.
        return GetOperativeEventRequest(
            thisRegistry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId,
            thisRegistry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            thisRegistry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            thisRegistry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository
        )
    }
}
