/*
 * Sends events, exceptions and timings to the first SaApi that ServiceLoader finds, and does
 * nothing when none is found. Event helpers build a HashMap of fields and pass it through
 * trackEvent, which copies it and adds the current activity_link. Exception helpers also add the
 * page path from PathStack. Page and request timings go to SaApi.reportCDTiming instead, tagged
 * with a type code. init needs FrameConst.appContext to be set and otherwise returns silently.
 */
package com.tormelin.analytics;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.tormelin.ApplicationInit;
import com.tormelin.SystemConst;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.common.ApiConstant;
import com.tormelin.frame.FrameConst;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * 神策统计入口：事件、异常与耗时上报，经 ServiceLoader 找到的 SaApi 发出
 */
public class AnalyticsSa {

    /**
     * Type codes passed to reportCDTiming to tell page timings apart from request timings.
     */
    private static final int TIMING_PAGE = 1;
    private static final int TIMING_REQUEST = 2;

    private static SaApi saApi;
    private static boolean apiLoaded;
    /**
     * While non-empty, this value is added to every event sent through trackEvent. Set it to null
     * or empty to stop.
     */
    private static String activityLink;

    private static synchronized SaApi getApi() {
        if (!apiLoaded) {
            // The flag is set before the lookup, so the lookup runs at most once. If no provider
            // is found, or the first lookup throws, every later call returns null.
            apiLoaded = true;
            Iterator<SaApi> iterator = ServiceLoader.load(SaApi.class).iterator();
            if (iterator.hasNext()) {
                saApi = iterator.next();
            }
        }
        return saApi;
    }

    public static void init() {
        SaApi api = getApi();
        if (api == null || FrameConst.appContext == null) {
            return;
        }
        // Every value is sent as a string, including the numbers and the debug flag.
        Map<String, String> params = new HashMap<>();
        params.put(ApiConstant.APP_ID, String.valueOf(SystemConst.clientAppIdCopy));
        params.put(ApiConstant.PRODUCT_X, String.valueOf(SystemConst.clientProidCopy));
        params.put(ApiConstant.CORE_VERSION, "1");
        params.put(ApiConstant.SERVER_PROTOCOL_VERSION, String.valueOf(SystemConst.webApiVersion));
        params.put(ApiConstant.LANG_ID, String.valueOf(ApplicationInit.languageId));
        params.put(ApiConstant.CHANNEL, ApplicationInit.getChannel());
        params.put(ApiConstant.XGUID, ApplicationInit.getXguid());
        params.put(ApiConstant.DEBUG, String.valueOf(FrameConst.DEBUG));
        api.init((Application) FrameConst.appContext.getApplicationContext(), params);
        // init also reports a launch right after setup.
        api.reportLaunch();
    }

    /**
     * An entry into the app (the home created, or a return from the background) as a launch.
     */
    public static void reportLaunch() {
        SaApi api = getApi();
        if (api != null) {
            api.reportLaunch();
        }
    }

    public static void setActivityLink(String link) {
        activityLink = link;
    }

