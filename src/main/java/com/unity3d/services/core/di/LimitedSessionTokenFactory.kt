/*
 * Builds the Android limited-session-token getter from the device-info, session and mediation
 * repositories, which it resolves from the services registry on each invoke. Its product is itself
 * a dependency of UniversalRequestSharedDataFactory.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetLimitedSessionToken
import com.unity3d.ads.core.domain.GetLimitedSessionToken

import kotlin.jvm.functions.Function0

internal class LimitedSessionTokenFactory(
    private val registry: ServicesRegistry
) : Function0<GetLimitedSessionToken> {
    override fun invoke(): GetLimitedSessionToken {
        // Arguments are positional: device info first, then session, then mediation; each cast
        // fails with ClassCastException if the registry returns a different type.
        return AndroidGetLimitedSessionToken(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", MediationRepository::class)) as MediationRepository
        )
    }
}
