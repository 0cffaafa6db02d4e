/*
 * Shows a discount offer (market type 6) with a live countdown to its end time. initView binds the
 * layout, attaches a countdown listener and makes the whole block clickable. bindData2 starts or
 * hides the countdown and then builds the highlighted price text. onDayModeChanged restyles the
 * block for in-book or normal display and rebuilds the price text. onExposed reports the exposure
 * and restarts ticking on a visible countdown.
 */
package com.tormelin.bookdetail.holder

import android.graphics.Color
import android.view.View

import com.tormelin.R
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.BookDetailDiscountViewLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.SettingContent
import com.tormelin.widgets.ColorStateListFactory
import com.tormelin.widgets.GradientDrawableFactory

import java.lang.ref.WeakReference

class DiscountHolder(viewStub: AsyncViewStub, private val viewCallBack: BookDetailViewCallBack) : BookMarketViewHolder(viewStub,viewCallBack) {

    private var binding: BookDetailDiscountViewLayoutBinding? = null

    override fun initView(view: View) {
        binding = BookDetailDiscountViewLayoutBinding.bind(view)
        if (binding == null) return

        // 弱引用，避免倒计时监听持有回调
        val context = WeakReference(viewCallBack)
        // The listener is notified every 1000 ms.
        binding!!.discountCountDown.setOnCountdownListener(1000, DiscountCountdownListener(context))
        // A tap anywhere on the block runs the offer's href and reports a click, throttled to 800
        // ms per view id.
        binding!!.root.setOnClickListener {
            if (!Utils.isClickAllowed(it.id, 800)) return@setOnClickListener
            ActionFactory.executeAction(it, data?.href)
            trackExposure(false)
        }
    }

    override fun isDataValid(marketInfo: DetailBookMarketInfoDto?): Boolean {
        return marketInfo?.type == 6
    }

    override fun bindData2(view: View?, marketInfo: DetailBookMarketInfoDto?) {
        // binding is null until initView has run, and a null market info leaves the current views
        // unchanged.
        val binding = binding ?: return

        marketInfo ?: return

        val showCountTime = marketInfo.localEndTime - System.currentTimeMillis() // 需要使用本地时间
        // Counts down to the offer's end measured against the local clock. For example, an end
        // time 90 000 ms after now shows a 90-second countdown. An end time already past hides the
        // countdown.
        if (showCountTime <= 0) {
            binding.discountCountDown.visibility = View.GONE
        } else {

            binding.discountCountDown.visibility = View.VISIBLE
            binding.discountCountDown.startCountdown(showCountTime)
        }
        updatePriceText()
    }

    fun updatePriceText() {
        // Reads the stored data rather than a parameter, so it can be called again after a mode
        // change.
        val marketInfo = data ?: return
        val binding = binding ?: return
        // 设置价格排版
        val priceColorFilter: Int
        // Inside a book in night mode the price red is reduced to 87% alpha. In every other case
        // it is full red.
        if (isBookChapterProvider && !dayMode) {
            priceColorFilter =
                ColorStateListFactory.applyAlpha(Color.RED, .87f)
        } else {
            priceColorFilter = Color.RED
        }
        val discountPriceStr = ViewHelper.highlightText(
            context2,
            marketInfo.text,
            priceColorFilter,
            false,
            true,
            Utils.convertDimension(15f).toInt()
        )
        binding.discountTitleTv.text = discountPriceStr
    }

    override fun onDayModeChanged() {
        val binding = binding ?: return
        val layoutContainer = binding.root
        if (isBookChapterProvider) {
            applyBackground(layoutContainer)
            // 书内价格
            val priceColor = SettingContent.getInstance().getTextColor()
            binding.discountTitleTv.setTextColor(priceColor)
            // Inside a book the highlight background is removed, so the reader's background shows
            // through.
            binding.highLight.setBackgroundResource(0)
            binding.discountImg.setAlpha(if (dayMode) 1.0f else 0.87f)
            applyCountdownColors(binding.discountCountDown)
        } else {
            binding.discountImg.setAlpha(1.0f)
            binding.highLight.setBackgroundResource(R.drawable.book_detail_discount_heigh_light)
            binding.discountTitleTv.setTextColor(Color.parseColor("#852517"))
            // Outside a book the countdown gets a translucent white background, with one text
            // colour for its digits, words and suffix.
            binding.discountCountDown.setTimeBgColor(Color.parseColor("#80ffffff"))
            val textColor = Color.parseColor("#7e2424")
            binding.discountCountDown.setTimeTextColor(textColor)
            binding.discountCountDown.setWordTextColor(textColor)
            binding.discountCountDown.setSuffixTextColor(textColor)

            val drawable = GradientDrawableFactory.create(
                layoutContainer.getContext(), Color.parseColor("#ffe2de"),
                0, 0, Utils.dpToPxCtx(10.0f)
            )
            layoutContainer.background = drawable
        }
        // The price colour depends on dayMode and isBookChapterProvider, so the text is rebuilt
        // after a mode change.
        updatePriceText()
    }

    override fun onExposed() {
        trackExposure(true)

        val binding = binding ?: return
        // Switching ticking off and then on restarts a visible countdown when the block is
        // exposed. A hidden countdown is left stopped.
        if (binding.discountCountDown.visibility == View.VISIBLE) {
            binding.discountCountDown.updateTicking(false)
            binding.discountCountDown.updateTicking(true)
        }
    }
}
