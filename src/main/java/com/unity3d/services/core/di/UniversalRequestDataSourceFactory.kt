/*
 * Gives UniversalRequestDataSource the DataStore registered as universal_request.pb.
 * DataStore::class carries no element type, so the name is the only part of this key that
 * separates it from the webview_config.pb store.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource

import kotlin.jvm.functions.Function0

internal class UniversalRequestDataSourceFactory(
    private val registry: ServicesRegistry
) : Function0<UniversalRequestDataSource> {
    override fun invoke(): UniversalRequestDataSource = UniversalRequestDataSource(
        store = registry.resolveService(
            key = ServiceKey(
                name = "universal_request.pb",
                kClass = DataStore::class
            )
        )
    )
}
