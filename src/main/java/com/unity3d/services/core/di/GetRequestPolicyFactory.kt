/*
 * Supplies the GetRequestPolicy interface through AndroidGetAdRequestPolicy, whose only dependency
 * is the registry's SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class GetRequestPolicyFactory(private val registry: ServicesRegistry) : Function0<GetRequestPolicy> {
    override fun invoke(): GetRequestPolicy {
        // Returns a new AndroidGetAdRequestPolicy each call after resolving SessionRepository.
        return AndroidGetAdRequestPolicy(
            sessionRepository = registry.resolveService(ServiceKey(name = "", type = SessionRepository::class)) as SessionRepository
        )
    }
}
