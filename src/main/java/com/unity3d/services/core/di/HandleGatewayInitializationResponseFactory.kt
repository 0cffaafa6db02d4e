/*
 * Builds the Android handler for gateway initialization responses. It gets a transaction event
 * manager, the initialization-completed trigger, the session repository and a coroutine scope from
 * the services registry, and looks them up again on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope

internal class HandleGatewayInitializationResponseFactory(
    private val registry: ServicesRegistry
) : Function0<HandleGatewayInitializationResponse> {
    override fun invoke(): HandleGatewayInitializationResponse {
        // Three lookups use the same unqualified key form, but the scope key carries the
        // "init_scope" qualifier, so only a CoroutineScope registered under that qualifier reaches
        // the handler; each cast throws ClassCastException on a mismatched type.
        return AndroidHandleGatewayInitializationResponse(
            registry.resolveService(ServiceKey("", TransactionEventManager::class)) as TransactionEventManager,
            registry.resolveService(ServiceKey("", TriggerInitializationCompletedRequest::class)) as TriggerInitializationCompletedRequest,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("init_scope", CoroutineScope::class)) as CoroutineScope
        )
    }
}
