/*
 * Creates a new StoreEventListenerFactory on each invoke around the StoreWebViewEventSender
 * resolved from the registry under an empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory

internal class StoreEventListenerFactoryProvider (private val registry: ServicesRegistry) : () -> StoreEventListenerFactory {
    override fun invoke(): StoreEventListenerFactory {
        // StoreWebViewEventSender is also the output type of StoreWebViewEventSenderProvider in
        // this package.
        return StoreEventListenerFactory(
            registry.resolveService(ServiceKey("", StoreWebViewEventSender::class)) as StoreWebViewEventSender
        )
    }
}
