/*
 * Drives the welfare page's top header: it tints its icons and text for a light or dark skin, and
 * fills the coin, gift and point counts and a countdown from a WelfarePageHeaderVo. Construction
 * sets up the views, attaches click listeners and applies the light skin, in that order.
 * setPageHeader stores each new header and re-skins and reloads the background image only when the
 * subject color or image changes; it then calls bindHeader. Group taps send an analytics event and
 * run the header's action, while back, expand and countdown events go to the TopEvent held in
 * topEvent.
 */
package com.tormelin.welfare.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.ActWelfareLayoutBinding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.WelfarePageHeaderVo
import com.tormelin.tracking.TrackExtraData
import com.tormelin.welfare.topskin.TopSkin
import com.tormelin.widgets.GradientDrawableFactory

/**
 * extended decides whether backItemImg is visible, which icon backTopImg shows, and whether back
 * taps call onExpandClick or onCollapseClick.
 */
class TopViewHolder(viewbind: ActWelfareLayoutBinding, val extended: Boolean = false) {

    interface TopEvent {
        fun onExpandClick()
        fun onCollapseClick()
        fun onCountdownFinished()
        fun onCountdownClick(time: Long, pageHeader: WelfarePageHeaderVo)
    }

    val context: Context = viewbind.root.context
    val backItemImg = viewbind.backItemImgTop
    private val questionImg = viewbind.questionImgTop
    private val title = viewbind.titleTv
    private val cdvBg = viewbind.cdvBgView
    private val cdvArrowImg = viewbind.pointArrowCdvImg
    private val cdvGroup = viewbind.cdvViewGroup
    private val pointCountdown = viewbind.pointCdv
    val topBg = viewbind.topBgView
    val backTopImg = viewbind.backTopItemImg
    /**
     * Starts as DARK, but the init block's applySkin call replaces it with LIGHT before
     * construction ends.
     */
    private var skin: TopSkin = TopSkin.DARK

    val coinValue = viewbind.coinTv
    val coinLabel = viewbind.coinLabel
    val coinArrow = viewbind.coinArrowIm
    val coinGroup = viewbind.coinGroup

    val giftValue = viewbind.giftTv
    val giftLabel = viewbind.giftLabel
    val giftArrow = viewbind.giftArrowIm
    val giftGroup = viewbind.giftGroup

    val pointValue = viewbind.pointTv
    val pointLabel = viewbind.pointLabel
    val pointArrow = viewbind.pointArrowIm
    val pointGroup = viewbind.pointGroup

    /**
     * Stays null until setPageHeader is called; the click listeners read it at tap time, so they
     * always see the latest header.
     */
    private var pageHeader: WelfarePageHeaderVo? = null
    var topEvent: TopEvent? = null

    init {
        initViews()
        initClickListeners()
        applySkin()
    }

