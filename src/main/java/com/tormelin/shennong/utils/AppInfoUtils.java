/*
 * Reads app facts with fallbacks. A null context gives an empty package name, and a server
 * blockMessageTimeout of zero or below gives 8,000 ms.
 */
package com.tormelin.shennong.utils;

import android.content.Context;

import com.tormelin.shennong.config.SnServerConfig;

public class AppInfoUtils {
    private static final long DEFAULT_BLOCK_MESSAGE_TIMEOUT = 8_000L;

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * 消息阻塞多久算卡顿（毫秒），服务端配置了 blockMessageTimeout 时用配置值
     */
    public static long getBlockMessageTimeout() {
        int timeout = SnServerConfig.INSTANCE.getInt("blockMessageTimeout");
        return timeout > 0 ? timeout : DEFAULT_BLOCK_MESSAGE_TIMEOUT;
    }
}
