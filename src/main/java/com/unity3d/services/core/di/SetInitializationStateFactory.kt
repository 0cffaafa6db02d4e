/*
 * Supplies a SetInitializationState as a CommonSetInitializationState writing through the
 * SessionRepository in the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState

internal class SetInitializationStateFactory(private val registry: ServicesRegistry) : Function0<SetInitializationState> {
    override fun invoke(): SetInitializationState {
        // Resolves SessionRepository, the key GetInitializationStateFactory also uses, on each
        // call.
        return CommonSetInitializationState(
            sessionRepository = registry.resolveService(ServiceKey(name = "", type = SessionRepository::class)) as SessionRepository
        )
    }
}
