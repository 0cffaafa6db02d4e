/*
 * Builds, once, a single AnalyticsApi that forwards every call to each implementation
 * ServiceLoader finds. getInstance is synchronized, so concurrent first calls create only one
 * group; the backend list is fixed at that moment and never reloaded. Each forwarding method calls
 * the backends in load order.
 */
package com.tormelin.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.advertise.AdSdkType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * 通过 ServiceLoader 加载所有 AnalyticsApi 实现，调用分发给每一个
 */
public class AnalyticsFactory {

    /**
     * The lazily created group, shared for the life of the process.
     */
    private static AnalyticsApi instance;

    public static synchronized AnalyticsApi getInstance() {
        if (instance == null) {
            List<AnalyticsApi> list = new ArrayList<>();
            // Iterating the ServiceLoader instantiates each registered provider; with none
            // registered the group is empty and every call does nothing.
            for (AnalyticsApi api : ServiceLoader.load(AnalyticsApi.class)) {
                list.add(api);
            }
            // Even a single provider is wrapped, so callers always receive the group.
            instance = new AnalyticsGroup(list);
        }
        return instance;
    }

    private static class AnalyticsGroup implements AnalyticsApi {
        /**
         * Backends in ServiceLoader order, which is the order in which each call reaches them.
         */
        private final List<AnalyticsApi> apis;

        AnalyticsGroup(List<AnalyticsApi> apis) {
            this.apis = apis;
        }

        @Override
        public AdSdkType getSdkType() {
            // The group is not one platform, so it reports NONE instead of any backend's type.
            return AdSdkType.NONE;
        }

        @Override
        public void init(Context context) {
            // An exception thrown by one backend ends the loop, so the backends after it miss that
            // call.
            for (AnalyticsApi api : apis) api.init(context);
        }

        @Override
        public void onAttach(Context context) {
            for (AnalyticsApi api : apis) api.onAttach(context);
        }

        @Override
        public void onCreate(Activity activity) {
            for (AnalyticsApi api : apis) api.onCreate(activity);
        }

        @Override
        public void onResume(Activity activity) {
            for (AnalyticsApi api : apis) api.onResume(activity);
        }

        @Override
        public void onPause(Activity activity) {
            for (AnalyticsApi api : apis) api.onPause(activity);
        }

        @Override
        public void onDestroy(Activity activity) {
            for (AnalyticsApi api : apis) api.onDestroy(activity);
        }

        @Override
        public void logEvent(String eventName) {
            for (AnalyticsApi api : apis) api.logEvent(eventName);
        }

        @Override
        public void logEvent(String eventType, String eventId) {
            for (AnalyticsApi api : apis) api.logEvent(eventType, eventId);
        }

        @Override
        public void logEvent(String eventName, Map<String, String> parameter) {
            for (AnalyticsApi api : apis) api.logEvent(eventName, parameter);
        }

        @Override
        public void logEvent(Context context, String eventName, Map<String, String> parameter) {
            for (AnalyticsApi api : apis) api.logEvent(context, eventName, parameter);
        }

        @Override
        public void onEvent(Context context, String eventName, Bundle params) {
            // The same Bundle instance goes to each backend in turn.
            for (AnalyticsApi api : apis) api.onEvent(context, eventName, params);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            for (AnalyticsApi api : apis) api.onReceive(context, intent);
        }

        @Override
        public void handleAppLink(Context context, AppLinkCallBack linkCallBack) {
            for (AnalyticsApi api : apis) api.handleAppLink(context, linkCallBack);
        }

        @Override
        public void requestInstallRefer(AppLinkCallBack referCallback) {
            for (AnalyticsApi api : apis) api.requestInstallRefer(referCallback);
        }

        @Override
        public void requestRemoteConfig(RemoteConfigCallBack remoteConfigCallBack) {
            for (AnalyticsApi api : apis) api.requestRemoteConfig(remoteConfigCallBack);
        }
    }
}
