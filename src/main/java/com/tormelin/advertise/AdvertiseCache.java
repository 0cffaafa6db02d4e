package com.tormelin.advertise;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loaded results kept for a later show. Expired results are released and never handed out.
 */
public class AdvertiseCache<T extends AdvertiseResult> {
    private final List<T> results = new ArrayList<>();
    private boolean enabled = true;

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            clear();
        }
    }

    /**
     * A result that may not wait (disabled cache, expired, not preloadable) is released instead.
     */
    public synchronized void put(T result) {
        boolean preloadable = !(result instanceof AdvertiseRewardResult) || ((AdvertiseRewardResult) result).isPreloadable();
        if (!enabled || !preloadable || result.isExpired()) {
            result.release();
            return;
        }
        results.add(result);
    }

    /**
     * The cached result for this ad, left in the cache.
     */
    public synchronized T find(AdvertiseHelper.Advertise advertise) {
        trim();
        for (T result : results) {
            if (advertise.gdsId != null && advertise.gdsId.equals(result.adUnitId)
                    && advertise.adType == result.adType && advertise.adSdkType == result.adSdkType) {
                return result;
            }
        }
        return null;
    }

    /**
     * Takes the cached result with this ad unit id out of the cache.
     */
    public synchronized T obtain(String adUnitId) {
        trim();
        for (T result : results) {
            if (result.adUnitId != null && result.adUnitId.equals(adUnitId)) {
                results.remove(result);
                return result;
            }
        }
        return null;
    }

    public synchronized boolean contains(String adUnitId) {
        return getCachedIds().contains(adUnitId);
    }

    public synchronized boolean remove(T result) {
        return results.remove(result);
    }

    /**
     * Releases the cached results of these ad unit ids and tells how many there were.
     */
    public synchronized int removeAll(String[] adUnitIds) {
        int count = 0;
        Iterator<T> it = results.iterator();
        while (it.hasNext()) {
            T result = it.next();
            for (String id : adUnitIds) {
                if (id != null && id.equals(result.adUnitId)) {
                    it.remove();
                    result.release();
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    public synchronized List<String> getCachedIds() {
        List<String> ids = new ArrayList<>();
        for (T result : results) {
            ids.add(result.adUnitId);
        }
        return ids;
    }

    /**
     * Releases the expired results.
     */
    public synchronized void trim() {
        Iterator<T> it = results.iterator();
        while (it.hasNext()) {
            T result = it.next();
            if (result.isExpired()) {
                it.remove();
                result.release();
            }
        }
    }

    public synchronized void clear() {
        for (T result : results) {
            result.release();
        }
        results.clear();
    }
}
