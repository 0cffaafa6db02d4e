/*
 * Runs a countdown on the lifecycle scope of the activity that hosts a view. It reports the
 * remaining milliseconds to a listener at a fixed interval, then signals completion on the main
 * dispatcher. Each start first cancels the running job, so one worker drives at most one
 * countdown; isActive and cancel read the shared job field.
 */
package com.tormelin.pay

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tormelin.AndroidCompatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * tickInterval is the tick period in ms; 0 takes the shared default interval.
 */
class CountDownWorker(private val tickInterval: Int) {
    /**
     * A listener whose completion is called onFinish.
     */
    interface Callback : CountDownWorkerListener {
        fun onFinish()

        override fun onComplete() = onFinish()
    }

    companion object {
        /**
         * This is the shared default used when tickInterval is 0 or less; it lives in the
         * companion object, so changing it affects every worker.
         */
        var interval = 1000
    }

    var job: Job? = null

    /**
     * 外部检测是否还在执行
     */
    fun isActive(): Boolean {
        // Returns false when no job has been started or after cancel.
        return job?.run { !isCancelled && isActive } ?: false
    }

    fun cancel() {
        job?.let {
            try {
                it.cancel()
            }catch (t:Throwable){
                t.message
            }
            job = null
        }
    }

    fun start(view: View?, maxTime: Long, listener: CountDownWorkerListener?) {
        startWithInterval(view, maxTime, if (tickInterval > 0) tickInterval else interval, listener)
    }

    fun startWithInterval(view: View?, maxTime: Long, intervalTime: Int, listener: CountDownWorkerListener?) {
        //自己先关闭上
        cancel()
        view ?: return
        listener ?: return
        // A negative maxTime becomes 0, which completes immediately without any tick.
        val maxTime = maxTime.coerceAtLeast(minimumValue = 0L)
        if(maxTime <= 0){
            listener.onComplete()
            return
        }
        // Remaining time is measured against a fixed wall-clock end, so time spent paused by
        // launchWhenResumed still counts down.
        val endTime = System.currentTimeMillis() + maxTime
        val finalIntervalTime = intervalTime.toLong()
        val activity = AndroidCompatUtils.getActivity(view)
        // If the activity is not a LifecycleOwner, nothing is launched and the listener is never
        // called.
        if (activity is LifecycleOwner) {
            job = activity.lifecycleScope.launchWhenResumed {
                var time = 0L
                do {
                    if (!isActive) {
                        return@launchWhenResumed
                    }
                    time = endTime - System.currentTimeMillis()
                    listener.run {
                        withContext(Dispatchers.Main) {
                            onTick(time.coerceAtLeast(0))
                        }
                    }
                    delay(finalIntervalTime)
                    // Subtracting the interval predicts the remaining time after the delay. For
                    // example, with maxTime 2500 and interval 1000, ticks report about 2500, 1500
                    // and 500, and then 500 - 1000 ends the loop and onComplete follows.
                    time -= finalIntervalTime
                } while (time > 0 && isActive)
                if (!isActive) {
                    return@launchWhenResumed
                }
                listener.run {
                    withContext(Dispatchers.Main) {
                        onComplete()
                    }
                }
            }
        }
    }
}
