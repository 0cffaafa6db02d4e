package com.tormelin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormelin.net.utils.NetworkListener;
import com.tormelin.download.url.DownloadUrlManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 网络开关广播接收器
 */
public class ConnectChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        DownloadUrlManager.getInstance().onNetworkChanged(context);
        // Only the NetworkListener call is guarded. Its exceptions are printed and kept
        // inside onReceive, and the download URL update above has already run.
        try {
            NetworkListener.getInstance().refreshConnected(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
