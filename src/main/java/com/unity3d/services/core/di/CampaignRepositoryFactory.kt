/*
 * Supplies a CampaignRepository by wrapping the GetSharedDataTimestamps found in the registry in
 * an AndroidCampaignRepository. The lookup happens only inside invoke, and each call builds a new
 * repository object.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import kotlin.jvm.functions.Function0

internal class CampaignRepositoryFactory(private val registry: ServicesRegistry) : Function0<CampaignRepository> {
    override fun invoke(): CampaignRepository {
        return AndroidCampaignRepository(registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps)
    }
}
