package com.tormelin.advertise;

public class AdvertiseConst {
    // 广告位 position_id 在广告 Bundle 中的键
    public static final String KEY_POSITION_ID = "AD_POSITION_ID";
    // 是否延迟加载
    public static final String KEY_DELAY = "AD_DELAY";

    /**
     * Reward ads run through the bound AdvertiseService instead of in the calling component. No
     * code or setting of the app sets it, so they run in the calling component (RewardAdvertiseImpl).
     */
    public static boolean useAidl = false;

    // 单个广告加载超时（秒）
    public static int loadTimeoutSeconds = 30;

    // 请求后多久内加载成功才直接展示（秒）
    public static int rewardShowTimeoutSeconds = 10;

    public static boolean adClicked;
    public static boolean adJumped;
    public static boolean watchAdClicked;
}
