/*
 * Receives ad callbacks across the binder as JSON strings and replays each on the main thread
 * through FrameConst.mainHandler to the wrapped RewardVediolAdvertiseListener. Info payloads
 * become AdvertiseInfo objects and event values become a Bundle. All callbacks except notifyError
 * parse inside the posted runnable, so parsing runs on the main thread; notifyError parses on the
 * calling thread before posting.
 */
package com.tormelin.advertise;

import android.os.Bundle;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.BundleUtils;

public class AdvertiseRewardListenerStub extends IAdvertiseRewardListener.Stub implements IAdvertiseListener {

    public AdvertiseRewardListenerStub(RewardVediolAdvertiseListener listener) {
        this.listener = listener;
    }

    /**
     * Read when each posted runnable runs, not when it is posted, so replacing it redirects
     * callbacks that are still pending; it must be non-null by then.
     */
    public RewardVediolAdvertiseListener listener;

    @Override
    public void notifyExposure(final String data) throws RemoteException {
        FrameConst.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Parsing happens here on the main thread, so a malformed payload fails inside the
                // posted runnable, not in the binder call.
                AdvertiseInfo advertiseInfo = JSON.parseObject(data, AdvertiseInfo.class);
                listener.onAdExposure(advertiseInfo);
            }
        });

    }

    @Override
    public void notifyClick(final String data) throws RemoteException {
        FrameConst.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdvertiseInfo advertiseInfo = JSON.parseObject(data, AdvertiseInfo.class);
                listener.onADClicked(advertiseInfo);
            }
        });
    }

    @Override
    public void notifyReward(final String data) throws RemoteException {
        FrameConst.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdvertiseInfo advertiseInfo = JSON.parseObject(data, AdvertiseInfo.class);
                listener.onAdReward(advertiseInfo);
            }
        });
    }


    @Override
    public void notifyClose(final String data) throws RemoteException {
        FrameConst.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdvertiseInfo advertiseInfo = JSON.parseObject(data, AdvertiseInfo.class);
                listener.onAdClose(advertiseInfo);
            }
        });
    }

    @Override
    public void notifyEvent(final String key, final String value) throws RemoteException {
        FrameConst.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The value JSON is turned into a Bundle, and the key is passed on unchanged.
                Bundle bundle = BundleUtils.jsonToBundle(value);
                listener.onEvent(key, bundle);
            }
        });
    }

    @Override
    public void notifyLoaded(final String data) throws RemoteException {
        FrameConst.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdvertiseInfo advertiseInfo = JSON.parseObject(data, AdvertiseInfo.class);
                listener.onAdLoaded(advertiseInfo);
            }
        });
    }

    @Override
    public void notifyError(String data) throws RemoteException {
        // The error is parsed on the calling thread before posting, and only the parsed object is
        // captured for the main thread.
        final AdvertiseError error = JSON.parseObject(data, AdvertiseError.class);
        FrameConst.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(error);
            }
        });
    }

    @Override
    public void notifyPay(final String value) throws RemoteException {
        FrameConst.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdvertiseInfo data = JSON.parseObject(value, AdvertiseInfo.class);
                listener.onPayEvent(data);
            }
        });
    }
}
