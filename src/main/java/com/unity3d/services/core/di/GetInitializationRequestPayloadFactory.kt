/*
 * Builds an AndroidGetInitializationRequestPayload from GetClientInfo plus the session,
 * device-info and LegacyUserConsentRepository entries of the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationRequestPayload

/**
 * It is the fourth link in a dependency chain: GetInitializationDataFactory resolves the payload
 * type this returns, and BuildHeaderBiddingTokenFactory resolves the type
 * GetInitializationDataFactory returns.
 */
internal class GetInitializationRequestPayloadFactory(private val registry: ServicesRegistry) : Function0<GetInitializationRequestPayload> {
    override fun invoke(): GetInitializationRequestPayload {
        // The LegacyUserConsentRepository is passed under the parameter name
        // getLegacyUserConsentRepository. The four lookups run in written order on every call.
        return AndroidGetInitializationRequestPayload(
            getClientInfo = registry.resolveService(ServiceKey(name = "", type = GetClientInfo::class)) as GetClientInfo,
            sessionRepository = registry.resolveService(ServiceKey(name = "", type = SessionRepository::class)) as SessionRepository,
            deviceInfoRepository = registry.resolveService(ServiceKey(name = "", type = DeviceInfoRepository::class)) as DeviceInfoRepository,
            getLegacyUserConsentRepository = registry.resolveService(ServiceKey(name = "", type = LegacyUserConsentRepository::class)) as LegacyUserConsentRepository
        )
    }
}
