/*
 * Colours the navigation bar to match the window's context: only a context that implements
 * DarkModeAvailable and is not in day mode gets the dark bar, and any other context gets the light
 * one.
 */
package com.tormelin.utilfile.navigationbar;

import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

import com.tormelin.frame.activity.DarkModeAvailable;

public class NavigationBarUtils {

    /** Colours the navigation bar for the page's day or night look. */
    public static void applyNavigationBar(Window window) {
        boolean dark = window.getContext() instanceof DarkModeAvailable
                && !((DarkModeAvailable) window.getContext()).isDayMode();
        window.setNavigationBarColor(dark ? Color.BLACK : Color.WHITE);
        // A light appearance gives dark icons, so the white bar gets dark icons and the black bar
        // gets light ones.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(!dark);
    }
}
