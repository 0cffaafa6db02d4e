/*
 * One shared instance converts text with ICU transliterators, each created on its first use and
 * then reused. convert changes text only when the app language needs it, and null or empty text
 * passes through unchanged.
 */
package com.tormelin.mainutil.tutil;

import android.icu.text.Transliterator;

import com.tormelin.changdulib.LanguageUtils;

/** Converts Chinese text between simplified and traditional script. */
public class Conver {
    private static final Conver INSTANCE = new Conver();

    private Transliterator toTraditional;
    private Transliterator toSimplified;

    public static Conver getInstance() {
        return INSTANCE;
    }

    /** Text in the script of the app language: traditional when the app shows traditional Chinese. */
    public String convert(String text) {
        return LanguageUtils.needConvert() ? toTraditional(text) : text;
    }

    /**
     * synchronized guards the lazy creation and the shared transliterator, so concurrent callers
     * use one instance in turn.
     */
    public synchronized String toTraditional(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        if (toTraditional == null) {
            toTraditional = Transliterator.getInstance("Hans-Hant");
        }
        return toTraditional.transliterate(text);
    }

    public synchronized String toSimplified(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        if (toSimplified == null) {
            toSimplified = Transliterator.getInstance("Hant-Hans");
        }
        return toSimplified.transliterate(text);
    }
}
