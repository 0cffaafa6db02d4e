/*
 * Requests view ads by walking an ordered list of Advertise entries and starting the first one the
 * factory supports whose SDK call returns true. Each attempt gets a wrapping listener that
 * remembers its index. On error, that listener posts handleRequestError through FrameConst.post,
 * which may go on from the next index or else pass the error to the caller. Loaded results go to
 * the caller's listener, or to AdvertiseHelper.dispatchResult when there is none. The activity is
 * held weakly, and each step stops once it is destroyed.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdvertiseViewRequestHelper {
    public static final String TAG = "ViewRequestHelper";

    @NonNull
    public final AdvertiseListener<AdvertiseViewResult> wrapListener(Activity activity, List<AdvertiseHelper.Advertise> advertiseList, int index, Bundle adArg, AdvertiseListener<AdvertiseViewResult> listener) {
        // Held weakly so a pending ad callback does not keep a finished activity alive.
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);

        return new AdvertiseListener<AdvertiseViewResult>() {
            @Override
            public void onAdLoaded(AdvertiseInfo info) {

            }

            @Override
            public void onEvent(String event, Bundle arg) {
                AnalyticsFactory.getInstance().onEvent(FrameConst.appContext, event, arg);
            }

            @Override
            public void onAdLoad(AdvertiseViewResult result) {
                if (null != listener)
                    listener.onAdLoad(result);
                else {
                    AdvertiseHelper.dispatchResult(result);
                }
            }

            @Override
            public void onAdError(final AdvertiseError error) {
                // index is the entry that failed; the fallback resumes after it.
                requestLater(error, activityWeakReference.get(), advertiseList, index, adArg, listener);
            }
        };
    }

    public final void requestLater(final AdvertiseError error, final Activity activity, final List<AdvertiseHelper.Advertise> advertiseList, final int index, final Bundle adArg, final AdvertiseListener listener) {
        // For a destroyed or missing activity nothing is posted, and the listener never hears of
        // the error.
        if(Utils.isActivityDestroyed(activity))
            return;

        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        FrameConst.post(activity, new Runnable() {
            @Override
            public void run() {
                handleRequestError(error, activityWeakReference.get(), advertiseList, index, adArg, listener);
            }
        });
    }

    public final void handleRequestError(AdvertiseError error, Activity activity, final List<AdvertiseHelper.Advertise> advertiseList, final int index, final Bundle adArg, final AdvertiseListener listener) {
        if(Utils.isActivityDestroyed(activity))
            return;

        // The chain goes on only if adArg sets KEY_ADVERTISE_REQUEST_SUPPORT_RECURSIVE or the code
        // is 9999. For example, with entries A, B and C, if A fails at index 0 with 9999, B and
        // then C are tried. If neither starts, or neither condition holds, the listener gets the
        // original error.
        if (!((null != adArg && adArg.getBoolean("KEY_ADVERTISE_REQUEST_SUPPORT_RECURSIVE")) || error.errorCode == 9999)
                || !tryRequestFrom(activity, advertiseList, index + 1, adArg, listener)) {
            if (null != listener)
                listener.onAdError(error);
            return;
        }
        // Reached only when a later entry started; the swallowed error is still reported, with the
        // position from adArg or an empty string.
        AnalyticsSa.reportAdError(error, null != adArg ? adArg.getString("position", "") : "", false);
    }

    public void requestAdvertise(Activity activity, List<AdvertiseHelper.Advertise> advertiseList, Bundle adArg, AdvertiseListener<AdvertiseViewResult> listener) {
        // If no entry starts, the listener gets a made-up error with code 9999 and the list as
        // JSON.
        if (!tryRequestFrom(activity, advertiseList, 0, adArg, listener)) {
            if (null != listener)
                listener.onAdError(new AdvertiseError(AdSdkType.NONE, AdType.NONE, "", JSON.toJSONString(advertiseList), 9999, "no ad.", null));
        }
    }

    public final boolean tryRequestFrom(Activity activity, List<AdvertiseHelper.Advertise> advertiseList, int start, Bundle adArg, AdvertiseListener<AdvertiseViewResult> listener) {
        int size = advertiseList.size();

        // A start past the end, such as the index after the last entry, means nothing is left to
        // try.
        if (start >= size)
            return false;

        AdvertiseApi api = AdvertiseFactory.getInstance();

        boolean ret = false;
        for (int i = start; i < size; i++) {
            AdvertiseHelper.Advertise advertise = advertiseList.get(i);

            if (api.isSupport(advertise.adSdkType, advertise.adType)) {

                AdvertiseListener<AdvertiseViewResult> wrappedListener = wrapListener(activity, advertiseList, i, adArg, listener);
                // Writes this entry's maxKeyWord into adArg, which is the same Bundle for every
                // attempt.
                RequestWrapper.INSTANCE.wrap(advertise.maxKeyWord, adArg);
                // sdk請求
                ret = api.requestAdvertise(activity, advertise.adSdkType, advertise.adType, advertise.gdsId, adArg, wrappedListener);
            }
            // ret only changes for supported entries, so unsupported ones are skipped and the loop
            // ends at the first call that returns true.
            if (ret)
                break;
        }
        return ret;
    }
}
