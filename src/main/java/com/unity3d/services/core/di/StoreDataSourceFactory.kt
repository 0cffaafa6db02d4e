/*
 * Wraps the registry's Context in an AndroidStoreDataSource, returned as the StoreDataSource
 * interface that StaticDeviceInfoDataSourceFactory requests; here resolveService is given its type
 * argument explicitly.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.datasource.AndroidStoreDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource

import kotlin.jvm.functions.Function0

internal class StoreDataSourceFactory(
    private val registry: ServicesRegistry,
) : Function0<StoreDataSource> {
    override fun invoke(): StoreDataSource {
        return AndroidStoreDataSource(context = registry.resolveService<Context>(key = ServiceKey(name = "", kClass = Context::class)))
    }
}
