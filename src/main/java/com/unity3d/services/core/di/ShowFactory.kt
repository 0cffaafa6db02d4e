/*
 * Builds the Show implementation, an AndroidShow, from the AdRepository, GameServerIdReader and
 * SendDiagnosticEvent resolved from the ServicesRegistry at call time.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.AndroidShow
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show

/**
 * It exposes the Show interface and holds only the registry reference.
 */
internal class ShowFactory(private val registry: ServicesRegistry) : Function0<Show> {
    override fun invoke(): Show {
        // Its ServiceKey calls pass the class through a kClass argument, whereas the other
        // factories here use type. A new AndroidShow is built on every call.
        return AndroidShow(
            adRepository = registry.resolveService(ServiceKey(name = "", kClass = AdRepository::class)) as AdRepository,
            gameServerIdReader = registry.resolveService(ServiceKey(name = "", kClass = GameServerIdReader::class)) as GameServerIdReader,
            sendDiagnosticEvent = registry.resolveService(ServiceKey(name = "", kClass = SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
