/*
 * Keeps an in-memory list of listeners and forwards each ad-free list header, with its view, to
 * every listener in the order they registered.
 */
package com.tormelin.bookstore

import android.view.View
import com.tormelin.netprotocol.data.AdFreeListHeaderVo

object StoreAdHeaderManager {

    private val listeners by lazy { arrayListOf<IStoreAdHeaderListener>() }

    fun dispatchHeaderData(view: View, data: AdFreeListHeaderVo) {
        listeners.forEach {
            it.onAdHeaderData(view, data)
        }
    }

    fun addListener(listener: IStoreAdHeaderListener) {
        // Registering the same listener twice is ignored, so it receives each dispatch only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: IStoreAdHeaderListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }
}
