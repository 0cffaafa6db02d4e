/*
 * Supplies the TriggerInitializationCompletedRequest service by building the
 * AndroidTriggerInitializationCompletedRequest implementation. It gives that class a request
 * builder, a request policy, the gateway client and diagnostic event sending, all taken from the
 * registry on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidTriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.gatewayclient.GatewayClient

/**
 * Creates a [TriggerInitializationCompletedRequest] from services resolved in the registry.
 */
private class TriggerInitializationCompletedRequestFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<TriggerInitializationCompletedRequest> {

    override fun invoke(): TriggerInitializationCompletedRequest {
        // The request policy here is looked up under init_req, unlike the other_req policy used by
        // the privacy and transaction senders. Callers receive only the
        // TriggerInitializationCompletedRequest type.
        return AndroidTriggerInitializationCompletedRequest(
            thisRegistry.resolveService(ServiceKey("", GetInitializationCompletedRequest::class)) as GetInitializationCompletedRequest,
            thisRegistry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)) as GetRequestPolicy,
            thisRegistry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            thisRegistry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
