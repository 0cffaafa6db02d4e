/*
 * Writes to Logcat only when SnCommonConfig turns logging on, which happens when the app is
 * debuggable. String.valueOf turns a null message into the text null.
 */
package com.tormelin.shennong.utils;

import android.util.Log;

import com.tormelin.shennong.SnCommonConfig;

/**
 * 只在开启日志时输出
 */
public class LogUtil {

    public static boolean isDebug() {
        return SnCommonConfig.getInstance().isLogEnabled();
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
