/*
 * Builds an AndroidOpenMeasurementRepository from the "main_dispatcher" CoroutineDispatcher and
 * the registered OmidManager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineDispatcher

internal class OpenMeasurementRepositoryFactory(private val registry: ServicesRegistry) : Function0<OpenMeasurementRepository> {
    override fun invoke(): OpenMeasurementRepository {
        // This factory asks for "main_dispatcher", whereas the cache, session and ad-viewer
        // factories ask for "io_dispatcher". The repository therefore gets whatever dispatcher is
        // stored under that name.
        return AndroidOpenMeasurementRepository(registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", OmidManager::class)) as OmidManager)
    }
}
