/*
 * Builds the Android GetUniversalRequestSharedData from five services-registry lookups:
 * shared-data timestamps, the session and device-info repositories, the limited-session-token
 * getter and the developer-consent repository. It sits at the start of the chain that
 * UniversalRequestForPayLoadFactory and PrivacyUpdateRequestFactory build on.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

import kotlin.jvm.functions.Function0

internal class UniversalRequestSharedDataFactory(
    private val registry: ServicesRegistry
) : Function0<GetUniversalRequestSharedData> {
    override fun invoke(): GetUniversalRequestSharedData {
        // The token getter resolved here is the type LimitedSessionTokenFactory builds, and that
        // factory also looks up the session and device-info repositories. Those two repositories
        // are therefore requested once for this constructor and once for the token getter.
        // Arguments are positional and follow the constructor order shown.
        return AndroidGetUniversalRequestSharedData(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)) as GetLimitedSessionToken,
            registry.resolveService(ServiceKey("", DeveloperConsentRepository::class)) as DeveloperConsentRepository
        )
    }
}
