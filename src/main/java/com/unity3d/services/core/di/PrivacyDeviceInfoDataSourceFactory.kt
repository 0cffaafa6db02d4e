/*
 * Creates the privacy device-info source, whose only dependency is the Android Context from the
 * registry; the factory exposes it through the PrivacyDeviceInfoDataSource interface, and each
 * invoke constructs a new instance.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource

import kotlin.jvm.functions.Function0

internal class PrivacyDeviceInfoDataSourceFactory(
    private val registry: ServicesRegistry
) : Function0<PrivacyDeviceInfoDataSource> {
    override fun invoke(): PrivacyDeviceInfoDataSource = AndroidPrivacyDeviceInfoDataSource(
        context = registry.resolveService(
            key = ServiceKey(name = "", kClass = Context::class)
        )
    )
}
