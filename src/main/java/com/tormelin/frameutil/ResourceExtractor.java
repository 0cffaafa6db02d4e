package com.tormelin.frameutil;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tormelin.frame.FrameConst;

/**
 * Reads the app's resources through the application context.
 */
public class ResourceExtractor {

    private static Resources resources() {
        return FrameConst.appContext.getResources();
    }

    /** "" for id 0, which callers pass for a text they don't have (DialogUtil's title and content). */
    public static String getString(int id) {
        return id == 0 ? "" : FrameConst.appContext.getString(id);
    }

    public static String getString(int id, Object... args) {
        return FrameConst.appContext.getString(id, args);
    }

    public static String[] getStringArray(int id) {
        return resources().getStringArray(id);
    }

    /** The resource ids of an array of references; plain integers are returned as they are. */
    public static int[] getIntArray(int id) {
        TypedArray array = resources().obtainTypedArray(id);
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getResourceId(i, array.getInt(i, 0));
        }
        array.recycle();
        return values;
    }

    public static int getIdentifier(String name, String type) {
        return resources().getIdentifier(name, type, FrameConst.appContext.getPackageName());
    }

    public static float getDimension(int id) {
        return resources().getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        return resources().getDimensionPixelSize(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(FrameConst.appContext, id);
    }

    public static ColorStateList getColorStateList(int id) {
        return AppCompatResources.getColorStateList(FrameConst.appContext, id);
    }

    public static Drawable getDrawable(int id) {
        return AppCompatResources.getDrawable(FrameConst.appContext, id);
    }

    public static Drawable getTintedDrawable(int color, int drawableId) {
        return getTintedDrawable(ColorStateList.valueOf(color), drawableId);
    }

    /** A tinted copy: the shared drawable of the resource is left as it is. */
    public static Drawable getTintedDrawable(ColorStateList tint, int drawableId) {
        Drawable drawable = DrawableCompat.wrap(getDrawable(drawableId).mutate());
        DrawableCompat.setTintList(drawable, tint);
        return drawable;
    }

    public static boolean getBoolean(int id) {
        return resources().getBoolean(id);
    }

    public static int getInteger(int id) {
        return resources().getInteger(id);
    }
}
