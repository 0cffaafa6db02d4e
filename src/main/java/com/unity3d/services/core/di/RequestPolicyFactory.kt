/*
 * Produces a GetRequestPolicy backed by GetInitRequestPolicy and the session repository, exposing
 * it only through the shared policy interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

import kotlin.jvm.functions.Function0

internal class RequestPolicyFactory(
    private val registry: ServicesRegistry
) : Function0<GetRequestPolicy> {
    override fun invoke(): GetRequestPolicy {
        return GetInitRequestPolicy(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
