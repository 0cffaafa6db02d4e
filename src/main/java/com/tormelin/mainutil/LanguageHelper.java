package com.tormelin.mainutil;

import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.mainutil.tutil.Conver;

/** Converts reader text in place to the script of the app language. */
public class LanguageHelper {
    public static void convert(StringBuffer text) {
        if (text == null || text.length() == 0 || !LanguageUtils.needConvert()) {
            return;
        }
        String converted = Conver.getInstance().toTraditional(text.toString());
        text.setLength(0);
        text.append(converted);
    }

    /** Converts chars[offset, offset + length); a character whose conversion is longer is kept. */
    public static void convertChars(char[] chars, int offset, int length) {
        if (chars == null || length <= 0 || !LanguageUtils.needConvert()) {
            return;
        }
        String converted = Conver.getInstance().toTraditional(new String(chars, offset, length));
        if (converted.length() == length) {
            converted.getChars(0, length, chars, offset);
        }
    }
}
