/*
 * Runs a screen that checks a phone number by SMS code for the account passed in the launching
 * intent, and offers binding a third-party platform account instead. Typing in the phone field
 * updates the validity flag, the clear icon and the send button. Sending a code starts a
 * one-second timer whose ticks reach the UI thread through MyHandler as message 1001. The send
 * (50013) and confirm (50014) requests share submitRequest and handleResponse, and the boolean
 * phoneBound together with countdown and sendCount decide the label and enabled state of the send
 * view.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.BaseUtils;
import com.tormelin.mainutil.mutil.RealNameHandler;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.AuthListener;
import com.tormelin.share.OnPlatformSelectListener;
import com.tormelin.share.ShareApi;
import com.tormelin.share.ShareConst;
import com.tormelin.share.ShareFactory;
import com.tormelin.share.ShareUtils;
import com.tormelin.utils.dialog.DialogOneButtonUtil;
import com.tormelin.zone.sessionmanage.IThirdLogin;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;
import com.tormelin.zone.sessionmanage.action.RegisterAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A successful code check, or a started third-party bind, ends the screen with RESULT_OK so the
 * caller can tell it apart from a plain back press.
 */
public class RealNameCheckActivity extends BaseActivity implements TextWatcher, View.OnClickListener, IThirdLogin {

    public EditText phoneNumEdit, codeEdit;
    public Button confirmButton;
    public TextView tipText, tipState, sendCodeView, showTipView;
    public LinearLayout phoneEditLayout;
    public NavigationBar navigationBar;//头部
    public ImageView tipImage, clearImage;

    /**
     * Seconds left before another code may be requested. The send click only proceeds when this is
     * 0, and stopCountDown resets it to 0.
     */
    public int countdown;//倒计时
    public Timer timer;
    public String account;
    /**
     * Set true only by a successful 50013 reply. While true, text edits no longer toggle the send
     * view and the countdown end does not show the "not bound" tip.
     */
    public boolean phoneBound = false;//是否有绑定手机
    public String phone;
    /**
     * Counts codes requested on this screen; any value above 0 makes setSendCode label the button
     * "resend" instead of "send code".
     */
    public int sendCount;
    public View closeView, tipGroup;//点叉号
    /**
     * Kept by afterTextChanged from the first digits of the number; the send click shows an error
     * toast instead of sending while it is false.
     */
    public boolean phoneValid = true;

    public ViewGroup thirdBindPanel;
    public View thirdTipView, tvTipView;
    public int platformType;
    public ShareUtils.AuthLoginInfo authLoginInfo;
    public ShareApi shareApi;

    /**
     * Created with the activity so timer-thread messages are handled on the thread that built the
     * activity, here the UI thread.
     */
    public Handler handler = new MyHandler(this);

    /**
     * Static with a weak reference so queued 1001 messages do not keep a finished activity alive;
     * once the activity is collected, messages are dropped.
     */
    public static class MyHandler extends Handler {
        public WeakReference<RealNameCheckActivity> activityReference;

