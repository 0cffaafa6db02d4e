/*
 * Starts loading an AdMob reward ad for the unit id in the "unitid" parameter and reports the
 * outcome through a RewardAdListenerImpl.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.PackCompatConfig;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.RewardAdListenerImpl;
import com.tormelin.changdulib.TestConfig;

public class LoadRewardAdNdaction extends NdAction {

    public LoadRewardAdNdaction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, Entity ndActionEntity, NdActionHandler handler) {
        if (getActivity() != null) {
            // The current activity receives the reward callbacks only if it implements
            // IRewardCallBack; otherwise the listener is given null.
            RewardAdListenerImpl.IRewardCallBack callBack = getActivity() instanceof RewardAdListenerImpl.IRewardCallBack ? (RewardAdListenerImpl.IRewardCallBack) getActivity() : null;
            String adUint = ndActionEntity.getParameter("unitid");
            // The final flag is true when PackCompatConfig.defaultFlag is set or the test config
            // is enabled. Without an activity, no ad loads and 0 is still returned.
            AdvertiseFactory.getInstance().loadRewardAd(getActivity(), adUint, AdSdkType.ADMOB, new RewardAdListenerImpl(callBack), PackCompatConfig.defaultFlag || TestConfig.getInstance().isEnabled());
        }
        return 0;
    }

    @Override
    public int executeWithoutView(Entity ndActionEntity, NdActionHandler handler) {
        return execute(null, ndActionEntity, handler);
    }

    @Override
    public String getActionName() {
        return "loadrewardad";
    }
}
