/*
 * Implements SaApi by validating init parameters, configuring the shared CDComponent and creating
 * an AnalyticsSaService, then forwarding reports to that service. The service field is the state
 * every report method shares: it is only assigned after the required-parameter check passes and
 * CDComponent.init returns, and each forwarding method drops the call while it is null. Failures
 * are caught as Throwable and passed to errorCallBack, which exists only when the application
 * context implements ErrorCallBack. reportLaunch ties launch, installation and upgrade reporting
 * together, and the upgrade check keeps the last seen versions in SharedPreferences.
 */
package com.tormelin.analytics.saanalytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.ErrorCallBack;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.ReportCallBack;
import com.tormelin.analytics.ReportType;
import com.tormelin.analytics.SaApi;
import com.tormelin.common.ApiConstant;
import com.tormelin.component.analytics.sa.AnalyticsSaServiceImpl;
import com.tormelin.component.core.CDComponent;
import com.tormelin.component.core.CDComponentConfigs;
import com.tormelin.component.core.service.AnalyticsSaService;
import com.google.auto.service.AutoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * AutoService generates the service registration for SaApi, so a java.util.ServiceLoader lookup of
 * SaApi can create this class through its implicit no-argument constructor.
 */
@AutoService(SaApi.class)
public class SaAnalyticsImpl implements SaApi {

    /**
     * Application context captured in init; reportUpgrade returns early while it is null, so
     * upgrade checks need init to have run, even an init that later fails validation.
     */
    private Context context;
    /**
     * Set only in init when the application context implements ErrorCallBack; otherwise it stays
     * null and every caught failure is dropped silently.
     */
    ErrorCallBack errorCallBack;
    /**
     * Null until init passes validation and CDComponent.init returns; every forwarding method
     * checks it before each call.
     */
    AnalyticsSaService service;

    /**
     * Used by init as the server URL unless params supplies a non-empty server_url entry.
     */
    private String DEFAULT_SERVER_URL = "https://log.tracker.example/api/projectevent?project=production";
    /**
     * Empty body, so enable has no effect on which reports are sent.
     */
    @Override
    public void setReportFlag(int type, boolean enable) {
    }

    /**
     * Convenience overload outside SaApi that passes a null kv map to the four-argument version.
     */
    public void reportCDTiming(long pageId, int type, long time) {
        reportCDTiming(pageId, type, time, null);
    }

