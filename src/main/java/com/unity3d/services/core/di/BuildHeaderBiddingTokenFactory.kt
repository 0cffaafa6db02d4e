/*
 * Builds the BuildHeaderBiddingToken implementation, an AndroidBuildHeaderBiddingToken, from nine
 * collaborators held in a ServicesRegistry. The factory keeps only the registry reference and
 * resolves nothing until invoke runs, so every dependency must already be resolvable when the
 * token builder is first requested. Each lookup is downcast with as, so an entry of the wrong type
 * fails with a ClassCastException at call time.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidBuildHeaderBiddingToken
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

/**
 * Implements Function0, so it is called like a no-argument lambda, and it exposes the
 * BuildHeaderBiddingToken interface rather than the Android class.
 */
internal class BuildHeaderBiddingTokenFactory(private val registry: ServicesRegistry) : Function0<BuildHeaderBiddingToken> {
    /**
     * Each call constructs a new AndroidBuildHeaderBiddingToken. Named arguments are evaluated in
     * written order, so GetByteStringId is resolved first and TcfRepository last.
     */
    override fun invoke(): BuildHeaderBiddingToken {
        return AndroidBuildHeaderBiddingToken(
            getByteStringDataSource = registry.resolveService(ServiceKey(name = "", type = GetByteStringId::class)) as GetByteStringId,
            getClientInfo = registry.resolveService(ServiceKey(name = "", type = GetClientInfo::class)) as GetClientInfo,
            getSharedDataTimestamps = registry.resolveService(ServiceKey(name = "", type = GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,
            getLimitedSessionToken = registry.resolveService(ServiceKey(name = "", type = GetLimitedSessionToken::class)) as GetLimitedSessionToken,
            getInitializationData = registry.resolveService(ServiceKey(name = "", type = GetInitializationData::class)) as GetInitializationData,
            deviceInfoRepository = registry.resolveService(ServiceKey(name = "", type = DeviceInfoRepository::class)) as DeviceInfoRepository,
            sessionRepository = registry.resolveService(ServiceKey(name = "", type = SessionRepository::class)) as SessionRepository,
            campaignsRepository = registry.resolveService(ServiceKey(name = "", type = CampaignRepository::class)) as CampaignRepository,
            tcfRepository = registry.resolveService(ServiceKey(name = "", type = TcfRepository::class)) as TcfRepository
        )
    }
}
