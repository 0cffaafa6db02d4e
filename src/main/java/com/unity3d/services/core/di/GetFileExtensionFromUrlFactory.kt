/*
 * Binds GetFileExtensionFromUrl to CommonGetFileExtensionFromUrl and gives it the registry's
 * RemoveUrlQuery; GetFileExtensionFromUrl is the interface that LocalCacheDataSourceFactory
 * requests.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetFileExtensionFromUrl
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl
import com.unity3d.ads.core.domain.RemoveUrlQuery

import kotlin.jvm.functions.Function0

internal class GetFileExtensionFromUrlFactory(
    private val registry: ServicesRegistry,
) : Function0<GetFileExtensionFromUrl> {

    override fun invoke(): GetFileExtensionFromUrl = CommonGetFileExtensionFromUrl(
        removeUrlQuery = registry.resolveService(
            key = ServiceKey(name = "", kClass = RemoveUrlQuery::class)
        ),
    )
}
