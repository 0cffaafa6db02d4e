/*
 * Describes the account that owns a calendar made by CalendarUtils.insertCalendar, which reads
 * accountName directly and the other three fields only through the resolve methods.
 */
package com.tormelin.calendar

import android.content.Context

/**
 *
 * 日历-账号信息
 */
class CalendarAccountInfo constructor(
    var accountName: String,
    var accountType: String?,
    var calendarName: String?,
    var displayName: String?,
) {

    // 未指定账号类型时使用本地账号 "LOCAL"
    constructor(accountName: String) : this(accountName, "LOCAL", null, null)

    constructor(accountName: String, accountType: String) : this(accountName, accountType, null, null)

    /**
     * A null accountType falls back to the app package name, which also becomes the account type
     * in the sync-adapter insert URI.
     */
    fun resolveAccountType(context: Context): String {
        return accountType ?: context.packageName
    }

    fun resolveCalendarName(context: Context): String {
        // Utils.getAppLabel returns an empty string when the label can't be read, so the name can
        // be empty.
        return calendarName ?: Utils.getAppLabel(context)
    }

    fun resolveDisplayName(): String {
        return displayName ?: accountName
    }

    override fun toString(): String {
        return "CalendarAccountInfo(accountName='$accountName', accountType=$accountType, calendarName=$calendarName, displayName=$displayName)"
    }
}
