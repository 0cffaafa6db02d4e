/*
 * Builds a TransactionEventObserver from six registry services. Besides the payload converter, the
 * default_dispatcher and the transaction event repository, it takes the gateway client and a
 * request policy, and a byte-string data source selected by name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Creates a [TransactionEventObserver] from services resolved in the registry.
 */
private class TransactionEventObserverFactory(private val thisRegistry: ServicesRegistry) :
    kotlin.jvm.functions.Function0<TransactionEventObserver> {

    override fun invoke(): TransactionEventObserver {
        // The ByteStringDataSource is asked for under the name iap_transaction.pb, and the request
        // policy under other_req. Using a different name would hand the observer another
        // registered instance of the same type. Each cast throws ClassCastException on a type
        // mismatch.
        return TransactionEventObserver(
            thisRegistry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            thisRegistry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            thisRegistry.resolveService(ServiceKey("", TransactionEventRepository::class)) as TransactionEventRepository,
            thisRegistry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            thisRegistry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
            thisRegistry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)) as ByteStringDataSource
        )
    }
}
