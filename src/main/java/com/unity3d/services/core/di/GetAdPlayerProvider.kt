/*
 * Produces a new CommonGetAdPlayer behind the GetAdPlayer interface on each invoke, pulling seven
 * collaborators from the registry: DeviceInfoRepository, SessionRepository,
 * ExecuteAdViewerRequest, SendDiagnosticEvent, the default dispatcher, the AdPlayerScope entry and
 * OpenMeasurementRepository. Every key except the dispatcher's uses an empty name, and the
 * arguments are passed in constructor order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class GetAdPlayerProvider (private val registry: ServicesRegistry) : () -> GetAdPlayer {
    override fun invoke(): GetAdPlayer {
        // The object found under the AdPlayerScope key is cast to CoroutineScope rather than to
        // AdPlayerScope, so it must implement CoroutineScope for the cast to pass and it reaches
        // CommonGetAdPlayer only as a CoroutineScope.
        return CommonGetAdPlayer(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", ExecuteAdViewerRequest::class)) as ExecuteAdViewerRequest,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", AdPlayerScope::class)) as CoroutineScope,
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
        )
    }
}
