/*
 * Wires AndroidHttpClientProvider from six registry services: the local configuration file reader,
 * the alternative-flow reader, the SDK dispatchers, diagnostic event sending, the Context and a
 * Cronet engine builder factory. fetchHttpClient resolves the resulting HttpClientProvider and
 * invokes it to obtain the HttpClient.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.AndroidHttpClientProvider
import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.network.core.CronetEngineBuilderFactory

import kotlin.jvm.functions.Function0

internal class HttpClientProviderFactory(
    private val registry: ServicesRegistry
) : Function0<HttpClientProvider> {
    /**
     * The ioDispatcher parameter receives the whole ISDKDispatchers service rather than a single
     * dispatcher; every dependency is resolved again each time invoke runs, in the order written.
     */
    override fun invoke(): HttpClientProvider = AndroidHttpClientProvider(
        readConfigurationFile = registry.resolveService(ServiceKey(name = "", kClass = ConfigFileFromLocalStorage::class)),
        alternativeFlowReader = registry.resolveService(ServiceKey(name = "", kClass = AlternativeFlowReader::class)),
        ioDispatcher = registry.resolveService(ServiceKey(name = "", kClass = ISDKDispatchers::class)),
        sendDiagnosticEvent = registry.resolveService(ServiceKey(name = "", kClass = SendDiagnosticEvent::class)),
        context = registry.resolveService(ServiceKey(name = "", kClass = Context::class)),
        cronetEngineBuilderFactory = registry.resolveService(
            ServiceKey(name = "", kClass = CronetEngineBuilderFactory::class)
        ),
    )
}
