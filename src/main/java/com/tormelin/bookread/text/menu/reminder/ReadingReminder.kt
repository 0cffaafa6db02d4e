/*
 * Schedules a week of evening reading reminders in the device calendar and checks whether one
 * already exists. addCalendarEvents builds seven one-hour events and hands them to a
 * CalendarReminder. requestCalendarPermission asks the activity for calendar permissions and only
 * calls addCalendarEvents once they are granted. queryCalendarEvent checks a one-day window for an
 * event carrying the same description text and turns the result into a needRemind flag. Both paths
 * share the same time constants and the same 20:00 cutoff, and results reach callers through the
 * private dispatch helpers, which do nothing when the callback is null.
 */
package com.tormelin.bookread.text.menu.reminder

import android.content.Context
import com.tormelin.PermissionResultListener
import com.tormelin.R
import com.tormelin.calendar.CalendarAccountInfo
import com.tormelin.calendar.CalendarEventInfo
import com.tormelin.calendar.CalendarQueryInfo
import com.tormelin.calendar.CalendarReminder
import com.tormelin.calendar.CalendarUtils
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.zone.sessionmanage.SessionManage

/**
 * Callers get the one shared object through the companion's instance property; the private
 * constructor stops anyone from creating others.
 */
class ReadingReminder private constructor() {

    /**
     * Returns the remindTimeInterval
     */
    private val remindTimeInterval: Number by lazy {
        60 * 60 * 1000L
    }
    /**
     * One day in milliseconds (24 * 60 * 60 * 1000 = 86,400,000), used to step from one day's slot
     * to the next.
     */
    private val oneDayTimeMillis: Number by lazy {
        24 * 60 * 60 * 1000L
    }

    interface OnReadingRemindEventCallback {
        fun onRemindEvent(state: Int)
    }

    interface OnNeedRemindCallback {
        fun onNeedRemind(needRemind: Boolean)
    }

    /**
     * 获取一天的毫秒时间戳
     */
    fun getOneDayTimeMillis(): Long = oneDayTimeMillis.toLong()

    /**
     * 获取提醒时间间隔
     */
    fun getRemindTimeInterval(): Long = remindTimeInterval.toLong()

    /**
     * 获取今天零点时间戳
     */
    fun getDayStartMillis(): Long = CalendarUtils.todayAtTime(0, 0, 0)

    /**
     * 获取今天 21:00 晚间时间戳
     */
    fun getEveningStartMillis(): Long = CalendarUtils.todayAtTime(21, 0, 0)

    /**
     * 添加本地日历事件
     */
    fun addCalendarEvents(context: Context, callback: OnReadingRemindEventCallback?) {
        val sessionInfo = SessionManage.sessionInfo
        val appName = context.getString(R.string.app_name)
        // Without a session, the account name is the app name followed by " user"; with a session,
        // the session's userName is used and asserted non-null.
        val accountName = if (sessionInfo == null) "${appName} user" else sessionInfo.userName!!
        val accountInfo = CalendarAccountInfo(accountName, context.packageName)
        val (title, description) = buildReminderText(context)
        var startMillis = getEveningStartMillis()
        // Once the current time passes 20:00 (21:00 minus one hour), today's slot is skipped. At
        // 20:30 the first event moves to tomorrow at 21:00; at 19:00 it stays today at 21:00.
        if (System.currentTimeMillis() > startMillis - getRemindTimeInterval()) {
            startMillis += getOneDayTimeMillis()
        }
        val eventInfos = mutableListOf<CalendarEventInfo>()
        // Builds seven consecutive daily events, each running from 21:00 to 22:00. Index 0 falls
        // on the chosen first day and index 6 falls six days later.
        repeat(7) {
            val time = startMillis + getOneDayTimeMillis() * it
            eventInfos.add(
                CalendarEventInfo(
                    title, description, time, time + getRemindTimeInterval()
                )
            )
        }
        CalendarReminder.Builder(context)
            .setAccountInfo(accountInfo)
            .setEventInfos(*eventInfos.toTypedArray())
            .build()
            .addEvents(object : CalendarReminder.Callback {
                override fun onCalendarResult(reminder: CalendarReminder, result: Int) {
                    // CalendarReminder reports 0 only when every event was added. Any other code,
                    // including its no-permission code, maps to STATE_FAILED here.
                    val success = result == 0
                    Thread.currentThread().name
                    dispatchRemindEvent(
                        callback, when (success) {
                            true -> CalendarReminder.STATE_SUCCESS
                            else -> CalendarReminder.STATE_FAILED
                        }
                    )
                }
            })
    }

