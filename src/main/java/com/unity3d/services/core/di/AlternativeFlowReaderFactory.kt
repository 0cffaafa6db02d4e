/*
 * Builds a new AlternativeFlowReader on every invoke call, taking its ConfigurationReader and
 * SessionRepository from the registry at that moment, so both must be resolvable whenever the
 * factory runs; HttpClientProviderFactory asks the registry for this same reader type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.services.core.configuration.ConfigurationReader

import kotlin.jvm.functions.Function0

internal class AlternativeFlowReaderFactory(
    private val registry: ServicesRegistry,
) : Function0<AlternativeFlowReader> {
    override fun invoke(): AlternativeFlowReader = AlternativeFlowReader(
        configurationReader = registry.resolveService(
            key = ServiceKey(name = "", kClass = ConfigurationReader::class),
        ),
        sessionRepository = registry.resolveService(
            key = ServiceKey(name = "", kClass = SessionRepository::class),
        ),
    )

}
