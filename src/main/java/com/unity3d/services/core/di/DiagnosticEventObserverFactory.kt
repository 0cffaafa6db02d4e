/*
 * Builds a DiagnosticEventObserver by taking each of its six collaborators out of the
 * ServicesRegistry it was given and passing them to the constructor by position. The class is a
 * no-argument function that captures only the registry, so no service is looked up until invoke
 * runs, and each call looks all of them up again.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Creates a [DiagnosticEventObserver] from services resolved in the registry.
 */
private class DiagnosticEventObserverFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<DiagnosticEventObserver> {

    override fun invoke(): DiagnosticEventObserver {
        // Kotlin evaluates arguments left to right, so the registry is queried in this order. The
        // dispatcher is asked for under the name default_dispatcher. Each as cast throws
        // ClassCastException if the registry hands back an object of another type, and then no
        // observer is built.
        return DiagnosticEventObserver(
            thisRegistry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            thisRegistry.resolveService(ServiceKey("", GetDiagnosticEventBatchRequest::class)) as GetDiagnosticEventBatchRequest,
            thisRegistry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            thisRegistry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
            thisRegistry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
            thisRegistry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker
        )
    }
}
