/*
 * Optionally asks the server for ad rules (request tag 40037), then hands any valid cached rules
 * to an AdRulesNotifyTask on the UI thread. When needFetchAdRules is set, it sends the ad-enabled
 * flag, the consent flag and the active SDK name. A response whose resultState is 10000 is stored,
 * with its fetch time, in the static fields of AdvertisePrepareHelper, which act as a cache shared
 * across runs. The notify step then reads that cache, not the local response, so a run without a
 * fetch can still notify from an earlier one.
 */
package com.tormelin.advertise;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.ump.UMPHelper;

class AdRulesFetchTask implements Runnable {
    public final AdvertisePrepareHelper.AdvertisePrepareListener listener;
    public final boolean needFetchAdRules;
    public final boolean needNotifyNativeListener;
    public final boolean needRefetch;
    public final int retry;


    public AdRulesFetchTask(boolean needFetchAdRules, boolean needRefetch, int retry, boolean needNotifyNativeListener, AdvertisePrepareHelper.AdvertisePrepareListener advertisePrepareListener) {
        this.needFetchAdRules = needFetchAdRules;
        this.needRefetch = needRefetch;
        this.retry = retry;
        this.needNotifyNativeListener = needNotifyNativeListener;
        this.listener = advertisePrepareListener;
    }

    @Override
    public void run() {
        // When no fetch is requested, the run goes straight to notifying from whatever response is
        // already cached.
        if (this.needFetchAdRules) {
            NetWriter netWriter = new NetWriter();
            // If building a parameter throws, the error is swallowed and the request still goes
            // out with whatever parameters were appended before the failure.
            try {
                boolean needUmp = true;
                // canLoadAD is 1 when ads are enabled and 0 when they are disabled.
                netWriter.append("canLoadAD", (AdvertiseFactory.isAdDisabled() ? 0 : 1));
                if (!UMPHelper.INSTANCE.shouldRequestConsent()) {
                    needUmp = false;
                }
                netWriter.append("needUmp", (needUmp ? 1 : 0));
                AdSdkType activateAdSdkType = AdvertiseFactory.getInstance().getSupportSdk();
                netWriter.append("adSdk", (activateAdSdkType == null ? "None" : activateAdSdkType.name()));
            } catch (Throwable throwable) {
            }
            String requestParm = netWriter.url(40037);
            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setTag(40037);
            builder.setUrl(requestParm);
            builder.setDataClass(ProtocolData.Response_40037.class);
            builder.setSyncRequest(true);
            builder.setForcePull(true);

            ProtocolData.Response_40037 adRulesResponse = (ProtocolData.Response_40037) builder.get();


            // A null response or any other result state leaves the previous cached response and
            // fetch time in place.
            if (adRulesResponse != null && 10000 == adRulesResponse.resultState) {
                AdvertisePrepareHelper.lastFetchTime = System.currentTimeMillis();
                AdvertisePrepareHelper.cachedResponse = adRulesResponse;
            }
            // The fetched flag is set even when the request failed.
            AdvertisePrepareHelper.setFetched(true);
        }
        if (AdvertiseFactory.isAdDisabled()) {
            return;
        }

        // This may be a response cached by an earlier run, since a run without a fetch skips the
        // block above.
        ProtocolData.Response_40037 cacheResponse = AdvertisePrepareHelper.cachedResponse;
        if (cacheResponse != null && 10000 == cacheResponse.resultState) {
            FrameConst.runOnUiThread(new AdRulesNotifyTask(this, cacheResponse));
        }
    }
}
