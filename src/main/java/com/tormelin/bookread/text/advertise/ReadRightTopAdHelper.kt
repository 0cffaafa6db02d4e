package com.tormelin.bookread.text.advertise

import android.app.Activity
import android.view.View
import com.tormelin.bookread.text.textpanel.PageBitmap
import com.tormelin.databinding.ReadTaskNormalLayoutBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.ProtocolData

/**
 * The reading-task panel at the page's top right: it shows the activity text of the book's chapter
 * list, and while pages are being turned it times the reading, telling its listener each time a
 * stretch of READ_MILLIS has been read.
 */
class ReadRightTopAdHelper(
    private val activity: Activity,
    private val taskStub: AsyncViewStub?,
    private val specialTaskStub: AsyncViewStub?,
    private val timeListener: TimeListener?
) {
    interface TimeListener {
        fun onFinish()
    }

    private var binding: ReadTaskNormalLayoutBinding? = null
    private var info: ProtocolData.ReadPageActivityInfo? = null
    private var hidden = false
    private var timing = false
    private val readTimer = Runnable {
        timing = false
        timeListener?.onFinish()
    }

    fun bind(item: ProtocolData.ReadPageActivityInfo?) {
        info = item
        if (item == null || binding != null) {
            refresh()
            return
        }
        taskStub?.inflateAsync(object : AsyncViewStub.CallBack<View> {
            override fun onBackground(inflated: View) {}

            override fun onInflated(inflated: View) {
                binding = ReadTaskNormalLayoutBinding.bind(inflated)
                refresh()
            }
        })
    }

    fun refresh() {
        val b = binding ?: return
        val text = info?.info
        b.infoText.text = text
        b.root.visibility = if (hidden || text.isNullOrEmpty()) View.GONE else View.VISIBLE
        specialTaskStub?.visibility = View.GONE
    }

    /** A page was turned: a reading stretch is timed from now, unless one is already running. */
    fun onPageChanged(page: PageBitmap?) {
        if (timing) return
        timing = true
        FrameConst.removeCallbacks(activity, readTimer)
        FrameConst.postDelayed(activity, readTimer, READ_MILLIS)
    }

    fun hide() {
        hidden = true
        refresh()
    }

    fun release() {
        FrameConst.removeCallbacks(activity, readTimer)
        timing = false
        binding = null
    }

    companion object {
        const val READ_MILLIS = 60_000L
    }
}
