/*
 * Builds an AndroidCacheRepository from five dependencies taken from the ServicesRegistry when
 * invoke runs, not when the factory is constructed. The registry must hold these entries by then:
 * an "io_dispatcher" CoroutineDispatcher, a GetCacheDirectory, a CreateFile, a "remote"
 * CacheDataSource and a Context.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetCacheDirectory
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineDispatcher

internal class CacheRepositoryFactory(private val registry: ServicesRegistry) : Function0<CacheRepository> {
    override fun invoke(): CacheRepository {
        // The arguments are positional, so they must stay in the AndroidCacheRepository
        // constructor's order. Each unchecked as cast throws ClassCastException if its key maps to
        // an object of another type.
        return AndroidCacheRepository(registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", GetCacheDirectory::class)) as GetCacheDirectory, registry.resolveService(ServiceKey("", CreateFile::class)) as CreateFile, registry.resolveService(ServiceKey("remote", CacheDataSource::class)) as CacheDataSource, registry.resolveService(ServiceKey("", Context::class)) as Context)
    }
}
