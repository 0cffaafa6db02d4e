/*
 * Entry point for reward video. Preparing, requesting, pausing and clearing are delegated to a
 * RewardAdvertiseHelper, and cache queries and trimming go to the shared RewardAdvertiseWareHouse
 * singleton. requestAdvertise wraps the caller's listener so that each loaded result is either
 * shown through AdvertiseAttachActivity or pushed back into the helper's cache. A result is shown
 * only if the requesting activity is still alive and active, no reward ad is already flagged as
 * showing, and the load arrived within the configured timeout. Analytics events received as an
 * EventListener are forwarded to AnalyticsFactory.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tormelin.ActivityState;
import com.tormelin.EventListener;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardAdvertiseImpl implements RewardAdvertiseProcessApi, EventListener {

    /**
     * Public and non-final, so each delegating method checks it for null and does nothing when it
     * is unset.
     */
    public RewardAdvertiseHelper helper = new RewardAdvertiseHelper(this);

    /**
     * The context argument is not used.
     */
    public RewardAdvertiseImpl(Context context) {
    }

    @Override
    public void prepareAdvertise(List<AdvertiseHelper.Advertise> advertises, Bundle extra) {
        if (null == helper) {
            return;
        }

        helper.prepareAdvertise(advertises, extra);
    }

    @Override
    public void clearCache() {
        RewardAdvertiseWareHouse.getInstance().clearCache();
    }

    @Override
    public void clear() {
        if (null == helper) {
            return;
        }

        helper.clear();
    }

    @Override
    public List<String> getCachedIds() {
        return RewardAdvertiseWareHouse.getInstance().getCachedIds();
    }

    @Override
    public void trimCache() {
        RewardAdvertiseWareHouse.getInstance().trimCache();
    }

    @Override
    public void requestAdvertise(Activity context, List<AdvertiseHelper.Advertise> advertises, Bundle extra, RewardVediolAdvertiseListener listener) {
        if (null == helper) {
            return;
        }

        // Held weakly so that a pending request does not keep the activity alive after it closes.
        final WeakReference<Activity> activityRef = new WeakReference<>(context);
        // Start time for the show timeout, which is checked when the result arrives.
        final long firstRequestTimestamp = System.currentTimeMillis();

        RewardVideoAdvertiseAdapter rewardVideoAdvertiseAdapter = new RewardVideoAdvertiseAdapter(listener) {
            @Override
            public void onAdLoad(final AdvertiseRewardResult result) {
                // onAdLoaded fires first, then the wrapped listener's onAdLoad, and only after
                // both does the code decide whether to show the result.
                onAdLoaded(result);

                super.onAdLoad(result);
                Activity activity = activityRef.get();
                // Each later check runs only if the earlier ones passed. The first failure sends
                // the result to the cache.
                boolean canShow = null != activity && !activity.isFinishing() && !activity.isDestroyed();
                if (canShow && activity instanceof ActivityState) {
                    canShow = ((ActivityState) activity).isActive();
                }

                if (canShow) {
                    canShow = !RewardAdvertiseHelper.isIsRewardAdShow();
                }

                if (canShow) {
                    // Example: with rewardShowTimeoutSeconds at 10, a result arriving 10000 ms
                    // after the request still shows, while one arriving at 10001 ms is cached.
                    canShow = (System.currentTimeMillis() - firstRequestTimestamp) <= 1000L * AdvertiseConst.rewardShowTimeoutSeconds;
                }

                if (canShow) {
                    boolean isCacheTemp = false;

                    // 检查是否从缓存获取---true:从缓存中获取 false:从请求中直接获取
                    Map<String, Object> resultExtras = result.extras;
                    if (resultExtras != null) {
                        // remove both reads the marker and strips it from the extras. The result
                        // counts as cached only when the key held a non-null value.
                        isCacheTemp = resultExtras.remove("from_cache") != null;
                    }

                    // A fresh weak reference, so the delayed task does not hold the activity
                    // strongly during the wait.
                    final WeakReference<Activity> activityRef = new WeakReference<>(activity);
                    FrameConst.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //这里最后判断一下 这个activity是否已经处于销毁状态
                            Activity activity = activityRef.get();
                            // Checked again because the activity may have been destroyed during
                            // the delay. In that case the result is cached rather than lost.
                            boolean isDead = Utils.isActivityDestroyed(activity);
                            if (isDead) {
                                helper.pushCache(result);
                            } else {
                                // The flag is set before starting, so a second load arriving
                                // meanwhile fails the isRewardAdShow check above and goes to the
                                // cache.
                                RewardAdvertiseHelper.setIsRewardAdShow(true);
                                AdvertiseAttachActivity.start(activity, result, extra, listener);
                            }

                        }
                    }, isCacheTemp ? 0 : 300);
                } else {
                    helper.pushCache(result);
                }
            }
        };

        // The helper receives the wrapping adapter rather than the caller's listener, so loads
        // reaching it pass through the show-or-cache logic above.
        helper.requestAdvertise(context, advertises, extra, rewardVideoAdvertiseAdapter);
    }

    @Override
    public int removeCachedAdvertises(String[] adIds) {
        return RewardAdvertiseWareHouse.getInstance().removeCachedAdvertises(adIds);
    }

    @Override
    public void retainRequests(ArrayList<String> ids) {
        RewardAdvertiseWareHouse.getInstance().retainRequests(ids);
    }

    @Override
    public void onEvent(String type, Bundle extra) {
        // Events are logged against the application context, not the requesting activity.
        AnalyticsFactory.getInstance().onEvent(FrameConst.appContext, type, extra);
    }

    @Override
    public void onPause() {
        if (null == helper) {
            return;
        }

        helper.onPause();
    }

    @Override
    public void onResume() {
        if (null == helper) {
            return;
        }

        helper.onResume();
    }
}
