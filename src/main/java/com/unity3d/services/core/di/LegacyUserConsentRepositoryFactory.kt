/*
 * Wraps the registered LegacyUserConsentDataSource in a new AndroidLegacyUserConsentRepository
 * whenever invoke is called. Apart from the registry reference, the factory keeps no state between
 * calls.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import kotlin.jvm.functions.Function0

internal class LegacyUserConsentRepositoryFactory(private val registry: ServicesRegistry) : Function0<LegacyUserConsentRepository> {
    override fun invoke(): LegacyUserConsentRepository {
        return AndroidLegacyUserConsentRepository(registry.resolveService(ServiceKey("", LegacyUserConsentDataSource::class)) as LegacyUserConsentDataSource)
    }
}
