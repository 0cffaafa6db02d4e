/*
 * Maps the entries of a book detail list to view types and creates the matching holder for each
 * one. Each item carries its own viewType, which getItemViewType reads back. styleToType turns a
 * header style string into a base type, and toOffsetType moves a base type into the 700–799 book
 * mark group. onCreateViewHolder offers that group to BookDetailBookMarkViewHolder first, then
 * falls back to the direct type switch, where any unmatched type gets an empty holder.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.netprotocol.data.DetailListViewDto
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class BookDetailListAdapter(context: Context, val viewCallBack: BookDetailViewCallBack) :
    AbsRecycleViewAdapter<BookDetailAdapterItem, BookDetailListAdapter.BookDetailHolder>(context) {
    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_TITLE = 1
        const val TYPE_BOOK_INFO = 3
        const val TYPE_FOUR = 4
        const val TYPE_REWARD = 5
        const val TYPE_COMMENT = 9
        const val TYPE_S11 = 11
        const val TYPE_S12 = 12
        const val TYPE_S13 = 13
        const val TYPE_H8 = 108
        const val TYPE_H9 = 109
        const val TYPE_COPYRIGHT = 999

        /**
         * 书签类型分组,约定责任链类型都为7xx
         */
        internal const val TYPE_GROUP_SIZE = 100
        const val TYPE_BOOK_MARK_GROUP = 7

        /**
         * Integer division keeps the hundreds digit: 712 / 100 = 7, so every type from 700 to 799
         * counts as grouped, while 12 / 100 = 0 does not.
         */
        fun isStyleGroup(type: Int) = type / TYPE_GROUP_SIZE == TYPE_BOOK_MARK_GROUP

        /**
         * S9 and S10 share the comment type. A missing header, a null style and any unknown style
         * all give TYPE_DEFAULT, which renders as the empty holder.
         */
        fun styleToType(item: DetailListViewDto): Int {
            val style = item.header?.style
            return when (style) {
                "H8" -> TYPE_H8
                "H9" -> TYPE_H9
                "S9", "S10" -> TYPE_COMMENT
                "S11" -> TYPE_S11
                "S12" -> TYPE_S12
                "S13" -> TYPE_S13
                null -> TYPE_DEFAULT
                else -> TYPE_DEFAULT
            }
        }

        /**
         * Example: base type 12 becomes 7 * 100 + 12 = 712, and getBaseType reverses it with 712 %
         * 100 = 12; only base types below 100 survive this round trip.
         */
        fun toOffsetType(type: Int): Int {
            return TYPE_BOOK_MARK_GROUP * TYPE_GROUP_SIZE + type
        }

        fun getBaseType(type: Int): Int = type % TYPE_GROUP_SIZE
    }

    override fun getItemViewType(position: Int): Int {
        // Throws if the adapter has no item at this position, because the non-null assertion is
        // applied to getItem.
        return getItem(position)!!.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookDetailHolder {
        // A grouped type is handed to the book mark factory with its offset stripped; if that
        // returns null, the full 7xx value reaches the switch below, matches no branch and yields
        // the empty holder.
        if (isStyleGroup(viewType)) {
            BookDetailBookMarkViewHolder.createHolder(context, getBaseType(viewType), viewCallBack)
                ?.let { return it }
        }
        // TYPE_DEFAULT, TYPE_TITLE and TYPE_FOUR have no branch here, so they also fall to the
        // empty holder.
        return when (viewType) {
            TYPE_COMMENT -> BookDetailCommentViewHolder(context, viewCallBack)
            TYPE_S11 -> BookDetailS11ViewHolder(context, viewCallBack)
            TYPE_S12 -> BookDetailS12ViewHolder(context, parent, viewCallBack)
            TYPE_S13 -> BookDetailS13ViewHolder(context, viewCallBack)
            TYPE_REWARD -> BookDetailRewardViewHolder(context, parent, viewCallBack)
            TYPE_H8 -> BookDetailH8ViewHolder(context, parent, viewCallBack)
            TYPE_H9 -> BookDetailH9ViewHolder(context, parent, viewCallBack)
            TYPE_COPYRIGHT -> BookDetailCopyRightViewHolder(context, parent)
            TYPE_BOOK_INFO -> BookDetailBookInfoViewHolder(context, parent)
            else -> BookDetailS0ViewHolder(context)
        }
    }

    abstract class BookDetailHolder : AbsRecycleViewHolder<BookDetailAdapterItem> {
        constructor(itemView: View) : super(itemView, 0)
        /**
         * Inflates against the optional parent without attaching, so the parent's layout params
         * apply while the list still does the adding.
         */
        constructor(
            context: Context?,
            @LayoutRes layoutRes: Int,
            group: ViewGroup? = null
        ) : this(LayoutInflater.from(context).inflate(layoutRes, group, false))
    }

    /**
     * Inflates an empty layout and binds nothing; unknown or unsupported types end up here.
     */
    class BookDetailS0ViewHolder(context: Context) :
        BookDetailHolder(context, R.layout.common_item_empty) {
        override fun bindData(item: BookDetailAdapterItem?, position: Int) {
        }
    }

}
