package com.tormelin.common;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.tormelin.R;

/**
 * Status bar, navigation bar and Meizu SmartBar handling. Screens draw under a transparent status
 * bar and pad their top bar by getNavigationBarPaddingTop.
 */
public class SmartBarUtils {
    private static int displayCutoutTop;

    /** True on Meizu devices that have a SmartBar. */
    public static boolean hasSmartBar() {
        try {
            return (Boolean) Build.class.getMethod("hasSmartBar").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    public static void hideActionBarByActivity(Activity activity) {
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public static void setTranslucentStatus(Activity activity, boolean darkIcons) {
        setTranslucentStatus(activity.getWindow(), darkIcons);
    }

    /** Lays the window out under a transparent status bar, with dark or light status icons. */
    public static void setTranslucentStatus(Window window, boolean darkIcons) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Hides the system navigation bar until the user swipes it back. */
    public static void hideBottomUIMenu(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Top padding that keeps a top bar clear of the status bar and the display cutout. */
    public static int getNavigationBarPaddingTop(Context context) {
        return Math.max(getStatusBarHeight(context), displayCutoutTop);
    }

    /** Height of a top bar including its status bar padding. */
    public static int getNavigationBarHeight(Context context) {
        return getNavigationBarPaddingTop(context) + context.getResources().getDimensionPixelSize(R.dimen.syt_title_bar_height);
    }

    /** Size of the system navigation bar shown at the bottom or side, 0 when there is none. */
    public static int getSystemNavigationBarHeight(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        if (insets == null) {
            return 0;
        }
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        return Math.max(bars.bottom, Math.max(bars.left, bars.right));
    }

    /** Reads and keeps the top inset of the display cutout, which getNavigationBarPaddingTop respects. */
    public static int getDisplayCutOutSize(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        if (insets != null && insets.getDisplayCutout() != null) {
            displayCutoutTop = insets.getDisplayCutout().getSafeInsetTop();
        }
        return displayCutoutTop;
    }
}
