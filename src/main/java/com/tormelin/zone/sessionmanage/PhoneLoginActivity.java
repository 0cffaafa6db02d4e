/*
 * Runs a login screen that signs in with a phone number and an SMS code. Typing in the phone field
 * drives afterTextChanged, which checks the leading digit, shows or hides the clear button and
 * enables the request-code button at 11 characters. Tapping that button opens a confirm dialog
 * whose confirm button calls getYZMCode, which sends the code request and starts a one-second
 * Timer whose ticks reach MyHandler on the main thread to count down. The fields countdown,
 * sendCodeTag and phoneTag are shared by these paths and decide which clicks are acted on. Submit
 * passes the number and code to PhoneLoginAction on a thread pool, and back goes through
 * handleBack, which asks for confirmation once a code has been sent.
 */
package com.tormelin.zone.sessionmanage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.zone.sessionmanage.action.PhoneLoginAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快速登录
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	/*** 获取验证码 */
	public TextView requestCodeView;
	/*** 提交登录 */
	public Button submitButton;
	/*** 手机号码 */
	public EditText phoneInput;
	/** 手机号码清空按钮 */
	public ImageView phoneClearView;
	/*** 验证码 */
	public EditText codeInput;
	/** 标题 **/
	public String title;
	/** 按钮文字 **/
	public String buttonText;
	/** 登录方式 **/
	public int loginType;
	/** 电话号码前缀 **/
	public String[] mobilePrefixes;

	/**
	 * phoneTipImage and phoneTipText are shown together for the error and bind messages, while
	 * phoneTipState is shown alone for send progress; tipRefresh and telephoneNumberError switch
	 * between the two layouts.
	 */
	public TextView phoneTipText, phoneTipState;
	public ImageView phoneTipImage;
	public static final int loginRequestCode = 0x5552;
	
	/** 倒计时 **/
	public int countdown = 0;
	/**
	 * A new Timer is created for each code request; cancelTimer, finish and onDestroy stop it.
	 */
	public Timer countdownTimer;

	/**
	 * Built when the activity is constructed, so it handles messages on the main thread; the timer
	 * thread posts message 1001 to it once a second.
	 */
	public Handler handlerTime = new MyHandler(PhoneLoginActivity.this);

	/** 已经发送验证码 **/
	public boolean sendCodeTag = false;
	/**
	 * Counts requests started by getYZMCode; once it is above zero, the re-enabled request button
	 * shows the resend label.
	 */
	public int sendCodeNum = 0;
	public NavigationBar navigationBar;
	
	/** 校验号码状态是否合法 **/
	public boolean phoneTag=true;
	public String phoneNum;

	/**
	 * The title and button text come straight from the starting intent and are null if absent; the
	 * login type defaults to 1.
	 */
	private void getBundleExtra() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		buttonText = intent.getStringExtra("button");
		loginType = intent.getIntExtra("type", 1);
		mobilePrefixes = getResources().getStringArray(R.array.china_mobile_value);
	}
	
	/**
	 * Besides stopping further ticks, resetting countdown to 0 reopens the request-code path in
	 * onClick, which only acts when countdown is 0.
	 */
	private void cancelTimer() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdown = 0;
	}
	
	

	/**
	 * Must run after setContentView; it looks up the views and registers this activity as their
	 * click listener and as the phone field's TextWatcher.
	 */
	private void init() {
		navigationBar = (NavigationBar)findViewById(R.id.navigationBar);
		navigationBar.setTitle(title);
		navigationBar.setUpLeftListener(this);

		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setText(buttonText);
		submitButton.setOnClickListener(this);

		requestCodeView = (TextView) findViewById(R.id.request_code);
		requestCodeView.setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.phone_no);
		phoneInput.addTextChangedListener(this);
		codeInput = (EditText) findViewById(R.id.avalidate_code);
		phoneTipImage = (ImageView) findViewById(R.id.edit_phone_tip_img);
		phoneTipText = (TextView) findViewById(R.id.edit_phone_tip_text);
		phoneTipState = (TextView) findViewById(R.id.edit_phone_tip_state);
		phoneClearView = (ImageView) findViewById(R.id.edit_phone_clear);
		phoneClearView.setOnClickListener(this);
	}

	/** 刷新获取验证码按钮是否可用 **/
	private void requestButtonRefresh(boolean fals) {
		// Passing true disables the button; passing false enables it and picks the send or resend
		// label from sendCodeNum.
		if (!fals) {
			requestCodeView.setEnabled(true);
			if (sendCodeNum > 0) {
				// 如果已经发送过
				requestCodeView.setText(getResources().getString(R.string.edit_phone_resend));
			} else {
				// 没有发送过
				requestCodeView.setText(getResources().getString(R.string.edit_phone_text_sendmes));
			}
		} else {
			requestCodeView.setEnabled(false);
		}

	}
	
	/** 获取验证码操作 **/
	private void getYZMCode() {
		Utils.applyFullScreen(this);
		// Disabling first keeps a second request from starting while this one is pending.
		requestButtonRefresh(true);
		phoneNum = phoneInput.getText().toString();

		// Cleared before sending; the sendPhoneMsg callback sets it back to true only on result
		// 10000.
		sendCodeTag = false;
		tipRefresh(true, false);		
		// 发送验证码
		sendPhoneMsg(phoneNum);

		// 没有发送验证码
		if (!sendCodeTag) {
			// Stops any earlier timer so that two timers never tick at once.
			cancelTimer();
			// Drops ticks already queued by an earlier timer so they don't decrement the new
			// countdown.
			handlerTime.removeMessages(1001);
			// Example: starting at 30, the first tick runs at once (delay 0) and shows 29; the
			// 31st tick brings it to -1, which stops the timer and re-enables the button about 30
			// seconds after the request.
			countdown = 30;
			// 开始倒计时
			countdownTimer = new Timer();
			sendCodeNum += 1;
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1001;
					if (handlerTime != null) {
						handlerTime.sendMessage(msg);
					}
				}
			}, 0, 1000);
		} else {
			requestButtonRefresh(false);
			requestCodeView.setText(getResources().getString(R.string.edit_phone_resend));
		}
	}
	
	/**
	 * Shows the error layout with the given text; the caller is responsible for setting phoneTag.
	 */
	private void telephoneNumberError(String msg) {
		phoneTipImage.setVisibility(View.VISIBLE);
		phoneTipText.setVisibility(View.VISIBLE);
		phoneTipState.setVisibility(View.GONE);
		phoneTipText.setText(msg);
	}
	
	/**
	 * dialogType 0 asks to confirm sending the SMS to the typed number, and 1 asks whether to
	 * leave after a code was sent; any other value gives empty text and labels.
	 */
	private void telephoneDialog(int dialogType) {

		String showString = "";
		String showButtonLeft = "";
		String showButtonRight = "";
		// 弹出获取验证码框
		if (dialogType == 0) {
			showString = phoneInput.getText().toString();
			showString = getResources().getString(R.string.edit_phone_send_message) + showString;
			showButtonLeft = getResources().getString(R.string.common_btn_confirm);
			showButtonRight =  getResources().getString(R.string.cancel);
		} else if (dialogType == 1) {
			showString = getResources().getString(R.string.edit_phone_send_tip1);
			showButtonLeft = getResources().getString(R.string.common_btn_confirm);
			showButtonRight =  getResources().getString(R.string.common_button_return);
		}
		// The right label is passed before the left, and below doButton1 acts as cancel while
		// doButton2 acts as confirm.
		final DialogUtil dialog = new DialogUtil (this, getResources().getString(R.string.title_listen_dialog), showString, showButtonRight, showButtonLeft);
		// Skipped while the activity is finishing or destroyed.
		if (!isFinishing() && !isDestroyed()) {
			dialog.show();
		}
		// Assigning the listener after show still works, because it is only read when a button is
		// pressed.
		dialog.listener = new DialogUtil.ClickListenerInterface() {

			@Override
			public void doButton1() {
				// 取消按钮
				if (dialogType == 1) {
					// On the leave prompt, the cancel-side button closes the screen; on the send
					// prompt, it only dismisses the dialog.
					finish();
				}
				dialog.dismiss();
			}

			@Override
			public void doButton2() {
				// 确定按钮
				if (dialogType == 0) {
					getYZMCode();
					dialog.dismiss();
				} else if (dialogType == 1) {
					dialog.dismiss();
				}
			}
		};
		dialog.setCanceledOnTouchOutside(true);
	}	
	
	/**
	 * Only checks that the string is non-empty and starts with "1"; afterTextChanged passes the
	 * first three characters, so "138" passes and "238" fails.
	 */
	private boolean mobileRight(String mobiles){
		if (mobiles.length() > 0 && mobiles.startsWith("1")) {
			return true;
		}
		return false;
	}

	/** 刷新界面显示 isBegin:是否开始获取验证码 **/
	private void tipRefresh(boolean isBegin, boolean isRight) {
		// With isBegin true, only the state line is shown: state2 when isRight is true, otherwise
		// state1. With isBegin false and isRight true, the bind tip is shown; otherwise all three
		// tip views are hidden.
		if (isBegin) {
			phoneTipImage.setVisibility(View.GONE);
			phoneTipText.setVisibility(View.GONE);
			phoneTipState.setVisibility(View.VISIBLE);
			if (isRight) {
				phoneTipState.setText(getResources().getString(R.string.edit_phone_send_state2));
			} else {
				phoneTipState.setText(getResources().getString(R.string.edit_phone_send_state1));
			}

		} else {
			if (isRight) {
				phoneTipImage.setVisibility(View.VISIBLE);
				phoneTipText.setVisibility(View.VISIBLE);
				phoneTipText.setText(getResources().getString(R.string.edit_phone_text_bind));
				phoneTipState.setVisibility(View.GONE);
			} else {
				phoneTipImage.setVisibility(View.GONE);
				phoneTipText.setVisibility(View.GONE);
				phoneTipState.setVisibility(View.GONE);
			}
		}

	}
	
	/**
	 * Shared by the navigation bar back button and the hardware back key.
	 */
	public void handleBack() {
		Utils.applyFullScreen(this);
		if (sendCodeTag) {
			telephoneDialog(1);
		} else {
			this.finish();
		}
	}

	/** 填写短信验证码倒计时 **/
	public static class MyHandler extends Handler {
		/**
		 * A weak reference, so ticks still queued after the activity is gone don't keep it alive;
		 * a cleared reference makes the tick a no-op.
		 */
		public WeakReference<PhoneLoginActivity> reference;

		public MyHandler(PhoneLoginActivity activity) {
			reference = new WeakReference<PhoneLoginActivity>(activity);
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			PhoneLoginActivity activity = reference.get();
			if (activity == null) {
				return;
			}
			if (message.what == 1001) {
				activity.countdown -= 1;
				// Shows the remaining seconds followed by a suffix string.
				activity.requestCodeView.setText(activity.countdown
						+ activity.getResources().getString(R.string.edit_phone_text9));
				// When the countdown runs out, the request button is re-enabled, and if no send
				// has succeeded the bind tip is shown.
				if (activity.countdown < 0) {
					activity.cancelTimer();
					activity.requestButtonRefresh(false);
					if (!activity.sendCodeTag) {
						activity.tipRefresh(false, true);
					}
				}
			}
		}
	}
	
	// 发送短信
	public void sendPhoneMsg(String phoneNum) {
		// Both buttons are disabled while the request is pending; each callback re-enables submit,
		// and onError also re-enables the request button.
		requestCodeView.setEnabled(false);
		submitButton.setEnabled(false);
		NetWriter netWriter = new NetWriter();
		netWriter.append("Phone", phoneNum);
		// The request id 50025 builds the URL and is also used as the request tag.
		String url = netWriter.url(50025);
		HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.BaseResponse.class);
		builder.setUrl(url);
		builder.setTag(50025);
		builder.setForcePull(true);
		builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
				@Override
				public void onError(int errorCode, @Nullable Throwable throwable) {
					ToastHelper.showToast(R.string.network_request_error);
					requestCodeView.setEnabled(true);
					submitButton.setEnabled(true);
				}

				@Override
				public void onPulled(@Nullable ProtocolData.BaseResponse response) {
					ProtocolData.BaseResponse protocol = response;
					submitButton.setEnabled(true);
					ToastHelper.showToast(protocol.errMsg);

					// On result 10000, sendCodeTag becomes true; from then on back shows the leave
					// prompt and afterTextChanged stops toggling the request button.
					if (protocol.resultState == 10000) {
						// 发送成功
						tipRefresh(true, true);
						sendCodeTag = true;
					} else {
						// 发送失败
						cancelTimer();
						requestButtonRefresh(false);
						tipRefresh(false, false);
						sendCodeTag = false;
					}
				}
			});
		builder.get();
	}
	
	// 提交登录
	public void submitLogin (String mobile, String vcode) {
		// The session fields are fixed at 1, and the two auto extras from the starting intent are
		// forwarded in the intent handed to the action.
		UserSessionInfo sessionInfo = new UserSessionInfo();
		sessionInfo.loginType = 1;
		sessionInfo.accountType = 1;
		sessionInfo.loginMode = 1;
		Intent intent = new Intent();
		intent.putExtra("key_auto_scroll", getIntent().getBooleanExtra("key_auto_scroll",false));
		intent.putExtra("key_auto_playbook", getIntent().getIntExtra("key_auto_playbook",0));
		// Runs on the thread pool rather than the serial executor; the parameters are the mobile
		// number and then the code.
		new PhoneLoginAction(this, true, sessionInfo, intent, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mobile, vcode);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_login);
		getBundleExtra();
		init();
	}

	@Override
	public void finish() {
		// Stops the timer on every finish path, including leaving from the dialog.
		cancelTimer();
		super.finish();
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// Back is checked before the click throttle, so a back tap is never swallowed by it.
		if (navigationBar != null && navigationBar.isLeftView(view)) {
			// 返回
			handleBack();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		// When Utils.isClickAllowed(hashCode, 1000) is false, the click is only tracked.
		if (!Utils.isClickAllowed(view.hashCode(), 1000)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		int viewId = view.getId();
		if (viewId == R.id.submit) { // 提交登录
			// Both values are trimmed; if either is empty, a toast is shown instead of a login.
			String mobile = phoneInput.getText().toString().trim();
			String code = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(code) || TextUtils.isEmpty(mobile)) {
				ToastHelper.showToast(R.string.edit_phone_yzm);
			} else {
				submitLogin(mobile,code);
			}
		} else if (viewId == R.id.request_code) { 
			// Checked in order: an invalid prefix shows a toast, a running countdown ignores the
			// tap, and fewer than 11 characters ignores it; otherwise the send confirmation dialog
			// opens.
			if (phoneTag) {
				if (countdown == 0) {
					if (!TextUtils.isEmpty(phoneInput.getText().toString()) && phoneInput.getText().toString().length() >= 11) {
						telephoneDialog(0);
					}
				}
			} else {
				ToastHelper.showToast(R.string.edit_phone_text10);
			}
		} else if(viewId == R.id.edit_phone_clear){
			if(phoneInput!=null && !TextUtils.isEmpty(phoneInput.getText().toString())){
				// Clearing the text fires afterTextChanged, which already hides the clear button
				// and tips for empty input; the next lines do the same directly.
				phoneInput.setText("");
			}
			if(phoneClearView.getVisibility()==View.VISIBLE){
				phoneClearView.setVisibility(View.INVISIBLE);
			}
			tipRefresh(false, false);
		}
		
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	@Deprecated
	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		// Expects non-null args holding "msg"; both buttons only close the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message = args.getString("msg");
		builder.setMessage(message);
		return builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
						SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
					}
				})
				.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
					}
				}).create();
	}

	@Override
	public void onDestroy() {
		// Cancels and drops the timer so no further ticks are queued once the activity is
		// destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Always shows the same fixed message, whatever the id.
		builder.setMessage("hello world");
		return builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
						SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
					}
				}).setPositiveButton(
				R.string.common_btn_confirm,
				new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
					}
				}).create();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so it never reaches the default handling and always goes through
		// handleBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 监听输入的号码是否合法
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		// 监听输入的手机号码
		phoneInput.requestFocus();
		String telephone=phoneInput.getText().toString().trim();
		// From three characters on, the prefix decides phoneTag; below three, the tips are hidden
		// and phoneTag keeps its last value.
		if(telephone.length()>=3){
			if (!mobileRight(telephone.substring(0, 3))) {
				// 号码不对
				telephoneNumberError(getResources().getString(R.string.edit_phone_text10));
				phoneTag = false;
			} else {
				phoneTag = true;
			}
		}else{
			tipRefresh(false, false);
		}
		// 如果为空不显示清空按钮
		if(telephone.length()==0){
			if(phoneClearView.getVisibility()==View.VISIBLE){
				phoneClearView.setVisibility(View.INVISIBLE);
			}
		}else if(telephone.length()>=1){
			if(phoneClearView.getVisibility()==View.INVISIBLE){
				phoneClearView.setVisibility(View.VISIBLE);
			}
		}
		// 监听获取验证码按钮是否可以点击
		if(!sendCodeTag){
			if(telephone.length()<11){
				requestButtonRefresh(true);
			}else{
				requestButtonRefresh(false);
			}
		}
	}

	/**
	 * Left empty because TextWatcher requires it; all handling is in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
