/*
 * Supplies a GetAdObject as a CommonGetAdObject backed by the AdRepository resolved from the
 * ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.CommonGetAdObject
import com.unity3d.ads.core.domain.GetAdObject

internal class GetAdObjectFactory(private val registry: ServicesRegistry) : Function0<GetAdObject> {
    override fun invoke(): GetAdObject {
        // Looks up AdRepository at call time, and each call returns a new object.
        return CommonGetAdObject(
            adRepository = registry.resolveService(ServiceKey(name = "", type = AdRepository::class)) as AdRepository
        )
    }
}
