/*
 * Picks a pattern by comparing the date's calendar day first with today and then with yesterday,
 * and writes the localized day word into the short pattern.
 */
package com.tormelin.mainutil.mutil;

import com.tormelin.frame.FrameConst;
import com.tormelin.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Today and yesterday are shown with pattern, '#' standing for the day word; other days with fullPattern. */
public class PrettyDateFormat {
    private final String pattern;
    private final String fullPattern;

    public PrettyDateFormat(String pattern, String fullPattern) {
        this.pattern = pattern;
        this.fullPattern = fullPattern;
    }

    public String format(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        String word = null;
        if (sameDay(today, day)) {
            word = FrameConst.appContext.getString(R.string.today_string_new);
        } else {
            // Going back one day also rolls the year, so the day before 1 January is 31 December
            // of the previous year.
            today.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(today, day)) {
                word = FrameConst.appContext.getString(R.string.yesterday_string_new);
            }
        }
        if (word == null) {
            return new SimpleDateFormat(fullPattern).format(date);
        }
        // The word is quoted and its own apostrophes doubled so SimpleDateFormat prints it
        // literally. For example, pattern "# HH:mm" with the word Today becomes "'Today' HH:mm"
        // and prints Today 14:05.
        return new SimpleDateFormat(pattern.replace("#", "'" + word.replace("'", "''") + "'")).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
