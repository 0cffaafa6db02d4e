/*
 * Builds an AndroidSessionRepository at invoke time from several registry entries. These are four
 * ByteStringDataSource stores told apart only by their key names, a NativeConfiguration message,
 * the "io_dispatcher" CoroutineDispatcher and a SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import gatewayprotocol.v1.NativeConfigurationOuterClass
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineDispatcher

internal class SessionRepositoryFactory(private val registry: ServicesRegistry) : Function0<SessionRepository> {
    override fun invoke(): SessionRepository {
        // All four ByteStringDataSource arguments share one type, so the compiler cannot catch a
        // swap. Their order must match the constructor by position: "gateway_cache.pb",
        // "privacy.pb", "privacy_fsm.pb", then "native_configuration.pb". A mistyped name fails
        // here at runtime.
        return AndroidSessionRepository(registry.resolveService(ServiceKey("gateway_cache.pb", ByteStringDataSource::class)) as ByteStringDataSource, registry.resolveService(ServiceKey("privacy.pb", ByteStringDataSource::class)) as ByteStringDataSource, registry.resolveService(ServiceKey("privacy_fsm.pb", ByteStringDataSource::class)) as ByteStringDataSource, registry.resolveService(ServiceKey("native_configuration.pb", ByteStringDataSource::class)) as ByteStringDataSource, registry.resolveService(ServiceKey("", NativeConfigurationOuterClass.NativeConfiguration::class)) as NativeConfigurationOuterClass.NativeConfiguration, registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
