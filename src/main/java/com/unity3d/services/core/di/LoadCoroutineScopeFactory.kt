/*
 * Calls UnityAdsModule.loadCoroutineScope instead of initCoroutineScope, and feeds it the same
 * ISDKDispatchers, "sdk" CoroutineExceptionHandler and "public_job" Job keys that
 * InitCoroutineScopeFactory uses.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class LoadCoroutineScopeFactory(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // Changing either named key here would decouple this scope's exception handling or parent
        // job from the init scope without any compile error.
        return moduleInstance.loadCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, registry.resolveService(ServiceKey("public_job", Job::class)) as Job)
    }
}
