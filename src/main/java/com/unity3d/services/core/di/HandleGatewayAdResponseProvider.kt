/*
 * Supplies HandleGatewayAdResponse as a new AndroidHandleGatewayAdResponse built from eleven
 * registry lookups on every invoke, all under empty-named keys. It gathers the ad and campaign
 * repositories, device info, the web view container and bridge use cases, the invocation handler
 * for the ad viewer, diagnostics, the operative event API, the latest web view configuration, the
 * ad player scope and GetAdPlayer. AndroidGetWebViewContainerUseCase, AdPlayerScope and
 * GetAdPlayer are also the output types of other providers in this package.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.AndroidHandleGatewayAdResponse
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

internal class HandleGatewayAdResponseProvider (private val registry: ServicesRegistry) : () -> HandleGatewayAdResponse {
    override fun invoke(): HandleGatewayAdResponse {
        // Unlike GetAdPlayerProvider, this casts the AdPlayerScope entry to AdPlayerScope itself,
        // so the registered object must be that type or a subtype; the eleven arguments are
        // positional and must keep the constructor's order.
        return AndroidHandleGatewayAdResponse(
            registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
            registry.resolveService(ServiceKey("", AndroidGetWebViewContainerUseCase::class)) as AndroidGetWebViewContainerUseCase,
            registry.resolveService(ServiceKey("", GetWebViewBridgeUseCase::class)) as GetWebViewBridgeUseCase,
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", HandleInvocationsFromAdViewer::class)) as HandleInvocationsFromAdViewer,
            registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi,
            registry.resolveService(ServiceKey("", GetLatestWebViewConfiguration::class)) as GetLatestWebViewConfiguration,
            registry.resolveService(ServiceKey("", AdPlayerScope::class)) as AdPlayerScope,
            registry.resolveService(ServiceKey("", GetAdPlayer::class)) as GetAdPlayer
        )
    }
}
