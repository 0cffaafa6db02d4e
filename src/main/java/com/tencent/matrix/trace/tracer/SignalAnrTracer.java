package com.tencent.matrix.trace.tracer;

import android.app.Application;

import com.tormelin.shennong.SnCommonConfig;
import com.tormelin.shennong.SnNetworHelper;
import com.tormelin.shennong.config.SnServerConfig;
import com.tencent.matrix.trace.DatabaseHelper;
import com.tencent.matrix.trace.MatrixPlugins;
import com.tencent.matrix.trace.data.StackTraceData;
import com.tencent.matrix.trace.listeners.IAnrParameterCallback;
import com.tencent.matrix.trace.listeners.IMessageListener;
import com.tencent.matrix.trace.util.AppUtil;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.matrix.util.StackUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Records an ANR when a main-looper message has blocked for the input dispatch timeout: the ANR row
 * with the blocking message and main-thread stack, and a dump of every thread's stack in the ANR
 * caches directory. The SIGQUIT the system sends cannot be caught from Java, so the blocked looper
 * stands for it.
 */
public class SignalAnrTracer implements IMessageListener {

    private static final String TAG = "Matrix.SignalAnrTracer";
    private static final long ANR_TIMEOUT_MS = 5000L;

    private static volatile String anrCachesKey = "";
    private static volatile String anrCachesPath;

    private int lastAnrIndex = -1;

    /**
     * key names this process ("pid@initTime"); path is the directory the stack dumps go to.
     */
    public static void setAnrCachesPath(String key, String path) {
        anrCachesKey = key;
        anrCachesPath = path;
    }

    @Override
    public void onMessage(String tag, int msgType, long wallTime, long cpuTime, long duration, long startTime,
            List<StackTraceData> stackList, int index) {
        if (msgType != 1 || duration < ANR_TIMEOUT_MS || index == lastAnrIndex) {
            return;
        }
        lastAnrIndex = index;
        MatrixLog.e(TAG, "onMessage --> anr, duration : " + duration + ", message : " + tag);
        SnServerConfig.INSTANCE.setAnrHappenInfo(System.currentTimeMillis() + "@" + duration);
        final Application application = SnCommonConfig.getInstance().getApplication();
        DatabaseHelper.INSTANCE.saveAnrInfo2Db(SnNetworHelper.INSTANCE.getActivities(), duration, MatrixPlugins.getStartTime(),
                SnNetworHelper.INSTANCE.isForeground(), AppUtil.INSTANCE.getAppInfo(application), tag,
                StackUtil.getMainThreadJavaStackTrace(), dumpStacks(), new IAnrParameterCallback() {
                    @Override
                    public String getMoreAnrParameters() {
                        return String.valueOf(AppUtil.INSTANCE.getMemeryInfo(application));
                    }
                }, false);
    }

    /**
     * The path of the dump, null when no caches path is set or writing fails.
     */
    private static String dumpStacks() {
        if (anrCachesPath == null) {
            return null;
        }
        File file = new File(anrCachesPath, anrCachesKey + "@" + System.currentTimeMillis() + ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                writer.write(entry.getKey() + "\n");
                for (StackTraceElement element : entry.getValue()) {
                    writer.write("\tat " + element + "\n");
                }
                writer.write("\n");
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            MatrixLog.e(TAG, "dumpStacks --> " + e);
            return null;
        }
    }
}
