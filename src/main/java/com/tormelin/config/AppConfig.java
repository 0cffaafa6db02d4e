/*
 * Collects named string constants and one integer default, and offers one helper that reads a
 * string from the default KVFactory store by key. Most constants hold a literal equal to their own
 * name, but three use a different literal, and it is the literal, not the constant name, that
 * getStoredString looks up. No state is held here; all fields and the one method are static.
 */
package com.tormelin.config;

import com.tormelin.storage.KVFactory;

public class AppConfig {


    public static final String KEY_AGREEMENT_SUBSCRIPTION = "KEY_AGREEMENT_SUBSCRIPTION";

    public static final String KEY_SUBSCRIPTION_MANAGE = "KEY_SUBSCRIPTION_MANAGE";
    public static final String KEY_TERMS_OF_VIP = "KEY_TERMS_OF_VIP";


    public static final String KEY_API_NET_WORK_TRACE = "KEY_API_NET_WORK_TRACE";

    public static final String KEY_WEB_USER_AGENT_STRING = "KEY_WEB_USER_AGENT_STRING";

    public static final String KEY_TAB_SIGN_TIP_DATE = "KEY_TAB_SIGN_TIP_DATE";

    public static final String KEY_TAB_SIGN_STATUS = "KEY_TAB_SIGN_STATUS";

    public static final String USER_SHOP_TYPE = "USER_SHOP_TYPE";

    public static final String HALF_SCREEN_GUIDE_PRE = "HALF_SCREEN_GUIDE_PRE";
    public static final String HALF_SCREEN_GUIDE_PRE_HAS_SHOW = "HALF_SCREEN_GUIDE_PRE_HAS_SHOW";

    public static final String HALF_SCREEN_GUIDE_ING = "HALF_SCREEN_GUIDE_ING";

    /**
     * Unlike its neighbours this holds a number rather than a key string, so it cannot be passed
     * to getStoredString.
     */
    public static final int MAX_ITEMS_DEFAULT = 50;


    public static final String FREE_COIN_ACTION = "FREE_COIN_ACTION";
    public static final String BIND_EMAIL_ACTION = "BIND_EMAIL_ACTION";
    public static final String POINT_CENTER_ACTION = "POINT_CENTER_ACTION";
    public static final String LOCAL_PUSH_DEFAULT_ACTION = "LOCAL_PUSH_DEFAULT_ACTION";
    public static final String BOOK_SHELF_SHOW_SIGN_IN = "BOOK_SHELF_SHOW_SIGN_IN";
    public static final String POINT_CENTER_TASK_ACTION = "POINT_CENTER_TASK_ACTION";
    public static final String URL_WELFARE_CENTER = "URL_WELFARE_CENTER";
    public static final String PRELOAD_VIDEO_MEMORY_LIMIT = "PRELOAD_VIDEO_MEMORY_LIMIT";

    public static final String URL_TASK_CENTER = "URL_TASK_CENTER";

    public static final String SIDEBAR_ACTION_SIGN_IN = "SIDEBAR_ACTION_SIGN_IN";

    public static final String PASTEBOARD_ENABLE = "PASTEBOARD_ENABLE";

    public static final String WATCH_AD_FREEZE_TIME = "WATCH_AD_FREEZE_TIME";

    public static final String SCROLL_NUMBER_ANIMATE_INTERVAL = "SCROLL_NUMBER_ANIMATE_INTERVAL";

    /**
     * 连续两次弹出升级提示 间隔最小天数
     */
    public static final String KEY_APP_UPDATE_INTERVAL_DAY = "KEY_APP_UPDATE_INTERVAL_DAY";
    public static final String KEY_PUSH_ALERT_INTERVAL_DAYS = "KEY_PUSH_ALERT_INTERVAL_DAYS";

    /**
     * Google支付：订单上报地址
     */
    public static final String GOOGLE_ORDER_REPORT_URL = "GOOGLE_ORDER_REPORT_URL";
    /**
     * 谷歌订单上报开关
     */
    public static final String GOOGLE_ORDER_REPORT_ENABLE = "GOOGLE_ORDER_REPORT_ENABLE";

    /**
     * This literal is lower-case and differs from the constant name, as do those of
     * APP_OPEN_AD_INTERVAL_ANDROID and KEY_REWARD_EXPIRE_CHAPTERS. Renaming any of these constants
     * leaves lookups unchanged, but editing a literal points them at a different stored entry.
     */
    public static final String BOOK_STORE_WIN_TIME = "bookstorewintime";

    public static final String APP_OPEN_AD_INTERVAL_ANDROID = "appOpenAdIntervalAndroid";

    public static final String KEY_MAX_TURN_PAGES_TIME_SEC = "KEY_MAX_TURN_PAGES_TIME_SEC";

    public static final String KEY_REWARD_EXPIRE_CHAPTERS = "key_reward_expire_chapters";

    public static final String KEY_FAQ="KEY_FAQ";
    public static final String KEY_SHARE = "KEY_SHARE";
    public static final String KEY_PRIVACY_POLICY = "KEY_PRIVACY_POLICY";
    public static final String KEY_TERMS_OF_SERVICE = "KEY_TERMS_OF_SERVICE";

    /**
     * Reads key from the store that KVFactory.getDefault() returns, with an empty string supplied
     * as the getString default argument.
     */
    public static String getStoredString(String key) {
        return KVFactory.getDefault().getString(key, "");
    }
}
