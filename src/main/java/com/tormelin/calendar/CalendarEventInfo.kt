/*
 * Carries the title, description, start and end in epoch milliseconds, and the reminder lead time
 * that addEvent writes as one event row plus one reminder row.
 */
package com.tormelin.calendar

/**
 *
 * 日历-事件信息
 */
class CalendarEventInfo constructor(
    var title: String,
    var description: String,
    var startTimeMillis: Long,
    var endTimeMillis: Long,
    var reminderMinutes: Int //alarm
) {

    /**
     * Both times and the reminder default to 0, so the event starts and ends at epoch 0.
     */
    constructor(title: String, description: String) : this(title, description, 0L, 0L, 0)

    constructor(title: String, description: String, startTimeMillis: Long, endTimeMillis: Long) :
            this(title, description, startTimeMillis, endTimeMillis, 0)

    override fun toString(): String {
        return "CalendarEventInfo(title='$title', description='$description', startTimeMillis=$startTimeMillis, endTimeMillis=$endTimeMillis, reminderMinutes=$reminderMinutes)"
    }
}
