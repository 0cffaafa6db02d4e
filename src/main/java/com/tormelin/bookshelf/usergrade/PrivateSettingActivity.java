/*
 * Shows and edits two privacy switches for the account: one for recent reading and one for the
 * user's comments. loadSettings fetches the stored values and applySettings marks each view as
 * selected when its value is 1. A tap flips the view's selected state at once and schedules a save
 * one second later. Each new tap cancels the pending save, so quick taps send a single request
 * with the final state. When a save fails, the settings are loaded again.
 */
package com.tormelin.bookshelf.usergrade;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.UrlBuilder2;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class PrivateSettingActivity extends BaseActivity {

    /**
     * The last server response applied to the switches.
     */
    public ProtocolData.Response_122 data;
    public View recentReadView, myCommentView;
    /**
     * The single pending delayed save, shared by both views and always posted on recentReadView's
     * queue.
     */
    public Runnable saveTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_setting);
        recentReadView = findViewById(R.id.recent_read);
        myCommentView = findViewById(R.id.my_comment);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                // Cancelled on the same view it was posted to; otherwise two quick taps would send
                // two saves.
                if (saveTask != null)
                    recentReadView.removeCallbacks(saveTask);

                saveTask = new Runnable() {
                    @Override
                    public void run() {
                        // The task may run after the activity is gone, so it quits without sending
                        // anything.
                        if (isDestroyed())
                            return;
                        if (recentReadView == null)
                            return;
                        // Both switches are read when the task runs, not when it was tapped; for
                        // example, tapping recent reading twice within a second saves its original
                        // value once.
                        int recentBookStatus = recentReadView.isSelected() ? 1 : 0;
                        int myCommentStatus = myCommentView.isSelected() ? 1 : 0;
                        saveSettings(recentBookStatus, myCommentStatus);
                    }
                };
                recentReadView.postDelayed(saveTask, 1000);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        recentReadView.setOnClickListener(listener);
        myCommentView.setOnClickListener(listener);
        // Listeners are set before loading, so taps made before the reply arrives are overwritten
        // when the loaded values are applied.
        loadSettings();
    }

    public final void applySettings(ProtocolData.Response_122 response) {
        data = response;
        // Only a value of 1 marks a switch as on; 0 or any other value leaves it off.
        recentReadView.setSelected(response.recentBookStatus == 1);
        myCommentView.setSelected(response.myCommentStatus == 1);
    }

    public final void handleSettingsResponse(ProtocolData.Response_122 response) {
        // A null response is ignored and the switches keep their current state.
        if (response == null)
            return;
        if (response.resultState == 10000) {
            applySettings(response);
        } else {
            ToastHelper.showToast(response.errMsg);
        }
    }
    
    //加载隐私设置
    public final void loadSettings() {
        String url = UrlBuilder2.buildUrl(123);
        WeakReference<PrivateSettingActivity> activityRef = new WeakReference<>(this);
        HttpHelper.Builder<ProtocolData.Response_122> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_122.class);
        builder.setUrl(url);
        // The load and save requests use the same tag, 121.
        builder.setTag(121);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_122>() {
            @Override
            public void onError(int httpCode, @Nullable Throwable e) {
                // Load errors only show the HTTP code; the switches stay as they are.
                ToastHelper.showToast("errorCode:" + httpCode);
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_122 response) {
                PrivateSettingActivity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity))
                    return;

                activity.handleSettingsResponse(response);
            }
        });
        builder.get();
    }
    
    //提交隐私设置
    public final void saveSettings(int recentBookStatus, int myCommentStatus) {
        NetWriter writer = new NetWriter();
        // Each switch is sent as 1 for on and 0 for off.
        writer.append("SetRecentBook", recentBookStatus);
        writer.append("SetMyComment", myCommentStatus);
        String URL = writer.url(122);
        HttpHelper.Builder<ProtocolData.BaseResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setTag(121);
        builder.setUrl(URL);
        builder.setForcePull(true);
        WeakReference<PrivateSettingActivity> activityRef = new WeakReference<>(this);
        // When the save does not succeed, the stored settings are loaded again so the switches
        // show what the server holds.
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
            @Override
            public void onError(int httpCode, @Nullable Throwable e) {
                PrivateSettingActivity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity))
                    return;
                ToastHelper.showToast("errorCode:" + httpCode);
                activity.loadSettings();
            }

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                PrivateSettingActivity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity))
                    return;
                // A successful save shows nothing, because the switches already show the new
                // state.
                if (response == null || response.resultState != 10000) {
                    if (response != null)
                        ToastHelper.showToast(response.errMsg);
                    activity.loadSettings();
                }
            }
        });
        builder.get();
    }
}
