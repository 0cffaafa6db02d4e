/*
 * Shows a book's fan list in one list row by passing item.listView.fanList to a FensHolder built
 * on the layout's stub. The whole row is hidden when the item has no listView. Binding an item
 * equal to the last one is skipped by checking adapterItem.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.View
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookdetail.holder.FensHolder
import com.tormelin.databinding.BookDetailStyleS11Binding

class BookDetailS11ViewHolder(context: Context, val viewCallBack: BookDetailViewCallBack) :
    BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_style_s11),
    Exposable {

    var adapterItem: BookDetailAdapterItem? = null

    private val binding = BookDetailStyleS11Binding.bind(itemView)

    /**
     * Created on first use, which happens only at a bind whose item has a listView.
     */
    val fensHolder by lazy { FensHolder(binding.stub, viewCallBack) }

    override fun expose() {
        viewCallBack.onReportElement(itemView, SaConst.BookDetailFans.id, true)
    }

    override fun bindData(item: BookDetailAdapterItem?, position: Int) {
        // adapterItem is updated before the visibility check, so an equal item bound later returns
        // here without touching visibility or the fan list.
        if (adapterItem == item) return
        adapterItem = item
        val listView  = item?.listView
        if (listView == null) {
            binding.root.visibility = View.GONE
            return
        } else {
            binding.root.visibility = View.VISIBLE
        }

        fensHolder.setData2(listView.fanList)
    }
}
