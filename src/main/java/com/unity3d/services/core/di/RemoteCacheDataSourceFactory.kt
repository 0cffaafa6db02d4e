/*
 * Builds the network-backed CacheDataSource around the registry's HttpClient, the type that
 * HttpClientFactory produces; it shares the CacheDataSource interface with
 * LocalCacheDataSourceFactory.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.services.core.network.core.HttpClient

import kotlin.jvm.functions.Function0

internal class RemoteCacheDataSourceFactory(
    private val registry: ServicesRegistry
) : Function0<CacheDataSource> {
    override fun invoke(): CacheDataSource = AndroidRemoteCacheDataSource(
        httpClient = registry.resolveService(
            key = ServiceKey(name = "", kClass = HttpClient::class)
        )
    )
}