    private fun initViews() {
        if (extended) {
            backItemImg.visibility = View.VISIBLE
        } else {
            backItemImg.visibility = View.INVISIBLE
        }
        val radius = Utils.dpToPxCtx(6f).toFloat()
        val drawable = GradientDrawableFactory.create(
            cdvBg.context,
            intArrayOf(Color.parseColor("#ffd895"), Color.parseColor("#ffd895")),
            GradientDrawable.Orientation.LEFT_RIGHT
        )
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the bottom-left corner stays square.
        drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, 0f, 0f)
        cdvBg.background = drawable
        cdvBg.setOnClickListener {
            // Countdown taps are ignored while no header is set; the remaining time is read from
            // the countdown view at the moment of the tap.
            pageHeader?.also { header ->
                topEvent?.onCountdownClick(pointCountdown.remainTime, header)
            }
        }
        pointCountdown.setOnCountdownEndListener {
            topEvent?.onCountdownFinished()
        }
    }

    private fun initClickListeners() {
        val listener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (null == view) {
                    return
                }
                // Taps that Utils.isClickAllowed rejects for this view id, with the 1000 argument,
                // are dropped before any event is sent.
                if (!Utils.isClickAllowed(view.id, 1000)) {
                    return
                }

                if (extended) {
                    topEvent?.onExpandClick()
                } else {
                    topEvent?.onCollapseClick()
                }
            }

        }
        // Both back views share one listener, so tapping either one fires the same expand or
        // collapse event.
        backItemImg.setOnClickListener(listener)
        backTopImg.setOnClickListener(listener)

        coinGroup.setOnClickListener {
            reportCoin(false)
            // With no header set, a null action is passed on to ActionFactory unchanged.
            ActionFactory.executeAction(it, pageHeader?.coinNdAction)
        }
        giftGroup.setOnClickListener {
            reportGift(false)
            ActionFactory.executeAction(it, pageHeader?.giftNdAction)
        }
        pointGroup.setOnClickListener {
            reportPoint(false)
            ActionFactory.executeAction(it, pageHeader?.pointNdAction)
        }
    }

    /**
     * The LIGHT default is the skin used during construction; setPageHeader passes the skin chosen
     * from the header.
     */
    private fun applySkin(topSkin: TopSkin = TopSkin.LIGHT) {
        skin = topSkin

        questionImg.setImageDrawable(
            GradientDrawableFactory.tintDrawable(
                topSkin.topImgColor,
                ResourceExtractor.getDrawable(R.drawable.welfare_top_question_icon)
            )
        )
        backItemImg.setImageDrawable(
            GradientDrawableFactory.tintDrawable(
                topSkin.topImgColor,
                ResourceExtractor.getDrawable(R.drawable.welfare_top_back_icon)
            )
        )
        // Both branches use topEXtendColor; only the drawable differs, back icon when extended and
        // expand icon otherwise.
        if (extended) {
            backTopImg.setImageDrawable(
                GradientDrawableFactory.tintDrawable(
                    topSkin.topEXtendColor,
                    ResourceExtractor.getDrawable(R.drawable.welfare_top_back_icon)
                )
            )
        } else {
            backTopImg.setImageDrawable(
                GradientDrawableFactory.tintDrawable(
                    topSkin.topEXtendColor,
                    ResourceExtractor.getDrawable(R.drawable.welfare_top_expand_icon)
                )
            )
        }
        title.setTextColor(topSkin.titleColor)

        listOf(coinValue, giftValue, pointValue).forEach { textView ->
            textView.setTextColor(topSkin.itemTitleColor)
        }
        listOf(coinLabel, giftLabel, pointLabel).forEach { textView ->
            textView.setTextColor(topSkin.itemSubTitleColor)
        }

        listOf(coinArrow, giftArrow, pointArrow).forEach { imageView ->
            imageView.setImageDrawable(
                GradientDrawableFactory.tintDrawable(
                    topSkin.itemArrowColor,
                    ResourceExtractor.getDrawable(R.drawable.welfare_user_item_arrow_icon_1)
                )
            )
        }
    }

    fun bindHeader() {
        pageHeader?.also { header ->
            coinValue.text = header.coin.toString()
            giftValue.text = header.gift.toString()
            pointValue.text = header.point.toString()

            // The clock is read twice, so an end time 10,000 ms ahead starts a countdown of
            // slightly under 10,000 ms; an end time now or in the past hides the group instead.
            if (header.countDownEndTime - System.currentTimeMillis() > 0) {
                cdvGroup.visibility = View.VISIBLE
                pointCountdown.startCountdown(header.countDownEndTime - System.currentTimeMillis())
            } else {
                cdvGroup.visibility = View.GONE
            }
        }
    }

    /**
     * Reports all three groups with manual set to true, whereas taps on a group report with false.
     */
    fun refreshAllLabels() {
        reportCoin(true)
        reportGift(true)
        reportPoint(true)
    }

    private fun reportCoin(manual: Boolean) {
        reportTrack(coinGroup, label = "阅币", manual)
    }

    private fun reportGift(manual: Boolean) {
        reportTrack(giftGroup, label = "礼券", manual)
    }

    private fun reportPoint(manual: Boolean) {
        reportTrack(pointGroup, label = "积分", manual)
    }

    /**
     * sensorsData is null when no header is set; the label becomes the event's click content.
     */
    private fun reportTrack(view: View, label: String, manual: Boolean) {
        val name = SaConst.PageEvents.title_quantity_show.name
        val sensorsData = pageHeader?.sensorsData

        val extraData = TrackExtraData.Builder().extraData
        extraData.clickContent = label
        AnalyticsHelper.trackElement(view, name, sensorsData, manual, extraData)
    }

    fun getPageHeader(): WelfarePageHeaderVo? = pageHeader

    fun setPageHeader(header: WelfarePageHeaderVo?) {
        if (null != header) {
            // The first header, or a subjectColor change, re-skins and reloads the background:
            // subjectColor 0 gives LIGHT and any other value gives DARK.
            if (null == pageHeader || pageHeader!!.subjectColor != header.subjectColor) {
                applySkin(if (header.subjectColor == 0) TopSkin.LIGHT else TopSkin.DARK)
                DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(header.backgroundImage, topBg)
            } else {
                // With the same color, a case-sensitive change of backgroundImage still re-skins
                // and reloads; if both match, nothing is redrawn.
                if (!pageHeader!!.backgroundImage.equals(header.backgroundImage, false)) {
                    applySkin(if (header.subjectColor == 0) TopSkin.LIGHT else TopSkin.DARK)
                    DrawablePulloverFactory.createDrawablePullover()
                        .pullForImageView(header.backgroundImage, topBg)
                }
            }
        }

        // A null header is stored as well, which clears the current one; bindHeader then changes
        // nothing, so the previous counts stay on screen.
        this.pageHeader = header
        bindHeader()
    }

}
