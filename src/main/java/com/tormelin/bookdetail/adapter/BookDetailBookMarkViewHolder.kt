/*
 * Adapts a BookMarketViewHolder to the book-detail list. createHolder maps a viewType to a layout
 * and row height, builds an async view from them, finds its content stub and wraps that stub in
 * the matching market holder; unknown types yield null. The wrapper uses the stub's parent as its
 * item view, passes the item's marketInfo to the inner holder on bind, and forwards exposure to
 * it.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookdetail.holder.AdReadHolder
import com.tormelin.bookdetail.holder.BookMarketViewHolder
import com.tormelin.bookdetail.holder.BundleHolder
import com.tormelin.bookdetail.holder.DiscountHolder
import com.tormelin.bookdetail.holder.LimitTimeHolder
import com.tormelin.bookdetail.holder.VipHolder
import com.tormelin.bookdetail.holder.WholeHolder
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.zone.adapter.AsyncRecycleViewHolder

/**
 * The item view is the stub's parent, so the stub must already be attached to a parent when this
 * is constructed.
 */
class BookDetailBookMarkViewHolder(val marketHolder: BookMarketViewHolder) :
    BookDetailListAdapter.BookDetailHolder(marketHolder.getViewStub().parent as View), Exposable {
    override fun expose() {
        marketHolder.expose()
    }

    init {
        // Adds 11dp horizontal padding to every market row and leaves vertical padding at zero.
        val padding = Utils.dpToPxCtx(11f)
        itemView.setPadding(padding, 0, padding, 0)
    }

    /**
     * A null item passes null marketInfo to setData2.
     */
    override fun bindData(item: BookDetailAdapterItem?, position: Int) {
        marketHolder.setData2(item?.marketInfo)
    }

    companion object {
        @JvmStatic
        fun createHolder(
            context: Context,
            viewType: Int,
            viewCallBack: BookDetailViewCallBack
        ): BookDetailListAdapter.BookDetailHolder? {
            val layout: Int
            // Rows are 48dp unless the type sets its own height: 52dp for type 3, and dimension
            // resources for types 8 and 9.
            var height = Utils.dpToPxCtx(48f)

            // Types 1 and 2 share the limited-time layout and holder, and each type here needs a
            // matching branch in the holder choice below.
            when (viewType) {
                3 -> {
                    layout = R.layout.book_detail_whole_book_layout
                    height = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 52f)
                }

                1,
                2 -> {
                    layout = R.layout.book_detail_limited_time_layout
                }

                4 -> {
                    layout = R.layout.book_detail_bundle_layout
                }

                6 -> {
                    layout = R.layout.book_detail_discount_view_layout
                }

                5 -> {
                    layout = R.layout.book_detail_svip_layout
                }

                7 -> {
                    layout = R.layout.book_detail_ad_read_view_layout
                }

                8 -> {
                    layout = R.layout.layout_book_detail_vip_view
                    height = ResourceExtractor.getDimension(R.dimen.book_detail_vip_view_height).toInt()
                }

                9 -> {
                    layout = R.layout.layout_book_detail_vip_been_view
                    height = ResourceExtractor.getDimension(R.dimen.book_detail_vip_been_view_height).toInt()
                }

                else -> layout = 0
            }

            val view = AsyncRecycleViewHolder.createAsyncViewWithHeight(context, layout, height)
            // The stub with id content is handed to the market holder, and its parent becomes the
            // item view.
            val root = view.findViewById<AsyncViewStub>(R.id.content)

            val holderInternal: BookMarketViewHolder
            // Types outside 1 to 9 make createHolder return null.
            when (viewType) {
                3 -> {
                    holderInternal = WholeHolder(root, viewCallBack)
                }

                4 -> {
                    holderInternal = BundleHolder(root, viewCallBack)
                }

                1,
                2 -> {
                    holderInternal = LimitTimeHolder(root, viewCallBack)
                }

                6 -> {
                    holderInternal = DiscountHolder(root, viewCallBack)
                }

                5 -> {
                    holderInternal = VipHolder(root, viewCallBack)
                }

                7 -> {
                    holderInternal = AdReadHolder(root, viewCallBack)
                }

                8 -> {
                    holderInternal = BookDetailVipViewHolder(root, viewCallBack)
                }

                9 -> {
                    holderInternal = BookDetailVipBeenViewHolder(root, viewCallBack)
                }

                else -> return null
            }
            return BookDetailBookMarkViewHolder(holderInternal)
        }
    }
}
