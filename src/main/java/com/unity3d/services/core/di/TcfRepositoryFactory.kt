/*
 * Builds the TCF repository on top of the registry's TcfDataSource and returns
 * AndroidTcfRepository behind the TcfRepository interface; every invoke makes a new repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.TcfDataSource
import com.unity3d.ads.core.data.repository.AndroidTcfRepository
import com.unity3d.ads.core.data.repository.TcfRepository

import kotlin.jvm.functions.Function0

internal class TcfRepositoryFactory(
    private val registry: ServicesRegistry
) : Function0<TcfRepository> {
    override fun invoke(): TcfRepository = AndroidTcfRepository(
        dataSource = registry.resolveService(key = ServiceKey(name = "", kClass = TcfDataSource::class)),
    )
}
