package com.tormelin.bookdetail.adapter

import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.CopyrightDto
import com.tormelin.netprotocol.data.DetailBookInfoDto
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.netprotocol.data.DetailListViewDto

class BookDetailAdapterItem {
    var viewType: Int = 0

    var bookInfo: DetailBookInfoDto? = null

    var marketInfo: DetailBookMarketInfoDto? = null

    var copyright: CopyrightDto? = null

    var listView: DetailListViewDto? = null

    companion object {
        @JvmStatic
        fun fromResponse(response: ProtocolData.Response148): List<BookDetailAdapterItem> {
            val list = mutableListOf<BookDetailAdapterItem>()

            // Any result state other than 10000 gives an empty list, not a partial one.
            if (response.resultState != 10000) {
                return list
            }

            response.bookDetail?.marketInfo?.let { marketInfo ->
                list += BookDetailAdapterItem().apply {
                    // The market type is shifted by 700, so a market type of 2 gives view type
                    // 702.
                    viewType = marketInfo.type + 700
                    this.marketInfo = marketInfo
                }
            }

            if (response.bookDetail?.catalog!= null) {
                list += BookDetailAdapterItem().apply {
                    viewType = 3
                    // The catalog row and the reward row carry the same whole book detail, so only
                    // the view type tells the holder which part to show.
                    bookInfo = response.bookDetail
                }
            }

            if (response.bookDetail?.bookReward!= null) {
                list += BookDetailAdapterItem().apply {
                    viewType = 5
                    bookInfo = response.bookDetail
                }
            }

            response.lists?.forEach { view ->
                list += BookDetailAdapterItem().apply {
                    // List rows take their type from styleToType on each view, kept in the order
                    // of response.lists.
                    viewType = BookDetailListAdapter.styleToType(view)
                    listView = view
                }
            }

            if (response.bookDetail?.copyrightInfo != null) {
                list += BookDetailAdapterItem().apply {
                    viewType = 999
                    copyright = response.bookDetail!!.copyrightInfo
                }
            }

            return list
        }
    }
}
