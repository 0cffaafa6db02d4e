/*
 * Lists book tags as small labels, one holder per DetailTagInfoDto, each showing only the tag
 * name.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.databinding.BookDetailTagItemBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.DetailTagInfoDto
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class BookTagAdapter (context : Context) : AbsRecycleViewAdapter<DetailTagInfoDto, BookTagAdapter.TagHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
        val root = inflateView(R.layout.book_detail_tag_item, parent)
        return TagHolder(root)
    }

    class TagHolder(view: View) : AbsRecycleViewHolder<DetailTagInfoDto>(view, 0) {
        /**
         * The background is built once per holder, when the holder is created, from a translucent
         * black color and an 11 dp value, so rebinding only changes the text.
         */
        val binding = BookDetailTagItemBinding.bind(itemView).also {
            it.tagText.background = GradientDrawableFactory.create(
                it.tagText.context,
                Color.parseColor("#08000000"),
                0,
                0,
                Utils.dpToPxCtx(11f)
            )
        }
        override fun bindData(item: DetailTagInfoDto?, position: Int) {
            // A null item clears the text.
            binding.tagText.text = item?.tagName
        }
    }
}
