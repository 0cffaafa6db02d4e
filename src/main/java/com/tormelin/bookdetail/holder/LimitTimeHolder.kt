/*
 * Renders a limited-time offer card for book market data of type 1 or 2, built on
 * BookMarketViewHolder. initView binds the layout, attaches a countdown listener and sets the
 * click handler. bindData2 turns the data's local end time into a remaining duration for the
 * countdown, or hides it once that time has passed. The countdown starts ticking only in
 * onExposed, after exposure is tracked. onDayModeChanged picks theme colors from SettingContent
 * when isBookChapterProvider is set, and a fixed warm palette with a gradient background
 * otherwise.
 */
package com.tormelin.bookdetail.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.BookDetailLimitedTimeLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.SettingContent
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.widgets.GradientDrawableFactory
import java.lang.ref.WeakReference

class LimitTimeHolder(viewStub: AsyncViewStub, val viewCallBack: BookDetailViewCallBack) :
    BookMarketViewHolder(viewStub, viewCallBack) {
    var binding: BookDetailLimitedTimeLayoutBinding? = null

    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        // Null data or any other type is rejected, since a null type never equals 1 or 2.
        return dto?.type == 1 || dto?.type == 2
    }

    override fun initView(view: View) {
        val binding = BookDetailLimitedTimeLayoutBinding.bind(view)
        this.binding = binding
        // The listener reaches the callback only through a weak reference, so the countdown does
        // not keep the callback reachable; once the reference is cleared, onEnd does nothing.
        val viewCallBackWeakReference = WeakReference(viewCallBack)
        binding.countDown.setOnCountdownListener(
            1000,
            object : CountdownView.CountDownListener<CustomCountDowView> {
                override fun onInterval(view: CustomCountDowView?, l: Long) {

                }

                override fun onEnd(view: CustomCountDowView?) {
                    viewCallBackWeakReference.get()?.onBookDetailShown()
                }
            },
        )
        // Left and right padding of the day word, 5 dp each, converted by two different helpers.
        binding.countDown.setDayWordTxtPaddingLR(
            Utils.dpToPxCtx(5f),
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5f)
        )
        binding.root.setOnClickListener { onClick(it) }
    }

    override fun bindData2(view: View?, dto: DetailBookMarketInfoDto?) {
        // Before initView has bound the layout, nothing can be drawn.
        val binding = binding ?: return
        if (dto == null)
            return
        // Example: an end time 90,000 ms from now gives diff 90,000, so the countdown shows and is
        // set to 90 seconds; an end time at or before now hides it.
        val diff = dto.localEndTime - System.currentTimeMillis()
        if (diff <= 0) {
            binding.countDown.visibility = View.GONE
        } else {
            binding.countDown.visibility = View.VISIBLE
            binding.countDown.setDurationMillis(diff)
        }

        binding.limitTitleTv.text = dto.text
    }

    override fun onExposed() {
        trackExposure(true)
        val binding = binding ?: return
        // Only a countdown left visible by the last bind, meaning time remained, calls
        // stopVisibilityCheck and then startTicking.
        if (binding.countDown.visibility == View.VISIBLE) {
            binding.countDown.stopVisibilityCheck()
            binding.countDown.startTicking()
        }
    }

    private fun onClick(view: View) {
        if (!Utils.isClickAllowed(view.id, 800)) {
            return
        }
        ActionFactory.executeAction(view, data?.href)
        // Passing false reports the click, while onExposed passes true for exposure.
        trackExposure(false)
    }

    override fun onDayModeChanged() {
        val binding = binding ?: return
        val mRootLayout = binding.root
        // isBookChapterProvider and isDayMode come from the parent holder and choose between the
        // theme palette and the fixed palette.
        if (isBookChapterProvider) {
            applyBackground(mRootLayout)
            val textColor = SettingContent.getInstance().getTextColor()
            binding.limitTitleTv.setTextColor(textColor)
            // Resource 0 clears the highlight image in this branch.
            binding.highLight.setImageResource(0)
            // In night mode the image is dimmed to 87 percent opacity.
            binding.limitImg.alpha = if (!isDayMode) 0.87f else 1.0f
            applyCountdownColors(binding.countDown)
        } else {
            // This branch resets the alpha and the highlight image because the same views may have
            // been styled earlier by the other branch.
            binding.limitImg.alpha = 1.0f
            binding.highLight.setImageResource(R.drawable.book_detail_limit_time_high_light)
            binding.limitTitleTv.setTextColor(android.graphics.Color.parseColor("#503c28"))
            binding.countDown.setTimeBgColor(android.graphics.Color.parseColor("#99ffffff"))
            val textColor = android.graphics.Color.parseColor("#8d6a4a")
            binding.countDown.setTimeTextColor(textColor)
            binding.countDown.setWordTextColor(textColor)
            binding.countDown.setSuffixTextColor(textColor)
            val gradientColor = intArrayOf(
                android.graphics.Color.parseColor("#f9d7ab"),
                android.graphics.Color.parseColor("#ffd7a4")
            )
            mRootLayout.background = GradientDrawableFactory.create(
                mRootLayout.context,
                gradientColor,
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                Utils.dpToPxCtx(10f),
            )
        }
    }
}
