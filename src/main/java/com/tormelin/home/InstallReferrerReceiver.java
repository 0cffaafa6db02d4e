/*
 * Handles the install-referrer broadcast off the main thread: onReceive keeps the broadcast open
 * with goAsync and hands handleReferrer to a background executor, finishing the pending result
 * whatever happens. handleReferrer saves a non-empty referrer extra to the applinkData
 * preferences. It then re-delivers the same intent to every other receiver of this package
 * declared for the action. Last, it passes the intent to the analytics handler.
 */
package com.tormelin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.net.utils.ExecutorUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

public class InstallReferrerReceiver extends BroadcastReceiver {
    private static final String TAG = "InstallReferrerReceiver";
    public static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    public void handleReferrer(Context context, Intent intent) {
        final String action = ACTION_INSTALL_REFERRER;
        if (action.equals(intent.getAction())) {
            String referrerValue = "";
            // With no extras bundle the value stays the empty string, and it is only written when
            // StringUtil reports it as non-empty.
            if (intent.getExtras() != null) {
                referrerValue = intent.getExtras().getString("referrer");
            }
            if (!StringUtil.isEmpty(referrerValue))
                context.getSharedPreferences("applinkData", 0).edit().putString("referrer", referrerValue).commit();
        }
        // 转发给本应用中其他的 INSTALL_REFERRER 接收器
        final List<ResolveInfo> mList = context.getPackageManager()
                .queryBroadcastReceivers(new Intent(ACTION_INSTALL_REFERRER), 0);
        for (ResolveInfo info : mList) {
            String receiverAction = intent.getAction();
            // Forwarding happens only for receivers in this package and only when the incoming
            // intent carries the referrer action, so any other intent reaches analytics alone.
            if (info.activityInfo.packageName.equals(context.getPackageName()) && action.equals(receiverAction)) {
                // Skipping this class keeps the receiver from invoking itself again and looping.
                if (!getClass().getName().equals(info.activityInfo.name)) {
                    LogManager.d("trigger onReceive: class: " + info.activityInfo.name);
                    try {
                        // Each receiver is built by reflection with its no-argument constructor
                        // and called directly on this background thread; any Throwable is logged
                        // per receiver, so one failure does not stop the rest.
                        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name)
                                .newInstance();
                        receiver.onReceive(context, intent);
                    } catch (Throwable e1) {
                        LogManager.d("error in BroadcastReceiver " + info.activityInfo.name);
                        LogManager.logError(e1);
                    }
                }
            }
        }
        AnalyticsFactory.getInstance().onReceive(context, intent);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // goAsync lets the work outlive onReceive; finish in the finally block is what tells the
        // system the broadcast is done, so it must run on every path.
        final PendingResult pendingResult = goAsync();
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleReferrer(context, intent);
                } catch (Exception e) {
                    LogManager.logError(e);
                } finally {
                    pendingResult.finish();
                }
            }
        });
    }

}
