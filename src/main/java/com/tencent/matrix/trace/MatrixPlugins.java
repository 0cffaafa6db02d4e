/*
 * Starts Matrix tracing once server configuration is available and at least one of evil-method or
 * ANR tracing is switched on. init either runs initMatrix at once or defers it to a config
 * listener, and always starts the network helper. initMatrix builds a TraceConfig from the server
 * flags, registers a TracePlugin with Matrix, starts it, starts the database helper, may hook AMS,
 * and posts ANR cache path setup to the Matrix handler thread. The static hasInit flag limits
 * setup to one run and gates start and stop, while startInitTime feeds the lifetime getters and
 * the ANR cache key.
 */
package com.tencent.matrix.trace;

import android.app.Application;

import com.cd.ads.ThrowableFormatter;
import com.tormelin.shennong.SnCommonConfig;
import com.tormelin.shennong.SnNetworHelper;
import com.tormelin.shennong.config.IMatrixConfigListener;
import com.tormelin.shennong.config.SnServerConfig;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.matrix.trace.tracer.AMSHookManager;
import com.tencent.matrix.trace.tracer.InputEventTracer;
import com.tencent.matrix.trace.tracer.SignalAnrTracer;
import com.tencent.matrix.trace.util.AnrUtil;
import com.tencent.matrix.util.MatrixHandlerThread;
import com.tencent.matrix.util.MatrixLog;

public class MatrixPlugins {

    private static final String TAG = "Matrix.MatrixPlugins";
    /**
     * Set only after the feature and disabled checks in initMatrix pass, so a run skipped because
     * both flags were off can still initialize on a later config change.
     */
    private static volatile boolean hasInit = false;
    /**
     * Stays 0 until initMatrix passes its guards; also forms part of the ANR cache key.
     */
    private static long startInitTime;

    public static void startDeferredInit(Application application) {
        // Skips the wait for loaded config but still goes through every guard in initMatrix.
        initMatrix(application);
    }

    public static long getMatrixLifeTime() {
        // Before initialization startInitTime is 0, so this returns the current epoch time in
        // milliseconds.
        return System.currentTimeMillis() - startInitTime;
    }

    public static long getStartTime() {
        return startInitTime;
    }

    public static void init(Application app) {
        MatrixLog.setIsDebug(SnCommonConfig.getInstance().isDebug());

        // Shared by the immediate path and both listener callbacks.
        final Runnable action = () -> initMatrix(app);

        MatrixLog.i(TAG, "start  --> isConfigLoaded : " + SnServerConfig.INSTANCE.isConfigLoaded());

        if (SnServerConfig.INSTANCE.isConfigLoaded()) {
            action.run();
        } else {
            SnServerConfig.INSTANCE.addListener(new IMatrixConfigListener() {
                @Override
                public void onLoaded() {
                    MatrixLog.i(TAG, "start  --> onLoaded");
                    action.run();
                }

                @Override
                public void onChanged() {
                    MatrixLog.i(TAG, "start  --> onChanged");
                    action.run();
                }
            });
        }

        // Runs whether or not Matrix ends up initialized.
        SnNetworHelper.INSTANCE.start();
    }

    private static void initMatrix(Application application) {
        // Returning here leaves hasInit false, so a later onChanged with a flag turned on can
        // still initialize.
        if (!SnServerConfig.INSTANCE.isEvilMethodOpen() && !SnServerConfig.INSTANCE.isAnrOpen()) return;
        if (hasInit || SnCommonConfig.getInstance().isDisabled()) return;
        hasInit = true;
        startInitTime = System.currentTimeMillis();

        final Matrix.Builder builder = new Matrix.Builder(application);
        // trace
        TraceConfig.Builder traceBuilder = new TraceConfig.Builder();
        // Touch tracing comes from InputEventTracer rather than from the server flags.
        traceBuilder.enableTouchEventTrace(InputEventTracer.isEnableInputEvent());
        traceBuilder.enableEvilMethodTrace(SnServerConfig.INSTANCE.isEvilMethodOpen());
        traceBuilder.enableSignalAnrTrace(SnServerConfig.INSTANCE.isAnrOpen());
        MatrixLog.e(TAG, "init  ---> isEvilMethodOpen : " + SnServerConfig.INSTANCE.isEvilMethodOpen() + ", isAnrOpen : " + SnServerConfig.INSTANCE.isAnrOpen());
        traceBuilder.isDebug(SnCommonConfig.getInstance().isDebug());
        final TracePlugin tracePlugin = new TracePlugin(traceBuilder.build());
        // Every callback is empty, so plugin lifecycle events and reported issues are ignored
        // here.
        builder.pluginListener(new PluginListener() {
            @Override
            public void onInit(Plugin plugin) {
            }

            @Override
            public void onStart(Plugin plugin) {
            }

            @Override
            public void onStop(Plugin plugin) {
            }

            @Override
            public void onDestroy(Plugin plugin) {
            }

            @Override
            public void onReportIssue(Issue issue) {
            }
        });
        builder.plugin(tracePlugin);
        Matrix.init(builder.build());
        // 开启插件
        tracePlugin.start();

        if (SnServerConfig.INSTANCE.isEvilMethodOpen() || SnServerConfig.INSTANCE.isAnrOpen()) {
            DatabaseHelper.INSTANCE.start();
        }

        // Any Throwable from reading the flag or hooking is logged and swallowed, so the handler
        // post below still runs.
        try {
            if (SnServerConfig.INSTANCE.getInt("appNotResponding") == 1) {
                AMSHookManager.hook(SnCommonConfig.getInstance().getContext());
            }
        } catch (Throwable e) {
            MatrixLog.e(TAG, ThrowableFormatter.format(e, new StringBuilder("MatrixPlugins.init ---->  ")));
        }

        // Posted to the Matrix handler thread so the path setup runs off the calling thread.
        MatrixHandlerThread.getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                // The key joins process id and start time, e.g. pid 1234 with start time 5000
                // gives "1234@5000".
                SignalAnrTracer.setAnrCachesPath(AnrUtil.getMyPid() + "@" + startInitTime, AnrUtil.getAnrCachesPath());
            }
        });
    }

    public static void start() {
        // No-op until initMatrix has passed its guards.
        if (!hasInit) return;
        Matrix.with().startAllPlugins();
    }

    public static void stop() {
        if (!hasInit) return;
        Matrix.with().stopAllPlugins();
    }
}
