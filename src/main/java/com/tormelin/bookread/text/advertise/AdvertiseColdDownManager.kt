package com.tormelin.bookread.text.advertise

import android.os.Handler
import android.os.Looper
import com.tormelin.netprotocol.ProtocolData

/**
 * The cool-down after a rewarded ad is watched: while the reading rules ask for cooling, a new ad
 * can be watched only once COLD_DOWN_MILLIS have passed. Listeners are told each second and at
 * the end.
 */
class AdvertiseColdDownManager private constructor() {

    /** type 1 when cooling is on; mode 1 while cooling; duration of a cool-down in ms. */
    class ColdInfo(@JvmField val type: Int, @JvmField val mode: Int, @JvmField val duration: Long)

    interface ColdDownListener {
        fun onUpdate(coldInfo: ColdInfo)
        fun onComplete(coldInfo: ColdInfo)
    }

    interface AdvertiseColdDownListener {
        fun onColdDownUpdate(remainMills: Long, loadMills: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<Any>()
    private var coolingOpen = false
    private var endTime = 0L
    private val tick = object : Runnable {
        override fun run() {
            notifyListeners()
            if (remainTime > 0) {
                handler.postDelayed(this, 1000L)
            }
        }
    }

    val remainTime: Long
        get() = (endTime - System.currentTimeMillis()).coerceAtLeast(0L)

    val coldInfo: ColdInfo
        get() = ColdInfo(if (coolingOpen) 1 else 0, if (remainTime > 0) 1 else 0, COLD_DOWN_MILLIS)

    private fun add(listener: Any) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    private fun remove(listener: Any) {
        listeners.remove(listener)
    }

    /** A rewarded ad was watched: the cool-down starts when the rules ask for one. */
    fun onAdRewarded() {
        if (!coolingOpen) {
            return
        }
        endTime = System.currentTimeMillis() + COLD_DOWN_MILLIS
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    fun stopCountDown() {
        endTime = 0L
        handler.removeCallbacks(tick)
        notifyListeners()
    }

    private fun notifyListeners() {
        val remain = remainTime
        val info = coldInfo
        for (listener in ArrayList(listeners)) {
            when (listener) {
                is AdvertiseColdDownListener -> listener.onColdDownUpdate(remain, COLD_DOWN_MILLIS)
                is ColdDownListener -> if (remain > 0) listener.onUpdate(info) else listener.onComplete(info)
            }
        }
    }

    companion object {
        const val COLD_DOWN_MILLIS = 30_000L

        @JvmField
        val instance = AdvertiseColdDownManager()

        /** The chapter list's cooling rule; none turns cooling off. */
        @JvmStatic
        fun setCoolingRule(rule: ProtocolData.CoolingRule?) {
            instance.coolingOpen = rule != null && rule.isOpenCooling
            if (!instance.coolingOpen) {
                instance.stopCountDown()
            }
        }

        @JvmStatic
        fun addListener(listener: Any) = instance.add(listener)

        @JvmStatic
        fun removeListener(listener: Any) = instance.remove(listener)

        @JvmStatic
        fun coldDownTime(): Long = instance.remainTime

        @JvmStatic
        fun isColdingDown(): Boolean = instance.remainTime > 0

        /** Tells the listeners the cool-down state again. */
        @JvmStatic
        fun refreshColdDownTime() = instance.notifyListeners()
    }
}
