/*
 * Takes reward-ad requests and prepare calls from remote clients through a binder stub, parses
 * their JSON arguments into Advertise lists and Bundles, and runs the work on the main thread. If
 * the call is already on the main thread it runs at once; otherwise it is posted to the
 * main-looper handler. Request ids are tracked in a shared synchronized list, so a cancel that
 * arrives before a posted request runs drops that request. Reward results pass through
 * RewardAdvertiseRemoteWrapper and may open AdvertiseAttachActivity, while prepare results go back
 * to the remote listener and are cached in RewardAdvertiseWareHouse. rewardHelper and handler are
 * set in onCreate and cleared or dropped in onDestroy.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.tormelin.EventListener;
import com.tormelin.frameutil.BundleUtils;
import com.tormelin.service.AbstractService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvertiseService extends AbstractService<IAdvertiseRewardService.Stub> implements EventListener {
    public RewardAdvertiseHelper rewardHelper;
    public Handler handler;
    /**
     * Synchronized because binder threads add and remove ids while posted tasks read the list on
     * the main thread; ids are removed only by cancelAdvertise.
     */
    public List<Integer> pendingIds = Collections.synchronizedList(new ArrayList<Integer>());
    public IAdvertiseRewardService.Stub binder = new IAdvertiseRewardService.Stub() {
        @Override
        public void requestAdvertise(final int requestId, String advertise, String bundle, final IAdvertiseRewardListener listener) throws RemoteException {
            // The id is registered before any posting, so the posted task finds it unless
            // cancelAdvertise removed it in between.
            pendingIds.add(requestId);

            List<AdvertiseHelper.Advertise> advertiseList = JSON.parseArray(advertise, AdvertiseHelper.Advertise.class);
            final Bundle arg = BundleUtils.jsonToBundle(bundle);

            // On the main thread the request runs at once and no cancel can come between; from a
            // binder thread it goes through the main handler.
            if (Looper.getMainLooper() == Looper.myLooper())
                AdvertiseService.this.requestAdvertise(requestId, listener, advertiseList, arg);
            else
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancelAdvertise that ran between the post and this task has removed
                        // the id, so the request is silently dropped.
                        if (!pendingIds.contains(requestId)) {
                            return;
                        }
                        AdvertiseService.this.requestAdvertise(requestId, listener, advertiseList, arg);
                    }
                });
        }

        @Override
        public void cancelAdvertise(int requestId) throws RemoteException {
            // The cast selects List.remove(Object); remove(int) would treat the id as an index
            // into the list.
            pendingIds.remove((Integer) requestId);
        }

        public final void prepareAdvertise(final List<AdvertiseHelper.Advertise> advertiseList, Bundle adArg, final IAdvertiseListener listener) {
            Context context = RewardAdvertiseWareHouse.getInstance().activity;
            if (null == context) {
                context = getApplicationContext();
            }

            // Relays each callback to the remote listener as JSON; a RemoteException from a gone
            // client is only printed, so local handling goes on.
            AdvertiseListener<AdvertiseRewardResult> rewardListener = new AdvertiseListener<AdvertiseRewardResult>() {
                @Override
                public void onAdLoaded(AdvertiseInfo info) {

                }

                @Override
                public void onEvent(String event, Bundle arg) {
                    if (null != listener) {
                        try {
                            listener.notifyEvent(event, BundleUtils.bundleToJsonString(arg));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAdLoad(AdvertiseRewardResult result) {
                    if (null != listener) {
                        try {
                            listener.notifyLoaded(JSON.toJSONString(result));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    // The result is cached even when no remote listener was given.
                    RewardAdvertiseWareHouse.getInstance().cacheResult(result);
                }

                @Override
                public void onAdError(AdvertiseError error) {
                    if (null != listener) {
                        try {
                            listener.notifyError(JSON.toJSONString(error));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                }
            };

            // With no remote listener, the warehouse keeps whatever listener it already had.
            if (null != listener) {
                RewardAdvertiseWareHouse.getInstance().setListener(rewardListener);
            }
            // Needs rewardHelper from onCreate; after onDestroy it is null.
            rewardHelper.prepareAdvertise(advertiseList, adArg);
        }

        public void forwardPrepare(List<AdvertiseHelper.Advertise> advertiseList, Bundle adArg, IAdvertiseListener listener) {
            prepareAdvertise(advertiseList, adArg, listener);
        }

        @Override
        public void prepare(String advertise, String bundle, final IAdvertiseListener listener) throws RemoteException {
            final List<AdvertiseHelper.Advertise> advertiseList = JSON.parseArray(advertise, AdvertiseHelper.Advertise.class);
            final Bundle adArg = BundleUtils.jsonToBundle(bundle);

            if (Looper.getMainLooper() == Looper.myLooper())
                prepareAdvertise(advertiseList, adArg, listener);
            else {
                getHandler(AdvertiseService.this).post(new Runnable() {
                    @Override
                    public void run() {
                        forwardPrepare(advertiseList, adArg, listener);
                    }
                });
            }
        }
    };

    @Override
    public IAdvertiseRewardService.Stub createBinder() {
        return binder;
    }

    public final void requestAdvertise(final Integer requestId, final IAdvertiseRewardListener listener, final List<AdvertiseHelper.Advertise> advertiseList, final Bundle bundle) {
        // The wrapper's own onAdLoad, reached through super, relays the result to the remote
        // listener before the checks below.
        AdvertiseListener<AdvertiseRewardResult> rewardListener = new RewardAdvertiseRemoteWrapper(listener) {
            @Override
            public void onAdLoad(AdvertiseRewardResult result) {
                super.onAdLoad(result);
                // Unsupported SDK and type pairs stop after the relay; supported ones open
                // AdvertiseAttachActivity with this listener so it gets the later callbacks.
                if (!AdvertiseHelper.Advertise.isSupportedType(result.adSdkType, result.adType)) {
                    return;
                }
                AdvertiseAttachActivity.start(AdvertiseService.this, result, bundle, this);
            }
        };

        rewardHelper.requestAdvertise(this, advertiseList, bundle, rewardListener);
    }

    @Override
    public void onEvent(String name, Bundle arg) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        rewardHelper = new RewardAdvertiseHelper(this);
        // Bound to the main looper so tasks posted from binder threads run on the UI thread.
        handler = new Handler(getMainLooper());
    }

    @Override
    public void onDestroy() {
        // The warehouse's activity is cleared so it is not held after the service is gone.
        RewardAdvertiseWareHouse.getInstance().activity = null;
        rewardHelper = null;
        super.onDestroy();
    }

    public static Handler getHandler(AdvertiseService myService) {
        return myService.handler;
    }
}
