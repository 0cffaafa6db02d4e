package com.tormelin.common;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keys of the common parameters handed to the analytics services, and the test log that the
 * debug tools write.
 */
public class ApiConstant {
    public static final String APP_ID = "appId";
    public static final String PRODUCT_X = "productX";
    public static final String CORE_VERSION = "coreVersion";
    public static final String SERVER_PROTOCOL_VERSION = "serverProtocolVersion";
    public static final String LANG_ID = "langId";
    public static final String CHANNEL = "channel";
    public static final String GUID = "guid";
    public static final String XGUID = "xguid";
    public static final String DEBUG = "debug";
    public static final String APP_PRODUCT_ID = "appProductId";
    public static final String USER_ID = "userId";
    public static final String SESSION_ID = "sessionId";
    public static final String USER_HEAD_URL = "userHeadUrl";
    public static final String USER_HEAD_FRAME_URL = "userHeadFrameUrl";
    public static final String USER_NICKNAME = "userNickname";

    /** Appends the lines, with the time, to test_log.txt in the app's files folder. */
    public static synchronized void writeLog(Context context, String... lines) {
        File file = new File(context.getFilesDir(), "test_log.txt");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            for (String line : lines) {
                writer.write(time + " " + line + "\n");
            }
        } catch (IOException ignored) {
        }
    }

    /** Shows an ad unit's debug message and keeps it in the test log. */
    public static void showDebugMessage(Context context, String unitId, String message) {
        String text = unitId + ": " + message;
        writeLog(context, text);
        ToastHelper.showToast(text);
    }
}
