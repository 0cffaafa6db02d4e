/*
 * Creates an AndroidMediationRepository over the MediationDataSource resolved from the registry at
 * invoke time, and returns a new repository on each call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import kotlin.jvm.functions.Function0

internal class MediationRepositoryFactory(private val registry: ServicesRegistry) : Function0<MediationRepository> {
    override fun invoke(): MediationRepository {
        return AndroidMediationRepository(registry.resolveService(ServiceKey("", MediationDataSource::class)) as MediationDataSource)
    }
}
