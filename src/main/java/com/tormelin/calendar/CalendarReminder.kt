/*
 * Runs calendar inserts and range checks on the IO dispatcher and passes a state code to
 * runCallback. A Builder collects the context, account, events and query, and build copies them
 * into a new instance. Both operations check permission first and report STATE_NO_PERMISSION when
 * it is missing.
 */
package com.tormelin.calendar

import android.content.Context
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalendarReminder private constructor() {

    /**
     * The context is held weakly; if it has been collected, both public operations return without
     * calling the callback.
     */
    private var contextRef: WeakReference<Context>? = null
    private var accountInfo: CalendarAccountInfo? = null
    private var eventInfos: Array<out CalendarEventInfo>? = null
    private var queryInfo: CalendarQueryInfo? = null

    /**
     * 添加多个事件
     */
    fun addEvents(callback: Callback) {
        val context = contextRef?.get() ?: return
        val events = eventInfos
        if (events.isNullOrEmpty()) {
            // A missing or empty event array throws before any permission check or callback.
            throw NullPointerException("CalendarEventInfo Array is null or empty")
        }
        if (!ensureCalendarReady(callback)) return
        Utils.scope.launch(Dispatchers.IO) {
            // 在子线程执行日历操作
            val state = if (eventInfos!!.all {
                    CalendarUtils.addEvent(context, accountInfo, it)
                }) STATE_SUCCESS else STATE_FAILED
            runCallback(callback, state)
        }
    }

    /**
     * 查询时间范围内是否存在事件
     */
    fun checkEvent(callback: Callback) {
        val context = contextRef?.get() ?: return
        if (queryInfo == null) {
            throw NullPointerException("CalendarQueryInfo is null")
        }
        if (!ensureCalendarReady(callback)) return
        Utils.scope.launch(Dispatchers.IO) {
            // 在子线程执行日历操作
            val state =
                if (CalendarUtils.hasEventInRange(context, queryInfo!!)) {
                    STATE_SUCCESS
                } else STATE_FAILED
            runCallback(callback, state)
        }
    }

    /**
     * 在回调线程回调 Callback
     */
    private fun runCallback(callback: Callback, state: Int) {
        // On the main thread the callback runs immediately; from a worker thread it is posted to
        // the main dispatcher.
        if (Utils.isMainThread()) {
            callback.onCalendarResult(this, state)
        } else {
            Utils.scope.launch(Dispatchers.Main) {
                callback.onCalendarResult(this@CalendarReminder, state)
            }
        }
    }

    private fun ensureCalendarReady(callback: Callback): Boolean {
        val context = contextRef?.get()
        val ready = CalendarUtils.hasCalendarPermission(context)
        // When permission is missing and the caller is on the main thread, the callback runs
        // before addEvents or checkEvent returns.
        if (!ready) runCallback(callback, STATE_NO_PERMISSION)
        return ready
    }

    interface Callback {
        fun onCalendarResult(reminder: CalendarReminder, result: Int)
    }

    class Builder(context: Context) {

        private var contextRef: WeakReference<Context>? =
            WeakReference(context.applicationContext)
        private var accountInfo: CalendarAccountInfo? = null
        private var eventInfos: Array<out CalendarEventInfo>? = null
        private var queryInfo: CalendarQueryInfo? = null

        fun setAccountInfo(accountInfo: CalendarAccountInfo) = apply {
            this.accountInfo = accountInfo
        }

        fun setEventInfos(vararg events: CalendarEventInfo) = apply {
            eventInfos = events
        }

        fun setQueryInfo(queryInfo: CalendarQueryInfo) = apply {
            this.queryInfo = queryInfo
        }

        fun build(): CalendarReminder {
            return CalendarReminder().also {
                it.contextRef = this.contextRef
                it.accountInfo = this.accountInfo
                it.eventInfos = this.eventInfos
                it.queryInfo = this.queryInfo
            }
        }
    }

    companion object {
        const val STATE_SUCCESS = 0
        const val STATE_FAILED = -1
        const val STATE_NO_PERMISSION = -2
    }
}
