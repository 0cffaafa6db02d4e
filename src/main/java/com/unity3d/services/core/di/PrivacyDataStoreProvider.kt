/*
 * Builds the ByteStringDataSource by passing the DataStore registered under the name "privacy.pb"
 * to the module's privacyDataStore method.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class PrivacyDataStoreProvider (private val module: UnityAdsModule, private val registry: ServicesRegistry) : () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource {
        // The resolved value goes on without a cast, unlike in the other providers in this
        // package.
        return module.privacyDataStore(
            registry.resolveService(ServiceKey("privacy.pb", DataStore::class))
        )
    }
}
