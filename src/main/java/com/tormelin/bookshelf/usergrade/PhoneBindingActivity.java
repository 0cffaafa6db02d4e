/*
 * Lets the user see the phone number bound to the current account and bind a new one with an SMS
 * code. Two layouts share the screen, boundView and unboundView, and isBound picks between them
 * through upBindingView. Typing a number runs afterTextChanged, which checks it and enables the
 * send button. sendMessage then requests a code (postId 50013) and starts a Timer that posts
 * message 1001 each second to MyHandler for the countdown. Submitting sends the code (50014), and
 * onBindResponse writes the new number into SessionManage.sessionInfo and the database, then
 * returns it to the caller. Back presses and the navigation bar's left view both go through
 * finishWithResult.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.BaseUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.DialogOneButtonUtil;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机
 *
 */
public class PhoneBindingActivity extends BaseActivity implements TextWatcher, View.OnClickListener
{
	/**
	 * The view fields are filled by initView and read by almost every method, so initView must run
	 * before anything else touches them.
	 */
	public NavigationBar navigationBar;
	//已绑定手机
	public LinearLayout boundView;  //是否存在绑定的布局
	public ImageView img_isbd; //绑定图片
	public TextView tv_isbd_num; // ：已绑定手机号码
	public TextView tv_isbd; //已绑定手机
	public Button bt_ljbd;  //立即绑定

	//未绑定手机
	public LinearLayout unboundView;
	public EditText et_phone_num;
	public EditText et_phone_mes_num;
	public TextView et_phone_send;
	public Button bt_ok;
	public TextView tv_show_tip; //点击查看奖励规则
	public ImageView img_tip; 
	public TextView tv_tip_text; 
	public TextView tv_tip_state; 
	//手机绑定奖励图片
	public ImageView rewardImg;
	//清除手机号
	public ImageView img_clear; 
	/** 用户名 */
	public String account;
	/** 手机号 */
	public String phone;
	/** 是否已是绑定页面 */
	public boolean isBound = true;
	// 倒计时计数
	public int count = 0;
	// 验证码发送次数
	public int sendCount;
	/**
	 * Stays non-null after cancel until onDestroy, so stopInterval may cancel an already-cancelled
	 * timer.
	 */
	public Timer timer;
	// 验证码已发送成功
	public boolean isOkEd = false;
	// 手机号码有效
	public boolean ishouje = true;
	//是否带from参数打开
	public boolean fromBanERLou = false;
	/** 分享的url */
	public String webshareUrl = "";
	/**
	 * 初始化组件
	 */
	private void initData()
	{
		Bundle data = getIntent().getExtras();
		if (data != null) 
		{
			account = data.getString("account");
			phone   = data.getString("phone");
		}
		// A phone extra that is non-empty and not the unbind placeholder string means a number is
		// already known, so the reward picture is hidden.
		if (!TextUtils.isEmpty(phone) && !phone.equals(getString(R.string.unbind_phone))) 
		{
			rewardImg.setVisibility(View.GONE);
		}
		// Only the key's presence matters here, not its value.
		fromBanERLou = getIntent().hasExtra("from") ? true : false;
		if (fromBanERLou || !isPhoneBind()) 
		{
			// Goes through onClick, so it switches to the entry form and resets it, exactly as a
			// user tap would; this also makes leaving from the form finish directly instead of
			// returning to the status view.
			bt_ljbd.performClick();
		}
		// The status labels are filled even when the entry form is showing, so they are correct if
		// the user returns to that view.
		upBindState(isPhoneBind());
	}
	
	/**
	 * 绑定组件
	 */
	private void initView()
	{
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(getResources().getString(R.string.edit_phone_text5));
		//已绑定
		boundView = (LinearLayout) findViewById(R.id.edit_phone_view1);
		img_isbd = (ImageView) findViewById(R.id.eidt_phone_img); //绑定图片
		tv_isbd = (TextView) findViewById(R.id.edit_phone_isbd); //已绑定手机
		tv_isbd_num = (TextView) findViewById(R.id.edit_phone_isbd_num); //手机号码
		bt_ljbd = (Button) findViewById(R.id.edit_phone_ljbd); //立即绑定
		bt_ljbd.setOnClickListener(this);
		//手机绑定奖励图片
		rewardImg = (ImageView)findViewById(R.id.bind_phone_reword_img);
		//未绑定
		unboundView = (LinearLayout) findViewById(R.id.edit_phone_view2);
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);
		et_phone_num.addTextChangedListener(this);

