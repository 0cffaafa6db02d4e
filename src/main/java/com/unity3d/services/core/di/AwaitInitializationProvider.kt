/*
 * Supplies the AwaitInitialization interface with a CommonAwaitInitialization instance, built on
 * each invoke around the SessionRepository resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonAwaitInitialization

internal class AwaitInitializationProvider (private val registry: ServicesRegistry) : () -> AwaitInitialization {
    override fun invoke(): AwaitInitialization {
        // Callers see only the interface type, so this line alone decides which implementation
        // they get.
        return CommonAwaitInitialization(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
