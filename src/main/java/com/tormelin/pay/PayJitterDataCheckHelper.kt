/*
 * Flags a non-empty value as jitter when it equals the last accepted value and arrives within
 * three seconds.
 */
package com.tormelin.pay

object PayJitterDataCheckHelper {
    private var lastData : String? = ""
    private var lastTime : Long = 0L
    private const val INTERVAL_MS = 3000

    // 同一数据在INTERVAL_MS内重复出现时视为抖动，返回true
    fun isDuplicate(data : String?) : Boolean{
        if(data.isNullOrEmpty()) {
            return false
        }

        // A hit does not refresh lastTime, so the window counts from the first acceptance and not
        // from the latest repeat.
        if(lastData == data && System.currentTimeMillis() - lastTime < INTERVAL_MS) {
            return true
        }

        lastData = data
        lastTime = System.currentTimeMillis()
        return false
    }
}
