/*
 * Dispatches a push-notification intent to a running activity. It posts a badge reset, reports a
 * push click when the intent carries push text or tracking data, and then routes the intent's
 * action. Routing checks the act extra first, then a changdu_uri that NdAction accepts, and
 * finally opens OpenFileActivity with all extras when a uri or changdu_uri is present.
 */
package com.tormelin.common.guide;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.OpenFileActivity;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mainutil.BadgeUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.ndaction.NdAction;

import java.lang.ref.WeakReference;

public class NotificationIntentHandler {

    /**
     * Public entry point that delegates unchanged to processNotificationIntent.
     */
    public static void handleNotificationIntent(Activity topActivity, Intent originalIntent) {
        processNotificationIntent(topActivity, originalIntent);
    }

    /**
     * Sends a forced GET request built from a new NetWriter with tag 70007, then sets the launcher
     * badge count to 0.
     */
    public static void refreshBadge(Activity topActivity) {

        NetWriter netWriter = new NetWriter();
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setTag(70007);
        HttpHelper.Builder requestBuilder = builder.setUrlBuilder(netWriter);
        requestBuilder.setForcePull(true);
        requestBuilder.get();

        BadgeUtils.setBadgeCount(0, topActivity, null);
    }

    public static void processNotificationIntent(Activity activity, Intent intent) {
        // A null intent does nothing, not even the badge reset.
        if (intent == null) {
            return;
        }

        WeakReference<Activity> reference = new WeakReference<>(activity);
        // The badge reset is posted, and skipped if the activity has been destroyed by then.
        FrameConst.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = reference.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }

                refreshBadge(activity);
            }
        });

        String title = intent.getStringExtra("push_title");
        String content = intent.getStringExtra("push_text");
        String sensorsData = intent.getStringExtra("sensorsdata");
        // The event is sent when any of title, text or sensorsdata is non-empty: title maps to
        // push_title, text to content_name, and sensorsdata is merged in by TrackPositionHelper2.
        // The pooled JSONObject is released after tracking.
        if (!StringUtil.isEmpty(title) || !StringUtil.isEmpty(content) || !StringUtil.isEmpty(sensorsData)) {
            JSONObject sensorJsonObj = (JSONObject) ObjectPoolCenter.getInstance(JSONObject.class).create();
            if (!StringUtil.isEmpty(title)) {
                sensorJsonObj.put("push_title", title);
            }

            if (!StringUtil.isEmpty(content)) {
                sensorJsonObj.put("content_name", content);
            }

            TrackPositionHelper2.putSensorsData(sensorsData, sensorJsonObj);
            AnalyticsSa.trackEvent("pushClick", sensorJsonObj);

            ObjectPoolCenter.getInstance(JSONObject.class).release(sensorJsonObj);
        }

        String actionString = intent.getStringExtra("act");
        // An act extra wins: its position id, if any, is tracked as a push click, the action runs,
        // and nothing else is checked.
        if (!StringUtil.isEmpty(actionString)) {
            String positionId = NdAction.getPositionId(actionString);

            if (!StringUtil.isEmpty(positionId)) {
                TrackPositionHelper2.trackPosition(activity, positionId, SaConst.PushClickEvent.id);
            }

            ActionFactory.executeAction(activity, actionString);
            return;
        }

        String uri = intent.getStringExtra("changdu_uri");
        if (NdAction.isNdAction(uri)) {
            ActionFactory.executeAction(activity, uri);
            return;
        }

        String url = intent.getStringExtra("uri");
        // OpenFileActivity opens only if uri or changdu_uri is non-empty; a changdu_uri that is
        // not an NdAction also ends up here.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(uri)) {
            return;
        }
        Intent startNewIntent = new Intent(activity, OpenFileActivity.class);
        startNewIntent.putExtras(intent.getExtras());
        activity.startActivity(startNewIntent);

    }
}
