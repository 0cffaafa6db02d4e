/*
 * Builds an AndroidExecuteAdViewerRequest from the "io_dispatcher" CoroutineDispatcher and the
 * registered HttpClient.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.services.core.network.core.HttpClient
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineDispatcher

internal class ExecuteAdViewerRequestFactory(private val registry: ServicesRegistry) : Function0<ExecuteAdViewerRequest> {
    override fun invoke(): ExecuteAdViewerRequest {
        // The dispatcher is chosen by name. A dispatcher stored only as "main_dispatcher" or
        // "default_dispatcher" would not satisfy this lookup.
        return AndroidExecuteAdViewerRequest(registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient)
    }
}
