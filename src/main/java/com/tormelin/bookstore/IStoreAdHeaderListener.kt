package com.tormelin.bookstore

import android.view.View
import com.tormelin.netprotocol.data.AdFreeListHeaderVo

/** Told when an ad-free list header is tapped, with its data. */
interface IStoreAdHeaderListener {
    fun onAdHeaderData(view: View, data: AdFreeListHeaderVo)
}
