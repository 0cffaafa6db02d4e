/*
 * Builds an AndroidGetAdPlayerContext from the DeviceInfoRepository and SessionRepository in the
 * ServicesRegistry, resolving both on every call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdPlayerContext

/**
 * Unlike the other factories here, it declares the concrete Android class as its result type,
 * because no interface type is used.
 */
internal class GetAdPlayerContextFactory(private val registry: ServicesRegistry) : Function0<AndroidGetAdPlayerContext> {
    override fun invoke(): AndroidGetAdPlayerContext {
        return AndroidGetAdPlayerContext(
            deviceInfoRepository = registry.resolveService(ServiceKey(name = "", type = DeviceInfoRepository::class)) as DeviceInfoRepository,
            sessionRepository = registry.resolveService(ServiceKey(name = "", type = SessionRepository::class)) as SessionRepository
        )
    }
}
