/*
 * Binds the catalog row of the detail list. It hides the whole row when the item has no catalog.
 * Otherwise it sets a minimum height on the content area and hands the item to a stub holder that
 * fills it.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.databinding.BookDetailBookContentInfoLayoutBinding
import com.tormelin.mainutil.tutil.Utils

class BookDetailBookInfoViewHolder(context: Context, parent: ViewGroup) :
    BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_book_content_info_layout, parent) {
    val binding: BookDetailBookContentInfoLayoutBinding = BookDetailBookContentInfoLayoutBinding.bind(itemView)
    val infoHolder: BookDetailBookInfoViewStubHolder = BookDetailBookInfoViewStubHolder(binding.content)

    override fun bindData(item: BookDetailAdapterItem?, position: Int) {
        // 是否存在书籍介绍
        if (item?.bookInfo?.catalog == null) {
            binding.rootLayout.visibility = View.GONE
            return
        }
        // Here item is known non-null, because the null check above returned early.
        val hasTags = !item.bookInfo?.tags.isNullOrEmpty()

        // The minimum height is 225 dp when tags exist and 190 dp when they don't, converted to
        // pixels.
        binding.content.minimumHeight = Utils.dpToPxCtx(if (hasTags) 225F else 190F)
        infoHolder.setData2(item)
    }

}