        public MyHandler(RealNameCheckActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RealNameCheckActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            // Each tick lowers the counter before showing it, so starting from 30 the label reads
            // 29 first; after the 31st tick the counter is -1, the timer stops, the counter resets
            // to 0 and setSendCode(false) overwrites the label.
            if (msg.what == 1001) {
                activity.countdown = activity.countdown - 1;
                activity.sendCodeView.setText(activity.countdown + activity.getResources().getString(R.string.edit_phone_text9));
                if (activity.countdown < 0) {
                    activity.stopCountDown();
                    activity.setSendCode(false);
                    // A bound number keeps its success tip after the countdown ends; otherwise the
                    // "phone not bound" tip is shown.
                    if(!activity.phoneBound){
                        activity.setTipState(false, true);
                    }
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_check_activity);
        // Views must exist before initData, because configAuthView is handed thirdBindPanel.
        initView();
        initData();
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard(){
        Utils.applyFullScreen(this);
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            // Without extras, account and phone stay null and account is still appended to every
            // request.
            account = getIntent().getExtras().getString("account");
            phone = getIntent().getExtras().getString("phone");
        }
        shareApi = ShareFactory.getShareApi(this);
        shareApi.configAuthView(thirdBindPanel, new OnPlatformSelectListener() {
            @Override
            public void onPlatformSelect(int viewId) {
                // A view id of 0 is ignored; any other id becomes platformType and starts
                // authorization for that platform.
                if (viewId == 0) {
                    return;
                }
                platformType = viewId;
                authorizePlatform(viewId);
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setTitle(getResources().getString(R.string.edit_phone_text6));

        thirdTipView = findViewById(R.id.third_tip);
        tipGroup = findViewById(R.id.tip_group);
        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(this);
        phoneEditLayout = findViewById(R.id.edit_phone_view2);
        phoneNumEdit = findViewById(R.id.et_phone_num);
        phoneNumEdit.addTextChangedListener(this);
        codeEdit = findViewById(R.id.et_phone_mes_num);
        sendCodeView = findViewById(R.id.et_phone_send);
        sendCodeView.setOnClickListener(this);
        confirmButton = findViewById(R.id.edit_phone_ok);
        confirmButton.setOnClickListener(this);
        showTipView = findViewById(R.id.show_tip);
        showTipView.setOnClickListener(this);
        tipImage = findViewById(R.id.edit_phone_tip_img);
        tipText = findViewById(R.id.edit_phone_tip_text);
        tipState = findViewById(R.id.edit_phone_tip_state);
        clearImage = findViewById(R.id.edit_phone_clear);
        clearImage.setOnClickListener(this);
        thirdBindPanel = findViewById(R.id.third_bind_panel);
        // Both the third-party panel and its tip are hidden when the resource flag disables
        // binding.
        boolean isUseBindThird = getResources().getBoolean(R.bool.is_use_bind_third);
        if(!isUseBindThird){
            thirdBindPanel.setVisibility(View.GONE);
            thirdTipView.setVisibility(View.GONE);
        }
        tvTipView = findViewById(R.id.tv_tip);
        tvTipView.setSelected(true);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The navigation bar's left view only hides the keyboard here; it returns before the click
        // throttle, so it is never rejected by it.
        if (navigationBar != null && navigationBar.isLeftView(v)) {
            hideKeyboard();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Utils.isClickAllowed is keyed by the view's hash code with an argument of 1000, so
        // repeated taps on one view can be rejected while other views stay usable. Every exit path
        // still reports the click to tracking.
        if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.et_phone_send:
                if(phoneValid){
                    // Sending needs no running countdown and at least 11 characters. For example
                    // "13800138000" with countdown 0 sends, while a ten-digit entry is ignored
                    // silently.
                    if (countdown == 0 && !TextUtils.isEmpty(phoneNumEdit.getText().toString()) && phoneNumEdit.getText().toString().length() >= 11) {
                        sendSmsCode();
                    }
                }else{
                    ToastHelper.showToast(R.string.edit_phone_text10);
                }
                break;
            case R.id.edit_phone_ok:
                // Both the code and the phone field must be non-empty. The phone field itself is
                // not re-validated here.
                if (!TextUtils.isEmpty(codeEdit.getText().toString()) && !TextUtils.isEmpty(phoneNumEdit.getText().toString())) {
                    BaseUtils.hideKeyboard(this);
                    submitRequest(50014);
                } else {
                    ToastHelper.showToast(R.string.edit_phone_yzm);
                }
                break;
            case R.id.show_tip:
                showHelpDialog();
                break;
            case R.id.edit_phone_clear:
                if (phoneNumEdit != null) {
                    String phoneNumStr = phoneNumEdit.getText().toString();
                    if (!TextUtils.isEmpty(phoneNumStr)) {
                        phoneNumEdit.setText("");
                    }
                }
                if(clearImage.getVisibility() == View.VISIBLE){
                    clearImage.setVisibility(View.INVISIBLE);
                }
                // Clearing the field hides all tip views, but phoneValid keeps its last value
                // until three digits are typed again.
                setTipState(false, false);
                break;
            case R.id.close:
                if (tipGroup != null) {
                    tipGroup.setVisibility(View.GONE);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //提示文字
    private void showTipMessage(String message) {
        tipImage.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        tipState.setVisibility(View.GONE);
        tipText.setText(message);
    }

    //显示弹窗
    private void showHelpDialog() {
        final DialogOneButtonUtil dialog = new DialogOneButtonUtil(this, R.string.hite_humoral, R.string.edit_phone_text11, R.string.common_btn_confirm);
        // The dialog is shown only while the activity is alive. The listener and outside-touch
        // cancel are set after show, and the button just dismisses it.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
        dialog.listener = new DialogOneButtonUtil.ClickListenerInterface() {

            @Override
            public void doButton1() {
                dialog.dismiss();
            }
        };
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 验证手机号是否合法
     *
     */
    private boolean isValidPhone(String phone) {
        // Only the first character is checked. afterTextChanged passes the first three digits, so
        // "138" passes and "238" fails.
        if (phone != null && phone.startsWith("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * EditText监听器
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only phoneNumEdit registers this watcher, so the method reacts to the phone field alone.
        phoneNumEdit.requestFocus();
        String str = phoneNumEdit.getText().toString().trim();
        // Validity is judged once three characters exist. Below that, tips are hidden and
        // phoneValid is left unchanged.
        if (str.length() >= 3) {
            String phoneStr = str.substring(0, 3);
            boolean isValid = isValidPhone(phoneStr);
            if (!isValid) {
                showTipMessage(getResources().getString(R.string.edit_phone_text10));
                phoneValid = false;
            } else {
                phoneValid = true;
            }
        } else {
            setTipState(false,false);
        }
        if (str.length() == 0) {
            if(clearImage.getVisibility() == View.VISIBLE){
                clearImage.setVisibility(View.INVISIBLE);
            }
        } else if (str.length() >= 1) {
            if(clearImage.getVisibility() == View.INVISIBLE){
                clearImage.setVisibility(View.VISIBLE);
            }
        }
        // For an unbound number the send view is disabled under 11 characters and enabled at 11 or
        // more.
        if(!phoneBound){
            if (str.length() < 11) {
                setSendCode(true);
            } else {
                setSendCode(false);
            }
        }
    }

    /**
     * 发送验证
     */
    private void sendSmsCode() {
        Utils.applyFullScreen(this);
        // The send view is disabled before the request and stays so until the countdown ends or a
        // failed 50013 reply re-enables it.
        setSendCode(true);
        phone = phoneNumEdit.getText().toString();
        // phoneBound is reset for the new number so the reply to this send decides it again.
        phoneBound = false;
        setTipState(true, false);
        submitRequest(50013);
        if (!phoneBound) {
            countdown = 30;
            // Any earlier timer is cancelled and its queued ticks removed, so two timers never
            // lower the same counter.
            if (timer != null) {
                timer.cancel();
            }
            handler.removeMessages(1001);
            timer = new Timer();
            sendCount++;
            // The first tick is sent with no delay, then one every 1000 ms, each as a new message
            // with what 1001.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1001;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }, 0, 1000);
        } else {
            setSendCode(false);
            sendCodeView.setText(getResources().getString(R.string.edit_phone_resend));
        }
    }

    //点击修改邮箱验证信息
    private void submitRequest(final int reqeustTag) {
        // Both controls are disabled for the duration of the request. A pulled reply re-enables
        // only the confirm button, while an error re-enables both.
        sendCodeView.setEnabled(false);
        confirmButton.setEnabled(false);
        phone = phoneNumEdit.getText().toString();
        NetWriter netWriter = new NetWriter();
        netWriter.append("Account", this.account);
        // Every request carries Account; 50013 adds the typed phone number and 50014 adds the
        // entered SMS code. Any other tag sends only the account.
        if (reqeustTag == 50013) {
            netWriter.append("Phone", this.phone);
        } else if (reqeustTag == 50014) {
            netWriter.append("SMSCode", codeEdit.getText().toString());
        }
        final String url = netWriter.url(reqeustTag);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        // Force-pull is set and the tag is the request code, so the callback can route the reply
        // through handleResponse by that tag.
        builder.setForcePull(true);
        builder.setTag(reqeustTag);
        builder.setUrl(url);
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse baseData) {
                handleResponse(reqeustTag, baseData);
                confirmButton.setEnabled(true);
            }

            @Override
            public void onError(int what, @Nullable Throwable exception) {
                ToastHelper.showToast(R.string.network_request_error);
                sendCodeView.setEnabled(true);
                confirmButton.setEnabled(true);
            }
        });
        builder.get();
    }

    private void handleResponse(int reqeustTag, ProtocolData.BaseResponse baseData) {
        if (baseData != null) {
            // A resultState of 10000 means success. Any other state counts as failure and shows
            // the server's errMsg when present.
            if (baseData.resultState == 10000) {
                if (reqeustTag == 50013) {
                    setTipState(true,true);
                    // Marking the number bound stops afterTextChanged and the countdown end from
                    // changing the send view or tip.
                    phoneBound = true;
                } else if (reqeustTag == 50014) {
                    //修改邮箱成功
                    SessionManage.sessionInfo.email = phone;
                    // The session is saved under the key 0 after its email field is set to the
                    // typed phone number, then the screen closes with RESULT_OK.
                    new UserSessionInfoDao(0).save(SessionManage.sessionInfo);
                    // The server message is preferred; the built-in success text is used only when
                    // errMsg is empty.
                    ToastHelper.showToast(TextUtils.isEmpty(baseData.errMsg) ? getResources().getString(R.string.usergrade_edit_seccess_email) : baseData.errMsg);

                    setResult(RESULT_OK);
                    finish();
                } else if (reqeustTag == 50015) {
                    // Clears the stored email and sets phone to the "none" placeholder text that
                    // hasBoundEmail treats as not bound.
                    SessionManage.sessionInfo.email = "";
                    new UserSessionInfoDao(0).save(SessionManage.sessionInfo);
                    phone = getResources().getString(R.string.usergrade_edit_none_email);
                }
            } else {
                if (reqeustTag == 50013) {
                    // A failed send ends the countdown at once and re-enables the send view, so
                    // the user can retry without waiting.
                    stopCountDown();
                    setSendCode(false);
                    setTipState(false, false);
                    phoneBound = false;
                }
                if (!TextUtils.isEmpty(baseData.errMsg)) {
                    ToastHelper.showToast(baseData.errMsg);
                }
            }
        } else {
            // A null body is reported as a connection failure. The controls are left as onPulled
            // set them.
            ToastHelper.showToast(getResources().getString(R.string.common_message_netConnectFail));
        }
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        // Resetting to 0 is what lets the send click pass its countdown check again.
        countdown = 0;
    }

    //判断邮箱是否已经绑定
    private boolean hasBoundEmail() {
        boolean hasBound = false;
        try {
            UserSessionInfo sessionInfo = SessionManage.sessionInfo;
            // Treated as bound only when the email is non-empty and differs from the "none"
            // placeholder. A null session lands in the catch and gives false.
            if (!TextUtils.isEmpty(sessionInfo.email)
                    && !sessionInfo.email.equals(getResources().getString(R.string.usergrade_edit_none_email))) {
                hasBound = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasBound;
    }

    /**
     * 设置获取验证码的状态
     */
    private void setSendCode(boolean flag) {
        // false enables the view and picks its label from sendCount; true only disables it and
        // leaves the text, so the countdown label stays visible.
        if (!flag) {
            sendCodeView.setEnabled(true);
            if (sendCount > 0) { // 重新发送
                sendCodeView.setText(getResources().getString(R.string.edit_phone_resend));
            } else {
                sendCodeView.setText(getResources().getString(R.string.edit_phone_text_sendmes));
            }
        } else {
            sendCodeView.setEnabled(false);
        }
    }

    /**
     * im true shows only the state text, "sent" when isShowTip is true and "sending" otherwise. im
     * false shows the "not bound" warning when isShowTip is true, or hides all three views.
     */
    private void setTipState(boolean im, boolean isShowTip){
        if (im) {
            tipImage.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            tipState.setVisibility(View.VISIBLE);
            if (isShowTip) {
                tipState.setText(getResources().getString(R.string.edit_phone_send_state2));//短信发送成功
            } else {
                tipState.setText(getResources().getString(R.string.edit_phone_send_state1));//发送中
            }
        } else {
            if (isShowTip) {
                tipImage.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(getResources().getString(R.string.edit_phone_text_bind));//您的手机未绑定
                tipState.setVisibility(View.GONE);
            } else {
                tipImage.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                tipState.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling and clearing the timer stops ticks from being posted after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every finish path, including a successful check and a third-party bind, stops the
        // countdown first.
        stopCountDown();
        super.finish();
    }

    private void authorizePlatform(int platformId) {
        shareApi.getPlatformInfo(this, platformId, new AuthListener() {
            @Override
            public void onCancel(int platformId, int action) {
                ToastHelper.showToast(R.string.grant_cancel);
            }

            @Override
            public void onComplete(int platformId, int action, Map<String, String> map) {
                bindThirdAccount(platformId, map);
                ToastHelper.showToast(R.string.auth_success_for_bind);
            }

            @Override
            public void onError(int platformId, int action, Throwable t) {
                // A toast is shown only when the error has a message; it joins the platform id,
                // the failure text and that message.
                if (t != null && t.getMessage() != null) {
                    ToastHelper.showToast(platformId + getString(R.string.grant_failed) + t.getMessage());
                } else if (t != null) {
                    t.getMessage();
                }
            }
        });
    }

    public final void bindThirdAccount(int platformId, Map<String, String> map) {
        platformType = platformId;
        // The callback map is parsed into the openId and accessToken that RegisterAction needs.
        // The platform id is also converted to the server's type code.
        authLoginInfo = ShareUtils.parseAuthInfo(platformId, map);
        int userPlatform = ShareConst.toServerType(platformId);
        new RegisterAction(this, true, userPlatform, authLoginInfo.openId,
                authLoginInfo.accessToken, true, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onThirdLoginResult(UserSessionInfo userSessionInfo) {
        // A null result changes nothing. Otherwise the new session is applied before
        // RealNameHandler runs with it.
        if (userSessionInfo != null) {
            SessionManage.applySession(userSessionInfo);
            RealNameHandler.handle(this, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share API finish platform authorizations that return
        // through activity results.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

}
