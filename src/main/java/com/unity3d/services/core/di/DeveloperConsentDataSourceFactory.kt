/*
 * Assembles the developer-consent data source from a privacy-rules flattener and a JSON storage,
 * both looked up by name as well as type when invoke runs; each call constructs a fresh
 * AndroidDeveloperConsentDataSource.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage

import kotlin.jvm.functions.Function0

internal class DeveloperConsentDataSourceFactory(
    private val registry: ServicesRegistry,
) : Function0<DeveloperConsentDataSource> {

    /**
     * Same shape as the legacy consent factory, but asks for rules named dev_consent_privacy_rules
     * and the PUBLIC storage rather than legacy_privacy_rules and PRIVATE.
     */
    override fun invoke(): DeveloperConsentDataSource = AndroidDeveloperConsentDataSource(
        flattenerRulesUseCase = registry.resolveService(
            key = ServiceKey(
                name = "dev_consent_privacy_rules",
                kClass = FlattenerRulesUseCase::class,
            ),
        ),
        dataStoreOpenHelper = registry.resolveService(
            key = ServiceKey(
                name = "PUBLIC",
                kClass = JsonStorage::class,
            ),
        ),
    )
}