    public static void trackEvent(String eventName, Map<String, ?> properties) {
        SaApi api = getApi();
        if (api == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        // The caller's map is copied and left unchanged. activity_link overwrites any caller value
        // stored under that key.
        HashMap<String, Object> map = new HashMap<>();
        if (properties != null) {
            map.putAll(properties);
        }
        if (!TextUtils.isEmpty(activityLink)) {
            map.put("activity_link", activityLink);
        }
        api.reportEvent(eventName, map);
    }

    public static void reportException(Throwable e) {
        reportException(e, null, 0, null);
    }

    public static void reportExceptionWithType(Throwable e, int type) {
        reportException(e, null, type, null);
    }

    public static void reportError(Throwable e, int type, String module) {
        reportException(e, null, type, module);
    }

    public static void reportException(Throwable e, Map<String, Object> extraInfo) {
        // The map is flattened with toString into error_extra.
        reportException(e, extraInfo == null ? null : extraInfo.toString(), 0, null);
    }

    public static void reportException(Throwable e, String extraInfo, int type, String module) {
        // A null throwable is dropped without sending anything.
        if (e == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("error_type", type);
        map.put("error_module", module);
        // A null message becomes the string "null".
        map.put("error_msg", String.valueOf(e.getMessage()));
        map.put("error_stack", Log.getStackTraceString(e));
        map.put("error_extra", extraInfo);
        map.put("page_path", PathStack.getCurrentPath());
        trackEvent("appException", map);
    }

    public static void reportError(String stack, int type) {
        // Unlike reportException, this sends only the type, stack and page path, with no message
        // or module.
        HashMap<String, Object> map = new HashMap<>();
        map.put("error_type", type);
        map.put("error_stack", stack);
        map.put("page_path", PathStack.getCurrentPath());
        trackEvent("appException", map);
    }

    public static void reportError(String module, String stack, String path, String uid, String userName) {
        // The page path comes from the caller rather than from PathStack.
        HashMap<String, Object> map = new HashMap<>();
        map.put("error_module", module);
        map.put("error_stack", stack);
        map.put("page_path", path);
        map.put("uid", uid);
        map.put("user_name", userName);
        trackEvent("appException", map);
    }

    public static void reportNativeCrash(String signal) {
        // The page path is read at the moment of the call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("signal", signal);
        map.put("page_path", PathStack.getCurrentPath());
        trackEvent("nativeCrash", map);
    }

    /**
     * 页面从创建到展示的耗时
     */
    public static void reportPageTiming(long pageId, long time) {
        // Page and request timings differ only in the type code.
        reportTiming(pageId, TIMING_PAGE, time);
    }

    /**
     * 接口请求成功的耗时
     */
    public static void reportRequestTime(long pageId, long time) {
        reportTiming(pageId, TIMING_REQUEST, time);
    }

    private static void reportTiming(long pageId, int type, long time) {
        SaApi api = getApi();
        if (api != null) {
            // Goes to reportCDTiming with no extra data, and time is passed through unchanged.
            api.reportCDTiming(pageId, type, time, null);
        }
    }

    public static void trackRequestTime(String position, long time, long channelId) {
        // Sends a CDTiming event through trackEvent, unlike reportRequestTime, so it carries
        // activity_link and a position string instead of a page id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("position", position);
        map.put("time", time);
        map.put("channel_id", channelId);
        trackEvent("CDTiming", map);
    }

    public static void reportAdError(AdvertiseError error, String position) {
        // Defaults is_last to true.
        reportAdError(error, position, true);
    }

    public static void reportAdError(AdvertiseError error, String position, boolean last) {
        if (error == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("position", position);
        // Ad type and error code are sent as strings.
        map.put("ad_type", String.valueOf(error.adType));
        map.put("error_code", String.valueOf(error.errorCode));
        map.put("error_msg", error.errorMsg);
        map.put("is_last", last);
        trackEvent("adError", map);
    }

    public static void reportDownloadError(String url, String filePath, Throwable e, String bookId, String chapterId,
                                           String chapterIndex, String chapterName, String path) {
        // Adds the caller's page path to the shared chapter fields, whereas the extract event
        // carries no page path.
        HashMap<String, Object> map = chapterError(url, filePath, e, bookId, chapterId, chapterIndex, chapterName);
        map.put("page_path", path);
        trackEvent("chapterDownloadError", map);
    }

    public static void reportExtractError(String url, String filePath, Throwable e, String bookId, String chapterId,
                                          String chapterIndex, String chapterName) {
        trackEvent("chapterExtractError", chapterError(url, filePath, e, bookId, chapterId, chapterIndex, chapterName));
    }

    private static HashMap<String, Object> chapterError(String url, String filePath, Throwable e, String bookId,
                                                        String chapterId, String chapterIndex, String chapterName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("file_path", filePath);
        // A null throwable gives an empty stack instead of "null".
        map.put("error_stack", e == null ? "" : Log.getStackTraceString(e));
        map.put("book_id", bookId);
        map.put("chapter_id", chapterId);
        map.put("chapter_index", chapterIndex);
        map.put("chapter_name", chapterName);
        return map;
    }

    public static void trackHttpResult(String url, int code, String message, String size, String action, String extra) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("code", code);
        map.put("message", message);
        map.put("size", size);
        map.put("action", action);
        map.put("extra", extra);
        trackEvent("httpResult", map);
    }

    /**
     * Like the other helpers here, this sends nothing when no SaApi was found, because trackEvent
     * returns early.
     */
    public static void reportWebError(String url, int errorCode, String description) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("error_code", errorCode);
        map.put("error_msg", description);
        trackEvent("webViewError", map);
    }

    public static void reportSignError(String path, String className) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_path", path);
        map.put("class_name", className);
        trackEvent("signError", map);
    }
}
