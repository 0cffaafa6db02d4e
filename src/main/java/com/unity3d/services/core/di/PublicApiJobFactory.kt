package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import kotlinx.coroutines.Job

/**
 * Creates the public API [Job] through the module from services resolved in the registry.
 */
private class PublicApiJobFactory(private val moduleInstance: UnityAdsModule, private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<Job> {

    override fun invoke(): Job {
        // The module's publicApiJob creates the Job. It is handed the diagnostic event repository
        // resolved here.
        return moduleInstance.publicApiJob(
            thisRegistry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository
        )
    }
}
