/*
 * Assembles the legacy user-consent data source from a privacy-rules flattener and a JSON storage,
 * each resolved by name and type when invoke runs, so both named registrations must exist by then.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage

import kotlin.jvm.functions.Function0

internal class LegacyUserConsentDataSourceFactory(
    private val registry: ServicesRegistry,
) : Function0<LegacyUserConsentDataSource> {

    /**
     * Mirrors DeveloperConsentDataSourceFactory except for its keys: legacy_privacy_rules instead
     * of dev_consent_privacy_rules, and PRIVATE storage instead of PUBLIC.
     */
    override fun invoke(): LegacyUserConsentDataSource = AndroidLegacyUserConsentDataSource(
        flattenerRulesUseCase = registry.resolveService(
            key = ServiceKey(
                name = "legacy_privacy_rules",
                kClass = FlattenerRulesUseCase::class,
            ),
        ),
        dataStoreOpenHelper = registry.resolveService(
            key = ServiceKey(
                name = "PRIVATE",
                kClass = JsonStorage::class,
            ),
        ),
    )
}
