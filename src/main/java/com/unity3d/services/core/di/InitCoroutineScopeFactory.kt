/*
 * Hands CoroutineScope creation to UnityAdsModule.initCoroutineScope, passing it the
 * ISDKDispatchers, the "sdk" CoroutineExceptionHandler and the "public_job" Job from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class InitCoroutineScopeFactory(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // LoadCoroutineScopeFactory resolves these same three keys and differs only in calling
        // loadCoroutineScope. Both scopes are therefore built from whatever those keys hold.
        return moduleInstance.initCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, registry.resolveService(ServiceKey("public_job", Job::class)) as Job)
    }
}
