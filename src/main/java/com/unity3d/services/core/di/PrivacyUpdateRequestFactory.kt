/*
 * Builds GetPrivacyUpdateRequest on top of GetUniversalRequestForPayLoad, the type
 * UniversalRequestForPayLoadFactory builds. That makes it the last link in a chain that starts
 * with the shared request data.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import kotlin.jvm.functions.Function0

internal class PrivacyUpdateRequestFactory(
    private val registry: ServicesRegistry
) : Function0<GetPrivacyUpdateRequest> {
    override fun invoke(): GetPrivacyUpdateRequest {
        return GetPrivacyUpdateRequest(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad
        )
    }
}
