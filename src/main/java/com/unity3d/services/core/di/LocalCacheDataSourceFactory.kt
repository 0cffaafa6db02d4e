/*
 * Builds the file-backed CacheDataSource from a CreateFile use case and a GetFileExtensionFromUrl,
 * the type that GetFileExtensionFromUrlFactory produces; RemoteCacheDataSourceFactory declares the
 * same CacheDataSource return type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl

import kotlin.jvm.functions.Function0

internal class LocalCacheDataSourceFactory(
    private val registry: ServicesRegistry,
) : Function0<CacheDataSource> {

    override fun invoke(): CacheDataSource = AndroidLocalCacheDataSource(
        createFile = registry.resolveService(
            key = ServiceKey(name = "", kClass = CreateFile::class),
        ),
        getFileExtensionFromUrl = registry.resolveService(
            key = ServiceKey(name = "", kClass = GetFileExtensionFromUrl::class),
        ),
    )
}
