package com.tormelin;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.resolver.ResolverFactory;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.net.app.NetInit;

/**
 * The application: holds the process-wide context, main handler and start-up values, and runs the
 * start-up once.
 */
public class ApplicationInit extends Application {
    public static ApplicationInit instance;
    public static Context appContext;
    public static Handler handler;
    public static HttpHelper httpHelper;

    /**
     * How many times the app was entered through GuideActivity, this time included.
     */
    public static int openCount;
    public static boolean isFirstInstall;
    public static int languageId;
    /**
     * Start time of the process (ms).
     */
    public static long timestamp;
    public static String appVersion;
    public static boolean isReading;
    public static String idfa;
    public static String deviceId;
    public static String xguid;
    public static String channel;
    public static boolean initialized = false;

    public String processName;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        FrameConst.appContext = this;
        handler = new Handler(Looper.getMainLooper());
        timestamp = System.currentTimeMillis();
        processName = getProcessName();
        ensureInit(this, true);
    }

    /**
     * Runs the start-up once; later calls return at once.
     */
    public static synchronized void ensureInit(Context context, boolean runTasks) {
        if (initialized) {
            return;
        }
        initialized = true;
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        try {
            appVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        NetInit.INSTANCE.init(appContext, ResolverFactory.class)
                .setApiHost(ResourceExtractor.getString(R.string.api_url_head))
                .markReady();
        httpHelper = new HttpHelper();
    }

    public static String getXguid() {
        return xguid;
    }
}
