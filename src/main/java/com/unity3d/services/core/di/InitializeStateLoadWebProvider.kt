/*
 * Builds a new InitializeStateLoadWeb on each invoke from ISDKDispatchers, an
 * InitializeStateNetworkError and an HttpClient, each looked up in the registry by type with an
 * empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient

internal class InitializeStateLoadWebProvider (private val registry: ServicesRegistry) : () -> InitializeStateLoadWeb {
    override fun invoke(): InitializeStateLoadWeb {
        // The network error state is itself resolved as a service, so it comes from the registry
        // rather than being constructed here.
        return InitializeStateLoadWeb(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", InitializeStateNetworkError::class)) as InitializeStateNetworkError,
            registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient
        )
    }
}