		et_phone_mes_num = (EditText) findViewById(R.id.et_phone_mes_num);
		et_phone_send = (TextView) findViewById(R.id.et_phone_send);
		et_phone_send.setOnClickListener(this);
		bt_ok = (Button) findViewById(R.id.edit_phone_ok);
		bt_ok.setOnClickListener(this);

		tv_show_tip = (TextView) findViewById(R.id.show_tip);
		tv_show_tip.setOnClickListener(this);

		img_tip = (ImageView) findViewById(R.id.edit_phone_tip_img);
		tv_tip_text = (TextView) findViewById(R.id.edit_phone_tip_text);
		tv_tip_state = (TextView) findViewById(R.id.edit_phone_tip_state);
		img_clear = (ImageView) findViewById(R.id.edit_phone_clear);
		img_clear.setOnClickListener(this);
	}
	/**
	 * 按钮TextView点击事件
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		// The navigation bar's left view acts like Back and skips the click throttle.
		if (navigationBar!=null && navigationBar.isLeftView(v))
			finishWithResult();
		else if (!Utils.isClickAllowed(v.hashCode(), 1000))
		{
			// Repeated clicks on the same view inside the 1000 ms window are only tracked and
			// otherwise ignored.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		else
		{
			switch (v.getId())
			{
			case R.id.show_tip:
				showTipDialog();
				break;
			case R.id.et_phone_send:
				if (ishouje)
				{
					// 如果不在倒记时中
					if (count == 0 && !TextUtils.isEmpty(et_phone_num.getText().toString()) && et_phone_num.getText().toString().length()>=11)
					{
						sendMessage();// *发送验证码的请求*
					}
				}
				else
					ToastHelper.showToast(R.string.edit_phone_text10);
				break;
			case R.id.edit_phone_ok:
				if (TextUtils.isEmpty(et_phone_mes_num.getText().toString()) || TextUtils.isEmpty(et_phone_num.getText().toString()))
					ToastHelper.showToast(R.string.edit_phone_yzm);
				else
				{
					BaseUtils.hideKeyboard(this);
					// Both the SMS code and the number must be non-empty before the bind request
					// is sent.
					NetManage(50014);
				}
				break;
			case R.id.edit_phone_ljbd:
				//跳到绑定页面
				isBound = false;
				upBindingView();
				// Opens the entry form with cleared fields, hidden tips and a disabled send
				// button.
				sendData();
				break;
			case R.id.edit_phone_clear: //清除手机号
				if (et_phone_num!=null && !TextUtils.isEmpty(et_phone_num.getText().toString()))
				{
					et_phone_num.setText("");
				}
				if (img_clear.getVisibility() == View.VISIBLE)
				{
					img_clear.setVisibility(View.INVISIBLE);// 清除按钮
				}
				// Clearing the number also hides any send-state or error tip.
				upSendState(false, false);
				break;
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// initView runs before initData because initData reads rewardImg and bt_ljbd.
		setContentView(R.layout.edit_phone_activity);
		initView();
		initData();
	}
	
	// 点击返回键绑定成功的数据返回用户页
	public void finishWithResult()
	{
		Utils.applyFullScreen(this);
		//已绑定页面直接返回结果
		if (isBound) 
		{
			Intent intent = new Intent();
			// On the status view, the caller receives the session's current phone and any share
			// URL saved by a successful bind.
			intent.putExtra("phone", SessionManage.sessionInfo.phone);
			intent.putExtra("webshare", webshareUrl);
			setResult(RESULT_OK, intent);
			finish();
		}
		else
		{
			// 验证码已发送就弹窗
			if (isOkEd)
				showConfirmDialog(1);
			else
			{
				// Nothing was sent, so leaving the form returns RESULT_OK without a phone extra.
				setResult(RESULT_OK);
				finish();
			}
		}

	}

	@Override
	public void finish()
	{
		// Stops the countdown so the timer posts no more ticks once the screen is closing.
		stopInterval();
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK)) 
		{
			finishWithResult();
			// Back is consumed, so it never reaches the default finish and always goes through
			// finishWithResult.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * *发送验证码的请求*
	 */
	public final void sendMessage()
	{
		Utils.applyFullScreen(this);
		// Disables the send button before the request so the code cannot be requested twice while
		// the first is pending.
		upSendButton(true);
		// The number is captured here, and a later successful bind stores this value, not what the
		// field holds at submit time.
		phone = et_phone_num.getText().toString();
		isOkEd = false;
		upSendState(true, false);
		NetManage(50013);
		// 如果验证码发送有效
		if (!isOkEd) 
		{
			stopInterval();
			handler.removeMessages(1001);
			// The timer's first tick runs at once and each tick subtracts one, so the label shows
			// 29, 28, …; on the 31st tick, about 30 s later, count becomes -1 and the countdown
			// ends.
			count = 30;
			timer = new Timer();
			// After the first send, a non-zero sendCount makes upSendButton label the button as
			// resend.
			sendCount++;
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					Message message = new Message();
					message.what = 1001;
					if (handler!=null)
					{
						handler.sendMessage(message);
					}
				}
			}, 0L, 1000L);
		} 
		else 
		{
			upSendButton(false);
			et_phone_send.setText(getResources().getString(R.string.edit_phone_resend));

		}
	}
	/**
	 * Holds the activity only through a weak reference, so queued ticks do not keep a closed
	 * activity alive.
	 */
	public Handler handler = new MyHandler(this);
	public static class MyHandler extends Handler {
		public WeakReference<PhoneBindingActivity> activityRef;

		public MyHandler(PhoneBindingActivity activity) {
			this.activityRef = new WeakReference<PhoneBindingActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PhoneBindingActivity activity = activityRef.get();
			// Once the activity has been collected, remaining ticks are dropped.
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				case 1001:
					// 设置发送按钮倒计时
					activity.count = activity.count - 1;
					String Second = activity.count + activity.getResources().getString(R.string.edit_phone_text9);

					activity.et_phone_send.setText(Second);
					// stopInterval puts count back to 0, which lets the send click work again;
					// upSendButton then replaces the brief "-1" label.
					if (activity.count < 0) {
						activity.stopInterval();
						activity.upSendButton(false);
						// 倒记时完成
						if (!activity.isOkEd)
							activity.upSendState(false, true);
					}
					break;
			}
		}
	}

	public final void NetManage(int postId)
	{
		// Both buttons stay disabled until onBindResponse re-enables them, which blocks
		// overlapping requests.
		et_phone_send.setEnabled(false);
		bt_ok.setEnabled(false);
		NetWriter netWriter = new NetWriter();
		// Every request carries the account. 50013 adds the phone, 50014 adds the typed SMS code,
		// and 50015 (unbind) sends only the account.
		netWriter.append("Account", account);
		if (postId == 50013)
			netWriter.append("Phone", phone);
		else if (postId == 50014)
			netWriter.append("SMSCode", et_phone_mes_num.getText().toString());

		String url = netWriter.url(postId);

		// The callbacks keep only a weak reference and skip work once the activity is destroyed,
		// so a late reply never touches dead views.
		WeakReference<PhoneBindingActivity> activityRef = new WeakReference<>(this);
		HttpHelper.Builder<ProtocolData.BaseResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.BaseResponse.class);
		builder.setUrl(url);
		builder.setTag(postId);
		builder.setForcePull(true);
		builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
			@Override
			public void onError(int httpCode, @Nullable Throwable e) {
				PhoneBindingActivity activity = activityRef.get();
				if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
					return;

				// A transport error reaches the handler as a null response, which shows the
				// network-failure toast.
				activity.dispatchBindResponse(postId, null);
			}

			@Override
			public void onPulled(@Nullable ProtocolData.BaseResponse response) {
				PhoneBindingActivity activity = activityRef.get();
				if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
					return;

				activity.dispatchBindResponse(postId, response);
			}
		});
		builder.get();
	}

	public final void dispatchBindResponse(int postId, ProtocolData.BaseResponse response) {
		// Any exception thrown while applying a response is logged and reported instead of
		// crashing the screen.
		try {
			onBindResponse(postId, response);
		} catch (Exception e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(e);
		}
	}

	public final void onBindResponse(int postId, ProtocolData.BaseResponse response) {
		ProtocolData.BaseResponse data = response;
		// Re-enabled first, so the buttons work again whatever the outcome.
		bt_ok.setEnabled(true);
		et_phone_send.setEnabled(true);
		// 请求成功
		if (data != null)
			if ((data.resultState == 10000)) {
				// 获取验证码
				if (postId == 50013) {

					upSendState(true, true);
					isOkEd = true;
				}
				// 如果点击提交绑定的返回
				else if (postId == 50014) {
					// The share URL comes from the launching intent and is returned together with
					// the new number.
					webshareUrl = getIntent().getStringExtra("webshare");
					UserSessionInfo session = SessionManage.sessionInfo;
					// Updates the shared session in memory and saves it, so the rest of the app
					// sees the new number.
					session.phone = phone;
					UserSessionInfoDao userDao = new UserSessionInfoDao(0);
					userDao.save(session);//写入数据库
					// The server's message is preferred; the default success string is used only
					// when errMsg is empty.
					String hitString = TextUtils.isEmpty(data.errMsg) ? getResources().getString(R.string.usergrade_edit_seccess_email) : data.errMsg;
					ToastHelper.showToast(hitString);
					Intent intent = new Intent();
					intent.putExtra("phone", SessionManage.sessionInfo.phone);
					intent.putExtra("webshare", webshareUrl);
					setResult(RESULT_OK, intent);
					finish();
				} else if (postId == 50015) {//解绑
					webshareUrl = "";
					upBindState(false);
					UserSessionInfo session = SessionManage.sessionInfo;
					// After unbinding, the session phone is empty and the local phone field holds
					// the "none" placeholder that isPhoneBind treats as unbound.
					session.phone = "";
					UserSessionInfoDao userDao = new UserSessionInfoDao(0);
					userDao.save(session);//写入数据库
					phone = getResources().getString(R.string.usergrade_edit_none_email);
				}
			}
			// 请求不成功
			else {
				// A refused code request ends the countdown and brings back the send button and
				// tips at once.
				if (postId == 50013) {
					// 获取验证码失败，停止倒计时
					stopInterval();
					upSendButton(false);
					upSendState(false, false);
					isOkEd = false;
				}
				// Failure toasts are shown only when the server sends a message.
				if (!TextUtils.isEmpty(data.errMsg))
					ToastHelper.showToast(data.errMsg);
			}
		// 请求失败
		else
			ToastHelper.showToast(getResources().getString(R.string.common_message_netConnectFail));
	}

	/**
	 * 展示dialog
	 */
	public final void showConfirmDialog(final int tag)
	{
		String title = "", ques = "", leftBtnText = "", rightBtnText = "";
		// Tag 0 confirms sending a code to the typed number, tag 1 confirms leaving after a code
		// was sent, and tag 2 confirms unbinding; any other tag leaves the question and button
		// texts empty.
		switch (tag)
		{
		case 0:
			String PHONE_YZM =  et_phone_num.getText().toString();
			ques = getResources().getString(R.string.edit_phone_send_message)+ PHONE_YZM;
			rightBtnText = getResources().getString(R.string.common_btn_confirm);
			leftBtnText = getResources().getString(R.string.cancel);
			break;
		case 1:
			ques = getResources().getString(R.string.edit_phone_send_tip1);
			rightBtnText = getResources().getString(R.string.common_btn_confirm);
			leftBtnText = getResources().getString(R.string.common_button_return);
			break;
		case 2:
			ques = getResources().getString(R.string.edit_phone_send_tip2);
			rightBtnText = getResources().getString(R.string.edit_phone_jb);
			leftBtnText = getResources().getString(R.string.cancel);
			break;
		}
		title = getString(R.string.title_listen_dialog);
		final DialogUtil dialog = new DialogUtil(this, title, ques, leftBtnText, rightBtnText);
		dialog.listener = new DialogUtil.ClickListenerInterface() 
		{
			@Override
			public void doButton1()
			{
				if (tag == 1)
				{
					// When leaving from the form, an account that is already bound (and not opened
					// with "from") goes back to the status view; otherwise the activity closes.
					if (!fromBanERLou && isPhoneBind()) 
					{
						isBound = true;
						upBindingView();
					} 
					else 
					{
						setResult(RESULT_OK);
						finish();
					}
				}
				dialog.dismiss();
			}

			@Override
			public void doButton2() 
			{
				if (tag == 0) 
				{
					sendMessage();
				}
				else if (tag == 1) 
				{
					dialog.dismiss();
				}
				else if (tag == 2)
				{
					// The unbind request; its success path clears the session phone and switches
					// the labels to unbound.
					NetManage(50015);
				}
			}

		};
		// 如果Activity没有关闭
		if (!this.isFinishing() && !isDestroyed()) 
		{
			dialog.show();
		}
		
	}

	public final void showTipDialog()
	{
		final DialogOneButtonUtil dialog = new DialogOneButtonUtil(this, R.string.hite_humoral,R.string.edit_phone_text11,R.string.common_btn_confirm);
		// 如果Activity没有关闭
		if (!this.isFinishing() && !isDestroyed()) 
		{
			dialog.show();
		}
		dialog.listener = new DialogOneButtonUtil.ClickListenerInterface() 
		{
			@Override
			public void doButton1() 
			{
				dialog.dismiss();
			}
		};
		// The tip can also be dismissed by tapping outside it.
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 绑定切换布局
	 */
	/*已绑定和未绑定界面切换 */
	public final void upBindingView()
	{
		if (isBound)
		{
			boundView.setVisibility(View.VISIBLE);
			unboundView.setVisibility(View.GONE);
			// The status labels are refreshed from the session each time, since a bind or unbind
			// may have changed them.
			upBindState(isPhoneBind());
		}
		else
		{
			boundView.setVisibility(View.GONE);
			unboundView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 当前账号是否已绑定手机
	 */
	public final boolean isPhoneBind()
	{
		try
		{
			// Bound means the session phone is non-empty and is not the "none" placeholder string
			// that unbinding writes.
			if (!TextUtils.isEmpty(SessionManage.sessionInfo.phone)
					&& !SessionManage.sessionInfo.phone.equals(getResources().getString(R.string.usergrade_edit_none_email)))
			{
				return true;
			}
		}
		catch (Exception e)
		{
			// Any exception, such as a missing session, counts as not bound.
			e.printStackTrace();
		}
		return false;
	}

	/*清除发送验证码的发送状态*/
	public final void sendData()
	{
		et_phone_num.setText("");
		et_phone_mes_num.setText("");
		tv_tip_text.setVisibility(View.GONE);
		img_tip.setVisibility(View.GONE);
		tv_tip_state.setVisibility(View.GONE);
		stopInterval();
		// 重置发送次数
		sendCount = 0;
		isOkEd = false;
		et_phone_send.setText(getResources().getString(R.string.edit_phone_text_sendmes));
		// The form starts with the send button disabled; afterTextChanged enables it once 11 or
		// more characters are typed.
		upSendButton(true);
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
	}

	public void afterTextChanged(Editable s) 
	{
		et_phone_num.requestFocus();
		String mobiles = et_phone_num.getText().toString().trim();
		int length = mobiles.length();
		// Only the first three characters are checked, and numberEnable requires only a leading
		// "1"; for example, "139" passes and "239" shows the invalid-number tip.
		if (length >= 3) 
		{
			String number = mobiles.substring(0, 3);
			if (!numberEnable(number)) 
			{
				tipAnimation(getResources().getString(R.string.edit_phone_text10));
				ishouje = false;
			} 
			else 
			{
				ishouje=true;
			}
		} 
		else 
		{
			// Fewer than three characters clears every tip and leaves ishouje unchanged.
			upSendState(false, false);
		}
		if (length == 0) 
		{
			if (img_clear.getVisibility() == View.VISIBLE)
			{
				img_clear.setVisibility(View.INVISIBLE);// 清除按钮
			}
		} 
		else if (length >= 1) 
		{
			if (img_clear.getVisibility() == View.INVISIBLE)
			{
				img_clear.setVisibility(View.VISIBLE); // 清除按钮
			}
		}

		// Once a code has been accepted, typing no longer changes the send button.
		if (!isOkEd) 
		{
			// Under 11 characters the button is disabled; at 11 or more it is enabled with the
			// send or resend label.
			if (length < 11) 
			{
				upSendButton(true);
			}
			else
			{
				upSendButton(false);
			} 
		}
	}
	/**
	 * 显示错误提示。
	 * 
	 * @param text
	 */
	public final void tipAnimation(String text)
	{
		img_tip.setVisibility(View.VISIBLE);
		tv_tip_text.setVisibility(View.VISIBLE); // 提示按钮
		tv_tip_state.setVisibility(View.GONE);
		tv_tip_text.setText(text);
	}

	/*
	 * 判断手机号的前三位号码是否有效
	 */
	public final boolean numberEnable(String number) 
	{
		// A null prefix counts as invalid.
		if (number != null && number.startsWith("1")) 
		{
			return true;
		}
		return false;
	}

	/**
	 * 停止倒计时
	 */
	public final void stopInterval() 
	{
		if (timer != null) 
		{
			timer.cancel();
		}
		count = 0;
	}
	/**
	 * 设置发送按钮
	 * @param isClick 为true时按钮不可点
	 */
	public final void upSendButton(boolean isClick) 
	{
		//去发送验证码过程中或第一次禁效
		if (isClick) 
		{
			// Only the enabled state changes here; the label keeps its current text, such as the
			// countdown.
			et_phone_send.setEnabled(false);
		} 
		else 
		{
			//绑定状态可点击，只有倒计时时不可用
			et_phone_send.setEnabled(true);
			if (sendCount > 0)
				et_phone_send.setText(getResources().getString(R.string.edit_phone_resend));
			else
				et_phone_send.setText(getResources().getString(R.string.edit_phone_text_sendmes));
				
		}
	}
	/**
	 * 验证结果和发送状态
	 */
	public final void upSendState(boolean isSending,boolean isSession)
	{
		//绑定过程中
		if (isSending) 
		{
			img_tip.setVisibility(View.GONE);
			tv_tip_text.setVisibility(View.GONE);
			tv_tip_state.setVisibility(View.VISIBLE);
			//成功
			if (isSession) 
			{
				tv_tip_state.setText(getResources().getString(R.string.edit_phone_send_state2));
			}
			//失败
			else
				tv_tip_state.setText(getResources().getString(R.string.edit_phone_send_state1));
		}
		//绑定结束显示绑定状态
		else
		{
			if (isSession)
			{
				img_tip.setVisibility(View.VISIBLE);
				tv_tip_text.setVisibility(View.VISIBLE);
				tv_tip_text.setText(getResources().getString(R.string.edit_phone_text_bind));
				tv_tip_state.setVisibility(View.GONE);
			}
			//失败 不显示绑定状态
			else
			{
				img_tip.setVisibility(View.GONE);
				tv_tip_text.setVisibility(View.GONE);
				tv_tip_state.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 绑定状态
	 *  @param isBound 是否显示已绑定状态
	 */
	public final void upBindState(boolean isBound) 
	{
		if (isBound) 
		{
			img_isbd.setBackgroundResource(R.drawable.edit_phone_has_bd);
			// 绑定状态的手机号码
			tv_isbd_num.setText(SessionManage.sessionInfo.phone);
			tv_isbd_num.setVisibility(View.VISIBLE);
			tv_isbd.setText(getResources().getString(R.string.edit_phone_text3));
			bt_ljbd.setText(getResources().getString(R.string.edit_phone_text7));
		}
		else 
		{
			img_isbd.setBackgroundResource(R.drawable.edit_phone_no_bd);
			tv_isbd.setText(getResources().getString(R.string.edit_phone_text2));
			tv_isbd_num.setVisibility(View.GONE);
			bt_ljbd.setText(getResources().getString(R.string.edit_phone_text4));
		}
	}

	@Override
	public void onDestroy() 
	{
		if (timer != null) 
		{
			// Cancelled and cleared here as well, because destruction may happen without finish,
			// for example on a configuration change.
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
