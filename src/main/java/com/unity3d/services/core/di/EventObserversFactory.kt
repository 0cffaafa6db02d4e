/*
 * Bundles the operative, diagnostic and transaction event observers into one EventObservers value,
 * taking all three from the ServicesRegistry whenever invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver

/**
 * Creates [EventObservers] from services resolved in the registry.
 */
private class EventObserversFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<EventObservers> {

    override fun invoke(): EventObservers {
        // The observers are resolved, not constructed here, so this factory does not depend on how
        // each one is built. The argument order must match the EventObservers constructor.
        return EventObservers(
            thisRegistry.resolveService(ServiceKey("", OperativeEventObserver::class)) as OperativeEventObserver,
            thisRegistry.resolveService(ServiceKey("", DiagnosticEventObserver::class)) as DiagnosticEventObserver,
            thisRegistry.resolveService(ServiceKey("", TransactionEventObserver::class)) as TransactionEventObserver
        )
    }
}
