/*
 * One analytics backend, covering its platform, app and activity lifecycle hooks, several event
 * logging forms, broadcasts, app link and referrer lookups, and remote config. AnalyticsFactory
 * collects every implementation and forwards each call to all of them.
 */
package com.tormelin.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.Api;
import com.tormelin.advertise.AdSdkType;

import java.util.Map;

/**
 * 第三方统计接口（Firebase、Facebook），实现类通过 ServiceLoader 加载
 */
public interface AnalyticsApi extends Api {

    /**
     * The aggregating group returns NONE here, so only a single backend names a platform.
     */
    AdSdkType getSdkType();

    void init(Context context);

    void onAttach(Context context);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void logEvent(String eventName);

    void logEvent(String eventType, String eventId);

    void logEvent(String eventName, Map<String, String> parameter);

    void logEvent(Context context, String eventName, Map<String, String> parameter);

    void onEvent(Context context, String eventName, Bundle params);

    void onReceive(Context context, Intent intent);

    void handleAppLink(Context context, AppLinkCallBack linkCallBack);

    void requestInstallRefer(AppLinkCallBack referCallback);

    void requestRemoteConfig(RemoteConfigCallBack remoteConfigCallBack);
}
