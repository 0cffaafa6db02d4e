/*
 * Builds the Android GetUniversalRequestForPayLoad from GetUniversalRequestSharedData, which
 * UniversalRequestSharedDataFactory builds. Its own product feeds PrivacyUpdateRequestFactory.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

import kotlin.jvm.functions.Function0

internal class UniversalRequestForPayLoadFactory(
    private val registry: ServicesRegistry
) : Function0<GetUniversalRequestForPayLoad> {
    override fun invoke(): GetUniversalRequestForPayLoad {
        // The single dependency is resolved fresh on each invoke call and cast to
        // GetUniversalRequestSharedData.
        return AndroidGetUniversalRequestForPayLoad(
            registry.resolveService(ServiceKey("", GetUniversalRequestSharedData::class)) as GetUniversalRequestSharedData
        )
    }
}
