/*
 * Supplies Coil with a disk cache for downloaded images, kept in a coil_image_cache folder inside
 * the directory that FileCacheApply returns for CacheDirResolver.
 */
package com.tormelin.common.data

import android.content.Context
import coil.disk.DiskCache
import com.tormelin.changdulib.util.storage.filecache.CacheDirResolver
import com.tormelin.changdulib.util.storage.filecache.FileCacheApply

internal class CoilDrawableDiskCacheProvider(private val context: Context) : Function0<DiskCache?> {

    /**
     * Each call builds a new DiskCache, so how often one is created depends on the caller.
     */
    override fun invoke(): DiskCache {
        val cacheDir = FileCacheApply
            .getDir(context, CacheDirResolver::class.java)
            .resolve("coil_image_cache")
        return DiskCache.Builder()
            .directory(cacheDir)
            .maxSizePercent(0.02)
            .build()
    }
}
