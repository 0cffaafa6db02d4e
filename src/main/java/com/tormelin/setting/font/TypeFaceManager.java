package com.tormelin.setting.font;

import android.graphics.Typeface;

import com.tormelin.setting.SettingContent;
import com.tormelin.setting.color.TypefaceHelper;

/** Typefaces of the pay views, taken from the reader's font. */
public class TypeFaceManager {

    public static Typeface getTypeface() {
        return TypefaceHelper.getTypeface(SettingContent.getInstance().getFontName());
    }

    /** The reader's font in bold. */
    public static Typeface getCustomTypeface() {
        return Typeface.create(getTypeface(), Typeface.BOLD);
    }

    /** The reader's font in bold italic, for highlighted hints. */
    public static Typeface getHighlightTypeface() {
        return Typeface.create(getTypeface(), Typeface.BOLD_ITALIC);
    }
}
