/*
 * Null-tolerant text helpers: emptiness and equality checks, first-letter capitalisation,
 * whitespace tests and joining a collection into one string.
 */
package com.tormelin.changdulib.util;

import java.util.Collection;

public class StringUtil {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Both null, or equal. */
    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String capitalize(String s) {
        if (isEmpty(s)) {
            return s;
        }
        // Only the first char changes, so "abc" gives "Abc"; null and "" come back unchanged.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static boolean isSpaceChar(char c) {
        return Character.isSpaceChar(c);
    }

    public static boolean isWhitespace(char c) {
        // Character.isWhitespace leaves out no-break spaces such as U+00A0, and adding isSpaceChar
        // makes them count too.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                // The separator is added only once some text is built, so an empty first item
                // swallows it: ["", "a"] with "," gives "a". A null item appends "null".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
