/*
 * Builds GetLatestWebViewConfiguration around the WebView configuration data source. It resolves
 * that source from the services registry on every invoke call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration

import kotlin.jvm.functions.Function0

internal class LatestWebViewConfigurationFactory(
    private val registry: ServicesRegistry
) : Function0<GetLatestWebViewConfiguration> {
    override fun invoke(): GetLatestWebViewConfiguration {
        // The single lookup is cast to WebviewConfigurationDataSource, and the cast throws
        // ClassCastException if the registry holds another type under that key.
        return GetLatestWebViewConfiguration(
            registry.resolveService(
                ServiceKey(
                    "",
                    WebviewConfigurationDataSource::class
                )
            ) as WebviewConfigurationDataSource
        )
    }
}
