/*
 * Builds a GetDiagnosticEventRequest whose only dependency, a GetSharedDataTimestamps service, is
 * resolved from the registry on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

/**
 * Creates a [GetDiagnosticEventRequest] from services resolved in the registry.
 */
private class GetDiagnosticEventRequestFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<GetDiagnosticEventRequest> {

    override fun invoke(): GetDiagnosticEventRequest {
        // If the registry returns something that is not a GetSharedDataTimestamps, the cast throws
        // before the request object is created.
        return GetDiagnosticEventRequest(
            thisRegistry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps
        )
    }
}
