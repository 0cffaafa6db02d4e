/*
 * Declares the analytics reporting contract as an extension of Api, and SaAnalyticsImpl in this
 * package implements it. Callers run init once with a parameter map, then send events, clicks,
 * exposures, timings and user or app info through the other methods. In SaAnalyticsImpl only init,
 * login, launch, upgrade, event, click, exposure, timing, business, user and app info methods and
 * ensureProperties do work; the JSON, typed, queued and indexed variants have empty bodies there.
 */
package com.tormelin.analytics;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 埋点接口
 */
public interface SaApi extends Api {

    /**
     * In SaAnalyticsImpl the map must carry non-empty app id, product, core version, protocol
     * version, language id and channel values, or no reporting service is created and every later
     * report call is dropped.
     */
    void init(Application application, Map<String, String> params);

    void reportLogin(String userId);

    void reportLaunch();

    void reportUpgrade();

    void reportEvent(String context, Map<String, Object> map);

    void reportEvent(String context, JSONObject jsonObject);

    /**
     * SaAnalyticsImpl copies the user fields into CDComponent and then calls ensureProperties, so
     * keys missing from the map are set to null rather than left unchanged.
     */
    void updateUserInfo(Map<String, String> inputParam);

    void updateAppInfo(Map<String, String> inputParam);


    /**
     * kv may be null; SaAnalyticsImpl also offers a three-argument overload that passes null here.
     */
    void reportCDTiming(long pageId, int type, long time, HashMap<String, Object> kv);

    void reportAppClientBiz(String firstChannelId, String secondChannelId, String stage, String extData, String actionTime, HashMap<String, Object> hm);

    void reportViewExposure(View view, int type);

    void reportExposure(long pageId, ArrayList<String> targetId);
    void reportExposure(String pageId, ArrayList<String> targetId);

    void reportClick(String target);

    void ensureProperties();



    void reportClickPosition(long targetId);


    /**
     * SaAnalyticsImpl leaves this and the other typed, queued, indexed and JSON variants below
     * empty, so none of their callbacks is ever invoked there.
     */
    void reportTyped(int eventType, @NonNull Object jsonData, boolean flag1,  boolean flag2, ReportType reportType, Object contextType, ReportCallBack reportCallBack);

    void reportJsonHeader(@NonNull JSONObject jsonObject, String stringType);

    void reportJsonPayload(JSONObject jsonObject, String stringType);

    void reportJsonMeta(@NonNull JSONObject jsonObject, String stringType);

    void reportJsonGroup(JSONObject jsonObject, String stringType);

    void reportJsonExtra(@NonNull JSONObject jsonObject, String stringType);

    void reportJsonKey(JSONObject jsonObject, String stringType);

    void reportJsonInfo(JSONObject jsonObject, String contextType);

    void reportJsonNotice(@NonNull JSONObject jsonObject, String stringType);

    void reportJsonTag(@NonNull JSONObject jsonObject, String contextType);

    void reportJsonProperties(JSONObject jsonObject, String stringType);

    void reportJsonDetail(@NonNull JSONObject jsonObject, String stringType);

    void reportObjectEvent(Object data, int type, String eventInfo);

    void reportJsonOnly(JSONObject data);

    void reportJsonSimple(JSONObject data);

    void reportJsonRecord(JSONObject data, String contextInfo);

    void reportJsonSession(JSONObject data, String contextInfo);

    void reportJsonTrace(JSONObject data, String contextInfo);

    void sendJson(@NonNull JSONObject data, String contextInfo);

    void reportWithMap(int type, @NonNull Object data, Map<Integer, ArrayList<String>> labels, ReportType reportType, Object extra, ReportCallBack callback);

    void reportWithCallbackOnly(int type, ReportCallBack callback);

    void reportQueued(int type, @NonNull Object data, boolean shouldQueue, boolean priority, ReportType reportType, Object extra, ReportCallBack callback);

    void reportIndexed(int slotId, int type, @NonNull Object data, boolean flag1, boolean flag2, boolean flag3, ReportType reportType, Object extra, ReportCallBack callback);

    void reportTypedAlt(int type, Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback);

    void reportPending(int type, Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback);

    void reportOrdered(int type, Object data, boolean shouldReportFlag, ReportType reportType, boolean priority, Object extra, ReportCallBack callback);

    /**
     * SaAnalyticsImpl has an empty body here, so enable has no effect on the other report methods.
     */
    void setReportFlag(int type, boolean enable);

    void reportSimpleObject(int type, Object data);

    void reportTypedWithCallback(int type, @NonNull Object data, boolean flag1, boolean flag2, boolean flag3, ReportType reportType, Object extra, ReportCallBack callback);

    void reportIndexedAlt(int index, int type, @NonNull Object data, boolean isPrimaryReport, boolean isSecondaryReport, ReportType reportType, Object extra, ReportCallBack callback);

}
