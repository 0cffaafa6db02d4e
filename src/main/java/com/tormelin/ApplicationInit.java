package com.tormelin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tencent.matrix.trace.MatrixPlugins;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.data.ChangduNdDataResolver;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.desk.ChangduDeskManager;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.net.app.NetInit;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;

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
        ActionFactory.actionExecutor = new ApplicationActionExecutor();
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
        try {
            appVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogManager.logError(e);
        }
        languageId = KVFactory.getDefault().getInt("LangId", ResourceExtractor.getInteger(R.integer.client_applan));
        PackCompatConfig.initConfig();
        SystemConst.refreshConfig();
        NdDataInit.initConfig(instance);
        NetInit.INSTANCE.init(appContext, ChangduNdDataResolver.class)
                .setApiHost(ResourceExtractor.getString(R.string.api_url_head))
                .markReady();
        httpHelper = new HttpHelper();
        // The tracking records pages and dialogs take from ObjectPoolCenter and give back.
        ObjectPoolCenter.register(JSONObject.class, new ObjectFactory<JSONObject>() {
            @Override
            public JSONObject create() {
                return new JSONObject();
            }

            @Override
            public JSONObject create(Context context) {
                return create();
            }

            @Override
            public void release(JSONObject data) {
                data.clear();
            }
        });
        AnalyticsFactory.getInstance().init(appContext);
        MatrixPlugins.init((Application) appContext);

        if (runTasks) {
            ExecutorUtil.getExecutor().execute(new ApplicationInitBackgroundTask());
            handler.postDelayed(new ApplicationInitDeferredTask(), 3000);
        }
    }

    /**
     * Runs url (an ndaction) for activity; nextHandler hears how it went.
     */
    public static void executeAction(Activity activity, String url, NdActionHandler nextHandler) {
        NdActionExecutor.from(activity).execute(null, url, null, nextHandler);
    }

    /**
     * Called once the user accepts the privacy terms.
     */
    public static void onPrivacyAgreed(ApplicationInit app) {
        ensureInit(app, true);
    }

    public static void initBackgroundTasks() {
        getChannel();
        if (TextUtils.isEmpty(xguid)) {
            xguid = com.tormelin.frame.Utils.getAndroidId();
        }
        // The session signed in before this start (GuideActivity's auto-login runs on a first start only).
        SessionManage.applySession(new UserSessionInfoDao().loadSessionInfo());
    }

    /**
     * Starts the stability monitors and the launcher shortcuts and widgets, and reads the
     * advertising id after the delay (s) that the delayfetchidfa action stored.
     */
    public static void initDeferredTasks() {
        MatrixPlugins.startDeferredInit((Application) appContext);
        ChangduDeskManager.INSTANCE.initDesk(appContext);
        int delay = KVFactory.get("setting").getInt("delay_fetch_idfa", 0);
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
     * The install channel from the manifest, or the bundled default.
     */
    public static String getChannel() {
        if (channel == null) {
            String id = com.tormelin.changdulib.util.Utils.getChannelId(appContext);
            channel = TextUtils.isEmpty(id) ? ResourceExtractor.getString(R.string.default_changdu_channel_id) : id;
        }
        return channel;
    }

    public static String getXguid() {
        return xguid;
    }

    /**
     * Limited mode: the user declined the privacy terms.
     */
    public static boolean isLimitedMode() {
        return !KVFactory.getDefault().getBoolean("hasAgreePrivacyOnDialog", true);
    }
}
