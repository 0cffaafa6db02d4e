/*
 * Firebase-backed AnalyticsApi implementation registered through AutoService. init must run first:
 * it initializes FirebaseApp, keeps the FirebaseAnalytics instance that every logging method
 * checks for null, and through FrameConst.execute applies remote-config settings and registers a
 * real-time update listener. Remote config values reach the single stored RemoteConfigCallBack
 * through callback(), either after requestRemoteConfig's fetchAndActivate succeeds or after each
 * pushed update is activated. handleAppLink reads a Firebase dynamic link from the Activity's
 * intent and answers with an AppLinkData tagged with the ADMOB ordinal.
 */
package com.tormelin.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.common.ApiConstant;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.google.android.gms.measurement.AppMeasurementJobService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.auto.service.AutoService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@AutoService(AnalyticsApi.class)
public class AnalyticsImpl extends AnalyticsApiAdapter {

    /**
     * The last callback passed to requestRemoteConfig; it is also used by the update listener, so
     * pushed updates reach whichever callback was set most recently.
     */
    private RemoteConfigCallBack callBack;
    // google Firebase
    private FirebaseAnalytics mFirebaseAnalytics;
    private String TAG = "firebase_analytics";
    private Context applicationContext;

    /**
     * Copies every active value as a string into a new map and reports it as AdSdkType.ADMOB;
     * nothing happens until a callback is set, and null values are skipped.
     */
    private void callback() {
        if (callBack == null) {
            return;
        }
        Map<String, FirebaseRemoteConfigValue> map = FirebaseRemoteConfig.getInstance().getAll();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        for (String key : map.keySet()) {
            FirebaseRemoteConfigValue value = map.get(key);
            if (value != null) {
                hashMap.put(key, value.asString());
            }
        }
        callBack.onRemoteConfig(hashMap, AdSdkType.ADMOB);
    }

    private void registerRemoteConfigUpdate() {
        //初始化
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(60 * 60)
                        .build();
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);
        //实时监听更新
        FirebaseRemoteConfig.getInstance().addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(@NonNull ConfigUpdate configUpdate) {
                //激活配置
                FirebaseRemoteConfig.getInstance().activate().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        callback();
                    }
                });
            }

            @Override
            public void onError(@NonNull FirebaseRemoteConfigException error) {
            }
        });
    }

    @Override
    public AdSdkType getSdkType() {
        return AdSdkType.FIREBASE;
    }

    @Override
    public void handleAppLink(Context context, final AppLinkCallBack linkCallBack) {
        if (linkCallBack == null) {
            return;
        }
        // If no Activity can be resolved from the context, no request is made and the callback is
        // never invoked.
        final Activity activity = AndroidCompatUtils.getActivity(context);
        if (activity != null) {
            // The weak reference keeps the pending lookup from holding the Activity; if it is gone
            // when the link arrives, the callback is skipped.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(activity.getIntent())
                    .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            if (pendingDynamicLinkData != null) {
                                // Fields are filled from the dynamic link, with an empty link when
                                // it carries no URI, and delivery is posted to the UI thread,
                                // while the no-data and failure branches call back directly on the
                                // listener's thread.
                                final AppLinkData appLinkData = new AppLinkData(0);
                                appLinkData.sdkType = AdSdkType.ADMOB.ordinal();
                                Uri deepLink = pendingDynamicLinkData.getLink();
                                if (deepLink != null) {
                                    appLinkData.link = deepLink.toString();
                                } else {
                                    appLinkData.link = "";
                                }
                                appLinkData.clickTimestamp = pendingDynamicLinkData.getClickTimestamp();
                                appLinkData.minimumAppVersion = pendingDynamicLinkData.getMinimumAppVersion();
                                if (activityRef != null && activityRef.get() != null) {
                                    activityRef.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            linkCallBack.onAppLink(appLinkData);
                                        }
                                    });
                                }
                            } else {
                                final AppLinkData appLinkData = new AppLinkData(0);
                                appLinkData.sdkType = AdSdkType.ADMOB.ordinal();
                                linkCallBack.onAppLink(appLinkData);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            final AppLinkData appLinkData = new AppLinkData(0);
                            appLinkData.sdkType = AdSdkType.ADMOB.ordinal();
                            linkCallBack.onAppLink(appLinkData);
                        }
                    });
        }
    }

    @Override
    public void init(Context context) {
        // Stores the application context in the field while passing it to FirebaseApp, so later
        // calls never hold an Activity.
        FirebaseApp.initializeApp(applicationContext = context.getApplicationContext());

        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
        }
        FrameConst.execute(new Runnable() {
            @Override
            public void run() {
                registerRemoteConfigUpdate();
            }
        });

        // Tags Crashlytics reports with the app's user id.
        FirebaseCrashlytics.getInstance().setUserId(Utils.getUserId());
    }

    @Override
    public void logEvent(String event) {
        // Only four event names pass; all others return early. For example "AddToBookshelf" is
        // logged with no parameters, while any unlisted name is dropped.
        switch (event) {
            case "ChapterCountSix":
                break;
            case "UnlockChapters":
                break;
            case "AddToBookshelf":
                break;
            case "ClickNewRechargeItem":
                break;
            default:
                return;
        }

        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(event, null);
        }
    }

    @Override
    public void onReceive(Context context, Intent adParser) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (activity == null)
            return;
        Context applicationContext = activity.getApplicationContext();
        // Stops the Firebase measurement job service through the application context when an
        // Activity is destroyed.
        Intent intent = new Intent(applicationContext, AppMeasurementJobService.class);
        applicationContext.stopService(intent);
    }

    @Override
    public void onEvent(Context context, String eventName, Bundle adParser) {
        if (eventName == null) {
            return;
        }

        // In debug builds the event name and bundle are printed with a stack trace so the caller
        // can be traced.
        if (FrameConst.DEBUG) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
            Exception e = new Exception(eventName + "===" + (adParser == null ? "" : adParser.toString()));
            e.printStackTrace();
        }

        // Only events named with the "admob_" prefix are forwarded to Firebase; all others are
        // ignored.
        if (eventName.startsWith("admob_")) {
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(eventName, adParser);
            }
        }
    }

    @Override
    public void requestRemoteConfig(final RemoteConfigCallBack remoteconfigCallBack) {
        // Stored before the fetch so callback() finds it; values are delivered only when
        // fetchAndActivate succeeds.
        callBack = remoteconfigCallBack;
        FrameConst.execute(new Runnable() {
            @Override
            public void run() {
                //Remote Config 设置
                FirebaseRemoteConfig.getInstance().fetchAndActivate()//从远程参数中获取当前最新值
                        .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(@NonNull Task<Boolean> task) {
                                if (task.isSuccessful()) {
                                    callback();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void logEvent(String item_id, String item_name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    @Override
    public void logEvent(String eventName, Map<String, String> parameter) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // Each map entry becomes a string parameter; the bundle is built only once analytics
            // has been initialized.
            for (String key : parameter.keySet()) {
                bundle.putString(key, parameter.get(key));
            }
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }
}
