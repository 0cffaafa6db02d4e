/*
 * Supplies a ClearCache by building a CommonClearCache from the same two registry entries that
 * CacheFileFactory uses, a CacheRepository and a SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.CommonClearCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class ClearCacheFactory(private val registry: ServicesRegistry) : Function0<ClearCache> {
    /**
     * Resolves both dependencies on each call and returns a fresh CommonClearCache.
     */
    override fun invoke(): ClearCache {
        return CommonClearCache(
            cacheRepository = registry.resolveService(ServiceKey(name = "", type = CacheRepository::class)) as CacheRepository,
            sendDiagnosticEvent = registry.resolveService(ServiceKey(name = "", type = SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
