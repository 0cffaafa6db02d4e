/*
 * Wires a new AndroidWebViewClient from GetWebViewCacheAssetLoader, GetAdAssetLoader and
 * GetCachedAsset, all resolved from the registry under empty names each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.core.domain.GetCachedAsset

internal class AndroidWebViewClientProvider (private val registry: ServicesRegistry) : () -> AndroidWebViewClient {
    override fun invoke(): AndroidWebViewClient {
        // The arguments are positional, so their order must match the AndroidWebViewClient
        // constructor's parameters.
        return AndroidWebViewClient(
            registry.resolveService(ServiceKey("", GetWebViewCacheAssetLoader::class)) as GetWebViewCacheAssetLoader,
            registry.resolveService(ServiceKey("", GetAdAssetLoader::class)) as GetAdAssetLoader,
            registry.resolveService(ServiceKey("", GetCachedAsset::class)) as GetCachedAsset
        )
    }
}
