/*
 * Supplies a CacheFile by building a CommonCacheFile from the CacheRepository and
 * SendDiagnosticEvent found in the ServicesRegistry, looked up again on each invoke call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.CommonCacheFile
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class CacheFileFactory(private val registry: ServicesRegistry) : Function0<CacheFile> {
    /**
     * Returns a new CommonCacheFile per call. A registry entry of the wrong type throws
     * ClassCastException here.
     */
    override fun invoke(): CacheFile {
        return CommonCacheFile(
            cacheRepository = registry.resolveService(ServiceKey(name = "", type = CacheRepository::class)) as CacheRepository,
            sendDiagnosticEvent = registry.resolveService(ServiceKey(name = "", type = SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
