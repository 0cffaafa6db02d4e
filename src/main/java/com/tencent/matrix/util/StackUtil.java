package com.tencent.matrix.util;

import android.os.Looper;

public class StackUtil {

    /**
     * The main thread's frames, innermost first, one per line ("android.os.MessageQueue.nativePollOnce(Native Method)").
     */
    public static String getMainThreadJavaStackTrace() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            sb.append(element).append('\n');
        }
        return sb.toString();
    }
}
