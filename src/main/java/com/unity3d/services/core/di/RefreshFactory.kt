/*
 * Assembles an AndroidRefresh when invoke runs. Its four collaborators come from the registry: the
 * "default_dispatcher" CoroutineDispatcher, a GetAdDataRefreshRequest, the "ad_req"
 * GetRequestPolicy and the GatewayClient.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineDispatcher

internal class RefreshFactory(private val registry: ServicesRegistry) : Function0<Refresh> {
    override fun invoke(): Refresh {
        // GetRequestPolicy is looked up under the "ad_req" name, so a policy registered under any
        // other name is not picked up here. A missing entry or wrong type fails at this call
        // rather than at startup.
        return AndroidRefresh(registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", GetAdDataRefreshRequest::class)) as GetAdDataRefreshRequest, registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class)) as GetRequestPolicy, registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient)
    }
}
