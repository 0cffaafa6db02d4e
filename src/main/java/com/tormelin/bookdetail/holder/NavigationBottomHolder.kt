/*
 * Drives the book detail bottom bar, which holds an add-to-shelf button, a read button and the
 * nested batch-buy row. initView binds the layout, builds a DownloadItemHolder over that row,
 * gives the read button a rounded pink background and wires both buttons. bindData2 hands the data
 * to the row and redraws the shelf state. onExposed reports exposure for the row and both buttons.
 * The shelf state decides whether the add button shows and which text the read button carries.
 */
package com.tormelin.bookdetail.holder

import android.graphics.Color
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.tormelin.R
import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutBookDetailBottomNavBinding
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.ndaction.PushToShelfNdAction

class NavigationBottomHolder(
    viewStub: AsyncViewStub,
    val viewCallBack: BookDetailViewCallBack
) : AsyncViewStubHolder<BookDetailData>(viewStub), CountdownView.CountDownListener<CustomCountDowView> {

    var binding: LayoutBookDetailBottomNavBinding? = null
    /**
     * Created in initView, so bindData2 and onExposed skip it until the layout is inflated.
     */
    var downloadHolder: DownloadItemHolder? = null

    // The click interval is checked against the inflated root view, shared by both buttons.
    fun onAddShelfClick(rootView: View, bind: LayoutBookDetailBottomNavBinding, view: View) {
        if (!Utils.isClickAllowed(rootView.id, 800)) {
            return
        }
        val data = data ?: return
        // Without a book id the click does nothing and reports nothing.
        val bookId = data.bookDefault?.bookId ?: return
        val jumpAction = PushToShelfNdAction.buildPushUrl(bookId.toString())
        ActionFactory.executeAction(view, jumpAction.toString())
        // Marks the shared data as collected, then hides the add button directly;
        // refreshShelfState reads isInShelf instead, so both can disagree until the data is
        // refreshed.
        data.detailInfo?.navigation?.hasCollect = true
        viewCallBack.onReportElement(view, SaConst.DetailAddShelf.id, false)
        bind.addShelfParent.visibility = View.GONE
    }

    fun onReadClick(rootView: View, view: View) {
        if (!Utils.isClickAllowed(rootView.id, 800)) {
            return
        }
        val bookDetail = data ?: return
        val detailInfo = bookDetail.detailInfo
        ActionFactory.executeAction(
            view,
            detailInfo?.navigation?.readLink,
        )
        viewCallBack.onReportElement(view, SaConst.DetailRead.id, false)
        // A pooled JSONObject is taken, filled with page info and tracked, then released back to
        // the pool; it must not be used after the release call.
        val readData =
            TrackPositionHelper2.createTrackData(SaConst.DetailRead.id)
        TrackPositionHelper2.appendPageInfo(readData, view.context)
        TrackPositionHelper2.trackClick(readData)
        ObjectPoolCenter.getInstance(JSONObject::class.java).release(readData)
    }

    init {
        bindOnAttach = true
    }

    override fun onInterval(view: CustomCountDowView?, l: Long) {

    }

    /**
     * Keeps a finished countdown on a destroyed view from reaching the callback.
     */
    override fun onEnd(view: CustomCountDowView?) {
        if (Utils.isDestroyed(view)) {
            return
        }
        viewCallBack.onBookDetailShown()
    }

    override fun initView(view: View) {
        val binding = LayoutBookDetailBottomNavBinding.bind(view).apply {
            this@NavigationBottomHolder.binding = this
        }
        downloadHolder =
            DownloadItemHolder(
                binding.downloadParent,
                viewCallBack
            )

        // All eight radius values are 19 dp, an x and a y radius for each of the four corners,
        // which rounds every corner of the read button equally.
        val shape = GradientDrawableFactory.create(
            view.context,
            Color.parseColor("#fb5a9c"),
            0,
            0,
            floatArrayOf(
                Utils.dpToPx(19f).toFloat(),
                Utils.dpToPx(19f).toFloat(),
                Utils.dpToPx(19f).toFloat(),
                Utils.dpToPx(19f).toFloat(),
                Utils.dpToPx(19f).toFloat(),
                Utils.dpToPx(19f).toFloat(),
                Utils.dpToPx(19f).toFloat(),
                Utils.dpToPx(19f).toFloat(),
            )
        )
        binding.readBtn.background = shape

        binding.addShelfParent.setOnClickListener { onAddShelfClick(view, binding, it) }
        binding.readBtn.setOnClickListener { onReadClick(view, it) }
    }

    override fun bindData2(view: View?, data: BookDetailData?) {
        downloadHolder?.bindData(data)
        refreshShelfState()
    }

    override fun onExposed() {
        // Null before inflation, in which case nothing is reported, including the batch-buy row.
        val it = binding ?: return
        downloadHolder?.refresh()
        viewCallBack.onReportElement(it.addShelfParent, SaConst.DetailAddShelf.id, isExposure = true)
        viewCallBack.onReportElement(it.readBtn, SaConst.DetailRead.id, isExposure = true)
    }

    fun refreshShelfState() {
        // Null data counts as not in the shelf.
        updateShelfState(data?.isInShelf ?: false)
    }

    fun updateShelfState(inShelf: Boolean) {
        val it = binding ?: return
        // Example: with inShelf true the add button is hidden and the read button shows
        // btn_yes_download_continue; with false the add button shows and the text is
        // btn_yes_download_end.
        it.addShelfParent.visibility = if (inShelf) View.GONE else View.VISIBLE
        it.readBtn.text = ResourceExtractor.getString(
            if (inShelf) R.string.btn_yes_download_continue else R.string.btn_yes_download_end
        )
    }
}
