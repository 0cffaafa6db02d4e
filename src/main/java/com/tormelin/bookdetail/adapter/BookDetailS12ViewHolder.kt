/*
 * Shows an author's other books as one row of the book detail list. The holder puts the item's
 * authorBooks into a nested vertical RecyclerView run by BookAdapter, writes the total count
 * beside the title, and shows a "more" group that opens the list's actionUrl. bindData gives the
 * nested adapter the list header, and the adapter uses it to report each book's exposure and click
 * through the view callback. expose passes the job of reporting visible rows to
 * AbsRecycleViewHelper. One adapter stays with the holder, and each bind replaces its rows and
 * header.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.databinding.BookDetailStyleS12Binding
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack
import com.tormelin.zone.bookstore.BookStoreS12ItemViewHolder

class BookDetailS12ViewHolder(
    context: Context,
    viewGroup: ViewGroup,
    val viewCallBack: BookDetailViewCallBack,
) :
    BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_style_s12, viewGroup),
    Exposable {

    /**
     * Bound to itemView, which the superclass inflates from book_detail_style_s12.
     */
    var binding: BookDetailStyleS12Binding = BookDetailStyleS12Binding.bind(itemView)

    /**
     * Created once per holder and kept across binds, so bindData must reset everything it shows.
     */
    val adapter = BookAdapter(context, viewCallBack)

    init {
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // detail list.
        binding.bookList.isNestedScrollingEnabled = false
        binding.bookList.layoutManager = LinearLayoutManager(context)
        binding.bookList.adapter = adapter
        // writeIcon is 10dp and writeName is 8dp, both in pixels. They go to the decorator with 0
        // as its three arguments.
        val writeIcon = Utils.dpToPxInt(10f)
        val writeName = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8f)
        binding.bookList.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                writeIcon,
                writeName
            )
        )
        // The listener reads data when the click happens, not when it is created, so it follows
        // whichever item was bound last. With no bound item or no actionUrl, it passes null to
        // executeAction.
        val listener: ((View) -> Unit) = { v ->
            if (Utils.isClickAllowed(v.id, 800)) {
                ActionFactory.executeAction(v, data?.listView?.authorBooks?.actionUrl)
            }
        }
        // The image and the text share one listener and one click gate, so both go to the same
        // target.
        binding.moreImage.setOnClickListener { listener(it) }
        binding.moreText.setOnClickListener { listener(it) }
    }

    override fun bindData(item: BookDetailAdapterItem?, position: Int) {
        // When authorBooks is missing it returns before touching the adapter, so the rows, count
        // and "more" state from the last bind stay on screen.
        val books = item?.listView?.authorBooks ?: return
        // The header is set before the rows so that any exposure fired for the new rows reads this
        // header.
        adapter.header = item?.listView?.header

        adapter.setDataArray(books.books)

        // For example, a bookCount of 12 shows "(12)".
        binding.titleNumText.text = "(${books.bookCount})"

        // "More" is shown only when not all books are listed and a link exists
        if (books.books == null || books.bookCount <= books.books!!.size || books.actionUrl.isNullOrEmpty()) {
            // For example, bookCount 5 with 5 listed books hides the group. bookCount 12 with 5
            // listed books and an actionUrl shows it.
            binding.moreGroup.visibility = View.GONE
        } else {
            binding.moreGroup.visibility = View.VISIBLE
        }
    }

    override fun expose() {
        AbsRecycleViewHelper.exposeVisibleItems(binding.bookList)
    }

    /**
     * Each row is a BookInfoViewDto, held by an async holder that wraps an S12 stub holder. The
     * adapter is also the stub holders' callback for exposure and clicks.
     */
    class BookAdapter(context: Context, val callBack: BookDetailViewCallBack) :
        AbsRecycleViewAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookStoreS12ItemViewHolder.BookStoreS12ItemStubViewHolder>>(
            context
        ), AsyncViewStubViewHolderCallBack<ProtocolData.BookInfoViewDto, AsyncViewStubHolder<ProtocolData.BookInfoViewDto>> {
        /**
         * While this is null, exposure and click reports are skipped, but clicks still navigate.
         */
        var header: DetailListHeaderInfoDto? = null

        /**
         * A null holder is ignored. Without a header nothing is reported.
         */
        override fun onItemExpose(holder: AsyncViewStubHolder<ProtocolData.BookInfoViewDto>?) {
            holder ?: return
            header?.let {
                callBack.reportBook(
                    SaConst.DETAIL_AUTHOR_BOOKS.id,
                    holder.data,
                    it
                )
            }
        }

        override fun onItemClick(holder: AsyncViewStubHolder<ProtocolData.BookInfoViewDto>?) {
            holder ?: return

            val data = holder.data
            // Navigation runs before reporting and does not depend on the header. The report then
            // passes false as an extra argument, which onItemExpose does not pass.
            ActionFactory.executeAction(holder.view, data.href)

            header?.let {
                callBack.reportBook(
                    SaConst.DETAIL_AUTHOR_BOOKS.id,
                    data,
                    it, false
                )
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookStoreS12ItemViewHolder.BookStoreS12ItemStubViewHolder> {
            val itemHolder = BookStoreS12ItemViewHolder.BookStoreS12ItemStubViewHolder()
            // The holder is built from the item layout with -1 and a 127dp pixel size as its size
            // arguments and false as its next flag. It wraps the stub holder.
            val holder =
                AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookStoreS12ItemViewHolder.BookStoreS12ItemStubViewHolder>(
                    context,
                    R.layout.book_detail_style_s12_book_item_layout,
                    -1,
                    Utils.dpToPxInt(127f),
                    false,
                    itemHolder
                )

            holder.setHighlight(false, false)
            // Sends the stub holder's exposure and click events back to onItemExpose and
            // onItemClick.
            itemHolder.viewHolderCallBack = this

            return holder
        }
    }
}
