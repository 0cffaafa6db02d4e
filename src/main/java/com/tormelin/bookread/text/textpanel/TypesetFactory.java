/*
 * Builds a TXTtypeset for a page width and then applies the reading layout to it. The margins come
 * from the static paddings TypesetConfig last computed, so TypesetConfig.update must have run for
 * them to be current.
 */
package com.tormelin.bookread.text.textpanel;

import android.graphics.Color;
import android.graphics.Paint;

import com.tormelin.frame.FrameConst;
import com.tormelin.setting.SettingContent;

public final class TypesetFactory {

    public static TXTtypeset create(Paint paint, int width, int charSpacing, boolean justify) {
        return new TXTtypeset(FrameConst.appContext, paint, width, charSpacing, justify);
    }

    /** Margins and title style from the reading settings. */
    public static void applySettings(TXTtypeset typeset) {
        typeset.setMargin(TypesetConfig.paddingLeft, TypesetConfig.paddingRight);
        // titleStyle is 1 when the title background colour's alpha byte is nonzero and 0 when it
        // is fully transparent, whatever its RGB part.
        typeset.titleStyle = Color.alpha(SettingContent.getInstance().getTitleBgColor()) != 0 ? 1 : 0;
    }
}
