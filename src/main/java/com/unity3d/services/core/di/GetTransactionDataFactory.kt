/*
 * Supplies the GetTransactionData service by building the AndroidGetTransactionData implementation
 * with a GetByteStringId from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.AndroidGetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionData

/**
 * Creates a [GetTransactionData] from services resolved in the registry.
 */
private class GetTransactionDataFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<GetTransactionData> {

    /**
     * The declared return type is GetTransactionData, so callers depend only on that type and not
     * on the Android-specific class chosen here.
     */
    override fun invoke(): GetTransactionData {
        return AndroidGetTransactionData(
            thisRegistry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId
        )
    }
}
