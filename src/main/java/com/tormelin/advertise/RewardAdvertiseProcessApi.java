/*
 * The reward ad contract that one AdvertiseHelper drives; the binder implementation forwards loads
 * and requests to AdvertiseService and answers cache calls from the warehouse.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads and shows reward ads for one AdvertiseHelper.
 */
public interface RewardAdvertiseProcessApi {
    /**
     * 预加载
     */
    void prepareAdvertise(List<AdvertiseHelper.Advertise> advertises, Bundle extra);

    void requestAdvertise(Activity activity, List<AdvertiseHelper.Advertise> advertises, Bundle extra, RewardVediolAdvertiseListener listener);

    List<String> getCachedIds();

    int removeCachedAdvertises(String[] adIds);

    void retainRequests(ArrayList<String> ids);

    void trimCache();

    void clearCache();

    void clear();

    void onPause();

    void onResume();
}
