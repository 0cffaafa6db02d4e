/*
 * Looks up the HttpClientProvider and returns what its invoke produces; HttpClientFactory calls
 * this suspend function inside runBlocking, which blocks its caller until it finishes.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.services.core.network.core.HttpClient

internal suspend fun fetchHttpClient(
    registry: ServicesRegistry,
): HttpClient {
    val provider = registry.resolveService<HttpClientProvider>(
        ServiceKey(
            name = "",
            kClass = HttpClientProvider::class
        )
    )
    return provider.invoke()
}
