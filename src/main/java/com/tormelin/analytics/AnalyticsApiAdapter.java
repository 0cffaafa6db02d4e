/*
 * No-op base implementation of AnalyticsApi, so a concrete analytics backend overrides only the
 * calls it supports. Every method does nothing except getSdkType, which reports AdSdkType.NONE,
 * and the map logEvent, which forwards to the Context overload.
 */
package com.tormelin.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.advertise.AdSdkType;

import java.util.Map;

public abstract class AnalyticsApiAdapter implements AnalyticsApi {

    @Override
    public AdSdkType getSdkType() {
        return AdSdkType.NONE;
    }

    @Override
    public void requestInstallRefer(final AppLinkCallBack referCallback) {

    }

    @Override
    public void handleAppLink(Context context, final AppLinkCallBack linkCallBack) {

    }

    @Override
    public void requestRemoteConfig(final RemoteConfigCallBack remoteconfigCallBack) {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void logEvent(String eventName) {

    }

    @Override
    public void logEvent(String eventType, String eventId) {

    }

    @Override
    public void logEvent(String eventName, Map<String, String> parameter) {
        // Subclasses that override only the Context overload receive these calls with a null
        // context.
        logEvent(null, eventName, parameter);
    }

    @Override
    public void logEvent(Context context, String eventName, Map<String, String> parameter) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onEvent(Context context, String eventName, Bundle adParser) {

    }

    @Override
    public void onReceive(Context context, Intent adParser) {

    }

    @Override
    public void onAttach(Context activity) {

    }
}
