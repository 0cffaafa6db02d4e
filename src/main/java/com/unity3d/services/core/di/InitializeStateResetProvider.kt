/*
 * Creates a new InitializeStateReset on each invoke, giving it the ISDKDispatchers resolved from
 * the registry under an empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset

internal class InitializeStateResetProvider (private val registry: ServicesRegistry) : () -> InitializeStateReset {
    override fun invoke(): InitializeStateReset {
        return InitializeStateReset(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
        )
    }
}
