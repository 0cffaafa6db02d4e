package com.tormelin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.NdDataConfig;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.resolver.ResolverFactory;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.home.PrivacyAlertDialog;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.app.NetInit;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.ndaction.DelayFetchIdfaNdAction;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * The application: holds the process-wide context, main handler and start-up values, runs the
 * start-up once and executes ndaction urls for ActionFactory.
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
        handler = new Handler(Looper.getMainLooper());
        timestamp = System.currentTimeMillis();
        processName = getProcessName();
        registerActivityLifecycleCallbacks(new ActivityLifeController(this));
        ensureInit(this, true);
    }

    /**
     * Runs the start-up once; later calls return at once. With runTasks the background tasks start
     * now and the deferred ones 3 s later.
     */
    public static synchronized void ensureInit(Context context, boolean runTasks) {
        if (initialized) {
            return;
        }
        initialized = true;
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }

        // Before SystemConst is first loaded, which copies these values.
        PackCompatConfig.initConfig();
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (Exception e) {
            LogManager.logError(e);
        }
        languageId = KVFactory.getDefault().getInt("LangId", PackCompatConfig.clientAppLan);

        NdDataInit.initConfig(instance);
        NetInit.INSTANCE.init(appContext, ResolverFactory.class)
                .setApiHost(NdDataConfig.apiUrlHead)
                .markReady();
        httpHelper = new HttpHelper();
        ActionFactory.actionExecutor = new ApplicationActionExecutor();

        if (runTasks) {
            ExecutorUtil.getExecutor().execute(new ApplicationInitBackgroundTask());
            handler.postDelayed(new ApplicationInitDeferredTask(), 3000);
        }
    }

    /**
     * Called once the user accepts the privacy terms.
     */
    public static void onPrivacyAgreed(ApplicationInit app) {
        ensureInit(app, true);
    }

    public static void initBackgroundTasks() {
        channel = Utils.getChannelId(appContext);
        if (TextUtils.isEmpty(xguid)) {
            xguid = com.tormelin.frame.Utils.getAndroidId();
        }
    }

    /**
     * Reads the advertising id, after the delay (s) that the delayfetchidfa action stored.
     */
    public static void initDeferredTasks() {
        int delay = KVFactory.getStore("setting").getInt(DelayFetchIdfaNdAction.delayFetchIdfaKey, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExecutorUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            idfa = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
                        } catch (Throwable e) {
                            LogManager.logError(e);
                        }
                    }
                });
            }
        }, delay * 1000L);
    }

    /**
     * Parses the url and runs the action registered under its name; returns the action's result,
     * or -1 when the url is no ndaction or no action has that name.
     */
    public static int executeAction(Activity activity, String url, NdActionHandler handler) {
        NdAction.Entity entity = NdAction.Entity.parse(url, null);
        if (entity == null) {
            return -1;
        }
        NdAction action = NdAction.findAction(activity, entity.getActionName());
        if (action == null) {
            return -1;
        }
        return action.handle(null, entity, handler);
    }

    public static String getChannel() {
        if (channel == null) {
            channel = Utils.getChannelId(appContext);
        }
        return channel;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getXguid() {
        return xguid;
    }

    /**
     * Limited mode: the user declined the privacy terms.
     */
    public static boolean isLimitedMode() {
        return !KVFactory.getDefault().getBoolean(PrivacyAlertDialog.PRIVACY_AGREED_KEY, true);
    }
}
