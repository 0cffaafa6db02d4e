/*
 * Keeps static state about ad places: the current position, the ad ids each position uses, release
 * seconds per show place, each ad id's show place, and ids never to free. checkCache walks the
 * reward warehouse's cached ids. For each one that is neither protected nor used by the current
 * position, it schedules a delayed removal, which checks again when it runs.
 */
package com.tormelin.advertise;

import com.tormelin.frame.FrameConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Frees cached reward ads that the current ad position does not use, each after the release
 * seconds of its own show place. Ads marked notReleaseFilter stay.
 */
public final class AdvertiseCacheManager {
    private static int position;
    private static Map<Integer, ArrayList<String>> showPlaceMap = new HashMap<>();
    private static Map<Integer, Integer> releaseSecondsMap = new HashMap<>();
    private static Map<String, Integer> adIdShowPlaceMap = new HashMap<>();
    private static final Set<String> notReleaseIds = new HashSet<>();

    public static void resetNotReleaseIds() {
        notReleaseIds.clear();
    }

    public static void addNotReleaseId(String adId) {
        notReleaseIds.add(adId);
    }

    public static void updatePosition(int position) {
        AdvertiseCacheManager.position = position;
    }

    /**
     * The maps are kept as passed, not copied, so later changes by the caller show up here.
     */
    public static void updateAdPlaces(HashMap<Integer, ArrayList<String>> showPlaces, HashMap<Integer, Integer> releaseSeconds,
                                      HashMap<String, Integer> adIdShowPlaces) {
        showPlaceMap = showPlaces;
        releaseSecondsMap = releaseSeconds;
        adIdShowPlaceMap = adIdShowPlaces;
    }

    public static void checkCache() {
        List<String> positionIds = showPlaceMap.get(position);
        for (final String adId : RewardAdvertiseWareHouse.getInstance().getCachedIds()) {
            if (notReleaseIds.contains(adId) || (positionIds != null && positionIds.contains(adId))) {
                continue;
            }
            Integer showPlace = adIdShowPlaceMap.get(adId);
            // The delay comes from the ad's show place: place 2 with 30 release seconds waits
            // 30000 ms. An id with no place or no seconds is freed with no wait.
            Integer seconds = showPlace == null ? null : releaseSecondsMap.get(showPlace);
            FrameConst.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Read again at run time, so an ad that the new position uses, or one
                    // protected meanwhile, stays cached.
                    List<String> ids = showPlaceMap.get(position);
                    if (!notReleaseIds.contains(adId) && (ids == null || !ids.contains(adId))) {
                        removeAdvertise(adId);
                    }
                }
            }, seconds == null ? 0 : seconds * 1000L);
        }
    }

    /**
     * 释放指定广告的缓存
     */
    public static void removeAdvertise(String adId) {
        RewardAdvertiseWareHouse.getInstance().removeCachedAdvertises(new String[]{adId});
    }
}
