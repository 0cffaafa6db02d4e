/*
 * Assembles the Android SDK initializer from fifteen services-registry lookups, repeated on each
 * invoke call. It gathers a dispatcher, the InitializeOMSDK step, the initialization request
 * builder and a request policy, cache clearing, the gateway client and the initialization-response
 * handler, session and storage state, event observers, the initialize-listener trigger, diagnostic
 * sending and its repository, a configuration reader and SDK properties. It returns only the
 * InitializeBoldSDK interface, so callers never see the Android implementation.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineDispatcher

internal class InitializeBoldSDKFactory(
    private val registry: ServicesRegistry
) : Function0<InitializeBoldSDK> {
    override fun invoke(): InitializeBoldSDK {
        // Two keys are qualified: the dispatcher uses "default_dispatcher" and the request policy
        // uses "init_req". This package has several factories returning GetRequestPolicy, so the
        // qualifier is what separates this lookup from the unqualified ones. The
        // HandleGatewayInitializationResponse resolved here is the type
        // HandleGatewayInitializationResponseFactory produces, so building this initializer can
        // pull in that handler's four dependencies as well. Arguments are positional and must
        // follow the constructor's parameter order.
        return AndroidInitializeBoldSDK(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", InitializeOMSDK::class)) as InitializeOMSDK,
            registry.resolveService(ServiceKey("", GetInitializationRequest::class)) as GetInitializationRequest,
            registry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService(ServiceKey("", ClearCache::class)) as ClearCache,
            registry.resolveService(ServiceKey("", HandleGatewayInitializationResponse::class)) as HandleGatewayInitializationResponse,
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", EventObservers::class)) as EventObservers,
            registry.resolveService(ServiceKey("", TriggerInitializeListener::class)) as TriggerInitializeListener,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
            registry.resolveService(ServiceKey("", StorageManager::class)) as StorageManager,
            registry.resolveService(ServiceKey("", ConfigurationReader::class)) as ConfigurationReader,
            registry.resolveService(ServiceKey("", SDKPropertiesManager::class)) as SDKPropertiesManager
        )
    }
}
