/*
 * Builds analytics event properties as fastjson objects and sends them through
 * AnalyticsSa.trackEvent for clicks, exposures, page views, item display time and payment steps.
 * Reporting methods given a View or Context as host merge server-supplied JSON strings with
 * putSensorsData, add fixed keys, then pass through trackEvent, which adds the current activity's
 * page id and name. Views bound in boundViews are reported by trackClick(View) and travelView.
 * exposedKeys keeps repeat exposures out per activity until a reset or release.
 */
package com.tormelin.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.saanalytics.ScreenAutoTracker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 位置埋点：元素点击/曝光事件（element_click / element_expose），带页面、元素 id 与服务端下发的神策数据。
 * 绑定到 View 的位置信息在点击或遍历曝光时上报，同一页面内的曝光只报一次。
 */
public class TrackPositionHelper2 {

    public static final String EVENT_CLICK = "element_click";
    public static final String EVENT_EXPOSE = "element_expose";

    /** View -> {targetId, sensorsData, elementId} */
    private static final Map<View, String[]> boundViews = new WeakHashMap<>();
    /** 页面 -> 已曝光的元素 */
    private static final Map<Activity, Set<String>> exposedKeys = new WeakHashMap<>();
    /**
     * Show time in ms, keyed by "positionId|bookId". onItemShow sets it, and onItemHide removes it
     * to compute the duration.
     */
    private static final Map<String, Long> itemShowTimes = new HashMap<>();
    /**
     * Maps bookId to the position id saved by saveBookPosition. trackOperation sends it as
     * track_position when its target is that book id.
     */
    private static final Map<String, String> bookPositions = new HashMap<>();

