package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.content.res.Resources;

import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.setting.SettingContent;

/**
 * The page geometry of the reader in pixels: the paddings round the text, taken from the reading
 * settings (in dp), and the text size (pageSize). init and update recompute them.
 */
public final class TypesetConfig {
    public static int paddingLeft;
    public static int paddingTop;
    public static int paddingRight;
    public static int paddingBottom;
    public static int pageSize;

    public static void init(Context context) {
        update(context);
    }

    public static void update() {
        update(FrameConst.appContext);
    }

    public static void update(Context context) {
        SettingContent setting = SettingContent.getInstance();
        paddingLeft = Utils.dpToPx(setting.getPaddingLeft());
        paddingTop = Utils.dpToPx(setting.getPaddingTop());
        paddingRight = Utils.dpToPx(setting.getPaddingRight());
        paddingBottom = Utils.dpToPx(setting.getPaddingBottom());
        pageSize = (int) (Utils.spToPx(context, setting.getTextSize() + 12) + 0.5f);
    }

    /** The screen width and the status bar height. */
    public static int[] getStatusBarSize() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return new int[]{res.getDisplayMetrics().widthPixels, id > 0 ? res.getDimensionPixelSize(id) : 0};
    }
}
