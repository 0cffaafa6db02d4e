/*
 * Supplies WebviewConfigurationDataSource with the DataStore named webview_config.pb. As in the
 * universal-request factory, the raw DataStore class cannot tell stores apart, so a mistyped name
 * still compiles.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource

import kotlin.jvm.functions.Function0

internal class WebviewConfigurationDataSourceFactory(
    private val registry: ServicesRegistry
) : Function0<WebviewConfigurationDataSource> {
    override fun invoke(): WebviewConfigurationDataSource = WebviewConfigurationDataSource(
        store = registry.resolveService(
            key = ServiceKey(
                name = "webview_config.pb",
                kClass = DataStore::class
            )
        )
    )
}