    /**
     * 请求权限并同步日历事件
     */
    fun requestCalendarPermission(
        activity: BaseActivity,
        callback: OnReadingRemindEventCallback?,
    ) {
        // Only the application context is passed on after the grant, so the calendar work does not
        // refer to the activity itself.
        activity.requestPermission(
            CalendarUtils.requiredPermissions, object : PermissionResultListener {

                override fun onGranted(permissions: Array<out String>?) {
                    // 成功
                    addCalendarEvents(activity.applicationContext, callback)
                }

                override fun onDenied(permissions: Array<out String>?) {
                    // 失败
                    dispatchRemindEvent(
                        callback, CalendarReminder.STATE_NO_PERMISSION
                    )
                }
            })
    }

    /**
     * 检查日历中是否已存在提醒事件
     */
    fun queryCalendarEvent(context: Context, callback: OnNeedRemindCallback?) {
        val queryInfo = buildQueryInfo(context)
        // 检查日历表中是否存在事件
        queryInfo.fromTimeMillis = getDayStartMillis().let {
            // Uses the same 20:00 cutoff as addCalendarEvents, so the queried day is the one whose
            // 21:00 slot would be booked next. After 20:00 the window runs from tomorrow 00:00 to
            // the following midnight; otherwise it runs from today 00:00 to tomorrow 00:00.
            if (System.currentTimeMillis() > getEveningStartMillis() - getRemindTimeInterval()) {
                // 查询明天
                it + getOneDayTimeMillis()
            } else {
                // 查询今天
                it
            }
        }
        queryInfo.toTimeMillis = queryInfo.fromTimeMillis + getOneDayTimeMillis()
        queryInfo.toString()
        CalendarReminder.Builder(context)
            .setQueryInfo(queryInfo)
            .build()
            .checkEvent(object : CalendarReminder.Callback {
                override fun onCalendarResult(reminder: CalendarReminder, result: Int) {
                    // Result 0 means a matching event was found, so no reminder is needed. No
                    // match, a failure or the no-permission code all give needRemind = true.
                    val success = result == 0
                    Thread.currentThread().name
                    dispatchNeedRemind(
                        callback, when (success) {
                            true -> false
                            else -> true
                        }
                    )
                }
            })
    }

    private fun dispatchNeedRemind(
        callback: OnNeedRemindCallback?,
        needRemind: Boolean,
    ) {
        callback?.onNeedRemind(needRemind)
    }

    private fun dispatchRemindEvent(
        callback: OnReadingRemindEventCallback?,
        state: Int,
    ) {
        callback?.onRemindEvent(state)
    }

    private fun buildReminderText(context: Context): Pair<String, String> {
        val title = context.getString(R.string.bedtime_reminders)
        val host = context.getString(R.string.https_host)
        // The description is the title, a line break, and a link built from the https_host string
        // resource. buildQueryInfo passes this same text to CalendarQueryInfo.
        val description = "$title\nhttps://$host/link?from=calendar"
        return title to description
    }

    private fun buildEventInfo(context: Context): CalendarEventInfo {
        val (title: String, description: String) = buildReminderText(context)
        return CalendarEventInfo(title, description)
    }

    /**
     * The query is built only from the description that addCalendarEvents writes on every event;
     * the title is discarded.
     */
    private fun buildQueryInfo(context: Context): CalendarQueryInfo {
        val (_: String, description: String) = buildReminderText(context)
        return CalendarQueryInfo(description)
    }

    companion object {
        /**
         * These have the same values as CalendarReminder's state codes; addCalendarEvents reports
         * using the CalendarReminder constants.
         */
        const val STATE_SUCCESS = 0
        const val STATE_FAILED = -1
        const val STATE_NO_PERMISSION = -2

        const val CALENDAR_TYPE = "calendar"

        @JvmStatic
        val instance: ReadingReminder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ReadingReminder()
        }
    }
}
