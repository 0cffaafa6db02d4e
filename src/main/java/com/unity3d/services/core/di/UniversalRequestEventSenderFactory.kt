/*
 * Builds a UniversalRequestEventSender from the gateway client and a HandleGatewayEventResponse
 * service, both resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.gatewayclient.GatewayClient

/**
 * Creates a [UniversalRequestEventSender] from services resolved in the registry.
 */
private class UniversalRequestEventSenderFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<UniversalRequestEventSender> {

    override fun invoke(): UniversalRequestEventSender {
        // The two arguments have distinct types, so a mismatch with the constructor order fails to
        // compile. A lookup that returns the wrong type throws at the cast.
        return UniversalRequestEventSender(
            thisRegistry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            thisRegistry.resolveService(ServiceKey("", HandleGatewayEventResponse::class)) as HandleGatewayEventResponse
        )
    }
}
