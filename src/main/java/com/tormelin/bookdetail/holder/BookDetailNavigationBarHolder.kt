/*
 * Drives the book detail top bar. The bar waits for bindDetail before its back, gift and share
 * buttons act. Listen reads the same bound data and jumps straight to playback through the read
 * link. Every button is throttled per view id and reports a click through the view callback. As
 * the page scrolls, updateScrollOpacity fades the bar's title, buttons and background in. It also
 * switches the status bar's translucency when the scroll passes scrollRatio.
 */
package com.tormelin.bookdetail.holder

import android.graphics.drawable.Drawable
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.tormelin.AndroidCompatUtils
import com.tormelin.R
import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailActivity
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.bookdetail.data.DetailHelper
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.common.SmartBarUtils
import com.tormelin.databinding.LayoutBookDetailNavigationBarBinding
import com.tormelin.frame.Utils
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.share.DefaultShareCallBackAdapter
import com.tormelin.share.ShareDownUpActivity
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.widgets.ViewOpaqueHelper
import com.tormelin.zone.ndaction.NdAction

class BookDetailNavigationBarHolder(
    val activity: BookDetailActivity,
    val binding: LayoutBookDetailNavigationBarBinding,
    val viewCallBack: BookDetailViewCallBack
) : View.OnClickListener {

    /**
     * Set only by bindDetail. Until then, onClick ignores every button and the listen button does
     * nothing.
     */
    private var bookData: BookDetailData? = null

    /**
     * Threshold in the same 0..1 scale as scrollYDistance. Crossing it in either direction
     * switches the status bar's translucency.
     */
    var scrollRatio = 0.5f
    /**
     * Starts at -1 so the first call always counts as a change. If that first value is below
     * scrollRatio, the status bar is set to non-translucent.
     */
    private var lastScrollRatio = -1f

    /**
     * mutate() gives this holder its own drawable state, so changing its alpha here does not fade
     * other views that load the same resource.
     */
    private val topBarBackground: Drawable = ResourceExtractor.getDrawable(R.drawable.topbar_bg).mutate()
    private val backDrawable: Drawable =
        ResourceExtractor.getDrawable(R.drawable.btn_topbar_back_layer_selector).mutate()

    init {
        // 处理刘海屏
        binding.root.run {
            // Pads the bar down by the status bar height so its content sits below a notch.
            val top = SmartBarUtils.getStatusBarHeight(context)
            setPadding(0, top, 0, 0)
        }
        binding.sendGiftButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.sendGiftButton.visibility = View.GONE
        binding.backButton.setOnClickListener(this)
        binding.root.background = topBarBackground
        binding.backButton.setImageDrawable(backDrawable)

        binding.listenButton.setOnClickListener {
            onListenButtonClick(it)
        }
    }

    private fun onListenButtonClick(view: View) {
        // Ignores a repeat tap on the same view id within 800 ms.
        if (!Utils.isClickAllowed(view.id, 800)) {
            return
        }

        if (bookData != null) {
            val link = bookData?.detailInfo?.navigation?.readLink

            if (!StringUtil.isEmpty(link)) {
                // Adds listenimmediately=1 to the read link so the opened reader starts listening
                // at once.
                val actionDto = NdAction.appendParam(link, "listenimmediately", "1")
                ActionFactory.executeAction(view, actionDto)
                viewCallBack.onReportElement(view, SaConst.BookDetailListen.id, false)

                val jsonObject = TrackPositionHelper2.createTrackData(SaConst.BookDetailListen.id)
                TrackPositionHelper2.appendPageInfo(jsonObject, view.context)
                TrackPositionHelper2.trackClick(jsonObject)
                // The tracking object comes from a shared pool and goes back to it after use, so
                // it must not be used after this line.
                ObjectPoolCenter.getInstance(JSONObject::class.java).release(jsonObject)
            }
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        // All three buttons do nothing until bindDetail has supplied detailInfo.
        if (bookData?.detailInfo == null) return
        if (!Utils.isClickAllowed(v.id, 800)) {
            return
        }
        when (v.id) {
            R.id.back -> activity.finish()
            R.id.book_detail_send_gift -> {
                ActionFactory.executeAction(v, bookData?.detailInfo?.navigation?.rewardLink)
                viewCallBack.onReportElement(v, SaConst.BookDetailSendGift.id, false)
            }

            R.id.book_detail_share -> {
                val bookDetail = bookData?.detailInfo?.bookDetail
                // 分享文案
                val shareDescription = DetailHelper.getShareInfo(bookDetail)
                // getShareInfo returns an empty string for a null book, so nothing is shared then.
                // The share tap is still reported below.
                if (!StringUtil.isEmpty(shareDescription)) {
                    val shareContentData = HashMap<String, Any>()
                    shareContentData["BookId"] = bookDetail?.bookId ?: ""
                    ShareDownUpActivity.shareText(
                        AndroidCompatUtils.getActivity(v),
                        shareDescription,
                        DefaultShareCallBackAdapter(shareContentData)
                    )
                }
                viewCallBack.onReportElement(v, SaConst.BookDetailShare.id, false)

            }
        }
    }

    fun bindDetail(detail: BookDetailData) {
        bookData = detail

        val detailData = detail.detailInfo
        // The gift button shows only when the navigation data carries a non-empty reward link. It
        // is hidden in init until then.
        binding.sendGiftButton.visibility =
            if (detailData?.navigation?.rewardLink.isNullOrEmpty()) View.GONE else View.VISIBLE

    }

    fun trackButtonExposure() {
        viewCallBack.onReportElement(binding.shareButton, SaConst.BookDetailShare.id, true)
        viewCallBack.onReportElement(binding.sendGiftButton, SaConst.BookDetailSendGift.id, true)
        viewCallBack.onReportElement(binding.listenButton, SaConst.BookDetailListen.id, true)
    }

    fun updateScrollOpacity(scrollYDistance: Float, autoStatusColor: Boolean) {
        // Changes smaller than 0.0001 skip the status bar check, but the alphas below are still
        // applied. Translucency changes only on a crossing. For example, a last value of 0.4 and a
        // new value of 0.6 turns it on, and 0.6 to 0.4 turns it off. A move from 0.6 to 0.7
        // changes nothing.
        if (Math.abs(scrollYDistance - lastScrollRatio) > 0.0001f) {
            if (scrollYDistance > scrollRatio && lastScrollRatio < scrollRatio) {
                SmartBarUtils.setTranslucentStatus(activity, true)
            } else if (scrollYDistance < scrollRatio && (lastScrollRatio > scrollRatio || lastScrollRatio < 0)) {
                SmartBarUtils.setTranslucentStatus(activity, false)
            }
            lastScrollRatio = scrollYDistance
        }
        ViewOpaqueHelper.applyAlpha(scrollYDistance, binding.titleView)
        ViewOpaqueHelper.applyAlpha(scrollYDistance, binding.backButton)
        ViewOpaqueHelper.applyAlpha(scrollYDistance, binding.shareButton)
        ViewOpaqueHelper.applyAlpha(scrollYDistance, binding.listenButton)
        // Assumes scrollYDistance runs from 0 to 1. For example, 0.5 gives a background alpha of
        // 127, and 1.0 makes it fully opaque.
        val alpha = (255 * scrollYDistance).toInt()
        topBarBackground.alpha = alpha
    }


}
