/*
 * Assembles a new AndroidGetWebViewContainerUseCase from five registry lookups on every invoke.
 * Context, AndroidWebViewClient and SendWebViewClientErrorDiagnostics come from empty-named keys,
 * while the two CoroutineDispatchers are told apart only by their names.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics

import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidGetWebViewContainerUseCaseProvider (private val registry: ServicesRegistry) : () -> AndroidGetWebViewContainerUseCase {
    override fun invoke(): AndroidGetWebViewContainerUseCase {
        // The "main_dispatcher" argument goes before the "default_dispatcher" one, and both have
        // the same type, so swapping the two names or positions would still compile but hand the
        // use case the wrong dispatcher in each slot.
        return AndroidGetWebViewContainerUseCase(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("", AndroidWebViewClient::class)) as AndroidWebViewClient,
            registry.resolveService(ServiceKey("", SendWebViewClientErrorDiagnostics::class)) as SendWebViewClientErrorDiagnostics,
            registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
    }
}
