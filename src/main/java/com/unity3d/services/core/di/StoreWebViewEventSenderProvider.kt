/*
 * Wraps the registry's IEventSender, resolved under an empty name, in a new
 * StoreWebViewEventSender each time invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.StoreWebViewEventSender

internal class StoreWebViewEventSenderProvider (private val registry: ServicesRegistry) : () -> StoreWebViewEventSender {
    override fun invoke(): StoreWebViewEventSender {
        return StoreWebViewEventSender(
            registry.resolveService(ServiceKey("", IEventSender::class)) as IEventSender
        )
    }
}
