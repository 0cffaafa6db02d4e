/*
 * Reads and writes the system calendar provider through fixed content URIs. addEvent checks both
 * calendar permissions, takes a calendar id from getOrCreateCalendarId, which inserts a
 * sync-adapter calendar only when the provider lists none, then inserts an event row and a
 * reminder row tied to it. hasEventInRange queries events by exact description and time overlap,
 * and the toMillis helpers build the epoch millisecond values those rows use. Each method that
 * takes a context reports a null one as false or -1.
 */
package com.tormelin.calendar

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.TimeZone

/**
 *
 * 日历工具类
 */
object CalendarUtils {

    /**
     * hasCalendarPermission needs every entry granted; because this is a var, replacing the array
     * changes what addEvent requires.
     */
    var requiredPermissions = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )

    //查默认，往新建里面加
    const val calendarsUri = "content://com.android.calendar/calendars"//查日历

    /**
     * addEvent inserts into this URI and hasEventInRange queries it.
     */
    const val eventsUri = "content://com.android.calendar/events"//加事件

    /**
     * Rows here link to an event through EVENT_ID.
     */
    const val remindersUri = "content://com.android.calendar/reminders"//加提醒

    /**
     * Returns the new row id parsed from the URI the provider returns, or -1 when context or info
     * is null or the insert yields no URI; addEventDefault passes a null info, so on that path no
     * calendar is ever created.
     */
    fun insertCalendar(
        context: Context?, info: CalendarAccountInfo?
    ): Long {
        if (context == null || info == null) {
            return -1
        }
        val timeZone: TimeZone = TimeZone.getDefault()
        val values = ContentValues()

        val calendarName = info.resolveCalendarName(context)
        val accountName = info.accountName
        val accountType = info.resolveAccountType(context)
        val displayName = info.resolveDisplayName()

        values.put(CalendarContract.Calendars.NAME, calendarName)
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName)
        // The calendar is made visible, owner-level and synced, with a fixed blue colour and the
        // device time zone current at insert time.
        values.put(CalendarContract.Calendars.VISIBLE, 1)
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        values.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        //timeZone
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        // The calendar provider accepts calendar inserts only from a sync adapter, so the URI sets
        // CALLER_IS_SYNCADAPTER and repeats the same account name and type as the values.
        var uri =
            Uri.parse(calendarsUri).buildUpon().appendQueryParameter(
                CalendarContract.CALLER_IS_SYNCADAPTER, "true"
            ).appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName).appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE, accountType
            ).build()
        uri = context.contentResolver.insert(uri, values)
        // parseId reads the trailing numeric segment, e.g. a URI ending in /calendars/7 gives 7; a
        // null URI gives -1.
        val calId = uri?.let { ContentUris.parseId(it) } ?: -1L

        Thread.currentThread().name.let {
            Utils.logMessage("insertCalendar $it $calId")
        }
        return calId
    }

    @Synchronized
    fun addEvent(
        context: Context?, info: CalendarAccountInfo?, eventInfo: CalendarEventInfo
    ): Boolean {
        if (context == null) {
            Utils.logMessage("addEvent context null")
            return false
        }
        if (!hasCalendarPermission(context)) {
            Utils.logMessage("addEvent no permission")
            return false
        }
        // A null info is passed on; insertCalendar then returns -1, so with no calendar on the
        // device this method returns false.
        val calId: Int = getOrCreateCalendarId(context, info)
        Utils.logMessage(eventInfo.toString())
        Thread.currentThread().name.let {
            Utils.logMessage("addEvent $it")
        }
        if (calId < 0) {
            return false
        }
        var values = ContentValues()

        values.put(CalendarContract.Events.TITLE, eventInfo.title)

        values.put(CalendarContract.Events.DESCRIPTION, eventInfo.description)
        values.put(CalendarContract.Events.CALENDAR_ID, calId)
        //start
        values.put(CalendarContract.Events.DTSTART, eventInfo.startTimeMillis)
        //end
        values.put(CalendarContract.Events.DTEND, eventInfo.endTimeMillis)
        // HAS_ALARM is set before the reminder row exists; the reminder insert below supplies the
        // actual alert.
        values.put(CalendarContract.Events.HAS_ALARM, 1)
        // The provider requires an event time zone; DTSTART and DTEND themselves stay in UTC epoch
        // milliseconds.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        val uri = context.contentResolver.insert(Uri.parse(eventsUri), values)
        if (uri == null) {
            Thread.currentThread().name.let {
                Utils.logMessage("insertEvent $it failure")
            }
            return false
        }

        //put reminders
        values = ContentValues()
        val eventId = ContentUris.parseId(uri)
        values.put(CalendarContract.Reminders.EVENT_ID, eventId)
        // MINUTES is the lead time before DTSTART, e.g. 15 alerts a quarter hour before start and
        // 0 alerts at start.
        values.put(CalendarContract.Reminders.MINUTES, eventInfo.reminderMinutes)
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        val insertedReminderUri = context.contentResolver.insert(Uri.parse(remindersUri), values)
        // The event row inserted above is left in place when this returns false.
        if (insertedReminderUri == null) {
            Thread.currentThread().name.let {
                Utils.logMessage("insertReminders $it failure")
            }
            return false
        }

        Thread.currentThread().name.let {
            Utils.logMessage("insertEvent success $it")
        }
        return true
    }

    /**
     * With no account info, a calendar can be used only if one already exists.
     */
    fun addEventDefault(context: Context?, eventInfo: CalendarEventInfo): Boolean {
        return addEvent(context, null, eventInfo)
    }

    /**
     * Queries all calendars with no selection and returns the _ID of the first row, which can be
     * any calendar on the device; returns -1 for a null context, a null cursor, no rows or an
     * exception.
     */
    @SuppressLint("Range")
    fun queryCalendarId(context: Context?): Int {
        if (context == null) {
            return -1
        }
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                Uri.parse(calendarsUri), null, null, null, null
            )
            if (cursor == null) {
                Utils.logMessage("queryCalendarId cursor null")
                return -1
            }
            var calId: Int = -1

            if (cursor.count > 0) {
                cursor.moveToFirst()
                calId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
                Utils.logMessage("queryCalendarId $calId")
            } else {
                Utils.logMessage("queryCalendarId no calendar")
            }
            return calId
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every path, including the returns inside try, so the cursor is always
            // closed.
            cursor?.close()
        }

        Utils.logMessage("queryCalendarId failure")
        return -1
    }

    /**
     * Inserts a calendar only when the query finds none, then queries again rather than using the
     * inserted id, so the result is whatever row comes first afterwards; -1 if both steps fail.
     */
    fun getOrCreateCalendarId(context: Context?, info: CalendarAccountInfo?): Int {
        var id = queryCalendarId(context)
        Utils.logMessage("queryCalendarId result $id")
        if (id < 0) {
            val insertId = insertCalendar(context, info)
            Utils.logMessage("insertCalendar result $insertId")
            if (insertId >= 0) {
                id = queryCalendarId(context)
            } else {
                id = -1
            }
        }
        return id
    }

    /**
     * True when some event has exactly the given description and overlaps the window: its start is
     * inside, its end is inside, or it starts before and ends after. With a window 1000 to 2000,
     * an event 500 to 2500 passes only the third test, and one starting at 2000 passes the first
     * because both bounds are inclusive.
     */
    @SuppressLint("Range")
    fun hasEventInRange(context: Context?, queryInfo: CalendarQueryInfo): Boolean {
        if (context == null) {
            Utils.logMessage("hasEventInRange context null")
            return false
        }
        Utils.logMessage(queryInfo.toString())

        // Selection arguments are strings; the seven arguments follow placeholder order:
        // description, then three from/to pairs.
        var startTimeStr = queryInfo.fromTimeMillis.toString()
        var endTimeStr = queryInfo.toTimeMillis.toString()

        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(Uri.parse(eventsUri), null,
                    (CalendarContract.Events.DESCRIPTION + " = ? "
                            + " and "
                            + " ( "
                            + " ( ${CalendarContract.Events.DTSTART} >= ? " + " and ${CalendarContract.Events.DTSTART} <= ? " + " )"
                            + " or ( ${CalendarContract.Events.DTEND} >= ? " + " and ${CalendarContract.Events.DTEND} <= ? " + " )"
                            + " or ( ${CalendarContract.Events.DTSTART} < ? " + " and ${CalendarContract.Events.DTEND} > ? " + " )"
                            + " ) "),
                    arrayOf(
                        queryInfo.description, startTimeStr, endTimeStr,
                        startTimeStr, endTimeStr, startTimeStr, endTimeStr
                    ),
                    null
            )
            if (cursor == null) {
                Thread.currentThread().name.let {
                    Utils.logMessage("hasEventInRange $it no events")
                }
                return false
            }
            Thread.currentThread().name.let {
                Utils.logMessage("hasEventInRange $it ${cursor.count}")
            }
            // Any matching row is enough; an exception falls through to false after the cursor
            // closes.
            if (cursor.count > 0) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        Thread.currentThread().name.let {
            Utils.logMessage("hasEventInRange $it no events")
        }
        return false
    }

    /**
     * Returns false at the first permission not granted.
     */
    fun hasCalendarPermission(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        requiredPermissions.forEach { permission ->
            val check =
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            if (!check) {
                return false
            }
        }
        return true
    }

    /**
     * month is zero-based as in java.util.Calendar, so 0 is January; fields use the default time
     * zone and overflow rolls over because Calendar is lenient by default. set() keeps the current
     * milliseconds, so they are cleared to give whole seconds.
     */
    fun toMillis(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Long {
        val from = Calendar.getInstance()
        from.set(year, month, day, hour, minute, second)
        from[Calendar.MILLISECOND] = 0
        return from.timeInMillis
    }

    fun todayAtHour(hour: Int): Long {
        return todayAtTime(hour, 0, 0)
    }

    fun todayAtHourMinute(hour: Int, minute: Int): Long {
        return todayAtTime(hour, minute, 0)
    }

    /**
     * Takes today's date in the default time zone; e.g. hour 25 rolls to 1:00 tomorrow inside
     * toMillis.
     */
    fun todayAtTime(hour: Int, minute: Int, second: Int): Long {
        val now: Calendar = Calendar.getInstance()
        return toMillis(
            now[Calendar.YEAR],
            now[Calendar.MONTH],
            now[Calendar.DATE],
            hour,
            minute,
            second
        )
    }
}
