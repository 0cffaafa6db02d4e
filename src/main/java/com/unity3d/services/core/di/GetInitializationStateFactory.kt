/*
 * Supplies a GetInitializationState as a CommonGetInitializationState reading from the
 * SessionRepository in the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetInitializationState
import com.unity3d.ads.core.domain.GetInitializationState

internal class GetInitializationStateFactory(private val registry: ServicesRegistry) : Function0<GetInitializationState> {
    override fun invoke(): GetInitializationState {
        // SetInitializationStateFactory resolves the same SessionRepository key, and this call
        // looks it up afresh each time.
        return CommonGetInitializationState(
            sessionRepository = registry.resolveService(ServiceKey(name = "", type = SessionRepository::class)) as SessionRepository
        )
    }
}
