/*
 * Produces an AndroidSendDiagnosticEvent from the registered DiagnosticEventRepository and
 * GetDiagnosticEventRequest. The repository type requested is the one
 * DiagnosticEventRepositoryFactory builds.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import kotlin.jvm.functions.Function0

internal class SendDiagnosticEventFactory(private val registry: ServicesRegistry) : Function0<SendDiagnosticEvent> {
    override fun invoke(): SendDiagnosticEvent {
        // The two arguments have different types, but their order must still follow the
        // AndroidSendDiagnosticEvent constructor: repository first, then request builder.
        return AndroidSendDiagnosticEvent(registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository, registry.resolveService(ServiceKey("", GetDiagnosticEventRequest::class)) as GetDiagnosticEventRequest)
    }
}
