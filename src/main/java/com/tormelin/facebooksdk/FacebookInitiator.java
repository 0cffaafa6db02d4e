/*
 * Adapts the Facebook SDK to the app's AnalyticsApi interface, and AutoService registers it as a
 * service. init finds the Application from the given context, configures and starts the SDK, sets
 * the client token from manifest meta-data and caches the application id. It sets the static
 * HAS_INIT flag only if none of those steps throw. Deferred app links and install-referrer details
 * become the app's own AppLinkData, with sdkType set to the FACEBOOK ordinal, and are passed to a
 * callback. Events and purchases go through AppEventsLogger. handleAppLink, onEvent, the Map
 * overload of logEvent and both logPurchase methods do nothing until HAS_INIT is true.
 */
package com.tormelin.facebooksdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.ManifestUtils;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AnalyticsApi;
import com.tormelin.analytics.AnalyticsApiAdapter;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.AppLinkCallBack;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.auto.service.AutoService;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@AutoService(AnalyticsApi.class)
public class FacebookInitiator extends AnalyticsApiAdapter {

    public static final String TAG = "FacebookInitiator";
    private static final int CPU_COUNT = 1;
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAXIMUM_POOL_SIZE = 4;
    private static final int KEEP_ALIVE = 1;

    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(CORE_POOL_SIZE);
    /**
     * Static, so one successful init on any instance enables the guarded methods for all
     * instances, including the static logPurchase helpers.
     */
    private static boolean HAS_INIT = false;
    private Application application;
    private String applicationId;

    @Override
    public AdSdkType getSdkType() {
        return AdSdkType.FACEBOOK;
    }

    @Override
    public void init(Context context) {
        try {
            // An Application is used directly; any other context contributes its application
            // context when that is an Application, otherwise the field stays as it was.
            if (context instanceof Application) {
                this.application = (Application) context;
            } else {
                if (context.getApplicationContext() instanceof Application) {
                    this.application = (Application) context.getApplicationContext();
                }
            }
            FacebookSdk.setIsDebugEnabled(FrameConst.DEBUG);
            FacebookSdk.setLegacyTokenUpgradeSupported(false);
            // The SDK is initialized at most once per process, even if init runs again.
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(application);
            }
            FacebookSdk.setAutoLogAppEventsEnabled(true);

            FacebookSdk.setAdvertiserIDCollectionEnabled(true);

            FacebookSdk.setClientToken(ManifestUtils.getMetaData(application, "com.facebook.sdk.ClientToken", "fb"));

            // Cached so that requestInstallRefer can pass it to the referrer lookup later.
            applicationId = FacebookSdk.getApplicationId();
            if (application != null)
                AppEventsLogger.activateApp(application);
            HAS_INIT = true;
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    /**
     * Static accessors that read the instance fields; the background Runnable in
     * requestInstallRefer uses them.
     */
    public static Application getApplication(FacebookInitiator instance) {
        return instance.application;
    }

    public static String getApplicationId(FacebookInitiator instance) {
        return instance.applicationId;
    }

    @Override
    public void handleAppLink(Context context, AppLinkCallBack callback) {
        if (!HAS_INIT)
            return;
        Activity activity = AndroidCompatUtils.getActivity(context);
        if (activity == null)
            return;

        // Holds the activity weakly so that the pending deferred fetch does not keep it alive.
        WeakReference<Activity> activityRef = new WeakReference(activity);
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // With no deferred link, an empty record is sent straight to the callback on
                // whatever thread the SDK answers on, without the activity check used below.
                if (appLinkData == null) {
                    com.tormelin.analytics.AppLinkData data = new com.tormelin.analytics.AppLinkData(0);
                    data.sdkType = AdSdkType.FACEBOOK.ordinal();
                    callback.onAppLink(data);
                } else {
                    com.tormelin.analytics.AppLinkData data = new com.tormelin.analytics.AppLinkData(0);
                    data.sdkType = AdSdkType.FACEBOOK.ordinal();
                    data.link = appLinkData.getTargetUri().toString();
                    data.detail = appLinkData.getArgumentBundle();
                    // The referer data goes into extra, and the argument bundle goes into detail.
                    data.extra = appLinkData.getRefererData();
                    // The result is delivered on the UI thread only while the activity is still alive.
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAppLink(data);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void requestInstallRefer(AppLinkCallBack callback) {
        // Not requested on API level 28.
        if (Build.VERSION.SDK_INT != 28) {
            // The referrer lookup runs off the main thread, and the callback is invoked on that
            // same thread.
            KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
                @Override
                public void run() {
                    MetaInstallReferrerDetail installReferrerDetail = MetaInstallReferrerManager.INSTANCE.getInstallReferrerDetail(getApplication(FacebookInitiator.this), getApplicationId(FacebookInitiator.this));
                    // A null detail ends the work silently, so the callback is never called in
                    // that case.
                    if (installReferrerDetail == null)
                        return;
                    if (callback != null) {
                        com.tormelin.analytics.AppLinkData data = new com.tormelin.analytics.AppLinkData(0);
                        data.sdkType = AdSdkType.FACEBOOK.ordinal();
                        data.link = installReferrerDetail.installReferrer;
                        // Here detail holds a JSON string, while handleAppLink stores a Bundle in
                        // the same field.
                        data.detail = installReferrerDetail.toJsonStr();
                        data.timestamp = installReferrerDetail.actualTimestamp;
                        callback.onAppLink(data);
                    }

                }
            });

        }
    }

    @Override
    public void logEvent(String key) {

    }

    @Override
    public void logEvent(String key, String var) {

    }

    @Override
    public void onEvent(Context context, String key, Bundle params) {
        if (!HAS_INIT)
            return;
        // Events prefixed with "admob_" are not forwarded.
        if (key != null && key.startsWith("admob_"))
            return;
        // Any key not prefixed with "admob_" is forwarded unchanged with its Bundle to a new
        // logger for the given context.
        AppEventsLogger.newLogger(context).logEvent(key, params);
    }

    @Override
    public void logEvent(Context context, String key, Map<String, String> params) {
        if (!HAS_INIT)
            return;
        // Only "TYPE_PURCHASE" is acted on; every other key is ignored.
        switch (key) {
            case "TYPE_PURCHASE":
                double price = 0d;
                try {
                    // If "price" is missing or not a number, the stack trace is printed and price
                    // stays 0, so a zero purchase is still logged; "12.5" logs 12.5.
                    price = Double.valueOf(params.get("price"));
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }
                // Currency.getInstance needs an ISO 4217 code such as "EUR". It throws
                // IllegalArgumentException for an unknown code and NullPointerException for null.
                String currency = params.get("currency");
                AppEventsLogger.newLogger(context).logPurchase(new BigDecimal(price), Currency.getInstance(currency));
                break;
            default:
                break;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {

    }


    /**
     * Defaults the currency to "USD".
     */
    public static void logPurchase(Activity activity, double purchase) {
        if (!HAS_INIT)
            return;
        logPurchase(activity, purchase, "USD");
    }

    public static void logPurchase(Activity activity, double purchase, String currency) {
        if (!HAS_INIT)
            return;
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827…
        AppEventsLogger.newLogger(activity).logPurchase(new BigDecimal(purchase), Currency.getInstance(currency));
    }

}
