/*
 * Builds an OperativeEventObserver from five registry services: the payload-to-request converter,
 * the default_dispatcher, the operative event repository, the universal request data source and
 * the background worker. Its dependencies are the same as DiagnosticEventObserver's, minus the
 * batch request builder and with the operative rather than the diagnostic repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Creates an [OperativeEventObserver] from services resolved in the registry.
 */
private class OperativeEventObserverFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<OperativeEventObserver> {

    override fun invoke(): OperativeEventObserver {
        // Every dependency is resolved at the moment invoke is called, in left-to-right order. If
        // any lookup fails or returns the wrong type, the exception propagates and no observer is
        // created. The dispatcher name default_dispatcher must stay distinct from main_dispatcher.
        return OperativeEventObserver(
            thisRegistry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            thisRegistry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            thisRegistry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
            thisRegistry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
            thisRegistry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker
        )
    }
}
