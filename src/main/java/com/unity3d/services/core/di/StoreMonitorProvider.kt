/*
 * Creates a new StoreMonitor on each invoke, passing it the StoreExceptionHandler the registry
 * holds under an empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.core.StoreExceptionHandler

internal class StoreMonitorProvider (private val registry: ServicesRegistry) : () -> StoreMonitor {
    override fun invoke(): StoreMonitor {
        return StoreMonitor(
            registry.resolveService(ServiceKey("", StoreExceptionHandler::class)) as StoreExceptionHandler
        )
    }
}
