/*
 * Every overload ends in showToast(CharSequence, int, int): resource ids are turned into text
 * through FrameConst.appContext first, and the short forms pass gravity 0 and Toast.LENGTH_SHORT.
 */
package com.tormelin.common;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.tormelin.frame.FrameConst;

/**
 * Shows toasts from any thread, on the main thread. Empty texts are not shown. A
 * gravity of 0 keeps the default position.
 */
public class ToastHelper {

    public static void showToast(CharSequence text) {
        showToast(text, 0, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(FrameConst.appContext.getString(resId), 0, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int gravity, int duration) {
        showToast(FrameConst.appContext.getString(resId), gravity, duration);
    }

    public static void showToastFormat(int resId, Object... args) {
        // getString with args formats the resource string before the empty check runs.
        showToast(FrameConst.appContext.getString(resId, args));
    }

    public static void showToast(CharSequence text, int gravity, int duration) {
        // Checked before posting, so empty text schedules no work on the main thread.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        FrameConst.runOnUiThread(() -> {
            Toast toast = Toast.makeText(FrameConst.appContext, text, duration);
            if (gravity != Gravity.NO_GRAVITY) {
                // Offsets are zero, placing the toast flush at that gravity.
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        });
    }
}
