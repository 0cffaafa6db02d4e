/*
 * Pine replacement hook that records each hooked call in server config under "f_" plus the method
 * name and logs it when logging is enabled. When onChange is called on the main thread, it posts
 * the original method to the Matrix handler thread and returns null at once. Any other method, or
 * a call made off the main thread, runs the original inline. Inline failures are logged and null
 * is returned.
 */
package com.cd.anr.hooker;

import android.text.TextUtils;


import com.tormelin.shennong.SnCommonConfig;
import com.tormelin.shennong.config.SnServerConfig;
import com.tencent.matrix.util.MatrixHandlerThread;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.matrix.util.MatrixUtil;

import java.lang.reflect.Member;

import org.jetbrains.annotations.Nullable;

import top.dalnerio.pine1.Pine;
import top.dalnerio.pine1.callback.MethodReplacement;

public final class SensorsObserverReplacement extends MethodReplacement {
    @Override
    @Nullable
    public Object replaceCall(@Nullable final Pine.CallFrame callFrame) {
        String methodName = null;
        final Member method = callFrame != null ? callFrame.method : null;
        if (method != null) {
            methodName = method.getName();
        }
        // With no frame or method, the recorded key becomes "f_null".
        SnServerConfig.INSTANCE.setConfigData("f_" + methodName, 1);

        if (SnCommonConfig.getInstance().isLogEnabled()) {
            MatrixLog.i("Matrix.SensorsHooker", "SensorsDataContentObserver::" + methodName + "::replaceCall  --> ");
        }
        //2、判断方法
        if (TextUtils.equals("onChange", methodName)) {
            //判断执行
            if (MatrixUtil.isMainThread()) {
                // The caller receives null before the original runs. An exception from the
                // deferred call propagates on the handler thread instead of being logged.
                MatrixHandlerThread.getDefaultHandler().post(() -> {
                    //放到MatrixHandlerThread执行
                    if (callFrame != null) {//允许的执行
                        try {
                            callFrame.invokeOriginalMethod();
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }
                });//end Runnable
                return null;
            }
        }
        //执行原始
        try {
            // Inline path: a throwable from the original is logged and swallowed, and null is
            // returned.
            return callFrame != null ? callFrame.invokeOriginalMethod() : null;
        } catch (Throwable throwable) {
            MatrixLog.i("Matrix.SensorsHooker", "SensorsDataContentObserver::" + methodName + "::replaceCall  --> error : " + throwable);
        }
        return null;
    }

    // 不声明受检异常地抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op, so checked throwables pass through
        // undeclared. The declared RuntimeException result exists only so callers can write throw
        // rethrow(t).
        throw (T) thrown;
    }
}