    /**
     * A null or empty elementId leaves the object without element_id.
     */
    public static JSONObject createTrackData(String elementId) {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(elementId)) {
            json.put("element_id", elementId);
        }
        return json;
    }

    /**
     * 把服务端下发的神策数据（json）合并进属性
     */
    public static void putSensorsData(String sensorsData, JSONObject json) {
        if (json == null || TextUtils.isEmpty(sensorsData)) {
            return;
        }
        // Top-level keys of the parsed object overwrite same-named keys already in json. If
        // parsing throws, the raw text is stored whole under sensors_data instead.
        try {
            JSONObject data = JSON.parseObject(sensorsData);
            if (data != null) {
                json.putAll(data);
            }
        } catch (Throwable e) {
            json.put("sensors_data", sensorsData);
        }
    }

    /**
     * Order matters: pid, bookInfo and sensorsData are merged in that order, each overwriting keys
     * of the one before. The named fields written after them replace any same key from those
     * blobs; for example, a non-zero extra.position replaces a blob's position.
     */
    public static void appendExtraData(JSONObject json, TrackExtraData extra) {
        if (json == null || extra == null) {
            return;
        }
        putSensorsData(extra.pid, json);
        putSensorsData(extra.bookInfo, json);
        putSensorsData(extra.sensorsData, json);
        putIfSet(json, "book_id", extra.bookId);
        putIfSet(json, "chapter_id", extra.chapterId);
        putIfSet(json, "chapter_name", extra.chapterName);
        putIfSet(json, "ref_book_id", extra.ref);
        putIfSet(json, "click_content", extra.clickContent);
        putIfSet(json, "content_id", extra.contentId);
        putIfSet(json, "element_name", extra.elementName);
        putIfSet(json, "element_type", extra.elementType);
        putIfSet(json, "extra_info", extra.extraInfo);
        putIfSet(json, "tab_id", extra.tabId);
        putIfSet(json, "tab_list", extra.tabList);
        putIfSet(json, "track_position", extra.trackPosition);
        putIfSet(json, "refer_channel_template_id", extra.referChannelTemplateId);
        putIfSet(json, "module_physical_name", extra.modulePhysicalName);
        putIfSet(json, "parent_page_name", extra.parentPageName);
        putIfSet(json, "module_type", extra.moduleType);
        putIfSet(json, "action_id", extra.actionId);
        putIfSet(json, "position_type", extra.positionType);
        putIfSet(json, "page_number", extra.pageNumber);
        putIfSet(json, "position", extra.position);
    }

    private static void putIfSet(JSONObject json, String key, Object value) {
        // Skips null, the empty string and an Integer 0. Int fields arrive boxed as Integer, so a
        // 0 is dropped, while a Long 0 or an empty list is still written.
        if (value == null || "".equals(value) || Integer.valueOf(0).equals(value)) {
            return;
        }
        json.put(key, value);
    }

    /**
     * 写入当前页面的 page_id / page_name
     */
    public static void appendPageInfo(JSONObject json, Context context) {
        // Nothing is added when json is null or the context does not unwrap to an Activity.
        // page_name is the activity's simple class name; page_id comes only from a
        // ScreenAutoTracker, and only when non-empty.
        Activity activity = getActivity(context);
        if (json == null || activity == null) {
            return;
        }
        if (activity instanceof ScreenAutoTracker) {
            putIfSet(json, "page_id", ((ScreenAutoTracker) activity).getPageId());
        }
        json.put("page_name", activity.getClass().getSimpleName());
    }

    /**
     * 在位置数据（json 字符串）里加一项
     */
    public static String appendPosition(String trackPosition, String key, int value) {
        // Builds a fresh object, so the input string is left as it was. Example: {"a":1} with key
        // "b" and value 2 gives an object holding a 1 and b 2; an empty trackPosition gives just
        // the new key.
        JSONObject json = new JSONObject();
        putSensorsData(trackPosition, json);
        json.put(key, value);
        return json.toJSONString();
    }

    public static JSONObject buildErrorParameter(int errorCode, String errorMsg) {
        JSONObject json = new JSONObject();
        json.put("error_code", errorCode);
        json.put("error_msg", errorMsg);
        return json;
    }

    public static String getOrderStartJson(Activity activity, String orderId, String productId, String payMethod,
                                           String account, String userName, String sensorsData,
                                           String rechargeSensorsData, String uuid) {
        // rechargeSensorsData is merged after sensorsData, so it wins on shared keys, and the
        // fixed order fields written last win over both.
        JSONObject json = new JSONObject();
        appendPageInfo(json, activity);
        putSensorsData(sensorsData, json);
        putSensorsData(rechargeSensorsData, json);
        json.put("order_id", orderId);
        json.put("product_id", productId);
        json.put("pay_method", payMethod);
        json.put("account", account);
        json.put("user_name", userName);
        json.put("uuid", uuid);
        return json.toJSONString();
    }

    public static String getOrderCreateJson(Activity activity, String elementId, String paySource, String productId,
                                            String account, String userName, String rechargeSensorsData,
                                            String sensorsData) {
        // Here the merge order is reversed: sensorsData comes after rechargeSensorsData and wins
        // on shared keys.
        JSONObject json = createTrackData(elementId);
        appendPageInfo(json, activity);
        putSensorsData(rechargeSensorsData, json);
        putSensorsData(sensorsData, json);
        json.put("pay_source", paySource);
        json.put("product_id", productId);
        json.put("account", account);
        json.put("user_name", userName);
        return json.toJSONString();
    }

    public static void trackPayFail(String chargePointId, String channel, long currencyAmount, long currencyId,
                                    String sensorsData, int errorCode, String errorMsg) {
        // No page info is added. The event goes straight to AnalyticsSa, with the error nested as
        // an error_parameter object.
        JSONObject json = new JSONObject();
        putSensorsData(sensorsData, json);
        json.put("charge_point_id", chargePointId);
        json.put("pay_channel", channel);
        json.put("currency_amount", currencyAmount);
        json.put("currency_id", currencyId);
        json.put("error_parameter", buildErrorParameter(errorCode, errorMsg));
        AnalyticsSa.trackEvent("payFail", json);
    }

    /**
     * host 为 View 或 Context，事件属性会补上页面信息
     */
    public static void trackEvent(Object host, String eventName, JSONObject properties) {
        // Page info is written first, so keys in properties such as page_id or page_name replace
        // it. A host that is neither a View nor a Context gets no page info.
        JSONObject json = new JSONObject();
        appendPageInfo(json, getContext(host));
        if (properties != null) {
            json.putAll(properties);
        }
        AnalyticsSa.trackEvent(eventName, json);
    }

    public static void trackEvent(Object host, String eventName, String href, String sensorsData, String elementId) {
        JSONObject json = createTrackData(elementId);
        putIfSet(json, "href", href);
        putSensorsData(sensorsData, json);
        trackEvent(host, eventName, json);
    }

    public static void trackClick(Object host, String href, String sensorsData, String elementId) {
        trackEvent(host, EVENT_CLICK, href, sensorsData, elementId);
    }

    public static void trackExposure(Object host, String sensorsData, String elementId) {
        trackEvent(host, EVENT_EXPOSE, null, sensorsData, elementId);
    }

    /**
     * 属性已带页面信息时直接上报点击
     */
    public static void trackClick(JSONObject properties) {
        // Sent as given: unlike trackEvent, this adds no page info.
        AnalyticsSa.trackEvent(EVENT_CLICK, properties);
    }

    /**
     * target 为书籍 id 或跳转链接
     */
    public static void trackOperation(Object host, String target, String elementId, boolean isExposure, TrackExtraData extra) {
        // The saved track_position is written before appendExtraData, so a set extra.trackPosition
        // replaces it.
        JSONObject json = createTrackData(elementId);
        putIfSet(json, "target_id", target);
        putIfSet(json, "track_position", bookPositions.get(target));
        appendExtraData(json, extra);
        trackEvent(host, isExposure ? EVENT_EXPOSE : EVENT_CLICK, json);
    }

    public static void trackBookClick(Object host, String target, String elementId, TrackExtraData extra) {
        trackOperation(host, target, elementId, false, extra);
    }

    public static void trackBookExposure(Object host, String target, String elementId, TrackExtraData extra) {
        trackOperation(host, target, elementId, true, extra);
    }

    /**
     * once 为 true 时同一页面只报一次
     */
    public static void trackPagerExpose(Object host, String sensorsData, int index, String elementId, boolean once) {
        // The key joins elementId and sensorsData, so the same element with other data counts as
        // new. Without an Activity, markExposed returns true and nothing is held back.
        if (once && !markExposed(getActivity(getContext(host)), elementId + "|" + sensorsData)) {
            return;
        }
        JSONObject json = createTrackData(elementId);
        json.put("index", index);
        putSensorsData(sensorsData, json);
        trackEvent(host, EVENT_EXPOSE, json);
    }

    public static void onPageExpose(Object host, String sensorsData, TrackExtraData extra) {
        JSONObject json = new JSONObject();
        putSensorsData(sensorsData, json);
        appendExtraData(json, extra);
        trackEvent(host, "page_expose", json);
    }

    public static void trackBookPage(Object host, String sensorsData, String bookId) {
        TrackExtraData extra = new TrackExtraData();
        extra.bookId = bookId;
        onPageExpose(host, sensorsData, extra);
    }

    public static void onItemShow(Context context, String bookId, String positionId) {
        // A second show before a hide restarts the timer for that key.
        itemShowTimes.put(positionId + "|" + bookId, System.currentTimeMillis());
        trackBookExposure(context, bookId, positionId, null);
    }

    /**
     * 上报条目的展示时长
     */
    public static void onItemHide(Context context, String bookId, String positionId) {
        Long showTime = itemShowTimes.remove(positionId + "|" + bookId);
        // A hide without a matching show reports nothing. Example: shown at 1000 ms and hidden at
        // 3500 ms gives a duration of 2500.
        if (showTime == null) {
            return;
        }
        JSONObject json = createTrackData(positionId);
        json.put("target_id", bookId);
        json.put("duration", System.currentTimeMillis() - showTime);
        trackEvent(context, "element_duration", json);
    }

    public static void trackPosition(Object host, String positionId, String eventName) {
        JSONObject json = new JSONObject();
        json.put("position_id", positionId);
        trackEvent(host, eventName, json);
    }

    /**
     * 记下书籍的来源位置，之后该书的位置事件带上它
     */
    public static void saveBookPosition(Object host, String bookId, String positionId) {
        // A later call for the same book replaces the earlier position.
        bookPositions.put(bookId, positionId);
    }

    public static void bindTrackInfo(View view, String targetId, String elementId) {
        // bind stores a fresh triple each time, so this clears any sensorsData set by
        // setViewSensorsData on the same view, and the other way round.
        bind(view, targetId, null, elementId);
    }

    public static void setViewSensorsData(View view, String sensorsData, String elementId) {
        bind(view, null, sensorsData, elementId);
    }

    private static void bind(View view, String targetId, String sensorsData, String elementId) {
        // The WeakHashMap drops an entry once its view is no longer referenced elsewhere. The lock
        // is needed because WeakHashMap is not thread-safe.
        if (view != null) {
            synchronized (boundViews) {
                boundViews.put(view, new String[]{targetId, sensorsData, elementId});
            }
        }
    }

    private static String[] boundInfo(View view) {
        synchronized (boundViews) {
            return boundViews.get(view);
        }
    }

    /**
     * 点击了绑定过位置信息的 View（或其子 View）
     */
    public static void trackClick(View view) {
        // Walks up from view through its parents and reports only the nearest bound one, with that
        // view as host. If no ancestor is bound, nothing is sent.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            String[] info = boundInfo(v);
            if (info != null) {
                reportBound(v, info, EVENT_CLICK);
                return;
            }
        }
    }

    public static void trackExposure(View root) {
        travelView(root, false);
    }

    /**
     * 遍历 root 下绑定过位置信息的可见 View 上报曝光；reset 时先清掉本页面的曝光记录，页面回到前台后重新曝光
     */
    public static void travelView(View root, boolean reset) {
        if (root == null) {
            return;
        }
        Activity activity = getActivity(root.getContext());
        // Removing the activity's set lets every bound view be reported again on this pass.
        if (reset && activity != null) {
            synchronized (exposedKeys) {
                exposedKeys.remove(activity);
            }
        }
        travel(root, activity);
    }

    private static void travel(View view, Activity activity) {
        // A view that is INVISIBLE or GONE is skipped, along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String[] info = boundInfo(view);
        // The 50% area check runs before markExposed, so a view not yet half on screen is not
        // recorded and can still be reported on a later pass. The key joins elementId, targetId
        // and sensorsData.
        if (info != null && isVisibleOnScreen(view, true, 50)
                && markExposed(activity, info[2] + "|" + info[0] + "|" + info[1])) {
            reportBound(view, info, EVENT_EXPOSE);
        }
        // Children are visited even after their parent was reported, so nested bound views report
        // separately.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                travel(group.getChildAt(i), activity);
            }
        }
    }

    private static void reportBound(View view, String[] info, String eventName) {
        JSONObject json = createTrackData(info[2]);
        putIfSet(json, "target_id", info[0]);
        putSensorsData(info[1], json);
        trackEvent(view, eventName, json);
    }

    private static boolean markExposed(Activity activity, String key) {
        // Without an activity there is nowhere to record keys, so every call counts as a first
        // exposure. Otherwise Set.add returning false for a known key is what suppresses a repeat.
        if (activity == null) {
            return true;
        }
        synchronized (exposedKeys) {
            Set<String> keys = exposedKeys.get(activity);
            if (keys == null) {
                keys = new HashSet<>();
                exposedKeys.put(activity, keys);
            }
            return keys.add(key);
        }
    }

    public static void release(Activity activity) {
        synchronized (exposedKeys) {
            exposedKeys.remove(activity);
        }
    }

    public static boolean isVisibleOnScreen(View view) {
        return isVisibleOnScreen(view, false, 0);
    }

    public static boolean isVisibleOnScreen(View view, boolean checkArea) {
        return isVisibleOnScreen(view, checkArea, 50);
    }

    /**
     * View 显示在屏幕上；checkArea 时可见面积不少于 percent%
     */
    public static boolean isVisibleOnScreen(View view, boolean checkArea, int percent) {
        // isShown also requires every ancestor to be visible, and getGlobalVisibleRect returns
        // false when no part of the view is on screen.
        if (view == null || !view.isShown() || !view.isAttachedToWindow()) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        if (!checkArea) {
            return true;
        }
        // Products are taken as long so large sizes times 100 cannot overflow int. Example: a
        // 1000x400 view with 1000x220 visible gives 22,000,000 >= 20,000,000 at 50%, so true. A
        // zero-sized view gives false.
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) rect.width() * rect.height() * 100 >= area * percent;
    }

    private static Context getContext(Object host) {
        if (host instanceof View) {
            return ((View) host).getContext();
        }
        return host instanceof Context ? (Context) host : null;
    }

    private static Activity getActivity(Context context) {
        // Follows getBaseContext through wrappers until an Activity appears; an application
        // context or null yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
