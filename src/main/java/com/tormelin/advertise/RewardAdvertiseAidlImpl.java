/*
 * Serialises ads and bundles to JSON for each binder call to AdvertiseService. Each call is
 * wrapped as a ServiceCall, and run() executes it at once when a binder is held; otherwise it
 * queues the call in pendingCalls, and onServiceConnected replays the queue in order. Request ids
 * are recorded so that clear() can cancel them before unbinding.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.BundleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reward ads through the bound AdvertiseService. Calls made before the service is connected wait
 * for it. The service keeps the same RewardAdvertiseWareHouse, so the cache calls go there.
 */
public class RewardAdvertiseAidlImpl implements RewardAdvertiseProcessApi, ServiceConnection {
    /**
     * Static, so ids keep rising across all instances; the first request gets 1.
     */
    private static int lastRequestId;

    private final Context appContext;
    private boolean bound;
    private IAdvertiseRewardService service;
    private final List<ServiceCall> pendingCalls = new ArrayList<>();
    private final List<Integer> requestIds = new ArrayList<>();

    private interface ServiceCall {
        void call(IAdvertiseRewardService service) throws RemoteException;
    }

    public RewardAdvertiseAidlImpl(Context context) {
        // The application context is held, so the binding does not keep the caller's activity
        // alive.
        appContext = context.getApplicationContext();
        bind();
    }

    private void bind() {
        appContext.bindService(new Intent(appContext, AdvertiseService.class), this, Context.BIND_AUTO_CREATE);
        // bound records that a bind was issued; run() checks it so that it does not bind a second
        // time while a connection is pending.
        bound = true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = IAdvertiseRewardService.Stub.asInterface(binder);
        for (ServiceCall call : pendingCalls) {
            run(call);
        }
        // Queued calls run in the order they were made, and then the queue is emptied so none runs
        // twice.
        pendingCalls.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Later calls queue again until reconnection; bound stays true, so run() does not issue a
        // new bind.
        service = null;
    }

    private void run(ServiceCall call) {
        // Without a binder the call is kept, and a bind starts only if none is outstanding, as
        // after clear().
        if (service == null) {
            pendingCalls.add(call);
            if (!bound) {
                bind();
            }
            return;
        }
        try {
            call.call(service);
        } catch (RemoteException e) {
            LogManager.logError(e);
        }
    }

    @Override
    public void prepareAdvertise(final List<AdvertiseHelper.Advertise> advertises, final Bundle extra) {
        run(new ServiceCall() {
            @Override
            public void call(IAdvertiseRewardService service) throws RemoteException {
                // A null listener is passed, so nothing about this preload is reported back to
                // this side.
                service.prepare(JSON.toJSONString(advertises), BundleUtils.bundleToJsonString(extra), null);
            }
        });
    }

    @Override
    public void requestAdvertise(Activity activity, final List<AdvertiseHelper.Advertise> advertises, final Bundle extra, RewardVediolAdvertiseListener listener) {
        // The id is recorded at once, even while the call still waits for the binder.
        final int requestId = ++lastRequestId;
        requestIds.add(requestId);
        // The listener is wrapped in a binder stub so that the service can call it back.
        final AdvertiseRewardListenerStub stub = new AdvertiseRewardListenerStub(listener);
        run(new ServiceCall() {
            @Override
            public void call(IAdvertiseRewardService service) throws RemoteException {
                service.requestAdvertise(requestId, JSON.toJSONString(advertises), BundleUtils.bundleToJsonString(extra), stub);
            }
        });
    }

    @Override
    public List<String> getCachedIds() {
        return RewardAdvertiseWareHouse.getInstance().getCachedIds();
    }

    @Override
    public int removeCachedAdvertises(String[] adIds) {
        return RewardAdvertiseWareHouse.getInstance().removeCachedAdvertises(adIds);
    }

    @Override
    public void retainRequests(ArrayList<String> ids) {
        RewardAdvertiseWareHouse.getInstance().retainRequests(ids);
    }

    @Override
    public void trimCache() {
        RewardAdvertiseWareHouse.getInstance().trimCache();
    }

    @Override
    public void clearCache() {
        RewardAdvertiseWareHouse.getInstance().clearCache();
    }

    /**
     * Cancels this helper's requests in the service and unbinds from it.
     */
    @Override
    public void clear() {
        // Each cancel goes through run(), so it reaches the service only if a binder is held now;
        // cancels that were queued are discarded by the unbind block below.
        for (final Integer requestId : requestIds) {
            run(new ServiceCall() {
                @Override
                public void call(IAdvertiseRewardService service) throws RemoteException {
                    service.cancelAdvertise(requestId);
                }
            });
        }
        requestIds.clear();
        if (bound) {
            appContext.unbindService(this);
            bound = false;
            // The connection is also dropped locally, because unbindService does not trigger
            // onServiceDisconnected.
            service = null;
            pendingCalls.clear();
        }
    }

    @Override
    public void onPause() {
        // Removes the warehouse's pending load runnable; onResume schedules it again.
        FrameConst.removeCallbacks(RewardAdvertiseWareHouse.getInstance().loadRunnable);
    }

    @Override
    public void onResume() {
        RewardAdvertiseWareHouse.getInstance().scheduleLoad();
    }
}
