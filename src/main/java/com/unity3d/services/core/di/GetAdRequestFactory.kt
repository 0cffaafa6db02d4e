/*
 * Builds the GetAdRequest implementation, an AndroidGetAdRequest, from six registry entries:
 * GetUniversalRequestForPayLoad, the session, device-info, campaign and TCF repositories, and a
 * WebviewConfigurationDataSource. It shares most of its dependencies with
 * GetAdDataRefreshRequestFactory and adds the WebviewConfigurationDataSource and TcfRepository
 * lookups. Nothing is cached between calls.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetAdRequestFactory(private val registry: ServicesRegistry) : Function0<GetAdRequest> {
    override fun invoke(): GetAdRequest {
        // Resolves the six entries in the order written and casts each with as. A wrong-typed
        // entry raises ClassCastException before the AndroidGetAdRequest is constructed.
        return AndroidGetAdRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey(name = "", type = GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            sessionRepository = registry.resolveService(ServiceKey(name = "", type = SessionRepository::class)) as SessionRepository,
            deviceInfoRepository = registry.resolveService(ServiceKey(name = "", type = DeviceInfoRepository::class)) as DeviceInfoRepository,
            campaignRepository = registry.resolveService(ServiceKey(name = "", type = CampaignRepository::class)) as CampaignRepository,
            webviewConfigurationDataSource = registry.resolveService(ServiceKey(name = "", type = WebviewConfigurationDataSource::class)) as WebviewConfigurationDataSource,
            tcfRepository = registry.resolveService(ServiceKey(name = "", type = TcfRepository::class)) as TcfRepository
        )
    }
}
