package com.tormelin.skin;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.tormelin.frame.FrameConst;

/** Looks up the app's skin drawables by resource name. */
public class SkinManager {
    private static final SkinManager instance = new SkinManager();

    public static SkinManager getInstance() {
        return instance;
    }

    /** The drawable of that name, or null when the app has none. */
    public Drawable getDrawable(String name) {
        int id = FrameConst.appContext.getResources().getIdentifier(name, "drawable", FrameConst.appContext.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(FrameConst.appContext, id);
    }
}
