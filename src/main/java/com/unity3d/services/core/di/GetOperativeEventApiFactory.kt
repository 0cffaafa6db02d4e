/*
 * Builds a GetOperativeEventApi from an OperativeEventRepository and a GetOperativeEventRequest,
 * both looked up in the registry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

/**
 * Creates a [GetOperativeEventApi] from services resolved in the registry.
 */
private class GetOperativeEventApiFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<GetOperativeEventApi> {

    override fun invoke(): GetOperativeEventApi {
        // GetOperativeEventRequest is itself resolved from the registry, so whatever produces it
        // is called first. That resolution in turn needs four more services.
        return GetOperativeEventApi(
            thisRegistry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
            thisRegistry.resolveService(ServiceKey("", GetOperativeEventRequest::class)) as GetOperativeEventRequest
        )
    }
}
