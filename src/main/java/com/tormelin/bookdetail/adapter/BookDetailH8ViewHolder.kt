/*
 * Shows one detail-page section as a horizontally scrolling grid of book cards, with the number of
 * rows taken from the section header. The init block builds one GridLayoutManager and one nested
 * BookAdapter for the holder's lifetime, and bindData only feeds them new data. bindData copies
 * the header into the adapter's headerInfo, which every BookHolder reads when it reports its own
 * exposure. When the list comes to rest, the visible items are exposed. A card click runs the
 * book's href action and reports the click through the callback.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.databinding.BookDetailStyleH8Binding
import com.tormelin.databinding.BookDetailStyleH8BookItemLayoutBinding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.FlingExit
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BookDetailH8ViewHolder(
    context: Context,
    viewGroup: ViewGroup,
    private val viewCallBack: BookDetailViewCallBack
) : BookDetailListAdapter.BookDetailHolder(
    context, R.layout.book_detail_style_h8, viewGroup
), Exposable {
    private lateinit var binding: BookDetailStyleH8Binding
    var layoutManager: GridLayoutManager
    val adapter: BookAdapter

    init {
        binding = BookDetailStyleH8Binding.bind(itemView)
        // In HORIZONTAL orientation the span count is the number of rows. It starts at 1 and is
        // replaced from the header in bindData.
        layoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
        adapter = BookAdapter(context, viewCallBack)
        binding.bookList.apply {
            setNestedScrollingEnabled(false)
            // qualified so they are not taken from the RecyclerView receiver
            setLayoutManager(this@BookDetailH8ViewHolder.layoutManager)
            setAdapter(this@BookDetailH8ViewHolder.adapter)
            // The same 10dp pixel value goes into all three decorator arguments, while the H9
            // holder passes 0 for the first and last.
            val dividerWidth = Utils.dpToPxCtx(10f)
            val itemDecoration = SimpleHGapItemDecorator(
                dividerWidth,
                dividerWidth,
                dividerWidth,
            )
            addItemDecoration(itemDecoration)
        }

        // The clicked book comes from the view's R.id.style_click_wrap_data tag, not from an
        // adapter position. Any tag that is not a BookInfoViewDto is ignored.
        adapter.setItemClickListener { v ->
            if (Utils.isClickAllowed(v.id, 800)) {
                val data = v.getTag(R.id.style_click_wrap_data)
                if (data is ProtocolData.BookInfoViewDto) {
                    ActionFactory.executeAction(v, data.href)
                    // The click is reported only when the bound section has a header. The trailing
                    // false is what separates this call from the exposure report in
                    // BookHolder.expose.
                    getData()?.listView?.header?.let {
                        viewCallBack.reportBook(SaConst.DETAIL_LIST_BOOK.id, data, it, false)
                    }
                }
            }
            // Tracking runs even when isClickAllowed rejected the click.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        binding.bookList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure happens only at rest. Dragging or settling sets FlingExit.isFlinging to
                // true, and nothing here sets it back.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    expose()
                } else {
                    FlingExit.isFlinging = true
                }
            }
        })
    }

    override fun expose() {
        AbsRecycleViewHelper.exposeVisibleItems(binding.bookList)
    }

    override fun bindData(data: BookDetailAdapterItem?, position: Int) {
        // If the item, listView or books is null, the holder returns before touching any view, so
        // a recycled holder keeps its previous title, rows and books.
        data?.listView?.books ?: return
        adapter.headerInfo = data.listView?.header
        data.listView?.header?.let {
            // A rows value of 0 or less falls back to 1. For example, rows = 2 lays the cards out
            // in two rows that scroll sideways together.
            layoutManager.setSpanCount(if (it.rows > 0) it.rows else 1)
            binding.youLinkTitle.text = it.title
        }
        // Books are pushed last, after headerInfo, so the item holders can already see the header
        // when they are bound and exposed.
        adapter.setDataArray(data.listView?.books)
    }

    class BookAdapter(context: Context, val viewCallBack: BookDetailViewCallBack) :
        BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, BookHolder>(context, 0) {
        /**
         * BookHolder.expose reads this value, and while it is null no exposure is reported.
         */
        var headerInfo: DetailListHeaderInfoDto? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
            return BookHolder(
                inflateView(
                    R.layout.book_detail_style_h8_book_item_layout, parent
                ), this
            )
        }
    }

    class BookHolder(
        view: View,
        val adapter: BookAdapter,
    ) :
        AbsRecycleViewHolder<ProtocolData.BookInfoViewDto>(view, 0), Exposable {
        private val binding: BookDetailStyleH8BookItemLayoutBinding

        init {
            binding = BookDetailStyleH8BookItemLayoutBinding.bind(view)
            val shadowView = binding.shadow
            // The gradient runs from opaque black at the bottom to fully transparent at the top of
            // the shadow view.
            val itemDrawable = GradientDrawableFactory.create(
                itemView.context,
                intArrayOf(Color.parseColor("#000000"), Color.parseColor("#00000000")),
                GradientDrawable.Orientation.BOTTOM_TOP,
                0, 0, 0
            ).apply {
                // cornerRadii holds x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners. The four zeros keep the top corners square, and the last
                // four values round the bottom corners by 8dp.
                this.cornerRadii = floatArrayOf(
                    0f,
                    0f,
                    0f,
                    0f,
                    Utils.dpToPxCtx(8f).toFloat(),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8f).toFloat(),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8f).toFloat(),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8f).toFloat()
                )
            }
            shadowView.background = itemDrawable
        }

        override fun expose() {
            // The report uses the holder's currently bound item and the shared header, and omits
            // the click flag that the click path passes as false.
            if (adapter.headerInfo != null) adapter.viewCallBack.reportBook(SaConst.DETAIL_LIST_BOOK.id, data, adapter.headerInfo!!)
        }

        override fun bindData(data: ProtocolData.BookInfoViewDto?, position: Int) {
            // A null item leaves the previous title, cover and read count in place.
            if (data == null) return
            binding.bookName.text = data.title
            binding.bookCover.setBook(data)
            binding.readNumTv.text = data.readNum
        }
    }
}
