package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.BookDetailCopyRightLayoutBinding
import com.tormelin.frame.Utils
import com.tormelin.frameutil.ActionFactory

class BookDetailCopyRightViewHolder(context: Context, viewGroup: ViewGroup) :
    BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_copy_right_layout, viewGroup) {

    private val binding = BookDetailCopyRightLayoutBinding.bind(itemView)

    init {
        binding.titleView.setOnClickListener {
            // Clicks on the same view id within 800 ms are ignored, so a double tap opens the link
            // only once.
            if (Utils.isClickAllowed(it.id, 800)) {
                // Reads the item bound when the click happens, not the one bound at construction.
                val data = data
                val link = data?.copyright?.link
                ActionFactory.executeAction(it, link)
            }
        }
    }

    override fun bindData(item: BookDetailAdapterItem?, position: Int) {
        item?.copyright?.let {
            val copyright = ViewHelper.highlightText(binding.root.context, it.copyright, 0, false, false,0, true)
            binding.titleView.text = copyright
        }
    }
}
