/*
 * Produces the dynamic device-info source by combining the Android Context with a
 * LifecycleDataSource taken from the registry; nothing is cached here, so each invoke yields a
 * separate instance.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.datasource.AndroidDynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource

import kotlin.jvm.functions.Function0

internal class DynamicDeviceInfoDataSourceFactory(
    private val registry: ServicesRegistry,
) : Function0<DynamicDeviceInfoDataSource> {

    /**
     * Context is resolved before LifecycleDataSource, because Kotlin evaluates named arguments in
     * the order they are written.
     */
    override fun invoke(): DynamicDeviceInfoDataSource = AndroidDynamicDeviceInfoDataSource(
        context = registry.resolveService(
            key = ServiceKey(name = "", kClass = Context::class),
        ),
        lifecycleDataSource = registry.resolveService(
            key = ServiceKey(name = "", kClass = LifecycleDataSource::class),
        ),
    )
}
