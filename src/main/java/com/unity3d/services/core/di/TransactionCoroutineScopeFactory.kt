/*
 * Produces a CoroutineScope by passing the registry's SDK dispatchers, the "sdk" exception handler
 * and the "public_job" Job to the module's transactionCoroutineScope. It uses the same three
 * lookups as TokenCoroutineScopeFactory.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class TransactionCoroutineScopeFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // Qualifiers matter here. The handler must be registered under "sdk" and the Job under
        // "public_job", otherwise these keys reach other entries; each cast throws
        // ClassCastException if the type is wrong.
        return moduleInstance.transactionCoroutineScope(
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
