package com.tormelin.home.newmenu;

import androidx.annotation.DrawableRes;

public class HeadMenuItem {
    public int id;
    @DrawableRes
    public int icon;
    public String text;
    /**
     * Shown as the selected state of the icon (a red dot for new content).
     */
    public boolean checked;
}
