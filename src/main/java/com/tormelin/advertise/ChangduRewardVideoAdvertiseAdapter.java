/*
 * Adds analytics and global reward state to RewardVideoAdvertiseAdapter for rewarded and
 * interstitial videos. The constructor reads an optional interstitial position and URL-decoded
 * sensors data from the NdAction entity and records the creation time. getAdPosition picks the
 * position used by each report. Exposure sets the global showing flag, close and error clear it,
 * and a reward records a monotonic reward time.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.CallSuper;

import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.Analytics_3500;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.FrameConst;
import com.tormelin.home.PayBusinessWork;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.zone.ndaction.NdAction;

import java.lang.ref.WeakReference;

public class ChangduRewardVideoAdvertiseAdapter extends RewardVideoAdvertiseAdapter {
    private final WeakReference<Activity> activityWeakReference;
    private final int adPositionId;
    private final int interstitialAdPosition;
    private final String sensorsData;

    /**
     * Wall-clock milliseconds at construction; exposure subtracts this to get the load time.
     */
    long time;

    public ChangduRewardVideoAdvertiseAdapter(Activity activity, int adPosition, NdAction.Entity entity) {
        this(activity, adPosition, entity, null);
    }

    private int getAdPosition(AdvertiseInfo info) {
        // With base 5 and interstitialadposition "12", interstitial ads report 12 and rewarded
        // ones 5; if the parameter is absent or not numeric it stays 0, so all report 5.
        if (info.adType == AdType.INTERSTITIAL && interstitialAdPosition > 0) {
            return interstitialAdPosition;
        } else return adPositionId;
    }

    public ChangduRewardVideoAdvertiseAdapter(Activity activity, int adPositionId, NdAction.Entity entity, RewardVediolAdvertiseListener listener) {
        super(listener);
        this.adPositionId = adPositionId;

        // 插屏位置点
        int interstitialAdPosition = 0;
        String sensorsData = null;
        if (null != entity) {
            String value = entity.getParameter("interstitialadposition");
            // A value that still fails parsing is logged and leaves the position at 0.
            if (MathUtils.isNumber(value)) {
                try {
                    interstitialAdPosition = Integer.parseInt(value);
                } catch (Throwable e) {
                    LogManager.logError(e);
                }
            }
            try {
                value = entity.getParameter("sensorsdata");
                if (null != value) {
                    // Uri.decode undoes percent-encoding in the parameter value.
                    sensorsData = Uri.decode(value);
                }
            } catch (Throwable e) {
                LogManager.logError(e);
            }
        }

        this.sensorsData = sensorsData;
        this.interstitialAdPosition = interstitialAdPosition;
        activityWeakReference = new WeakReference<>(activity);

        time = System.currentTimeMillis();
    }

    @CallSuper
    @Override
    public void onADClicked(AdvertiseInfo info) {
        AdvertiseConst.adClicked = true;

        super.onADClicked(info);

        // 广告点击回调
        int adPosition = getAdPosition(info);
        AnalyticsAdHelper.reportAdClick(activityWeakReference.get(), info, adPosition);
    }

    @CallSuper
    @Override
    public void onAdClose(AdvertiseInfo info) {
        // 关闭视频
        RewardAdvertiseHelper.setIsRewardAdShow(false);

        super.onAdClose(info);

        int adPosition = getAdPosition(info);
        AnalyticsAdHelper.reportAdClose(activityWeakReference.get(), info, adPosition);
    }

    @CallSuper
    @Override
    public void onAdError(AdvertiseError error) {

        // 异常关闭视频
        RewardAdvertiseHelper.setIsRewardAdShow(false);

        try {
            // A show error with REWARDED_VIDEO gives "rewardAdShow", and a plain load error for an
            // interstitial gives "interstitialAdLoad"; any type other than REWARDED_VIDEO counts
            // as interstitial.
            String position = error instanceof AdvertiseShowError ? (AdType.REWARDED_VIDEO == error.adType ? "rewardAdShow" : "interstitialAdShow") : (AdType.REWARDED_VIDEO == error.adType ? "rewardAdLoad" : "interstitialAdLoad");
            AnalyticsSa.reportAdError(error, position);
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        // super runs even when reporting fails, since that failure is caught and logged.
        super.onAdError(error);
    }

    /**
     * 广告曝光回调
     */
    @CallSuper
    @Override
    public void onAdExposure(AdvertiseInfo info) {
        RewardAdvertiseHelper.setIsRewardAdShow(true);

        PayBusinessWork.onAdShow();

        int adPosition = getAdPosition(info);

        // Created at 1000 ms and exposed at 4500 ms gives 3500 ms, counted from construction
        // rather than from the request.
        long loadTime = System.currentTimeMillis() - time;

        // Only values from 0 up to the timeout are logged; a clock change can make the value
        // negative. The exposure report below still gets the raw value.
        if (loadTime >= 0 && loadTime < AdvertiseConst.loadTimeoutSeconds * 1000L) {
            Analytics_3500.logEvent("rewardAdLoadTime", info.adUnitId, "rewardAdLoad", String.valueOf(loadTime), String.valueOf(adPosition));
        }

        super.onAdExposure(info);

        // 曝光统计
        AnalyticsAdHelper.reportRewardAdExposure(activityWeakReference.get(), info, adPosition, sensorsData, loadTime);
    }

    /**
     * 广告奖励回调
     */
    @CallSuper
    @Override
    public void onAdReward(AdvertiseInfo info) {
        super.onAdReward(info);

        // 视频奖励回调
        int adPosition = getAdPosition(info);

        // Other ad types leave the last reward time unchanged.
        if (info.adType == AdType.REWARDED_VIDEO || info.adType == AdType.INTERSTITIAL) {
            // elapsedRealtime is monotonic and unaffected by clock changes.
            RewardAdvertiseTimeHelper.rewardTime = SystemClock.elapsedRealtime();
        }

        // 测试广告位不上报sensors
        if ("AD_SOURCE_TEST".equals(info.appId))
            return;

        AnalyticsAdHelper.reportAdReward(activityWeakReference.get(), info, adPosition, sensorsData);
    }

    @CallSuper
    @Override
    public void onAdLoad(AdvertiseRewardResult result) {
        super.onAdLoad(result);
    }


    @CallSuper
    @Override
    public void onEvent(String event, Bundle arg) {
        // Here analytics runs before super, the reverse of the normal-ad adapter.
        AnalyticsFactory.getInstance().onEvent(FrameConst.appContext, event, arg);

        super.onEvent(event, arg);
    }

    @CallSuper
    @Override
    public void onPayEvent(AdvertiseInfo info) {
        super.onPayEvent(info);

        int adPosition = getAdPosition(info);

        AdvertiseHelper.logPainEvent(info.adUnitId, info.revenueMap, adPosition);
        AnalyticsAdHelper.reportRewardAdPaid(activityWeakReference.get(), info, adPosition, sensorsData);
    }
}
