/*
 * Builds an AndroidGetAdDataRefreshRequest as the GetAdDataRefreshRequest, wiring in
 * GetUniversalRequestForPayLoad along with the session, device-info and campaign repositories from
 * the ServicesRegistry. All four lookups happen inside invoke, not at construction, so the
 * registry may gain these entries after the factory is created, provided they are in place before
 * the first call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetAdDataRefreshRequestFactory(private val registry: ServicesRegistry) : Function0<GetAdDataRefreshRequest> {
    override fun invoke(): GetAdDataRefreshRequest {
        // A new instance is built on each call, and the four lookups run in the order the
        // arguments are written.
        return AndroidGetAdDataRefreshRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey(name = "", type = GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            sessionRepository = registry.resolveService(ServiceKey(name = "", type = SessionRepository::class)) as SessionRepository,
            deviceInfoRepository = registry.resolveService(ServiceKey(name = "", type = DeviceInfoRepository::class)) as DeviceInfoRepository,
            campaignRepository = registry.resolveService(ServiceKey(name = "", type = CampaignRepository::class)) as CampaignRepository
        )
    }
}
