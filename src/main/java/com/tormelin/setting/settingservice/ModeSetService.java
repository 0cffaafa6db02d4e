/*
 * Bound service that periodically asks a client to update its mode state. Binding starts a handler
 * loop whose first run comes after 500 ms; each run calls the client's updateState and reschedules
 * itself, retrying sooner while no client has been set. Clients hand themselves over through
 * setClient on the binder and end the loop with stopPolling, and onDestroy ends it too. The shared
 * polling flag decides whether each run reschedules.
 */
package com.tormelin.setting.settingservice;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;

/**
 * 模式设置服务
 */
public class ModeSetService extends Service {
    /** 更新模式状态 */
    public static final int MSG_UPDATE_STATE = 0;
    public static final int MSG_CHECK_CLIENT = 1;

    /** 客户端实例 */
    private ModeSetClient client = null;

    /** 当前场景 */
    private int mode = 0;

    /** 服务是否在检测 */
    private boolean polling = false;

    /**
     * 服务句柄
     */
    private static class ModeSetServiceHandler extends Handler {
        /** 服务引用 */
        private WeakReference<ModeSetService> serviceRef = null;

        /**
         * A weak reference lets the service be collected even while delayed messages are queued;
         * once it is cleared, the next run returns and the loop ends.
         */
        public ModeSetServiceHandler(ModeSetService ms) {
            serviceRef = new WeakReference<>(ms);
        }

        /**
         * Every message runs the same logic whatever its what value.
         */
        @Override
        public void handleMessage(Message msg) {
            ModeSetService ms = serviceRef.get();
            if (null == ms) {
                return;
            }
            try {
                Log.i("ModeService", "updateSL");
                // Once polling is false the run returns without rescheduling, so the loop stops at
                // its next queued message rather than at once.
                if (!ms.polling) {
                    return;
                }

                if (null == ms.client) {
                    Log.i("ModeService", "client is null");
                    // With no client yet the check repeats every 3 s; after an update, or after a
                    // RemoteException from the client, the next check is 60 s away (10 * 1000 * 6
                    // ms).
                    this.sendEmptyMessageDelayed(MSG_UPDATE_STATE, 3000);
                } else {
                    ms.client.updateState();
                    // 定时检测
                    this.sendEmptyMessageDelayed(MSG_UPDATE_STATE,
                            10 * 1000 * 6);
                }
            } catch (RemoteException re) {
                re.printStackTrace();
                this.sendEmptyMessageDelayed(MSG_UPDATE_STATE, 10 * 1000 * 6);
            }
        }
    };

    /** 句柄对象 */
    private Handler handler = new ModeSetServiceHandler(this);

    /** binder */
    ModeSetBinder.ModeSetCallbackStub binder = new ModeSetBinder.ModeSetCallbackStub() {

        @Override
        public void setClient(ModeSetClient client) throws RemoteException {
            ModeSetService.this.client = client;
        }

        @Override
        public void stopPolling() throws RemoteException {
            ModeSetService.this.polling = false;
        }
    };

    /** 服务管理器 */
    private ActivityManager activityManager = null;

    public ModeSetService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("ModeSetService", "start");

        if (null == activityManager) {
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        }

        // The flag keeps a second loop from starting when onBind runs while one is already active.
        if (!this.polling) {
            polling = true;
            handler.sendEmptyMessageDelayed(MSG_UPDATE_STATE, 500);
        }

        return binder;
    }

    @Override
    public void onDestroy() {
        Log.i("ModeSetService", "destroy");
        this.polling = false;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i("rebind", "rebind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("onUnbind", "onUnbind");
        // Returning true asks the system to call onRebind for later binds once all clients have
        // unbound; onRebind only logs, so it does not restart polling.
        return true;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        PushAutoTrackHelper.onServiceStart(this, intent, startId);
    }
}
