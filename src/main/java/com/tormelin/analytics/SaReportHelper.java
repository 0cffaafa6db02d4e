/*
 * Static helpers that each take an SaApi plus report arguments; every body is empty, so no call
 * reaches api and nothing is reported. Because no argument is read, a null api or null data passes
 * without error, and no ReportCallBack given to these helpers is ever invoked.
 */
package com.tormelin.analytics;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SaReportHelper {
    public static void reportJsonRaw(SaApi api, JSONObject data) {
    }

    /**
     * map is a raw Map, so keys and values of any type compile; nothing is read from it.
     */
    public static void reportMapOnly(SaApi api, Map map) {
    }

    public static void reportObjectText(SaApi api, Object data, int type, String eventInfo) {
    }

    /**
     * kv is a raw HashMap, and pageId, type and time are never read, so any values are accepted.
     */
    public static void reportTimingMap(SaApi api, long pageId, int type, long time, HashMap kv) {
    }

    public static void reportNamed(SaApi api, String target) {
    }

    public static void reportDuration(SaApi api, long targetId) {
    }

    public static void reportJsonFirst(SaApi api, @NonNull JSONObject data, String contextInfo) {
    }

    public static void reportJsonSecond(SaApi api, @NonNull JSONObject data, String contextInfo) {
    }

    public static void reportJsonThird(SaApi api, @NonNull JSONObject data, String contextInfo) {
    }

    public static void reportJsonFourth(SaApi api, @NonNull JSONObject data, String contextInfo) {
    }

    public static void reportJsonFifth(SaApi api, @NonNull JSONObject data, String contextInfo) {
    }

    public static void reportStringMap(SaApi api, String event, Map map) {
    }

    public static void reportStringJson(SaApi api, String event, JSONObject data) {
    }

    /**
     * map is raw, so it accepts any Map, unlike SaApi.reportWithMap whose map is typed
     * Map<Integer, ArrayList<String>>.
     */
    public static void reportMapWithCallback(SaApi api, int type, @NonNull Object data, Map map, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    /**
     * targetIds is a raw ArrayList, so element types are not checked at compile time; a null or
     * empty list behaves like any other.
     */
    public static void reportExposureLong(SaApi api, long pageId, ArrayList targetIds) {
    }

    /**
     * String page id counterpart of reportExposureLong, with the same empty body and raw targetIds
     * list.
     */
    public static void reportExposureString(SaApi api, String pageId, ArrayList targetIds) {
    }

    public static void reportJsonAlpha(SaApi api, JSONObject data, String contextInfo) {
    }

    public static void reportJsonBeta(SaApi api, JSONObject data, String contextInfo) {
    }

    public static void reportJsonGamma(SaApi api, JSONObject data, String contextInfo) {
    }

    public static void reportJsonDelta(SaApi api, JSONObject data, String contextInfo) {
    }

    public static void reportJsonEpsilon(SaApi api, JSONObject data, String contextInfo) {
    }

    public static void reportJsonZeta(SaApi api, JSONObject data, String contextInfo) {
    }

    public static void reportJsonOnlyStatic(SaApi api, JSONObject data) {
    }

    public static void reportJsonEta(SaApi api, @NonNull JSONObject data, String contextInfo) {
    }

    public static void reportJsonTheta(SaApi api, @NonNull JSONObject data, String contextInfo) {
    }

    public static void reportJsonIota(SaApi api, JSONObject data, String contextInfo) {
    }

    public static void reportJsonKappa(SaApi api, JSONObject data, String contextInfo) {
    }

    /**
     * type, jsonData, both flags, reportType and extra are all unread, and callback is never
     * called.
     */
    public static void reportTypedWithCallback(SaApi api, int type, Object jsonData, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    /**
     * Argument order puts reportType before the second flag, matching SaApi.reportOrdered; callers
     * must keep that order since the compiler cannot tell the two booleans apart.
     */
    public static void reportOrderedFlag(SaApi api, int type, Object data, boolean flag1, ReportType reportType, boolean flag2, Object extra, ReportCallBack callback) {
    }

    public static void reportDualFlag(SaApi api, int type, @NonNull Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    public static void reportTripleFlag(SaApi api, int type, @NonNull Object data, boolean flag1, boolean flag2, boolean flag3, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    public static void reportIndexedDual(SaApi api, int index, int type, @NonNull Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    public static void reportIndexedFlagged(SaApi api, int slotId, int type, @NonNull Object data, boolean flag1, boolean flag2, boolean flag3, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    /**
     * callback is not stored or registered anywhere, so it never fires from this helper.
     */
    public static void bindCallback(SaApi api, int type, ReportCallBack callback) {
    }

    public static void reportGrouped(SaApi api, int type, @NonNull Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    public static void reportHeaded(SaApi api, int type, Object data, boolean flag1, boolean flag2, ReportType reportType, Object extra, ReportCallBack callback) {
    }

    /**
     * view is not read, so its layout state or visibility has no effect here.
     */
    public static void reportViewPosition(SaApi api, View view, int type) {
    }

    public static void reportIntObject(SaApi api, int type, Object data) {
    }

    /**
     * enable is not recorded, so later helper calls behave the same whatever flag was passed.
     */
    public static void setFlagStatic(SaApi api, int type, boolean enable) {
    }
}
