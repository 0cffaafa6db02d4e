/*
 * Turns a 40037 response into a PositionAdvertise for one requested position and hands it to the
 * listener. A single pass over the position ads builds three maps: show place to ad ids, show
 * place to release seconds, and ad id to show place. The same pass resets and then refills the
 * cache manager's not-release ids. Only entries whose showPlace equals position contribute
 * Advertise objects, the content URL and the ad position id. The maps reach AdvertiseCacheManager
 * only for cache positions that produced ads.
 */
package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdvertisePositionBuilder {
    public static void handleResponse(AdvertisePrepareHelper.AdvertisePrepareListener listener,
                               int position,
                               ProtocolData.Response_40037 response) {
        List<ProtocolData.PositionAd> positionAds = response.positionAds;
        // With no position ads the listener is never called, and the cache manager's not-release
        // ids are left untouched.
        if (positionAds == null || positionAds.size() <= 0)
            return;

        ArrayList<AdvertiseHelper.Advertise> advertises = new ArrayList<>();

        HashMap<Integer, ArrayList<String>> showPlaceMap = new HashMap<>();
        HashMap<Integer, Integer> releaseSecondsMap = new HashMap<>();
        HashMap<String, Integer> adIdShowPlaceMap = new HashMap<>();

        // The reset comes before the loop, so the not-release set afterwards holds only ids
        // flagged in this response.
        AdvertiseCacheManager.resetNotReleaseIds();
        boolean needPreloadAdReport = false;
        String contentUrl = null;
        int adPositionId = 0;
        
        for (ProtocolData.PositionAd positionAd : response.positionAds) {
            ArrayList<String> adIds = new ArrayList<>();
            // A repeated showPlace replaces the earlier id list and release seconds, and an id
            // seen under two places keeps the last one.
            showPlaceMap.put(positionAd.showPlace, adIds);
            releaseSecondsMap.put(positionAd.showPlace, positionAd.releaseSeconds);

            // A null ad list counts as empty, so that show place still maps to an empty id list.
            for (ProtocolData.Ad ad : positionAd.ads != null ? positionAd.ads : new ArrayList<ProtocolData.Ad>()) {
                adIds.add(ad.id);
                adIdShowPlaceMap.put(ad.id, positionAd.showPlace);

                if (ad.notReleaseFilter) {
                    AdvertiseCacheManager.addNotReleaseId(ad.id);
                }
            }

            // If several entries match, advertises collects ads from all of them, but the preload
            // flag is reset per entry, and contentUrl and adPositionId come from the last match.
            if (position == positionAd.showPlace) {
                needPreloadAdReport = false;
                if (positionAd.ads != null && !positionAd.ads.isEmpty()) {
                    for (ProtocolData.Ad ad : positionAd.ads) {
                        AdvertiseHelper.Advertise advertise = new AdvertiseHelper.Advertise();
                        advertise.adSdkType = AdvertiseTypeConverter.toAdSdkType(ad.adSdkType);
                        advertise.adType = AdvertiseTypeConverter.toAdType(ad.adType);
                        advertise.gdsId = ad.id;
                        advertise.maxKeyWord = ad.maxKeyWord;
                        
                        if (ad.needAdPreloadReport){
                            needPreloadAdReport = true;
                        }

                        advertises.add(advertise);
                    }
                }
                contentUrl = positionAd.contentUrl;
                adPositionId = positionAd.adPositionId;
            }
        }

        // The order matters: position first, then places, then checkCache, so the check sees the
        // new maps.
        if (AdvertisePrepareHelper.isCachePosition(position) && !advertises.isEmpty()) {
            AdvertiseCacheManager.updatePosition(position);
            AdvertiseCacheManager.updateAdPlaces(showPlaceMap, releaseSecondsMap, adIdShowPlaceMap);
            AdvertiseCacheManager.checkCache();
        }

        // Built even when nothing matched, giving an empty list, a null contentUrl and an adId of
        // 0.
        AdvertisePrepareHelper.PositionAdvertise positionAdvertise = new AdvertisePrepareHelper.PositionAdvertise();
        positionAdvertise.advertises = advertises;
        positionAdvertise.positionId = position;
        positionAdvertise.contentUrl = contentUrl;
        positionAdvertise.adId = adPositionId;
        positionAdvertise.needPreloadReport = needPreloadAdReport;

        listener.onPrepared(positionAdvertise);
    }
}
