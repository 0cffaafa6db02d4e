package com.tormelin.shelf.shelftop

import com.tormelin.common.view.CustomCountDownTimer
import java.lang.ref.WeakReference

/**
 * The watch-ad item's cold-down: each tick updates its time or progress, the end refreshes it.
 */
class ShelfTopCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val holderRef: WeakReference<ShelfTopWatchAdHolder>
) : CustomCountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        holderRef.get()?.updateCountdown(millisUntilFinished)
    }

    override fun onFinish() {
        holderRef.get()?.refresh()
    }
}
