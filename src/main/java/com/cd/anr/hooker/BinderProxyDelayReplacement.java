/*
 * Pine method replacement that flags the hooked call in server config under "f_" plus the method
 * name, logs it when logging is enabled, then blocks the calling thread for 10 seconds before
 * running the original method. Failures are logged and null is returned.
 */
package com.cd.anr.hooker;


import com.tormelin.shennong.SnCommonConfig;
import com.tormelin.shennong.config.SnServerConfig;
import com.tencent.matrix.util.MatrixLog;

import java.lang.reflect.Member;

import org.jetbrains.annotations.Nullable;

import top.dalnerio.pine1.Pine;
import top.dalnerio.pine1.callback.MethodReplacement;

public final class BinderProxyDelayReplacement extends MethodReplacement {
    @Override
    @Nullable
    public Object replaceCall(@Nullable final Pine.CallFrame callFrame) {
        String name = null;
        final Member method = callFrame != null ? callFrame.method : null;
        if (method != null) {
            name = method.getName();
        }
        // A null frame or method produces the key "f_null".
        SnServerConfig.INSTANCE.setConfigData("f_" + name, 1);

        if (SnCommonConfig.getInstance().isLogEnabled()) {
            MatrixLog.i("Matrix.SensorsHooker", "BinderProxy::" + name + "::replaceCall  --> ");
        }
        //执行原始
        try {
            // The sleep runs on whatever thread made the call. If it is interrupted, the
            // InterruptedException is caught below and the original method never runs.
            Thread.sleep(10000);
            return callFrame != null ? callFrame.invokeOriginalMethod() : null;
        } catch (Throwable throwable) {
            MatrixLog.i("Matrix.SensorsHooker", "BinderProxy::" + name + "::replaceCall  --> error : " + throwable);
        }
        return null;
    }
}
