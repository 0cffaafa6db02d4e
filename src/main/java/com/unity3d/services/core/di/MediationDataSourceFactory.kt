/*
 * Provides the mediation data source, which reads through the JsonStorage registered under PUBLIC;
 * the lookup happens on each invoke, and every call returns a new AndroidMediationDataSource.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.services.core.misc.JsonStorage

import kotlin.jvm.functions.Function0

internal class MediationDataSourceFactory(
    private val registry: ServicesRegistry
) : Function0<MediationDataSource> {
    override fun invoke(): MediationDataSource = AndroidMediationDataSource(
        dataStoreOpenHelper = registry.resolveService(
            key = ServiceKey(name = "PUBLIC", kClass = JsonStorage::class)
        )
    )
}
