package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tormelin.EventListener;
import com.tormelin.frame.FrameConst;

import java.util.List;

/**
 * Serves reward ad requests from the RewardAdvertiseWareHouse: a cached ad at once, otherwise the
 * requested ads are loaded ahead of the queue.
 */
public class RewardAdvertiseHelper {
    /**
     * 激励视频展示中
     */
    public static boolean isRewardAdShow;

    /**
     * 激励视频播放中，直到获得奖励（期间暂停预加载）
     */
    public static boolean isRewardAdPlayingUtilReward;

    public static void setIsRewardAdShow(boolean show) {
        isRewardAdShow = show;
    }

    public static boolean isIsRewardAdShow() {
        return isRewardAdShow;
    }

    /**
     * A queued load of one ad with the bundle of its request.
     */
    public static class AdvertiseRequest {
        public AdvertiseHelper.Advertise advertise;
        public Bundle bundle;
    }

    private final EventListener eventListener;
    private Activity activity;
    private RequestListener requestListener;

    public RewardAdvertiseHelper(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void prepareAdvertise(List<AdvertiseHelper.Advertise> advertises, Bundle extra) {
        RewardAdvertiseWareHouse.getInstance().enqueueAdvertises(advertises, extra);
    }

    /**
     * The best cached ad goes to the listener marked "from_cache". Otherwise the ads are loaded
     * next, and the listener gets the first ad that loads, or the error once none of them is left.
     */
    public void requestAdvertise(Context context, List<AdvertiseHelper.Advertise> advertises, Bundle extra, AdvertiseListener<AdvertiseRewardResult> listener) {
        RewardAdvertiseWareHouse house = RewardAdvertiseWareHouse.getInstance();
        AdvertiseRewardResult cached = house.pickBestCachedAd(context, advertises, extra);
        if (cached != null) {
            cached.extras.put("from_cache", true);
            listener.onAdLoad(cached);
            return;
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
            house.setActivity(activity);
        }
        house.setListener(requestListener = new RequestListener(advertises, listener));
        for (int i = advertises.size() - 1; i >= 0; i--) {
            AdvertiseRequest request = new AdvertiseRequest();
            request.advertise = advertises.get(i);
            request.bundle = extra;
            house.pushRequest(request);
        }
        house.scheduleLoad();
    }

    public void pushCache(AdvertiseRewardResult result) {
        RewardAdvertiseWareHouse.getInstance().cacheResult(result);
    }

    /**
     * Drops the pending request and the activity this helper gave the warehouse.
     */
    public void clear() {
        RewardAdvertiseWareHouse house = RewardAdvertiseWareHouse.getInstance();
        house.clearAdvertiseListener(requestListener);
        if (activity != null && house.activity == activity) {
            house.setActivity(null);
        }
        activity = null;
    }

    public void onPause() {
        FrameConst.removeCallbacks(RewardAdvertiseWareHouse.getInstance().loadRunnable);
    }

    public void onResume() {
        RewardAdvertiseWareHouse.getInstance().scheduleLoad();
    }

    /**
     * Hands the warehouse result of one request to its listener once, then leaves the warehouse.
     */
    private class RequestListener implements AdvertiseListener<AdvertiseRewardResult> {
        private final List<AdvertiseHelper.Advertise> advertises;
        private final AdvertiseListener<AdvertiseRewardResult> listener;

        RequestListener(List<AdvertiseHelper.Advertise> advertises, AdvertiseListener<AdvertiseRewardResult> listener) {
            this.advertises = advertises;
            this.listener = listener;
        }

        private void detach() {
            RewardAdvertiseWareHouse house = RewardAdvertiseWareHouse.getInstance();
            if (house.getListener() == this) {
                house.clearAdvertiseListener(this);
            }
        }

        @Override
        public void onAdLoad(AdvertiseRewardResult result) {
            detach();
            listener.onAdLoad(result);
        }

        @Override
        public void onAdLoaded(AdvertiseInfo info) {
            listener.onAdLoaded(info);
        }

        @Override
        public void onAdError(AdvertiseError error) {
            RewardAdvertiseWareHouse house = RewardAdvertiseWareHouse.getInstance();
            if (house.loading) {
                return;
            }
            for (AdvertiseRequest request : house.requestQueue) {
                for (AdvertiseHelper.Advertise advertise : advertises) {
                    if (request.advertise != null && request.advertise.gdsId != null && request.advertise.gdsId.equals(advertise.gdsId)) {
                        return;
                    }
                }
            }
            detach();
            listener.onAdError(error);
        }

        @Override
        public void onEvent(String event, Bundle args) {
            eventListener.onEvent(event, args);
        }
    }
}
