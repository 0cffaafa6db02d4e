/*
 * Creates an AndroidDeveloperConsentRepository around the DeveloperConsentDataSource resolved at
 * invoke time. The data source therefore has to be registered before this factory is invoked, not
 * merely before it is constructed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import kotlin.jvm.functions.Function0

internal class DeveloperConsentRepositoryFactory(private val registry: ServicesRegistry) : Function0<DeveloperConsentRepository> {
    override fun invoke(): DeveloperConsentRepository {
        return AndroidDeveloperConsentRepository(registry.resolveService(ServiceKey("", DeveloperConsentDataSource::class)) as DeveloperConsentDataSource)
    }
}
