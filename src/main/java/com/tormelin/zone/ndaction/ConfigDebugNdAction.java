/*
 * Applies debug settings passed as action parameters to the TestConfig instance's config, then
 * shows the result in a popup. Each key is optional and handled on its own: an empty value leaves
 * its setting unchanged, boolean flags become true only for "1", and numeric values are parsed,
 * with parse failures ignored. Two keys trigger actions instead of setting flags: one starts test
 * ads, and the other sets the ignore-downgrade flag and reinitializes the advertising factory. A
 * crash can also be forced inside an executor task.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;

import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.frame.window.CommonMessagePopupWindow;
import com.tormelin.net.utils.ExecutorUtil;

public class ConfigDebugNdAction extends NdAction2 {

    public static String forceRetryKey = "forceretry";

    public static String forceUrlRetryKey = "forceurlretry";

    public static String forceNotConsumeKey = "forcenotconsume";

    public static String writeLogKey = "writelog";

    public static String maxAdShowTimeKey = "maxadshowtime";

    public static String debugKey = "debug";

    public static String payRefreshDelayKey = "payrefreshdelay";

    public static String userCancelPayKey = "usercancelpay";

    public static String enableReadingScreenShotKey = "enableReadingScreenShot";

    public static String advertisePlaySuccessKey = "advertiseplaysuccess";

    public static String forceCrashKey = "forcecrash";

    public static String advertiseLoadFailedKey = "advertiseloadfailed";

    public static String advertiseDelayTimeKey = "advertisedelaytime";

    public static String watchAdToastDebugKey = "watchadtoastdebug";

    public static String openAdTestKey = "openAdTest";

    public static String ignoreDowngradeKey = "ignoredowngrade";

    @Override
    public String getActionName() {
        return "configdebug";
    }

    @Override
    public int execute(android.webkit.WebView view, NdAction.Entity entity, NdActionHandler actionHandler) {


        // With forcecrash=1, the RuntimeException is thrown inside a task submitted to the
        // executor rather than here, so this method carries on and still shows the popup.
        if ("1".equals(entity.getParameter(forceCrashKey))) {
            ExecutorUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    throw new RuntimeException("这是模拟崩溃。");
                }
            });
        }

        // All later assignments go to the object returned here; settings whose keys are absent
        // from the entity keep their current values.
        TestConfig.Config config = TestConfig.getInstance().getConfig();

        String value = entity.getParameter(forceRetryKey);
        if (!TextUtils.isEmpty(value)) {
            // Any non-empty value other than "1", such as "0" or "true", sets the flag to false.
            config.forceRetry = "1".equals(value);
        }

        value = entity.getParameter(forceUrlRetryKey);
        if (!TextUtils.isEmpty(value)) {
            config.forceUrlRetry = "1".equals(value);
        }

        value = entity.getParameter(forceNotConsumeKey);
        if (!TextUtils.isEmpty(value)) {
            config.forceNotConsume = "1".equals(value);
        }

        value = entity.getParameter(writeLogKey);
        if (!TextUtils.isEmpty(value)) {
            config.writeLog = "1".equals(value);
        }

        value = entity.getParameter(advertisePlaySuccessKey);
        if (!TextUtils.isEmpty(value)) {
            config.advertisePlaySuccess = "1".equals(value);
        }

        value = entity.getParameter(enableReadingScreenShotKey);
        if (!TextUtils.isEmpty(value)) {
            config.enableReadingScreenShot = "1".equals(value);
        }

        value = entity.getParameter(maxAdShowTimeKey);
        if (!TextUtils.isEmpty(value)) {
            // A non-numeric value such as "abc" throws, is printed, and leaves maxAdShowTime
            // unchanged.
            try {
                config.maxAdShowTime = value == null ? 0 : Long.valueOf(value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        value = entity.getParameter(debugKey);
        if (!TextUtils.isEmpty(value)) {
            config.debug = "1".equals(value);
        }

        value = entity.getParameter(payRefreshDelayKey);
        if (!TextUtils.isEmpty(value)) {
            try {
                config.payRefreshDelay = Integer.valueOf(value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        value = entity.getParameter(userCancelPayKey);
        if (!TextUtils.isEmpty(value)) {
            config.userCancelPay = "1".equals(value);
        }

        value = entity.getParameter(advertiseLoadFailedKey);
        if (!TextUtils.isEmpty(value)) {
            config.advertiseLoadFailed = "1".equals(value);
        }

        // Unlike the other numeric keys, a bad advertisedelaytime value is dropped without
        // printing anything.
        try {
            value = entity.getParameter(advertiseDelayTimeKey);
            if (!TextUtils.isEmpty(value)) {
                config.advertiseDelayTime = Integer.valueOf(value);
            }
        } catch (Throwable e) {
        }


        value = entity.getParameter(watchAdToastDebugKey);
        if (!TextUtils.isEmpty(value)) {
            config.watchAdToastDebug = "1".equals(value);
        }

        value = entity.getParameter(openAdTestKey);
        // Only "1" acts here; any other value does nothing, so these two keys cannot switch
        // anything off.
        if (!TextUtils.isEmpty(value) && "1".equals(value)) {
            AdvertiseFactory.getInstance().startTestAd();
        }

        value = entity.getParameter(ignoreDowngradeKey);
        if (!TextUtils.isEmpty(value) && "1".equals(value)) {
            config.setIgnoreDowngrade(true);
            AdvertiseFactory.reinitialize();
        }

        // The popup is built after every update, so its text reflects this call's changes.
        new CommonMessagePopupWindow(getActivity(), "动态测试配置", config.toDisplayString(), true).show();
        return 0;
    }
}
