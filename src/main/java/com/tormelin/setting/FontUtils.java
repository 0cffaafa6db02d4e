package com.tormelin.setting;

import com.tormelin.bookread.text.textpanel.TypesetConfig;

import java.util.Locale;

/** Font helpers of the reader: the locale of the open book's text, italics and line height. */
public class FontUtils {
    /** The locale of the book being read; null means the default locale. */
    public static Locale locale;

    public static Locale getLocale() {
        return locale != null ? locale : Locale.getDefault();
    }

    public static float getTextSkewX(SettingContent setting) {
        return setting.getItalicStyle() != null ? -0.25f : 0f;
    }

    /** The height of one reader text line in pixels: the text size plus the line spacing. */
    public static float getTextHeight() {
        return TypesetConfig.pageSize + SettingContent.getInstance().getLineSpacing();
    }
}
