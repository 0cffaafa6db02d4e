/*
 * Shows a registration form for a user name passed in by the starting intent and a password
 * entered twice. The register listener checks the password length and match, then runs
 * RegisterAction on a thread pool; loginWithSession starts LoginAction for a given session. Back
 * from the navigation bar posts a delayed message to MyHandler, which calls doHandle to set
 * RESULT_CANCELED and finish. The editor listener moves focus from the password field to the
 * confirmation field.
 */
package com.tormelin.zone.sessionmanage;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.sessionmanage.action.LoginAction;
import com.tormelin.zone.sessionmanage.action.RegisterAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

/**
 * 注册界面
 */
public class UserRegisterActivity extends BaseActivity {

	/**
	 * These are filled in by initView; the register listener null-checks them before reading.
	 */
	public EditText passwordInput;
	public EditText confirmPasswordInput;
	public TextView userNameView;
	public TextView registerButton;
	public TextView userProtocolView;
	public TextView userPrivacyView;
	/**
	 * Built when the activity is constructed, so it runs on the main thread; it keeps only a weak
	 * reference, so a pending delayed message doesn't keep a closed activity alive.
	 */
	public MyHandler handler = new MyHandler(this);

	public static class MyHandler extends Handler {
		public final WeakReference<UserRegisterActivity> activityRef;

		public MyHandler(UserRegisterActivity activity) {
			activityRef = new WeakReference<UserRegisterActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If the activity has been collected, the message is dropped.
			if (activityRef.get() != null) {
				activityRef.get().doHandle(msg.what);
			}
		}
	}

	public static final int doneMessage = 1000;
	public NavigationBar navigationBar;

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only doneMessage is handled; any other code is ignored.
	 */
	private void doHandle(int what) {
		switch (what) {
		case doneMessage:
			this.setResult(RESULT_CANCELED);
			this.finish();
			break;
		}
	}
	/**
	 * Returns true for any NEXT action, so that action is consumed even on fields other than the
	 * password field; other actions fall through to the default handling.
	 */
	public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				if (v.getId() == R.id.input_pwd && confirmPasswordInput != null) {
					confirmPasswordInput.requestFocus();
				}
				return true;
			}
			return false;
		}
	};
	/**
	 * Finishing is deferred by 150 ms through the handler, and the result is always
	 * RESULT_CANCELED.
	 */
	public View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			Utils.applyFullScreen(UserRegisterActivity.this);
			if (handler != null) {
				handler.sendEmptyMessageDelayed(doneMessage, 150);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};
	private void initView() {
		navigationBar = (NavigationBar)findViewById(R.id.navigationBar);
		navigationBar.setTitle(getString(R.string.register));
		navigationBar.setUpLeftListener(backClickListener);

		userNameView = (TextView) findViewById(R.id.input_user);
		// The user name comes from the "GetResult" extra rather than being typed on this screen.
		userNameView.setText(getIntent().getStringExtra("GetResult"));

		passwordInput = (EditText) findViewById(R.id.input_pwd);
		passwordInput.setOnEditorActionListener(editorActionListener);

		confirmPasswordInput = (EditText) findViewById(R.id.confirm_pwd);

		registerButton = (TextView) findViewById(R.id.register);
		ViewHelper.applyPressedEffect(registerButton);
		registerButton.setOnClickListener(registerClickListener);

		userProtocolView = (TextView) findViewById(R.id.user_protocol);
		userProtocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		final String termsUrl = PackCompatConfig.getTermsOfServiceUrl();
		// The terms view is hidden here, yet its click handler still checks that the URL is
		// non-empty before opening it.
		userProtocolView.setVisibility(View.GONE);
		userProtocolView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (!TextUtils.isEmpty(termsUrl)) {
					CDWebViewActivity.start(v.getContext(), termsUrl);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		userPrivacyView = (TextView) findViewById(R.id.user_privacy);
		userPrivacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		final String privacyUrl = PackCompatConfig.getPrivacyPolicyUrl();
		// The privacy link is shown only when a URL is configured, so its click handler opens the
		// URL without checking it.
		userPrivacyView.setVisibility(StringUtil.isEmpty(privacyUrl) ? View.GONE : View.VISIBLE);
		userPrivacyView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				CDWebViewActivity.start(v.getContext(), privacyUrl);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Passed unchanged to RegisterAction.
	 */
	public boolean loginAfterRegister = false;

	public View.OnClickListener registerClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			if (userNameView != null && passwordInput != null && confirmPasswordInput != null) {
				final String userName = userNameView.getText().toString();
				final String userPwd = passwordInput.getText().toString();
				String userRepeatPwd = confirmPasswordInput.getText().toString();

				// The password must be 6 to 12 characters inclusive and equal to the confirmation;
				// for example, 5 or 13 characters is rejected, and 12 is accepted if both fields
				// match. Each failure shows a toast, focuses the password field and tracks the
				// click before returning, so every click is tracked once.
				if (userPwd.length() < 6) {
					ToastHelper.showToast(R.string.session_message_password_length_below_error);
					passwordInput.requestFocus();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (userPwd.length() > 12) {
					ToastHelper.showToast(R.string.session_message_password_length_above_error);
					passwordInput.requestFocus();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (!userPwd.equals(userRepeatPwd)) {
					ToastHelper.showToast(R.string.session_message_passwordRepeatError);
					passwordInput.requestFocus();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// Runs on the thread pool with the user name and password captured above.
				new RegisterAction(UserRegisterActivity.this, true, userName, userPwd, loginAfterRegister, true)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Starts LoginAction for the given session with no follow-up intent.
	 */
	public void loginWithSession(UserSessionInfo sessionInfo) {
		new LoginAction(this, true, sessionInfo, null, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views.
		setContentView(R.layout.session_user_register);
		initView();
	}

}
