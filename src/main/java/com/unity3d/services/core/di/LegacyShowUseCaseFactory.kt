/*
 * Builds a LegacyShowUseCase from seven services in the registry: a dispatcher, the Show use case,
 * ad and session repositories, diagnostic sending, the operative event API and the initialization
 * state. All of them are looked up in argument order each time invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Creates a [LegacyShowUseCase] from services resolved in the registry.
 */
private class LegacyShowUseCaseFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<LegacyShowUseCase> {

    override fun invoke(): LegacyShowUseCase {
        // CoroutineDispatcher is requested under two names across these factories. Here it is
        // main_dispatcher, while the event observers use default_dispatcher. Changing the name
        // picks a different registration, and so a different dispatcher. GetOperativeEventApi is
        // resolved through its own registration, which pulls in further services.
        return LegacyShowUseCase(
            thisRegistry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            thisRegistry.resolveService(ServiceKey("", Show::class)) as Show,
            thisRegistry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
            thisRegistry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            thisRegistry.resolveService(ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi,
            thisRegistry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
            thisRegistry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
