/*
 * Formats date-time strings for display, either as today/yesterday labels or with patterns. A
 * shared instance holds three SimpleDateFormat objects built with the app locale. When the
 * is_use_utc_time_zone resource is set, the UTC and date-only formats use UTC.
 * formatRelativeDateWithTime parses with dateTimeFormat to decide whether the date is today or
 * yesterday, then parses the string again with DateConst.DATE_TIME_PATTERN to render it. Resource
 * flags choose between Spanish-style and numeric patterns.
 */
package com.tormelin.mainutil;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.Utils;
import com.tormelin.frameutil.ResourceExtractor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * @Description：时间工具
 */
public class DateConstUtils {

    /**
     * Parses DateConst.DATE_TIME_PATTERN in the device's default time zone, and the relative-date
     * classification relies on it.
     */
    public SimpleDateFormat dateTimeFormat;
    public SimpleDateFormat dateOnlyFormat;
    /**
     * Uses the same pattern as dateTimeFormat, but switches to UTC only when the resource flag is
     * set.
     */
    public SimpleDateFormat utcDateTimeFormat;
    /**
     * Created when the class loads, so the locale and the time-zone flag are read only once.
     */
    public static DateConstUtils instance = new DateConstUtils();

    public DateConstUtils() {
        dateTimeFormat = new SimpleDateFormat(DateConst.DATE_TIME_PATTERN, LanguageUtils.getLocale(ApplicationInit.appContext));
        utcDateTimeFormat = new SimpleDateFormat(DateConst.DATE_TIME_PATTERN, LanguageUtils.getLocale(ApplicationInit.appContext));
        dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd", LanguageUtils.getLocale(ApplicationInit.appContext));
        // dateTimeFormat stays in the default zone whatever this flag says.
        if (ResourceExtractor.getBoolean(R.bool.is_use_utc_time_zone)) {
            utcDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateOnlyFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    /**
     * A date is today when both its year and its day of year match the current time, in the
     * default time zone.
     */
    public static boolean isToday(Date date) throws Exception {
        //得到日历
        Calendar calendar = Calendar.getInstance();
        //把当前的时间赋值给日历
        calendar.setTime(new Date(System.currentTimeMillis()));
        Calendar call = Calendar.getInstance();
        call.setTime(date);
        boolean b = call.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
        if (b) {
            return call.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 0;
        } else {
            return false;
        }
    }

    /**
     * A date is yesterday only when it has the same calendar year and its day of year is exactly
     * one less than today's.
     */
    public static boolean isYesterday(Date date) throws Exception {
        //得到日历
        Calendar calendar = Calendar.getInstance();
        //把当前的时间赋值给日历
        calendar.setTime(new Date(System.currentTimeMillis()));
        Calendar call = Calendar.getInstance();
        call.setTime(date);
        boolean b = call.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
        if (b) {
            return call.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == -1;
        } else {
            return false;
        }
    }

    /**
     * 根据横竖屏及类型获取日期格式
     */
    public static String getDatePattern(boolean islandscape, int type) {
        // Looks up the DateType for the given type and asks it for the landscape or portrait
        // pattern.
        return DateType.getDateType(type).getDatePatternByLandId(islandscape);
    }

    /**
     * 将日期字符串格式化为相对时间（今天/昨天/日期）
     *
     * @param date 日期字符串
     * @return 格式化后的字符串，出错时返回空串
     */
    public static String formatRelativeDate(String date, boolean isQuestionTime) {
        // Passes false for the label-only flag, so today and yesterday still show their time.
        return formatRelativeDateWithTime(date, isQuestionTime, false);
    }

    /**
     * If isToday is true, today and yesterday become bare labels with no time. If isQuestionTime
     * is true, older dates show only the day. Any failure is logged and returns "".
     */
    public static String formatRelativeDateWithTime(String dateStr, boolean isQuestionTime, boolean isToday) {
        try {
            Date date = Utils.parseDate(instance.dateTimeFormat, dateStr);
            // The Spanish style applies only when the product flag is set and numeric dates are
            // not preferred.
            boolean isForSpain = ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product) && !com.tormelin.mainutil.tutil.Utils.useNumericDateFormat();
            String timePattern = isForSpain ? "d MMM" : "MM-dd";
            String timePattern2 = isForSpain ? "d MMM yyyy" : "yyyy-MM-dd";
            // "h:mm a" is 12-hour time with an am/pm marker, lowercased where it is used. "HH:mm"
            // is 24-hour time.
            String hmPattern = isForSpain ? "h:mm a" : "HH:mm";
            if (isToday(date)) {
                return isToday ? ResourceExtractor.getString(R.string.today_string_new) :
                        ResourceExtractor.getString(R.string.date_format_today_new,
                                com.tormelin.mainutil.tutil.Utils.formatDate(hmPattern, com.tormelin.mainutil.tutil.Utils.parseDateWithFormat(DateConst.DATE_TIME_PATTERN, dateStr)).toLowerCase());
            } else if (isYesterday(date)) {
                return isToday ? ResourceExtractor.getString(R.string.yesterday_string_new) :
                        ResourceExtractor.getString(R.string.date_format_yesterday_new,
                                com.tormelin.mainutil.tutil.Utils.formatDate(hmPattern, com.tormelin.mainutil.tutil.Utils.parseDateWithFormat(DateConst.DATE_TIME_PATTERN, dateStr)).toLowerCase());
            } else {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date);
                Calendar calendar2 = Calendar.getInstance();
                String strTime;
                // The year appears only when the date falls in a different year from the current
                // one.
                String date1 = com.tormelin.mainutil.tutil.Utils.formatDate(calendar1.get(Calendar.YEAR)
                        != calendar2.get(Calendar.YEAR) ? timePattern2 : timePattern, com.tormelin.mainutil.tutil.Utils.parseDateWithFormat(DateConst.DATE_TIME_PATTERN, dateStr));
                if (isQuestionTime) {
                    strTime = date1;
                } else {
                    String time = com.tormelin.mainutil.tutil.Utils.formatDate(hmPattern, com.tormelin.mainutil.tutil.Utils.parseDateWithFormat(DateConst.DATE_TIME_PATTERN, dateStr)).toLowerCase();
                    // The day_string_at_new resource joins the day text and the time.
                    strTime = ResourceExtractor.getString(R.string.day_string_at_new, date1, time);
                }
                return strTime;
            }
        } catch (Throwable e) {
            LogManager.logError(e);
            return "";
        }
    }

    /**
     * Renders the string with the pattern chosen by orientation and type. On failure it prints the
     * stack trace and returns "".
     */
    public static String formatDateWithPattern(String date, boolean islandscape, int type) {
        try {
            String datePattern = getDatePattern(islandscape, type);
            return com.tormelin.mainutil.tutil.Utils.formatDate(datePattern, com.tormelin.mainutil.tutil.Utils.parseDateWithFormat(DateConst.DATE_TIME_PATTERN, date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses a date-only string, in UTC when the resource flag is set.
     */
    public static Date parseDateTime(String strDateTime) {
        return Utils.parseDate(instance.dateOnlyFormat, strDateTime);
    }
}
