package com.tormelin.advertise;

import android.os.Handler;

import com.tormelin.frame.FrameConst;
import com.tormelin.netprotocol.ProtocolData;

import java.util.HashMap;
import java.util.List;

/**
 * Fetches the ad rules (protocol 40037) and builds from them the ads of a position, which the
 * screens then preload.
 */
public class AdvertisePrepareHelper {
    // 前后台切换（开屏）广告位，由 ActivityLifeController 自己加载和缓存
    public static final int APP_POSITION = 1;

    public static ProtocolData.Response_40037 cachedResponse;
    public static long lastFetchTime;
    private static boolean fetched;
    private static boolean advertiseReady;

    /**
     * A screen with an ad position.
     */
    public interface AdvertisePositionSupport {
        int getPositionValue();
    }

    public interface AdvertisePrepareListener {
        void onPrepared(PositionAdvertise positionAdvertise);

        /**
         * The rules are there: the ads of the position are built from them.
         */
        default void onAdvertiseError(int position, ProtocolData.Response_40037 response) {
            AdvertisePositionBuilder.handleResponse(this, position, response);
        }
    }

    /**
     * The ads of one position, in the order to try them.
     */
    public static class PositionAdvertise {
        public List<AdvertiseHelper.Advertise> advertises;
        public int positionId;
        public String contentUrl;
        public int adId;
        public boolean needPreloadReport;
    }

    public static void setFetched(boolean fetched) {
        AdvertisePrepareHelper.fetched = fetched;
    }

    public static boolean isAdvertiseReady() {
        return advertiseReady;
    }

    public static void setAdvertiseReady(boolean ready) {
        advertiseReady = ready;
    }

    /**
     * Whether the reward cache follows this position (AdvertiseCacheManager).
     */
    public static boolean isCachePosition(int position) {
        return position != APP_POSITION;
    }

    /**
     * 拉取广告规则
     */
    public static void prepare() {
        prepare(0, null, true);
    }

    public static void prepare(Handler handler, int position, AdvertisePrepareListener listener) {
        prepare(position, listener, false);
    }

    /**
     * The rules are fetched when none were fetched yet or needRefetch asks for it; the listener
     * then gets the ads of the position on the main thread.
     */
    public static void prepare(int position, AdvertisePrepareListener listener, boolean needRefetch) {
        FrameConst.execute(new AdRulesFetchTask(!fetched || needRefetch, needRefetch, position, listener != null, listener));
    }

    /**
     * Preloads the ads of the position; the next screen then skips its preload once.
     */
    public static void display(PositionAdvertise positionAdvertise) {
        if (positionAdvertise == null || positionAdvertise.advertises == null || positionAdvertise.advertises.isEmpty()) {
            return;
        }
        advertiseReady = true;
        AdvertiseHelper.preloadAdvertise(positionAdvertise.advertises, positionAdvertise.adId, positionAdvertise.contentUrl, false);
        if (positionAdvertise.needPreloadReport) {
            for (AdvertiseHelper.Advertise advertise : positionAdvertise.advertises) {
                AdvertiseHelper.logFirstPreload(advertise.gdsId, new HashMap<String, Object>(), positionAdvertise.adId);
            }
        }
    }
}
