/*
 * Supplies a GetIsFileCache as a CommonGetIsFileCache built from the registry's CacheRepository
 * and SendDiagnosticEvent, the same pair used by CacheFileFactory and ClearCacheFactory.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CommonGetIsFileCache
import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class GetIsFileCacheFactory(private val registry: ServicesRegistry) : Function0<GetIsFileCache> {
    override fun invoke(): GetIsFileCache {
        // Both entries are resolved per call and cast with as.
        return CommonGetIsFileCache(
            cacheRepository = registry.resolveService(ServiceKey(name = "", type = CacheRepository::class)) as CacheRepository,
            sendDiagnosticEvent = registry.resolveService(ServiceKey(name = "", type = SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
