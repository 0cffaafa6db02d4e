package com.tormelin.chat.smiley;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A smiley image in text; source is its "[tip]" tag, type the smiley list it came from. */
public class SmileyImageSpan extends ImageSpan {
    public final int type;

    public SmileyImageSpan(Drawable drawable, String source, int type, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
        this.type = type;
    }
}
