/*
 * Wraps the registered SendDiagnosticEvent in a new AndroidSendWebViewClientErrorDiagnostics. The
 * SendDiagnosticEvent type requested is the one SendDiagnosticEventFactory creates, so that entry
 * must be resolvable before this factory is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import kotlin.jvm.functions.Function0

internal class SendWebViewClientErrorDiagnosticsFactory(private val registry: ServicesRegistry) : Function0<SendWebViewClientErrorDiagnostics> {
    override fun invoke(): SendWebViewClientErrorDiagnostics {
        return AndroidSendWebViewClientErrorDiagnostics(registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
