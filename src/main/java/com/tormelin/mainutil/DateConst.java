package com.tormelin.mainutil;

import java.text.SimpleDateFormat;

/** The date formats of the server's time texts. */
public final class DateConst {
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** Message time stamps. */
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(DATE_TIME_PATTERN);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(TIME_PATTERN);
}
