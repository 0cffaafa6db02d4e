package com.tormelin.bookread.text.textpanel;

import com.tormelin.common.view.Pad;
import com.tormelin.frame.Utils;
import com.tormelin.setting.SettingContent;

/**
 * Colours and paddings of the reading status bar and panel, which follow the page margins and the
 * text colour of the reading theme.
 */
public final class StateBarHelper {

    /** The text colour, at 60% so the status reads as secondary to the page. */
    public static int getTextColor() {
        int color = SettingContent.getInstance().getTextColor();
        return (color & 0x00FFFFFF) | (((int) ((color >>> 24) * 0.6f)) << 24);
    }

    public static int getStateColor() {
        return getTextColor();
    }

    public static Pad getPad() {
        Pad pad = new Pad(0);
        pad.set(TypesetConfig.paddingLeft, Utils.dpToPx(2), TypesetConfig.paddingRight, Utils.dpToPx(2));
        return pad;
    }

    public static Pad getStatePanelPad() {
        Pad pad = new Pad(0);
        pad.set(TypesetConfig.paddingLeft, Utils.dpToPx(8), TypesetConfig.paddingRight, Utils.dpToPx(4));
        return pad;
    }
}
