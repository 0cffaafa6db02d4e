/*
 * Adds analytics to NormalAdvertiseAdapter, always after the base handling. Clicks, closes,
 * exposures and paid events are reported with the fixed position id, errors with the error
 * position string, and generic events go to the analytics factory. The activity is held weakly, so
 * reports get null once it is collected. A click also sets the global AdvertiseConst.adClicked
 * flag.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.frame.FrameConst;

import java.lang.ref.WeakReference;

public class ChangduNormalAdvertiseAdapter extends NormalAdvertiseAdapter {
    private WeakReference<Activity> activityWeakReference;
    private int adPositionId;
    private String errorPosition;

    public ChangduNormalAdvertiseAdapter(Activity activity, int adPosition, String errorPosition) {
        super();
        this.adPositionId = adPosition;
        activityWeakReference = new WeakReference<>(activity);
        this.errorPosition = errorPosition;
    }

    @Override
    public void onADClicked(AdvertiseInfo info) {
        super.onADClicked(info);

        AdvertiseConst.adClicked = true;

        Activity activity = activityWeakReference.get();
        AnalyticsAdHelper.reportAdClick(activity, info, adPositionId);
    }

    @CallSuper
    @Override
    public void onAdClose(AdvertiseInfo info) {
        super.onAdClose(info);

        AnalyticsAdHelper.reportAdClose(activityWeakReference.get(), info, adPositionId);
    }

    @CallSuper
    @Override
    public void onAdError(AdvertiseError error) {
        super.onAdError(error);

        // Any failure while reporting is swallowed so it cannot escape the ad callback.
        try {
            AnalyticsSa.reportAdError(error, errorPosition);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * 广告曝光回调
     */
    @CallSuper
    @Override
    public void onAdExposure(AdvertiseInfo info) {
        super.onAdExposure(info);
        AnalyticsAdHelper.reportAdExposure(activityWeakReference.get(), info, adPositionId);
    }

    @CallSuper
    @Override
    public void onEvent(String event, Bundle arg) {
        super.onEvent(event, arg);
        AnalyticsFactory.getInstance().onEvent(FrameConst.appContext, event, arg);
    }

    @CallSuper
    @Override
    public void onPayEvent(AdvertiseInfo info) {
        super.onPayEvent(info);

        // A paid event is logged twice: once with its revenue map, and once as an analytics
        // report.
        AdvertiseHelper.logPainEvent(info.adUnitId, info.revenueMap, adPositionId);
        AnalyticsAdHelper.reportAdPaid(activityWeakReference.get(), info, adPositionId);
    }
}
