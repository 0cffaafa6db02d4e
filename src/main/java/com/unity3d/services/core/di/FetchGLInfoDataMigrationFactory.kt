/*
 * Supplies the DataStore migration for the ByteStringStore and hands it a GetOpenGLRendererInfo
 * resolved from the registry; the factory's type is DataMigration<ByteStringStore>, so callers see
 * only the migration interface, not FetchGLInfoDataMigration.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration

import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

import kotlin.jvm.functions.Function0

internal class FetchGLInfoDataMigrationFactory(
    private val registry: ServicesRegistry
) : Function0<DataMigration<ByteStringStore>> {
    override fun invoke(): DataMigration<ByteStringStore> = FetchGLInfoDataMigration(
        getOpenGLRendererInfo = registry.resolveService(key = ServiceKey(name = "", kClass = GetOpenGLRendererInfo::class)),
    )

}
