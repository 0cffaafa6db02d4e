/*
 * Produces the OMID CoroutineScope by delegating to the module's omidCoroutineScope method. It
 * feeds that method the SDK dispatchers, an exception handler and a Job, all resolved from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Creates the OMID [CoroutineScope] through the module from services resolved in the registry.
 */
private class OmidCoroutineScopeFactory(private val moduleInstance: UnityAdsModule, private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<CoroutineScope> {

    override fun invoke(): CoroutineScope {
        // How the three values are combined into a scope is decided in omidCoroutineScope, not
        // here. The handler is looked up under the name sdk and the Job under public_job.
        return moduleInstance.omidCoroutineScope(
            thisRegistry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            thisRegistry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
            thisRegistry.resolveService(ServiceKey("public_job", Job::class)) as Job
        )
    }
}
