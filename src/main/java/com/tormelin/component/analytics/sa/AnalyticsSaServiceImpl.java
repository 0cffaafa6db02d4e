/*
 * Holds the logging flag, server URL and auto-track type from the setters until initSa starts the
 * SensorsData SDK with them. initSa then registers super properties from CDComponent, so they
 * travel with every later event. Each report method builds a JSON properties object and hands it
 * to the SDK's shared instance, mostly through the private track helper, which pairs its arguments
 * as keys and values. ensureProperties can be run again to register the current values.
 */
package com.tormelin.component.analytics.sa;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tormelin.component.core.CDComponent;
import com.tormelin.component.core.CDComponentConfigs;
import com.tormelin.component.core.service.AnalyticsSaService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * AnalyticsSaService on the SensorsData SDK; every event carries the app and user of CDComponent.
 */
public class AnalyticsSaServiceImpl implements AnalyticsSaService {
    /**
     * The three settings are read only in initSa, so a change made after it has no effect.
     */
    private boolean enableLog;
    private String serverUrl;
    private int autoTrackEventType;

    @Override
    public void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    @Override
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public void setAutoTrackEventType(int type) {
        autoTrackEventType = type;
    }

    @Override
    public void initSa(Application application) {
        SAConfigOptions options = new SAConfigOptions(serverUrl);
        options.setAutoTrackEventType(autoTrackEventType);
        options.enableLog(enableLog);
        SensorsDataAPI.startWithConfigOptions(application, options);
        // Registered right after start, so the first events already carry them.
        ensureProperties();
    }

    private static SensorsDataAPI sa() {
        return SensorsDataAPI.sharedInstance();
    }

    @Override
    public void ensureProperties() {
        // Values are read at call time; later changes in configs are not seen until this runs
        // again.
        CDComponent component = CDComponent.getInstance();
        CDComponentConfigs configs = component.configs;
        try {
            JSONObject properties = new JSONObject();
            properties.put("app_id", configs.appId);
            properties.put("product_x", configs.productX);
            properties.put("core_version", configs.coreVersion);
            properties.put("protocol_version", configs.serverProtocolVersion);
            properties.put("lang_id", configs.langId);
            properties.put("channel", configs.channel);
            properties.put("app_product_id", configs.appProductId);
            properties.put("guid", configs.guid);
            properties.put("xguid", configs.xguid);
            properties.put("user_id", configs.userId);
            properties.put("account", configs.userAccountName);
            properties.put("nickname", configs.userNickname);
            properties.put("head_url", configs.userHeadUrl);
            // The head frame and the send id come from the component itself, not from its configs.
            properties.put("head_frame_url", component.userHeadFrameUrl);
            properties.put("session_id", configs.sid);
            properties.put("send_id", component.sendId);
            sa().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportEvent(String event, Map<String, Object> properties) {
        // A null map sends the event with no properties of its own.
        sa().track(event, properties == null ? null : new JSONObject(properties));
    }

    @Override
    public void reportEvent(String event, JSONObject properties) {
        sa().track(event, properties);
    }

    private void track(String event, Object... keysAndValues) {
        try {
            JSONObject properties = new JSONObject();
            // Even places are keys and odd places are their values, so ("target", "x") becomes
            // {"target": "x"}. An odd count overruns the array, and a non-String key fails its
            // cast.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            sa().track(event, properties);
        } catch (JSONException e) {
            // The event is then not sent.
            e.printStackTrace();
        }
    }

    @Override
    public void reportCDExposure(long pageId, ArrayList<String> targetIds) {
        // Both overloads send the same event, and page_id keeps the number or string type it is
        // given.
        track("CDExposure", "page_id", pageId, "target_ids", new JSONArray(targetIds));
    }

    @Override
    public void reportCDExposure(String pageId, ArrayList<String> targetIds) {
        track("CDExposure", "page_id", pageId, "target_ids", new JSONArray(targetIds));
    }

    @Override
    public void reportCDClick(String target) {
        track("CDClick", "target", target);
    }

    @Override
    public void reportCDClickPosition(long targetId) {
        // Sends the same CDClick event as reportCDClick, but keyed target_id.
        track("CDClick", "target_id", targetId);
    }

    @Override
    public void reportCDTiming(long pageId, int type, long time, HashMap<String, Object> properties) {
        // The caller's entries go in first, so a caller key named page_id, type or time is
        // overwritten by the argument.
        JSONObject json = properties == null ? new JSONObject() : new JSONObject(properties);
        try {
            json.put("page_id", pageId);
            json.put("type", type);
            json.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike track, this sends the event even after a failed put, with the keys put so far.
        sa().track("CDTiming", json);
    }

    @Override
    public void reportAppClientBiz(String firstChannelId, String secondChannelId, String stage, String extData, String actionTime,
                                   HashMap<String, Object> properties) {
        JSONObject json = properties == null ? new JSONObject() : new JSONObject(properties);
        try {
            json.put("first_channel_id", firstChannelId);
            json.put("second_channel_id", secondChannelId);
            json.put("stage", stage);
            json.put("ext_data", extData);
            json.put("action_time", actionTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sa().track("AppClientBiz", json);
    }

    @Override
    public void reportInstallation() {
        sa().trackAppInstall();
    }

    @Override
    public void reportLaunch() {
        // Carries only the super properties.
        track("AppLaunch");
    }

    @Override
    public void reportLogin(String userId) {
        // Passes the id to the SDK's login.
        sa().login(userId);
    }

    @Override
    public void reportUpgrade(String oldVersionName, String oldVersionCode, String versionName, String versionCode) {
        track("AppUpgrade", "old_version_name", oldVersionName, "old_version_code", oldVersionCode,
                "version_name", versionName, "version_code", versionCode);
    }
}
