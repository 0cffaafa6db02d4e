/*
 * Builds a GetCachedAsset from two services-registry lookups, the cache repository and the Android
 * Context, and repeats both lookups on every invoke call.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.GetCachedAsset

import kotlin.jvm.functions.Function0

internal class CachedAssetFactory(
    private val registry: ServicesRegistry
) : Function0<GetCachedAsset> {
    override fun invoke(): GetCachedAsset {
        // Arguments are positional, so the repository goes first and the Context second; each `as`
        // cast throws ClassCastException if the registry returns another type.
        return GetCachedAsset(
            registry.resolveService(
                ServiceKey(
                    "",
                    CacheRepository::class
                )
            ) as CacheRepository,
            registry.resolveService(
                ServiceKey(
                    "",
                    Context::class
                )
            ) as Context
        )
    }
}
