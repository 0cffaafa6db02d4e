/*
 * Gives the exact description and millisecond window that hasEventInRange matches events against.
 */
package com.tormelin.calendar

/**
 *
 * 日历-查询事件
 */
class CalendarQueryInfo constructor(
    var description: String,//查询事件内容，不为空
    var fromTimeMillis: Long,
    var toTimeMillis: Long
) {

    /**
     * A window of 0 to 0 matches only events touching or spanning epoch 0.
     */
    constructor(description: String) : this(description, 0L, 0L)

    override fun toString(): String {
        return "CalendarQueryInfo(description='$description', fromTimeMillis=$fromTimeMillis, toTimeMillis=$toTimeMillis)"
    }
}
