/*
 * Joins four strings in argument order, without separators, through plain Java string
 * concatenation.
 */
package com.tormelin.bookread.text.menu.reminder;

public final class ReminderTextJoiner {

    /**
     * 按顺序拼接四段字符串。
     */
    public static String joinStrings(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
