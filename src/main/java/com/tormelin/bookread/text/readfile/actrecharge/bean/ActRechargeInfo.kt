/*
 * Copies a zone's charge data and turns its remaining seconds into a fixed local deadline. It also
 * works out how many charge items, and how many rows of two, a panel shows. copyFrom must run for
 * the deadline to be set. remainingMillis then counts down from the moment of that copy. Items are
 * capped at 4 for the small panel or 6 for the large one.
 */
package com.tormelin.bookread.text.readfile.actrecharge.bean

import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.netprotocol.data.ZoneInfoVo
import kotlin.math.ceil

/**
 * 活动充值bean
 */
class ActRechargeInfo() : ZoneInfoVo() {

    // 结束时间时间戳
    private var endTimeMillis: Long = 0

    constructor(vo: ZoneInfoVo?) : this() {
        copyFrom(vo)
    }

    fun copyFrom(vo: ZoneInfoVo?): ActRechargeInfo {
        // A null source leaves every field as it was, so endTimeMillis stays 0 on a fresh
        // instance.
        if (vo == null) return this
        zoneName = vo.zoneName
        surplusSeconds = vo.surplusSeconds
        var timestamp = System.currentTimeMillis()
        // The deadline is fixed at copy time, e.g. surplusSeconds 90 copied at clock t gives t +
        // 90000.
        endTimeMillis = timestamp + vo.surplusSeconds * 1000
        zoneItems = vo.zoneItems
        activeData = vo.activeData
        return this
    }

    fun getZoneItems(): ArrayList<ChargeItem_3707>? = zoneItems

    // 当前需要显示的行数
    fun getDisplayCount(large: Boolean = false): Int {
        if (hasNoItems()) {
            return 0
        }

        val count = zoneItems!!.size
        // 最多显示的商品数
        val size = getMaxItemCount(large)
        // Examples: 5 items on the small panel cap at 4, giving 2 rows; 5 items on the large panel
        // give 5/2 = 2.5, rounded up to 3 rows.
        return ceil(count.coerceAtMost(size).toDouble() / 2).toInt()
    }

    fun getDisplayItems(large: Boolean = false): MutableList<ChargeItem_3707>? {
        if (hasNoItems()) {
            return null
        }
        val items = zoneItems!!
        val size = getMaxItemCount(large)
        // When the items fit within the cap, the same list is returned; otherwise subList gives a
        // view over the first size items.
        if (size >= items.size) return items

        return items.subList(0, size)
    }

    // The large panel shows three rows of two, the small one two.
    private fun getMaxItemCount(large: Boolean) = if (large) 6 else 4

    private fun hasNoItems(): Boolean {
        val items = zoneItems
        if (items == null || items.isEmpty()) {
            return true
        }
        return false
    }

    val remainingMillis: Long
        get() {
            val currentTimeMillis = System.currentTimeMillis()
            // The result goes negative once the deadline passes; it is not clamped.
            return endTimeMillis - currentTimeMillis
        }

    val actRechargeZoneName: String?
        get() = zoneName
}
