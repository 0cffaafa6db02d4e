/*
 * Builds a TransactionEventManager, resolving seven collaborators from the registry on each
 * invoke. They are the "transaction_scope" CoroutineScope, a StoreMonitor, GetTransactionData,
 * GetTransactionRequest, a TransactionEventRepository, the "iap_transaction.pb"
 * ByteStringDataSource and SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.services.store.StoreMonitor
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

internal class TransactionEventManagerFactory(private val registry: ServicesRegistry) : Function0<TransactionEventManager> {
    override fun invoke(): TransactionEventManager {
        // Only the scope and the data source use named keys. Giving the data source one of
        // SessionRepositoryFactory's ".pb" names would hand the manager a different store of the
        // same type with no compile error. The argument order must match the
        // TransactionEventManager constructor.
        return TransactionEventManager(registry.resolveService(ServiceKey("transaction_scope", CoroutineScope::class)) as CoroutineScope, registry.resolveService(ServiceKey("", StoreMonitor::class)) as StoreMonitor, registry.resolveService(ServiceKey("", GetTransactionData::class)) as GetTransactionData, registry.resolveService(ServiceKey("", GetTransactionRequest::class)) as GetTransactionRequest, registry.resolveService(ServiceKey("", TransactionEventRepository::class)) as TransactionEventRepository, registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)) as ByteStringDataSource, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
