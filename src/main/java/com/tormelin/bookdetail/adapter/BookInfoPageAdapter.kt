/*
 * Shows book detail pages in a ViewPager2. Each page is inflated asynchronously into a
 * DetailBookStubViewHolder. The adapter is also the page transformer, shifting pages that sit to
 * the right of the current one. The holder fills in the cover, author, category and remark line,
 * and age tag. It toggles the title between a collapsed and an expanded state, storing the line
 * count on the BookDetailData so the choice survives rebinding. initView must run before bindData2
 * and updateTitleViews, because both return early while mBinding is null.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.tormelin.R
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.databinding.DetailPagerBookItemLayoutStubBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.span.VerticalImageSpan
import com.tormelin.utilfile.view.setVisible
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * transformPage reads each page's holder from the page tag R.id.style_view_holder, so it expects
 * every page to carry its holder under that id.
 */
class BookInfoPageAdapter(context: Context) :
    AbsRecycleViewAdapter<BookDetailData?, AsyncRecycleViewHolder2<BookDetailData?, BookInfoPageAdapter.DetailBookStubViewHolder?>?>(
        context
    ), ViewPager2.PageTransformer {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AsyncRecycleViewHolder2<BookDetailData?, DetailBookStubViewHolder?> {
        // Clipping is turned off on the parent so that pages moved by transformPage stay drawn,
        // along with the padding gap added in onBindViewHolder, when they reach outside the
        // parent's bounds.
        parent.clipChildren = false
        parent.clipToPadding = false
        val stubViewHolder = DetailBookStubViewHolder()
        // The holder keeps a reference to this adapter so bindData2 can read itemCount when it
        // sizes the author text.
        stubViewHolder.adapter = this
        val viewHoder: AsyncRecycleViewHolder2<BookDetailData?, DetailBookStubViewHolder?> = AsyncRecycleViewHolder2<BookDetailData?, DetailBookStubViewHolder?>(context, R.layout.detail_pager_book_item_layout_stub, -1, -1, true, stubViewHolder)
        viewHoder.setHighlight(false, false)
        return viewHoder
    }

    override fun onBindViewHolder(
        holder: AsyncRecycleViewHolder2<BookDetailData?, DetailBookStubViewHolder?>?,
        data: BookDetailData?,
        position: Int,
        viewType: Int,
    ) {
        super.onBindViewHolder(holder, data, position, viewType)
        // A 20dp end gap is added only when there are several pages, which separates neighbours. A
        // single page gets no gap and uses the full width.
        holder?.itemView?.setPadding(0, 0, if (itemCount > 1) Utils.dpToPx(20f) else 0, 0)
    }

    override fun transformPage(
        page: View,
        position: Float,
    ) {
        val holder: AsyncRecycleViewHolder2<*, *> =
            page.getTag(R.id.style_view_holder) as AsyncRecycleViewHolder2<*, *>
        // This sets the vertical pivot to the item's centre. Nothing in this method scales or
        // rotates, so it only affects other transforms applied to the same view.
        holder.itemView
            .setPivotY((holder.itemView.height / 2).toFloat())
        // Pages at or left of the current one keep their place, while later pages are pulled left
        // by 40dp per page step. For example, position 1 gives -40dp, position 0.5 gives -20dp and
        // position -1 gives 0.
        val trans =
            if (position < 0) 0f else -(com.tormelin.mainutil.tutil.Utils.dpToPxCtx(40f) * position)
        page.translationX = trans
    }


    class DetailBookStubViewHolder : AsyncRecyclerViewStubHolder<BookDetailData?>(0), View.OnClickListener {
        var mBinding: DetailPagerBookItemLayoutStubBinding?=null
        init {
            bindOnAttach = true
        }

        override fun initView(view: View) {
            // The binding is created from the inflated stub view, and every later method depends
            // on it being non-null.
            mBinding = DetailPagerBookItemLayoutStubBinding.bind(view)
            mBinding?:return
            mBinding?.tagText?.setOnClickListener {
                // Category taps go through the companion function, which gets this holder so it
                // can read the currently bound data.
                openCategoryUrl(this, it)
            }
            // Author taps reach onClick, which acts only on the id R.id.author_tv.
            mBinding?.authorText?.setOnClickListener(this)

            // 作者跳转右箭头
            mBinding?.authorArrow?.setImageDrawable(
                ResourceExtractor.getTintedDrawable(
                    Color.parseColor("#B3FFFFFF"),
                    R.drawable.arrow_right_more
                )
            )

            // 年龄标签背景色
            mBinding?.ageTag?.let {
                it.background = GradientDrawableFactory.create(
                    it.context,
                    Color.parseColor("#1AFFFFFF"),
                    0,
                    0,
                    Utils.dpToPx(3f)
                )
            }

            // 书本名点击
            mBinding?.bookName?.setOnClickListener {
                toggleBookNameLines(this, it)
            }
        }

        @SensorsDataInstrumented
        override fun onClick(view: View) {
            // Repeated taps on the same view id within 800ms are ignored. The click is still
            // tracked on every exit path.
            if (!Utils.isClickAllowed(view.id, 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            when (view.id) {
                R.id.author_tv -> {
                    // With no author URL the tap does nothing except the tracking call.
                    val authUrl = data?.detailInfo?.bookDetail?.authorUrl ?: run {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    ActionFactory.executeAction(view, authUrl)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        override fun bindData2(view: View?, data: BookDetailData?) {
            view ?: return
            data ?: return

            val binding = mBinding?:return
            var showAuthor = false
            val detailInfo = data.detailInfo
            // Detail info takes precedence over bookDefault. The tag and age rows are filled only
            // from detail info. With only bookDefault, the author arrow is shown without any URL
            // check.
            if (detailInfo != null) {
                val detailBookInfo = detailInfo.bookDetail
                if (detailBookInfo != null) {
                    binding.cover.setBook(detailBookInfo)
                    binding.authorText.text = detailBookInfo.author
                    showAuthor = !StringUtil.isEmpty(detailBookInfo.authorUrl)
                    val sb = StringBuffer()
                    if (!detailBookInfo.category.isNullOrEmpty()) {
                        sb.append(detailBookInfo.category)
                    }
                    // The separator appears only when both category and remark are present. For
                    // example, "Fantasy" and "Weekly" give "Fantasy • Weekly".
                    if (sb.isNotEmpty() && !detailBookInfo.bookRemark.isNullOrEmpty()) {
                        sb.append(" \u2022 ")
                    }
                    if (!detailBookInfo.bookRemark.isNullOrEmpty()) {
                        sb.append(detailBookInfo.bookRemark)
                    }
                    binding.tagText.text = sb.toString()
                    // 年龄分级
                    binding.ageTag.text = detailBookInfo.ageTag

                    binding.ageTag.visibility =
                        if (!detailBookInfo.ageTag.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            } else {
                val bookInfo = data.bookDefault
                if (bookInfo != null) {
                    binding.cover.setBook(bookInfo)
                    binding.authorText.text = bookInfo.author
                    showAuthor = true
                }
            }
            binding.authorArrow.setVisible(showAuthor)

            // 只有一本书时 作者最大宽度220dp
            val maxWidth =
                Utils.dpToPx(if ((adapter?.itemCount ?: 0) > 1) 200f else 220f)
            binding.authorText.maxWidth = maxWidth
            // An 11dp end padding is added only when the arrow is visible, leaving room beside the
            // author text.
            binding.authorText.setPadding(
                0,
                0,
                Utils.dpToPx(FrameConst.appContext, if (showAuthor) 11f else 0f),
                0
            )
            // The title is refreshed last because updateTitleViews decides the age tag's
            // visibility from the text set just above.
            updateTitleViews()
        }

        /**
         * This appends a 10dp white icon after the text by placing an image span over the
         * 11-character placeholder. The span range 0..11 covers the whole placeholder, so "Title"
         * becomes "Title " followed by the icon.
         */
        fun showSubBookName(text: String, drawableId: Int) {
            val drawable = GradientDrawableFactory.tintDrawable(
                Color.WHITE,
                ResourceExtractor.getDrawable(drawableId)
            )
            val size = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(10f)
            drawable.setBounds(0, 0, size, size)
            val span = SpannableString("<right_img>")
            span.setSpan(
                VerticalImageSpan(drawable),
                0,
                11,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val spBuilder = SpannableStringBuilder()
            spBuilder.append(text).append(" ").append(span)
            mBinding?.bookName?.text = spBuilder
        }

        fun updateTitleViews() {
            mBinding?:return
            // The rows are made visible first (the age tag only when it has text), so collapsing
            // the title brings back rows hidden while it was expanded.
            mBinding?.authorText?.visibility = View.VISIBLE
            mBinding?.tagText?.visibility = View.VISIBLE
            mBinding?.ageTag?.visibility =
                if (mBinding?.ageTag?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // updateTitleViews needs data to be bound. It runs from bindData2 or after a tap on
            // the title.
            val data = data!!
            if (!data.subBookName.isNullOrEmpty()) {
                // When the current line count is below the maximum, the collapsed state shows the
                // sub-name with the expand icon. Otherwise the full title is shown with the
                // expanded icon, and rows are hidden as the line count grows. At 4 or more lines
                // the author is hidden, at 5 or more the tag is also hidden, and at 6 or more the
                // age tag is too. For example, a count of 5 hides the author and tag and keeps the
                // age tag.
                if (data.currentBookNameLine < data.bookNameMaxLine) {
                    showSubBookName(data.subBookName!!, R.drawable.welfare_sign_to_expand)
                } else {
                    if (data.currentBookNameLine >= 4) {
                        mBinding?.authorText?.visibility = View.GONE
                    }
                    if (data.currentBookNameLine >= 5) {
                        mBinding?.tagText?.visibility = View.GONE
                    }
                    if (data.currentBookNameLine >= 6) {
                        mBinding?.ageTag?.visibility = View.GONE
                    }

                    //显示书本的名字
                    val name = if (!data.bookDefault?.title.isNullOrEmpty()) {
                        data.bookDefault?.title
                    } else {
                        data.detailInfo?.bookDetail?.title
                    }
                    if (!name.isNullOrEmpty()) {
                        showSubBookName(name, R.drawable.welfare_sign_expanded)
                    }
                }
            } else {
                // 显示原来的书本名
                val name = if (!data.bookDefault?.title.isNullOrEmpty()) {
                    data.bookDefault?.title
                } else {
                    data.detailInfo?.bookDetail?.title
                }
                // Without a sub-name the plain title is shown with no icon. Toggling still changes
                // currentBookNameLine, but the display stays the same.
                mBinding?.bookName?.text = name
            }
        }

        companion object {
            @SensorsDataInstrumented
            private fun openCategoryUrl(holder: DetailBookStubViewHolder, v: View) {
                if (!Utils.isClickAllowed(v.id, 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val detailBookInfo = holder.data?.detailInfo?.bookDetail
                // The category URL is passed through as is, even when the detail info or its URL
                // is null.
                ActionFactory.executeAction(v, detailBookInfo?.categoryUrl)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            @SensorsDataInstrumented
            private fun toggleBookNameLines(holder: DetailBookStubViewHolder, view: View) {
                val data = holder.data ?: run {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // The count alternates between the maximum and 3. With a maximum of 6, the
                // sequence runs 6→3→6. With a maximum of 3 it stays at 3. Any other value moves to
                // the maximum.
                data.currentBookNameLine =
                    if (data.currentBookNameLine == data.bookNameMaxLine) 3 else data.bookNameMaxLine
                // The views are refreshed immediately because the new count lives only on the data
                // object, and nothing else rebinds the page.
                holder.updateTitleViews()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
