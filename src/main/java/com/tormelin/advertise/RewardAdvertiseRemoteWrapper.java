/*
 * Bridges reward-video callbacks to an IAdvertiseRewardListener, which the RemoteException
 * handling marks as a remote Binder interface. Each payload is serialized with fastjson to a JSON
 * string before sending, and event extras are converted with BundleUtils. With a null listener
 * every callback does nothing. A RemoteException from any call is printed and swallowed, so
 * failures never reach the local caller.
 */
package com.tormelin.advertise;

import android.os.Bundle;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.tormelin.frameutil.BundleUtils;

public class RewardAdvertiseRemoteWrapper implements RewardVediolAdvertiseListener {

    /**
     * Set once in the constructor and may be null; every callback checks it.
     */
    private IAdvertiseRewardListener iAdvertiseRewardListener;

    public RewardAdvertiseRemoteWrapper(IAdvertiseRewardListener iAdvertiseRewardListener) {
        this.iAdvertiseRewardListener = iAdvertiseRewardListener;
    }

    @Override
    public void onADClicked(AdvertiseInfo advertiseInfo) {
        try {
            if (iAdvertiseRewardListener != null) {
                iAdvertiseRewardListener.notifyClick(JSON.toJSONString(advertiseInfo));
            }
        } catch (RemoteException e) {
            // The failure is printed and dropped, so the local caller is never told the remote
            // listener was unreachable.
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClose(AdvertiseInfo advertiseInfo) {
        try {
            if (iAdvertiseRewardListener != null) {
                iAdvertiseRewardListener.notifyClose(JSON.toJSONString(advertiseInfo));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdError(AdvertiseError advertiseError) {
        try {
            if (iAdvertiseRewardListener != null) {
                iAdvertiseRewardListener.notifyError(JSON.toJSONString(advertiseError));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdExposure(AdvertiseInfo advertiseInfo) {
        try {
            if (iAdvertiseRewardListener != null) {
                iAdvertiseRewardListener.notifyExposure(JSON.toJSONString(advertiseInfo));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(AdvertiseInfo advertiseInfo) {
        try {
            if (iAdvertiseRewardListener != null) {
                // Sends only the info JSON. onAdLoad uses this same remote method for the full
                // result.
                iAdvertiseRewardListener.notifyLoaded(JSON.toJSONString(advertiseInfo));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdReward(AdvertiseInfo advertiseInfo) {
        try {
            if (iAdvertiseRewardListener != null) {
                // The reward notification carries just the serialized info; no separate reward
                // data is sent.
                iAdvertiseRewardListener.notifyReward(JSON.toJSONString(advertiseInfo));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String type, Bundle extra) {
        if (iAdvertiseRewardListener != null) {
            try {
                // Extras are flattened to a JSON string, since this remote method takes a string
                // rather than a Bundle.
                iAdvertiseRewardListener.notifyEvent(type, BundleUtils.bundleToJsonString(extra));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPayEvent(AdvertiseInfo advertiseInfo) {
        try {
            if (iAdvertiseRewardListener != null) {
                // Pay events have their own remote method, separate from clicks and exposures.
                iAdvertiseRewardListener.notifyPay(JSON.toJSONString(advertiseInfo));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoad(AdvertiseRewardResult result) {
        try {
            if (iAdvertiseRewardListener != null) {
                // The whole result object is serialized here, unlike onAdLoaded, which sends only
                // the info. Because both share notifyLoaded, the remote side can tell them apart
                // only by the JSON content.
                iAdvertiseRewardListener.notifyLoaded(JSON.toJSONString(result));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
