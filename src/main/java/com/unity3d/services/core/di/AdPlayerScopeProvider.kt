/*
 * Builds a new AdPlayerScope on every invoke, giving it the CoroutineDispatcher resolved from the
 * registry under the name "default_dispatcher" rather than an empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope

import kotlinx.coroutines.CoroutineDispatcher

internal class AdPlayerScopeProvider (private val registry: ServicesRegistry) : () -> AdPlayerScope {
    override fun invoke(): AdPlayerScope {
        return AdPlayerScope(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
    }
}
