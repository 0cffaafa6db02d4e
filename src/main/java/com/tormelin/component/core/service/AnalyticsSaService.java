package com.tormelin.component.core.service;

import android.app.Application;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's own analytics events. setEnableLog, setServerUrl and setAutoTrackEventType apply
 * to initSa, which must come before the reports.
 */
public interface AnalyticsSaService {

    void setEnableLog(boolean enable);

    void setServerUrl(String serverUrl);

    /** The automatic events, as SensorsData's flags (1 start, 2 end, 4 screen view, 8 click). */
    void setAutoTrackEventType(int type);

    void initSa(Application application);

    /** Refreshes the properties every event carries (app, device, user). */
    void ensureProperties();

    void reportEvent(String event, Map<String, Object> properties);

    void reportEvent(String event, JSONObject properties);

    void reportCDExposure(long pageId, ArrayList<String> targetIds);

    void reportCDExposure(String pageId, ArrayList<String> targetIds);

    void reportCDClick(String target);

    void reportCDClickPosition(long targetId);

    void reportCDTiming(long pageId, int type, long time, HashMap<String, Object> properties);

    void reportAppClientBiz(String firstChannelId, String secondChannelId, String stage, String extData, String actionTime,
                            HashMap<String, Object> properties);

    void reportInstallation();

    void reportLaunch();

    void reportLogin(String userId);

    void reportUpgrade(String oldVersionName, String oldVersionCode, String versionName, String versionCode);
}
