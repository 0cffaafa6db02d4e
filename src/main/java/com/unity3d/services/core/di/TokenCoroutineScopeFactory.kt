/*
 * Produces a CoroutineScope by resolving three services from the registry and handing them to the
 * module's getTokenCoroutineScope. The three services are the SDK dispatchers, the exception
 * handler qualified "sdk" and the Job qualified "public_job". The factory holds the module
 * instance only to reach that method.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class TokenCoroutineScopeFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // The inputs match TransactionCoroutineScopeFactory exactly; only the module method called
        // differs. Any difference between the two scopes therefore comes from those module
        // methods, not from this lookup.
        return moduleInstance.getTokenCoroutineScope(
            registry.resolveService(
                ServiceKey(
                    "",
                    ISDKDispatchers::class
                )
            ) as ISDKDispatchers,
            registry.resolveService(
                ServiceKey(
                    "sdk",
                    CoroutineExceptionHandler::class
                )
            ) as CoroutineExceptionHandler,
            registry.resolveService(
                ServiceKey(
                    "public_job",
                    Job::class
                )
            ) as Job
        )
    }
}
