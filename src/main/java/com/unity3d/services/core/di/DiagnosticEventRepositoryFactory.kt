/*
 * Produces an AndroidDiagnosticEventRepository from a CoroutineTimer and a
 * GetDiagnosticEventRequest, both resolved from the registry on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.utils.CoroutineTimer
import kotlin.jvm.functions.Function0

internal class DiagnosticEventRepositoryFactory(private val registry: ServicesRegistry) : Function0<DiagnosticEventRepository> {
    override fun invoke(): DiagnosticEventRepository {
        // SendDiagnosticEventFactory also asks for GetDiagnosticEventRequest under this same key,
        // so both receive whatever that single key resolves to.
        return AndroidDiagnosticEventRepository(registry.resolveService(ServiceKey("", CoroutineTimer::class)) as CoroutineTimer, registry.resolveService(ServiceKey("", GetDiagnosticEventRequest::class)) as GetDiagnosticEventRequest)
    }
}