    @Override
    public void reportCDTiming(long pageId, int type, long time, HashMap<String, Object> kv) {
        // Same guard as the other forwarding methods: a null service drops the report, and any
        // Throwable, errors included, goes to errorCallBack as a SENSORS failure instead of
        // propagating.
        try {
            if (service != null) {
                service.reportCDTiming(pageId, type, time, kv);
            }
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
    }

    @Override
    public void reportAppClientBiz(String firstChannelId, String secondChannelId, String stage, String extData, String actionTime, HashMap<String, Object> hm) {
        try {
            if (service != null) {
                service.reportAppClientBiz(firstChannelId, secondChannelId, stage, extData, actionTime, hm);
            }
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
    }

    @Override
    public void reportClick(String target) {
        try {
            // click 统计
            if (service != null) {
                service.reportCDClick(target);
            }
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
    }

    @Override
    public void reportClickPosition(long targetId) {
        try {
            // click 统计
            if (service != null) {
                service.reportCDClickPosition(targetId);
            }
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
    }

    @Override
    public void init(Application application, Map<String, String> params) {


        // Set before parameter validation, so context and errorCallBack are available even when
        // init returns early for missing values.
        context = application.getApplicationContext();
        if (context instanceof ErrorCallBack)
            errorCallBack = (ErrorCallBack) context;
        String appId = "";
        String x = "";
        String code = "";
        String ver = "";
        String sLangId = "";
        String cannel = "";
        int ver_int = 0;
        int langId = 0;

        String logger_environment = "";

        boolean debug = false;

        String server_url = DEFAULT_SERVER_URL;

        // With null params every value stays empty and the check below fails, so no service is
        // created.
        if (params != null) {

            try {
                // Boolean.parseBoolean does not throw: a missing key or any text other than true,
                // ignoring case, gives false.
                String debugStr = params.get(ApiConstant.DEBUG);
                debug = Boolean.parseBoolean(debugStr);
            } catch (Throwable throwable) {
            }

            appId = params.get(ApiConstant.APP_ID);
            x = params.get(ApiConstant.PRODUCT_X);
            code = params.get(ApiConstant.CORE_VERSION);

            ver = params.get(ApiConstant.SERVER_PROTOCOL_VERSION);
            // A missing or non-numeric version leaves ver_int at 0; a present but non-numeric
            // string such as 2a still passes the emptiness check below, so init continues with
            // protocol version 0.
            try {
                ver_int = Integer.parseInt(ver);
            } catch (Throwable throwable) {
            }

            sLangId = params.get(ApiConstant.LANG_ID);
            try {
                langId = Integer.parseInt(sLangId);
            } catch (Throwable throwable) {
            }

            cannel = params.get(ApiConstant.CHANNEL);
            // APP_PRODUCT_ID is not part of the required check, so it may reach setAppProductId as
            // null.
            logger_environment = params.get(ApiConstant.APP_PRODUCT_ID);
        }

        // 基本必要参数缺失时不初始化
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(x) || TextUtils.isEmpty(code)
                || TextUtils.isEmpty(ver) || TextUtils.isEmpty(sLangId) || TextUtils.isEmpty(cannel)) {
            // The message lists every required value, empty or null, so the caller can see which
            // was missing; without errorCallBack the early return is silent.
            if (errorCallBack != null) {
                StringBuilder msg = new StringBuilder();
                msg.append("SaAnalyticsImpl=基本必要参数缺失====").append("appId:").append(appId)
                        .append(",x:").append(x).append(",code").append(code).append(",ver").append(ver)
                        .append(",langId:").append(sLangId).append(",cannel:").append(cannel);
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, new Exception(msg.toString()), null);
            }
            return;
        }

        // Debug mode is applied to CDComponent before configuration, and the same flag later turns
        // on service logging.
        CDComponent.setDebug(debug);

        CDComponentConfigs configs = new CDComponentConfigs();
        configs.setAppId(appId)
                .setProductX(x)
                .setCoreVersion(code)
                .setServerProtocolVersion(ver_int)
                .setLangId(langId)
                .setChannel(cannel)
                .setAppProductId(logger_environment);
        // params is non-null here because a null map fails the required check above; optional
        // identity and user keys are copied only when present, leaving the config defaults
        // otherwise.
        String guid = params.get(ApiConstant.GUID);
        if (guid != null) {
            configs.setGuid(guid);
        }
        String xguid = params.get(ApiConstant.XGUID);
        if (xguid != null) {
            configs.setXguid(xguid);
        }
        String uid = params.get("uid");
        if (uid != null) {
            configs.setUserId(uid);
        }
        String account = params.get("account");
        if (account != null) {
            configs.setUserAccountName(account);
        }
        String nickName = params.get("nickName");
        if (nickName != null) {
            configs.setUserNickname(nickName);
        }
        String headImg = params.get("headImg");
        if (headImg != null) {
            configs.setUserHeadUrl(headImg);
        }
        String sessionId = params.get("sessionId");
        if (sessionId != null) {
            configs.setSid(sessionId);
        }

        String url = params.get("server_url");
        if (!TextUtils.isEmpty(url)) {
            server_url = url;
        }
        // CDComponent.init runs before the service exists, so if it throws, service stays
        // unassigned and report calls keep being dropped.
        try {
            CDComponent.init(application, configs);

            // service is assigned before its setters and initSa run, so if one of them throws, the
            // field still holds this partly configured instance and later reports go to it.
            service = new AnalyticsSaServiceImpl();
            service.setEnableLog(debug);
            service.setServerUrl(server_url);
            service.setAutoTrackEventType(15);
            service.initSa(application);
        } catch (Throwable throwable) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, new Exception("init crash", throwable), null);
            }
        }
    }

    /**
     * This and the other empty overrides in the class accept the call and ignore it; none of their
     * callbacks is invoked.
     */
    @Override
    public void reportSimpleObject(int type, Object data) {
    }

    @Override
    public void reportJsonSession(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonKey(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonTag(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonTrace(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonExtra(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonInfo(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonMeta(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonRecord(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonGroup(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonOnly(JSONObject data) {
    }

    @Override
    public void reportJsonSimple(JSONObject data) {
    }

    @Override
    public void reportIndexedAlt(int index, int type, Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    @Override
    public void reportJsonHeader(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportObjectEvent(Object data, int type, String eventInfo) {
    }

    @Override
    public void reportJsonNotice(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonDetail(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonProperties(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportJsonPayload(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportTypedAlt(int type, Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    /**
     * The parameter named context shadows the Context field, so inside this method context means
     * the event string passed to the service.
     */
    @Override
    public void reportEvent(String context, Map<String, Object> map) {
        try {
            if (service != null) {
                service.reportEvent(context, map);
            }
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
    }

    @Override
    public void reportEvent(String context, JSONObject jsonObject) {
        try {
            if (service != null) {
                service.reportEvent(context, jsonObject);
            }
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
    }

    @Override
    public void sendJson(JSONObject data, String contextInfo) {
    }

    @Override
    public void reportQueued(int type, Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    /**
     * Long and String page id overloads forward to the matching service overload; targetId lists
     * are passed as is, including null or empty ones.
     */
    @Override
    public void reportExposure(long pageId, ArrayList<String> targetId) {
        try {
            if (service != null) {
                service.reportCDExposure(pageId, targetId);
            }
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
    }

    @Override
    public void reportExposure(String pageId, ArrayList<String> targetId) {
        try {
            if (service != null) {
                service.reportCDExposure(pageId, targetId);
            }
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
    }

    @Override
    public void reportWithMap(int type, Object data, Map<Integer, ArrayList<String>> map, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    /**
     * callback is never called, so callers waiting on it get no signal.
     */
    @Override
    public void reportWithCallbackOnly(int type, ReportCallBack callback) {

    }

    @Override
    public void reportIndexed(int slotId, int type, Object data, boolean flag1, boolean flag2, boolean flag3, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    @Override
    public void reportTyped(int type, Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    @Override
    public void reportTypedWithCallback(int type, Object data, boolean flag1, boolean flag2, boolean flag3, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    @Override
    public void reportPending(int type, Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    @Override
    public void reportOrdered(int type, Object data, boolean flag1, ReportType reportType, boolean flag2, Object extra, ReportCallBack callback) {
    }

    @Override
    public void reportViewExposure(View view, int type) {

    }

    @Override
    public void reportLogin(String userId) {
        try {
            if (service != null) {
                service.reportLogin(userId);
            }
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
    }

    @Override
    public void reportUpgrade() {
        // Without a context from init the check is skipped entirely and nothing is stored.
        if (context == null) {
            return;
        }
        String oldVersionCode = "";
        String oldVersionName = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("AnalyticsSa", Context.MODE_PRIVATE);
        // Stored versions default to empty strings, so the first run after install always differs
        // from the current version and reports an upgrade with empty old values.
        oldVersionCode = sharedPreferences.getString("oldVersionCode", oldVersionCode);
        oldVersionName = sharedPreferences.getString("oldVersionName", oldVersionName);
        PackageInfo packageInfo = null;
        try {
            // Only versionCode and versionName are read from the result; a NameNotFoundException
            // goes to errorCallBack and leaves packageInfo null, which ends the check.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
        if (packageInfo == null) {
            return;
        }
        // Either field differing triggers a report: stored code 41 with current 42 reports old 41
        // and new 42, then stores 42.
        if (!oldVersionCode.equals(String.valueOf(packageInfo.versionCode)) || !oldVersionName.equals(String.valueOf(packageInfo.versionName))) {
            if (service != null) {
                // Exceptions from service.reportUpgrade are not caught here; reportLaunch catches
                // them, but a direct caller sees them.
                service.reportUpgrade(oldVersionName, oldVersionCode, packageInfo.versionName, String.valueOf(packageInfo.versionCode));
            }
            // The new versions are saved even when service is null, so a change noticed before
            // init succeeds is recorded and will not be reported later.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("oldVersionCode", String.valueOf(packageInfo.versionCode));
            editor.putString("oldVersionName", packageInfo.versionName);
            editor.apply();
        }
    }

    @Override
    public void reportLaunch() {

        try {
            // Reads service once into a local, so installation and launch go to the same instance;
            // installation is reported before launch.
            AnalyticsSaService tp = service;
            if (tp != null){
                tp.reportInstallation();
                tp.reportLaunch();
            }
            // Runs even when service is null, because reportUpgrade only needs the context; its
            // exceptions are caught by this method's handler.
            this.reportUpgrade();
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }

    }

    @Override
    public void updateUserInfo(Map<String, String> inputParam) {
        // Not wrapped in try, so a CDComponent failure propagates; each absent key hands null to
        // its setter instead of keeping the old value.
        if (inputParam != null) {
            CDComponent.getInstance().setUserId(inputParam.get(ApiConstant.USER_ID));
            CDComponent.getInstance().setSid(inputParam.get(ApiConstant.SESSION_ID));
            CDComponent.getInstance().setUserHeadUrl(inputParam.get(ApiConstant.USER_HEAD_URL));
            CDComponent.getInstance().setUserHeadFrameUrl(inputParam.get(ApiConstant.USER_HEAD_FRAME_URL));
            CDComponent.getInstance().setUserNickname(inputParam.get(ApiConstant.USER_NICKNAME));
            CDComponent.getInstance().setUserAccountName(inputParam.get("account"));
            int langId = 0;
            try {
                // A missing or non-numeric langId makes Integer.valueOf throw, and langId falls
                // back to 0, which is then written to CDComponent.
                langId = Integer.valueOf(inputParam.get("langId"));
            }catch (Throwable e){}
            CDComponent.getInstance().setLangId(langId);
            // Refreshes the service's properties after the user fields change; skipped when
            // service is null.
            ensureProperties();
        }
    }

    @Override
    public void updateAppInfo(Map<String, String> inputParam) {
        if (inputParam != null) {
            Set<String> keys = inputParam.keySet();
            // Only the sendid key is acted on; other keys are ignored, and a null key would throw
            // NullPointerException from the string switch.
            for (String key : keys) {
                switch (key) {
                    case "sendid":
                        CDComponent.getInstance().setSendId(inputParam.get(key));
                        break;
                }
            }
        }
    }

    @Override
    public void ensureProperties() {
        try {
            if (service != null) {
                service.ensureProperties();
            }
        } catch (Throwable e) {
            if (errorCallBack != null) {
                errorCallBack.onAdSdkError(AdSdkType.SENSORS, e, null);
            }
        }
    }
}
