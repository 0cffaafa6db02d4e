/*
 * Builds a TriggerInitializeListener around the CoroutineDispatcher that the registry holds under
 * the name main_dispatcher.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Creates a [TriggerInitializeListener] from services resolved in the registry.
 */
private class TriggerInitializeListenerFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<TriggerInitializeListener> {

    override fun invoke(): TriggerInitializeListener {
        // Asking for default_dispatcher instead would silently pass a different registered
        // dispatcher, because both names resolve to the same type.
        return TriggerInitializeListener(
            thisRegistry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
    }
}
