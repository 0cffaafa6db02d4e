/*
 * Supplies the GetTransactionRequest service by building the CommonGetTransactionRequest
 * implementation around a DeviceInfoRepository resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.CommonGetTransactionRequest
import com.unity3d.ads.core.domain.events.GetTransactionRequest

/**
 * Creates a [GetTransactionRequest] from services resolved in the registry.
 */
private class GetTransactionRequestFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<GetTransactionRequest> {

    override fun invoke(): GetTransactionRequest {
        // Only the declared GetTransactionRequest type leaks out, so swapping the concrete class
        // needs no change at call sites.
        return CommonGetTransactionRequest(
            thisRegistry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository
        )
    }
}
