/*
 * Builds a SendPrivacyUpdateRequest from a privacy update request builder, a request policy and
 * the gateway client, all resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.gatewayclient.GatewayClient

/**
 * Creates a [SendPrivacyUpdateRequest] from services resolved in the registry.
 */
private class SendPrivacyUpdateRequestFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<SendPrivacyUpdateRequest> {

    override fun invoke(): SendPrivacyUpdateRequest {
        // GetRequestPolicy is registered under more than one name. This sender uses other_req,
        // while the initialization-completed trigger uses init_req, so changing the name changes
        // which policy applies here.
        return SendPrivacyUpdateRequest(
            thisRegistry.resolveService(ServiceKey("", GetPrivacyUpdateRequest::class)) as GetPrivacyUpdateRequest,
            thisRegistry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
            thisRegistry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient
        )
    }
}
