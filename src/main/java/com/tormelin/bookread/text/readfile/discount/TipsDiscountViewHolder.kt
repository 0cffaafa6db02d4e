/*
 * Drives a tip banner made of a text view, a spacer and a countdown view inside one parent layout,
 * and acts as the countdown's own listener. updateTip shows or hides the parent, but rebinds the
 * text and countdown only when the text, the ActiveData or the shown state has changed. Countdown
 * ticks and end events are forwarded to countdownListener. An end event hides the countdown and
 * collapses the spacer and margins. Colours come from nightModeOverride when it is set, and
 * otherwise from the global day-mode setting while followSystemNight is true.
 */
package com.tormelin.bookread.text.readfile.discount

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tormelin.common.view.CountdownView
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.ActiveData
import com.tormelin.setting.SettingContent
import com.tormelin.utilfile.view.setMarginTop
import com.tormelin.utilfile.view.setStartMargin
import com.tormelin.utilfile.view.setVisible
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.widgets.GradientDrawableFactory

class TipsDiscountViewHolder(
    private val layoutParent: View,
    private val tvTips: TextView,
    private val spaceView: View,
    private val countDowView: CustomCountDowView
) : CountdownView.CountDownListener<CustomCountDowView> {

    private var text: String? = null
    private var activeData: ActiveData? = null
    private var shown = false

    var countdownListener: CountdownView.CountDownListener<CustomCountDowView>? = null

    /**
     * When non-null, forces night (true) or day (false) colours regardless of followSystemNight.
     */
    @JvmField var nightModeOverride: Boolean? = null
    var autoEndEnabled = false
    var followSystemNight = true
    /**
     * True sets the last pair of corner radii to zero; false zeroes the third pair instead.
     */
    @JvmField var bottomLeftSquare = true

    init {
        countDowView.setSuffixPaddingLR(0, 0)
    }

    fun bindTip(
        tip: String?,
        data: ActiveData?
    ) {
        updateTip(tip, data, allowShow = true)
    }

    fun updateTip(
        newText: String?,
        newData: ActiveData?,
        allowShow: Boolean
    ) {
        // Example: allowShow true with an empty string gives shouldShow false, so the parent is
        // hidden and the countdown is cancelled.
        val shouldShow = allowShow && newText.hasText()
        layoutParent.setVisible(shouldShow)

        val sameTip = TextUtils.equals(newText, text)
        val sameData = newData == activeData
        // Same text, same activeData and same shown state skip rebinding, the countdown restart
        // and the colour refresh.
        if (sameTip && sameData && shown == shouldShow) return

        text = newText
        activeData = newData
        shown = shouldShow

        if (shouldShow) {
            tvTips.text = text
            // If the stored local end time has already passed, onEnd runs at once, hiding the
            // countdown and notifying countdownListener. Resetting it to -1 first stops a repeated
            // bind from firing the end again.
            if (autoEndEnabled && newData != null && newData.actLeftTime > 0) {
                val localTime = newData.localActEndTime
                if (localTime != -1L && localTime < System.currentTimeMillis()) {
                    newData.localActEndTime = -1L
                    onEnd(countDowView)
                }
            }
            // Registers this holder rather than countdownListener, so outside listeners receive
            // events only through the forwarding in onInterval and onEnd.
            countDowView.setOnCountdownListener(1000, this)
            ActiveExposeHelper.bindCountdown(activeData, countDowView)
            updateVisibility()
        } else {
            stopCountdown()
        }
        refreshColors()
    }

    fun reportExposure() {
        ActiveExposeHelper.expose(activeData, countDowView)
    }

    fun resetCountdown() = stopCountdown()

    override fun onEnd(view: CustomCountDowView?) {
        // Drops callbacks that arrive after the countdown view has been destroyed.
        if (com.tormelin.frame.Utils.isDestroyed(countDowView)) return
        countDowView.setVisible(false)
        updateVisibility()
        countdownListener?.onEnd(countDowView)
    }

    override fun onInterval(
        view: CustomCountDowView?,
        timeRemaining: Long
    ) {
        if (com.tormelin.frame.Utils.isDestroyed(countDowView)) return
        countdownListener?.onInterval(countDowView, timeRemaining)
    }

    fun refreshColors() = applyColors(nightModeOverride)

    private fun updateVisibility() {
        // The spacer and both margins follow the countdown's current visibility; when it is hidden
        // the margins return to 0.
        val hasCountdown = countDowView.visibility == View.VISIBLE
        spaceView.setVisible(hasCountdown)
        val spacing = Utils.dpToPxCtx(-1f)
        tvTips.setMarginTop(if (hasCountdown) spacing else 0)
        countDowView.setStartMargin(if (hasCountdown) spacing else 0)
    }

    private fun applyColors(forceNight: Boolean? = null) {
        // Skipped while there is no text, so a hidden banner keeps whatever colours it last had.
        if (!text.hasText()) return
        // Example: with no override, followSystemNight true and day mode off, night colours are
        // used; with followSystemNight false, day colours are always used unless an override is
        // set.
        val isNight = forceNight ?: (followSystemNight && !SettingContent.getInstance().isDayMode())

        val bgColor = Color.parseColor(if (!isNight) "#fe4444" else "#992929")
        val radius = Utils.dpToPxCtx(8f).toFloat()
        val bg = if (bottomLeftSquare) {
            GradientDrawableFactory.create(
                layoutParent.context,
                bgColor,
                0,
                0,
                floatArrayOf(radius, radius, radius, radius, radius, radius, 0f, 0f)
            )
        } else {
            GradientDrawableFactory.create(
                layoutParent.context,
                bgColor,
                0,
                0,
                floatArrayOf(radius, radius, radius, radius, 0f, 0f, radius, radius)
            )
        }
        layoutParent.background = bg

        val textColor = Color.parseColor(if (!isNight) "#ffffff" else "#deffffff")
        tvTips.setTextColor(textColor)
        countDowView.setTimeTextColor(textColor)
        countDowView.setWordTextColor(textColor)
    }

    /**
     * Treats both null and an empty string as having no text.
     */
    private fun String?.hasText() = !TextUtils.isEmpty(this)

    private fun stopCountdown() = countDowView.cancelTick()
}
