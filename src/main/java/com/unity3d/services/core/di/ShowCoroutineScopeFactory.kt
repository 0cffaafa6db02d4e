/*
 * Produces a CoroutineScope by handing three registry entries to UnityAdsModule.showCoroutineScope
 * instead of calling a constructor.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * It keeps both the module and the registry, and it reads neither until invoke runs.
 */
internal class ShowCoroutineScopeFactory(private val module: UnityAdsModule, private val registry: ServicesRegistry) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // Two lookups use a non-empty name, "sdk" for the CoroutineExceptionHandler and
        // "public_job" for the Job. This selects those particular registrations among entries of
        // the same type, so renaming either key changes which handler or job the scope receives.
        return module.showCoroutineScope(isdkDispatchers = registry.resolveService(ServiceKey(name = "", type = ISDKDispatchers::class)) as ISDKDispatchers, coroutineExceptionHandler = registry.resolveService(ServiceKey(name = "sdk", type = CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, sdkJob = registry.resolveService(ServiceKey(name = "public_job", type = Job::class)) as Job)
    }
}
