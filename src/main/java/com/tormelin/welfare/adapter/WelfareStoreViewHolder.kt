/*
 * Wraps a bookstore channel view holder so it can appear as one row of the welfare list. At
 * construction the inner holder's view is added to this row's container, given the bg_ffffff_13
 * background, and has nested scrolling disabled. Exposure and binding are then delegated to the
 * inner holder. Of its callback events, only a loaded book list is forwarded, to the welfare
 * callback.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import androidx.core.view.ViewCompat
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.databinding.WelfareItemBookStoreBinding
import com.tormelin.extend.HttpCallback
import com.tormelin.frame.Utils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.utilfile.NestedScrollingChildUtils
import com.tormelin.welfare.WelfareViewCallBack
import com.tormelin.zone.bookstore.BookStoreChannelAdapter
import com.tormelin.zone.bookstore.BookStoreData1
import com.tormelin.zone.bookstore.DtoFrameView

class WelfareStoreViewHolder(
    val context: Context,
    val holder: BookStoreChannelAdapter.ViewHolder<BookStoreData1>,
    callBack: WelfareViewCallBack
) : WelfareHolder(context, R.layout.welfare_item_book_store, null), Exposable {
    private val binding = WelfareItemBookStoreBinding.bind(itemView)

    init {
        // A view can have only one parent, so each inner holder must belong to just one of these
        // wrappers.
        binding.container.addView(holder.itemView)
        ViewCompat.setBackground(holder.itemView, ResourceExtractor.getDrawable(R.drawable.bg_ffffff_13))

        holder.setCallBackListener(
             object : DtoFrameView.ViewHolderCallBackListener {
                // Reload and data requests from the inner holder do nothing here.
                override fun onReload() {
                }

                override fun <T> requestData(
                    type: Int,
                    writer: NetWriter,
                    clazz: Class<T>,
                    callback: HttpCallback<T>
                ) {
                }

                override fun loadBookList(dto: ProtocolData.BookListViewDto?) {
                    callBack.onBookListLoaded()
                }
            }
        )
        NestedScrollingChildUtils.disableNestedScrolling(context, holder.itemView)
    }

    override fun expose() {
        holder.expose()
    }

    override fun bindData(item: WelfareAdapterItem?, position: Int) {
        val data = item?.bookStoreData
        holder.doBind(data, position)

        val leftPadding = 0
        val rightPadding = 0
        // Padding by view type: 272 gives 0 top and 11dp bottom, 271 gives 0 on both sides, and
        // anything else, including a null item, gives 15dp on both.
        val topPadding =
            if (data?.getViewType() == 272 || data?.getViewType() == 271) 0 else Utils.dpToPx(
                15f
            )
        val bottomPadding: Int = if (data?.getViewType() == 272) {
            Utils.dpToPx(11f)
        } else if (data?.getViewType() == 271) {
            0
        } else {
            Utils.dpToPx(15f)
        }

        holder.itemView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
    }
}
