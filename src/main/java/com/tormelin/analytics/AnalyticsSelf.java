/*
 * Static relay that forwards crash reports and custom analytics events to the AnalyticsCallBack
 * and CrashCallBack set most recently; calls made while none is set are dropped. It also holds
 * event, action and position string constants and a timeout value.
 */
package com.tormelin.analytics;

public class AnalyticsSelf {
    public static final int DEFAULT_TIMEOUT_MS = 3500;

    public static final String S1_EVENT = "S1";
    public static final String S0_EVENT = "S0";
    public static final String F0_EVENT = "F0";
    public static final String F1_EVENT = "F1";
    public static final String F2_EVENT = "F2";
    public static final String S2_EVENT = "S2";
    public static final String S3_EVENT = "S3";
    public static final String S4_EVENT = "S4";
    public static final String F3_EVENT = "F3";

    /**
     * Public static hooks that the setters replace; a null value makes the matching report methods
     * do nothing.
     */
    public static AnalyticsCallBack analyticsCallBack;
    public static CrashCallBack crashCallBack;


    public static final String ACTION_KEY = "action";

    public static void reportCrash(Throwable ex) {
        // The field is read once into a local so a setter that clears it concurrently cannot cause
        // a null call between check and use.
        CrashCallBack crashCallBack = AnalyticsSelf.crashCallBack;
        if (crashCallBack != null) {
            crashCallBack.onCrash(ex);
        }
    }

    /**
     * retryTimes and crashInfo are passed through to the callback unchanged.
     */
    public static void reportCrashWithInfo(Throwable ex, int retryTimes, String crashInfo) {
        CrashCallBack crashCallBack = AnalyticsSelf.crashCallBack;
        if (crashCallBack != null) {
            crashCallBack.onCrashWithInfo(ex, retryTimes, crashInfo);
        }
    }

    public static void reportEvent(String event, String label, String content, String uid, String userName) {
        // Same single-read pattern as the crash reporters, guarding against the callback being
        // cleared mid-call.
        AnalyticsCallBack analyticsCallBack = AnalyticsSelf.analyticsCallBack;
        if (analyticsCallBack != null) {
            analyticsCallBack.onAnalyticsEvent(event, label, content, uid, userName);
        }
    }

    public static void setAnalyticsCallBack(AnalyticsCallBack analyticsCallBack) {
        AnalyticsSelf.analyticsCallBack = analyticsCallBack;
    }

    public static void setCrashCallBack(CrashCallBack crashCallBack) {
        AnalyticsSelf.crashCallBack = crashCallBack;
    }

    public static class Action {
        public static final String SENSORS_ERROR = "SensorsError"; // 神策数据统计服务异常
        public static final String SHELF_SIGN = "ShelfSign";
        public static final String SHELF_AD = "ShelfAd"; // 书架广告事件
        public static final String SHOW_AD = "ShowAd";
        public static final String BEGIN_WATCH_VIDEO = "BeginWatchVideo"; // 开始观看视频事件
        public static final String CLICK_DAY_TASK = "ClickDayTask";
        public static final String JIFEN_EXCHANGE_CONFIRM = "JiFenExChangeConfirm";// 积分兑换确认
        public static final String JIFEN_EXCHANGE_RECOMMEND = "JiFenExChangeRecommend";// 积分兑换更多推荐
        public static final String JIFEN_EXCHANGE_MORE = "JiFenExChangeMore";// 积分兑换更多好物
        public static final String STOP_WATCH_VIDEO = "stopwatchvideo";
        public static final String ADMOB_PAIN_EVENT = "AdMobPainEvent";
        public static final String FIRST_PRELOAD_EVENT = "FirstPreloadEvent";
        public static final String REWARD_AD_LOAD_TIME = "rewardAdLoadTime"; // 激励视频加载时长
        public static final String MALL_CLICK = "MallClick";
    }

    public static class Position {
        public static final String REWARD_AD_LOAD = "rewardAdLoad"; // 激励视频加载
    }

    /**
     * Receives each custom event with its label, content and user fields exactly as passed to
     * reportEvent.
     */
    public interface AnalyticsCallBack {
        public void onAnalyticsEvent(String event, String label, String content, String uid, String userName);
    }
}
