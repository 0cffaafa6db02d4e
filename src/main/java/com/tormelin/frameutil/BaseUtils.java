/*
 * Static helpers on an Activity's window: hiding the soft keyboard from the focused view, reading
 * and adding window flags, and setting the soft-input mode.
 */
package com.tormelin.frameutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Window helpers for pages.
 */
public class BaseUtils {

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Called right before a page finishes. */
    public static void prepareFinish(Activity activity) {
        hideKeyboard(activity);
    }

    /** Whether the page's window has the given WindowManager.LayoutParams flag. */
    public static boolean hasFlag(Activity activity, int flag) {
        Window window = activity.getWindow();
        // Every bit of flag must be set; a mask of two flags is true only when both are.
        return window != null && (window.getAttributes().flags & flag) == flag;
    }

    public static void applyActivityFlag(Activity activity, int flag) {
        // Expects the activity to have a window.
        activity.getWindow().addFlags(flag);
    }

    public static void setFullScreen(Activity activity) {
        applyActivityFlag(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Sets the window's soft-input mode. */
    public static void applyWindowMode(Activity activity, int softInputMode) {
        activity.getWindow().setSoftInputMode(softInputMode);
    }
}
