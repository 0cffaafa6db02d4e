package com.tormelin.mainutil.mutil;

public class MathUtils {
    /** The integer in text (trimmed), or defValue when there is none. */
    public static int parseInt(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** Whether text is a whole number, with an optional leading minus sign. */
    public static boolean isNumber(String text) {
        return text != null && text.matches("-?\\d+");
    }

    /** The angle in degrees (-180..180) from vector (x2, y2) to vector (x1, y1). */
    public static double angle(float x1, float y1, float x2, float y2) {
        double a = Math.toDegrees(Math.atan2(y1, x1) - Math.atan2(y2, x2));
        return a > 180 ? a - 360 : a < -180 ? a + 360 : a;
    }
}
