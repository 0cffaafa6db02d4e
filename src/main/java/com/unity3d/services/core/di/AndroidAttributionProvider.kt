/*
 * Creates an AndroidAttribution on each call by resolving Context, ISDKDispatchers and
 * SessionRepository from the registry under empty-named keys and passing them positionally.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.domain.ISDKDispatchers

internal class AndroidAttributionProvider (private val registry: ServicesRegistry) : () -> AndroidAttribution {
    override fun invoke(): AndroidAttribution {
        // Arguments are evaluated left to right, and each cast throws ClassCastException if the
        // registry returns an object of another type.
        return AndroidAttribution(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
