/*
 * Shows a settings screen with a daily sign-in reminder toggle and a tappable hint that appears
 * only while app notifications are off. onCreate inflates the layout and initView wires both
 * controls to this activity's onClick. Each onResume rechecks the notification permission through
 * KotlinUtils.runOnIo and posts the result back to the UI thread through a weak reference, so the
 * hint follows changes the user makes in system settings. Toggling the reminder flips the button's
 * selected state, saves it with Utils.setSignTip and reports it to the server in a GET request
 * tagged 1303.
 */
package com.tormelin.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.NotificationPermissionHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackExpose;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

@TrackExpose(pageId = "100305")
public class NotificationSettingActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * Its selected state is what onClick reads to compute the new value, so initView must seed it
     * from Utils.isSignTipEnabled() before any click can arrive.
     */
    public Button everydaySignSelected;//每日签到复选框

    /**
     * Shown or removed only by setTipVisible, after each permission check in onResume.
     */
    public TextView notificationTip;//未开启通知提醒文本 点击可以进行开启

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notification_setting_layout);
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The background task holds only a weak reference, so the pending check does not keep a
        // closed screen alive.
        final WeakReference<NotificationSettingActivity> activityRef = new WeakReference<NotificationSettingActivity>(this);

        // 查看通知权限
        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the result is captured by the UI runnable below.
                boolean enabled = NotificationPermissionHelper.isNotificationEnabled();
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        NotificationSettingActivity activity = activityRef.get();
                        // The screen may have been finished between the check and the post;
                        // returning here leaves its views untouched.
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                            return;
                        }

                        // Uses the strong local reference obtained above, not the outer instance.
                        updateTipVisible(activity, enabled);
                    }
                });
            }
        });
    }

    /**
     * Must run after setContentView, because every lookup here depends on the inflated layout.
     */
    private void initView(){
        everydaySignSelected = (Button) findViewById(R.id.everyday_sign_selected);
        everydaySignSelected.setSelected(Utils.isSignTipEnabled());
        everydaySignSelected.setOnClickListener(this);
        // The whole row and the checkbox share one case in onClick, so tapping either toggles the
        // same flag.
        findViewById(R.id.everyday_sign).setOnClickListener(this);
        notificationTip = (TextView) findViewById(R.id.to_open_notification);
        // The hint is push_permission5 as plain text followed by push_permission3, with the colour
        // span covering the second string from index 0 to its full length.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString contentString = new SpannableString(getString(R.string.push_permission3));
        contentString.setSpan(new ForegroundColorSpan(ResourceExtractor.getColor(R.color.uniform_text_new)), 0, contentString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(getString(R.string.push_permission5));
        stringBuilder.append(contentString);
        notificationTip.setText(stringBuilder);
        notificationTip.setOnClickListener(this);
    }

    public static void updateTipVisible(NotificationSettingActivity activity, boolean enabled) {
        activity.setTipVisible(enabled);
    }

    /**
     * true (notifications on) removes the hint from the layout with GONE; false shows it so the
     * user can tap through to system settings.
     */
    public final void setTipVisible(boolean enabled) {
        if(enabled) {
            notificationTip.setVisibility(View.GONE);
        } else {
            notificationTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if the caller is already destroyed; otherwise opens this screen with an
     * explicit intent.
     */
    public static void launch(Activity context) {
        if (com.tormelin.frame.Utils.isActivityDestroyed(context)) {
            return;
        }
        context.startActivity(new Intent(context, NotificationSettingActivity.class));
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_open_notification:
                NotificationPermissionHelper.openNotificationSettings();
                break;
            case R.id.everyday_sign:
            case R.id.everyday_sign_selected:
                // The new value is the inverse of what the button shows, e.g. selected true gives
                // signTip false: the button is cleared, false is saved and 0 is sent.
                boolean signTip = !everydaySignSelected.isSelected();
                everydaySignSelected.setSelected(signTip);
                // Saved locally before the request, so the local flag changes even when the
                // request fails; onError only reports and does not roll back.
                Utils.setSignTip(signTip);
                syncSignPushStatus(signTip);
                break;
            default:
                break;
        }
        // Reached for every click, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void syncSignPushStatus(boolean open) {
        NetWriter writer = new NetWriter();
        // The boolean is sent as 1 for on and 0 for off.
        writer.append("signPushStatus", open?1:0);
        String url = writer.url(1303);

        HttpHelper.Builder<ProtocolData.BaseResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setUrl(url);
        builder.setTag(1303);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {

            @Override
            public void onError(int code, @Nullable Throwable e) {
                // Reports the failure code; the button and the saved flag keep the new value.
                showErrorMessage(code);
            }

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                // A missing body is ignored without any message.
                if (response == null) {
                    return;
                }

                // Any resultState other than 10000 shows the server's errMsg; success shows
                // nothing.
                if (response.resultState != 10000) {
                    ToastHelper.showToast(response.errMsg);
                }
            }

        });
        // Sends the request; the outcome arrives only through the callback above.
        builder.get();
    }

}
