/*
 * Holds the app, device and user facts that stability monitoring attaches to every upload, and
 * turns them into JSON bodies. One shared instance from getInstance is filled through the setters,
 * and onStart stamps the start time. commonData copies those fields plus device, package and OS
 * facts into a fresh JSONObject; getPostData sends it as is, and build adds a type and data to it.
 * The debug, log and dev-environment switches all come from the app's debuggable flag, and count
 * limits come from the server config with local defaults.
 */
package com.tormelin.shennong;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.shennong.config.SnServerConfig;
import com.tormelin.shennong.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * 稳定性监控（ANR、慢函数、广告）的公共配置：应用与设备信息、上报数据的公共部分
 */
public class SnCommonConfig {

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and JVM
     * class initialisation makes that happen once even across threads.
     */
    static class SnCommonConfigHolder {
        static final SnCommonConfig instance = new SnCommonConfig();
    }

    /**
     * Made once per instance, so every payload built by the shared instance carries the same
     * session id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private String appId;
    private String channel;
    private String language;
    private String userId;
    private String sdkVersion;
    private String version;
    private String appInfo;
    /**
     * Zero until onStart runs, so payloads built before then send 0.
     */
    private long startTime;

    public static SnCommonConfig getInstance() {
        return SnCommonConfigHolder.instance;
    }

    public Application getApplication() {
        return (Application) DeviceUtils.getApplication();
    }

    public Context getContext() {
        return getApplication();
    }

    public boolean isDebug() {
        Application application = getApplication();
        // No application gives false; otherwise the FLAG_DEBUGGABLE bit of the app's flags
        // decides.
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isLogEnabled() {
        return isDebug();
    }

    /**
     * 调试包连开发环境的采集服务
     */
    public boolean isDevEnvironment() {
        return isDebug();
    }

    public boolean isEmulator() {
        return DeviceUtils.isEmulator();
    }

    /**
     * 模拟器上不做监控
     */
    public boolean isDisabled() {
        return isEmulator();
    }

    /**
     * 有网络连接时才上传
     */
    public boolean isSupportUpload() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both end in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getMaxAnrCount() {
        return configInt("maxAnrCount", 50);
    }

    public int getMaxEvilMethodCount() {
        return configInt("maxEvilMethodCount", 200);
    }

    public int getEvilMethodUploadCount() {
        return configInt("evilMethodUploadCount", 20);
    }

    private int configInt(String key, int defaultValue) {
        int value = SnServerConfig.INSTANCE.getInt(key);
        // A server value of zero or below falls back to the default; for example, a stored 0 for
        // maxAnrCount gives 50.
        return value > 0 ? value : defaultValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void onStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * 监控 SDK 与应用的版本
     */
    public String getCommonInfo() {
        // Unset fields print as the word null, because string concatenation renders a null
        // reference that way.
        return "sdk=" + sdkVersion + ",ver=" + version + ",app=" + appVersion();
    }

    public void reportEvent(String event, Map<String, ?> params) {
        AnalyticsSa.trackEvent(event, params);
    }

    /**
     * 拉取监控配置的请求体
     */
    public String getPostData() {
        return commonData().toString();
    }

    public String buildPostData(Object data) {
        return build("anr", data);
    }

    public String buildEvilMethodPostData(Object data) {
        return build("slowfunction", data);
    }

    private String build(String type, Object data) {
        JSONObject json = commonData();
        try {
            json.put("type", type);
            // A failed put is swallowed, so the body still goes out with whatever keys were added
            // before it.
            json.put("data", data);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    private JSONObject commonData() {
        // Android's JSONObject.put drops a key whose value is null, so fields never set are left
        // out of the body rather than sent as null.
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", DeviceUtils.getDeviceId());
            json.put("appId", appId);
            json.put("channel", channel);
            json.put("language", language);
            json.put("userId", userId);
            // Without a context the package name is an empty string instead of a call on null.
            json.put("packageName", getContext() == null ? "" : getContext().getPackageName());
            json.put("appVersion", appVersion());
            json.put("sdkVersion", sdkVersion);
            json.put("version", version);
            json.put("appInfo", appInfo);
            json.put("sessionId", sessionId);
            json.put("startTime", startTime);
            json.put("model", Build.MODEL);
            // SDK_INT is the numeric API level, not a release name.
            json.put("osVersion", Build.VERSION.SDK_INT);
        } catch (JSONException ignored) {
        }
        return json;
    }

    private String appVersion() {
        Context context = getContext();
        try {
            // A null context throws here and lands in the catch, as does a missing package, so
            // both give an empty string.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
