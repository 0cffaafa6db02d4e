package com.tencent.matrix.trace.tracer;

import com.cd.anr.hooker.config.MyConfig;

public class InputEventTracer {

    /**
     * The input-event monitor runs when the server config names a way to hook input.
     */
    public static boolean isEnableInputEvent() {
        return MyConfig.INSTANCE.getHookInputWay() > 0;
    }
}
