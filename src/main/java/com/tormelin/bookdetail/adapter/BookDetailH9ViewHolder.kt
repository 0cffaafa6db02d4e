/*
 * Shows one detail-page section as a fixed four-column vertical grid of book cards, plus an
 * optional refresh control made of a text view and an icon. The init block creates the layout
 * manager and the nested BookAdapter once and wires the clicks. bindData fills the header fields,
 * shows or hides the refresh group based on the header's button text, and hands the books to the
 * adapter. The adapter's headerInfo is the state shared with each BookHolder for exposure reports.
 * Exposure is triggered when the list goes idle. Book clicks run the book's href, while refresh
 * clicks pass the whole section item to viewCallBack.onItemClick.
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
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.BookDetailStyleH9Binding
import com.tormelin.databinding.BookDetailStyleH9BookItemLayoutBinding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BookDetailH9ViewHolder(
    context: Context,
    viewGroup: ViewGroup,
    private val viewCallBack: BookDetailViewCallBack
) : BookDetailListAdapter.BookDetailHolder(
    context, R.layout.book_detail_style_h9, viewGroup
), Exposable {
    private lateinit var binding: BookDetailStyleH9Binding
    private var layoutManager: GridLayoutManager
    val adapter: BookAdapter

    init {
        binding = BookDetailStyleH9Binding.bind(itemView)
        // In VERTICAL orientation the span count is the number of columns. It is fixed at 4, and
        // bindData never changes it.
        layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        adapter = BookAdapter(context, viewCallBack)
        binding.bookList.apply {
            setNestedScrollingEnabled(false)
            // qualified so they are not taken from the RecyclerView receiver
            setLayoutManager(this@BookDetailH9ViewHolder.layoutManager)
            setAdapter(this@BookDetailH9ViewHolder.adapter)
            // Only the middle decorator argument gets the 10dp gap, and the other two are 0.
            val dividerWidth = Utils.dpToPxCtx(10f)
            val itemDecoration = SimpleHGapItemDecorator(
                0,
                dividerWidth,
                0,
            )
            addItemDecoration(itemDecoration)
        }
        // The refresh text and the refresh icon get identical handlers, so tapping either one
        // sends the whole bound section item to onItemClick rather than a single book.
        binding.refreshTv.setOnClickListener { v ->
            if (com.tormelin.frame.Utils.isClickAllowed(v.id, 800)) viewCallBack.onItemClick(
                getData() as BookDetailAdapterItem
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.refreshImg.setOnClickListener { v ->
            if (com.tormelin.frame.Utils.isClickAllowed(v.id, 800)) viewCallBack.onItemClick(
                getData() as BookDetailAdapterItem
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.bookList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This holder only exposes on idle and, unlike the H8 holder, never touches
                // FlingExit.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    expose()
                }
            }
        })
        // The clicked book is read from the view tag. The click is reported only when the section
        // has a header, and tracking runs even when isClickAllowed rejects the click.
        adapter.setItemClickListener { v ->
            if (com.tormelin.frame.Utils.isClickAllowed(v.id, 800)) {
                val data = v.getTag(R.id.style_click_wrap_data)
                if (data is ProtocolData.BookInfoViewDto) {
                    ActionFactory.executeAction(v, data.href)
                    getData()?.listView?.header?.let {
                        viewCallBack.reportBook(SaConst.DETAIL_LIST_BOOK.id, data, it, false)
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun bindData(data: BookDetailAdapterItem?, position: Int) {
        // An early return here also leaves the refresh group's visibility as it was from the
        // previous bind.
        data?.listView?.books ?: return
        adapter.headerInfo = data.listView?.header
        data.listView?.header?.let {
            binding.refreshTv.text = it.buttonText
            // The icon is requested even when the group is hidden just below.
            DrawablePulloverFactory.createDrawablePullover()
                .pullForImageView(it.buttonIcon, binding.refreshImg)
            // A null or empty buttonText hides the whole group. For example, a buttonText of ""
            // sets refreshGroup to GONE even if buttonIcon is set.
            if (it.buttonText.isNullOrEmpty()) {
                binding.refreshGroup.visibility = View.GONE
            } else {
                binding.refreshGroup.visibility = View.VISIBLE
            }
            binding.youLinkTitle.text = it.title
        } ?: run {
            binding.refreshGroup.visibility = View.GONE
        }
        // Books are set after headerInfo so the item holders report their exposure with the
        // current header.
        adapter.setDataArray(data.listView?.books)
    }

    override fun expose() {
        AbsRecycleViewHelper.exposeVisibleItems(binding.bookList)
    }

    class BookAdapter(context: Context, val viewCallBack: BookDetailViewCallBack) :
        BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, BookHolder>(context, 0) {
        /**
         * BookHolder.expose reads this value, and nothing is reported while it is null.
         */
        var headerInfo: DetailListHeaderInfoDto? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
            return BookHolder(
                inflateView(
                    R.layout.book_detail_style_h9_book_item_layout, parent
                ), this
            )
        }
    }

    class BookHolder(
        view: View,
        val adapter: BookAdapter,
    ) :
        AbsRecycleViewHolder<ProtocolData.BookInfoViewDto>(view, 0), Exposable {
        private val binding: BookDetailStyleH9BookItemLayoutBinding

        init {
            binding = BookDetailStyleH9BookItemLayoutBinding.bind(view)
            val shadowView = binding.shadowView
            // The gradient goes from opaque black at the bottom to transparent at the top, giving
            // the card its shadow.
            val itemDrawable = GradientDrawableFactory.create(
                itemView.context,
                intArrayOf(Color.parseColor("#000000"), Color.parseColor("#00000000")),
                GradientDrawable.Orientation.BOTTOM_TOP,
                0, 0, 0
            ).apply {
                // The x/y pairs run top-left, top-right, bottom-right, bottom-left. The top stays
                // square and the bottom corners are rounded by 8dp.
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
            // Uses the currently bound item and the shared header. The click path adds a trailing
            // false that this call omits.
            if (adapter.headerInfo != null) adapter.viewCallBack.reportBook(SaConst.DETAIL_LIST_BOOK.id, data, adapter.headerInfo!!)
        }

        override fun bindData(data: ProtocolData.BookInfoViewDto?, position: Int) {
            // A null item skips binding, so the views keep the previous book's title, cover and
            // read count.
            if (data == null) return
            binding.bookName.text = data.title
            binding.bookCover.setBook(data)
            binding.readNumText.text = data.readNum
        }
    }
}
