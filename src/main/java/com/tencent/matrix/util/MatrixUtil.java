/*
 * True when called on the thread that runs the main looper.
 */
package com.tencent.matrix.util;

import android.os.Looper;

public class MatrixUtil {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
