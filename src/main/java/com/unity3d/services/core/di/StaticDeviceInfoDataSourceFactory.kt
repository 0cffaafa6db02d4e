/*
 * Assembles the static device-info source from four registry services: the Context, the
 * ByteStringDataSource registered as glinfo.pb, an AnalyticsDataSource and a StoreDataSource. They
 * are resolved in the order written each time invoke runs, so all four must be available by then,
 * and every call returns a fresh instance.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource

import kotlin.jvm.functions.Function0

internal class StaticDeviceInfoDataSourceFactory (
    private val registry: ServicesRegistry,
) : Function0<StaticDeviceInfoDataSource> {

    /**
     * storeDataSource receives the type that StoreDataSourceFactory builds.
     */
    override fun invoke(): StaticDeviceInfoDataSource = AndroidStaticDeviceInfoDataSource(
        context = registry.resolveService(
            key = ServiceKey(name = "", kClass = Context::class),
        ),
        byteStringDataSource = registry.resolveService(
            key = ServiceKey(
                name = "glinfo.pb",
                kClass = ByteStringDataSource::class,
            ),
        ),
        analyticsDataSource = registry.resolveService(
            key = ServiceKey(name = "", kClass = AnalyticsDataSource::class),
        ),
        storeDataSource = registry.resolveService(
            key = ServiceKey(name = "", kClass = StoreDataSource::class),
        ),
    )
}
