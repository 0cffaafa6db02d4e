package com.unity3d.services.core.di

import com.unity3d.services.core.network.core.HttpClient

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.runBlocking

/**
 * Adapts the suspending fetchHttpClient to the plain Function0 shape that the registry factories
 * use.
 */
internal class HttpClientFactory(
    private val registry: ServicesRegistry
) : Function0<HttpClient> {
    // Blocks the calling thread until the provider has built the client.
    override fun invoke(): HttpClient =
        runBlocking { fetchHttpClient(registry) }
}
