/*
 * Checks the typed account and password, then runs a LoginAction on the thread pool. A login sets
 * RESULT_OK with an intent that carries the caller's key_auto_scroll and key_auto_playbook extras
 * back, and closes the page. A NO_ACCOUNT answer is handled here instead: it opens the register
 * page with the account and shows no toast. The message code page is started for a result, and its
 * RESULT_OK with its data is passed on unchanged.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.ResetPasswardActivity;
import com.tormelin.common.ToastHelper;
import com.tormelin.databinding.SessionUserLoginBinding;
import com.tormelin.zone.sessionmanage.action.ActionResult;
import com.tormelin.zone.sessionmanage.action.LoginAction;

/**
 * Logging in with an account (email) and password; the message code login is a step away. A
 * login closes the page with RESULT_OK; an email that has no account opens the register page.
 */
public class UserLoginActivity extends BaseActivity {

	/**
	 * Request code of the phone login page; onActivityResult acts on this code only.
	 */
	public static final int REQUEST_PHONE_LOGIN = 1;

	public SessionUserLoginBinding binding;
	/**
	 * False at start, so the password is masked; each tap on show flips it.
	 */
	public boolean passwordShown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = SessionUserLoginBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.navigationBar.setTitle(R.string.email_login_entry);
		binding.navigationBar.setUpLeftListener(v -> finish());
		binding.userHistory.setVisibility(View.GONE);
		binding.thirdLoginTip.setVisibility(View.GONE);
		binding.thirdLoginButton.setVisibility(View.GONE);
		// An empty or missing tip leaves the tip view hidden.
		String tip = getIntent().getStringExtra("show_logout_tip");
		binding.logoutTipTv.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
		binding.logoutTipTv.setText(tip);
		binding.show.setOnClickListener(v -> {
			passwordShown = !passwordShown;
			binding.inputPwd.setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
		});
		// The reset page gets the typed account, trimmed, which may be empty.
		binding.resetPassward.setOnClickListener(v -> startActivity(new Intent(this, ResetPasswardActivity.class)
				.putExtra("account", binding.inputUser.getText().toString().trim())));
		binding.avalidatePhoneLogin.setOnClickListener(v -> startActivityForResult(new Intent(this, PhoneLoginActivity.class)
				.putExtra("title", getString(R.string.avalidate_phone_login)).putExtra("button", getString(R.string.login)), REQUEST_PHONE_LOGIN));
		binding.login.setOnClickListener(v -> login());
	}

	private void login() {
		String account = binding.inputUser.getText().toString().trim();
		String password = binding.inputPwd.getText().toString();
		// An empty account only moves focus; no message is shown.
		if (TextUtils.isEmpty(account)) {
			binding.inputUser.requestFocus();
			return;
		}
		// Fewer than six characters stops here, e.g. "abc12" (5); the password is not trimmed, so
		// spaces count.
		if (password.length() < 6) {
			ToastHelper.showToast(R.string.session_message_password_length_below_error);
			binding.inputPwd.requestFocus();
			return;
		}
		UserSessionInfo info = new UserSessionInfo();
		info.account = account;
		info.password = password;
		Intent result = new Intent();
		result.putExtra("key_auto_scroll", getIntent().getBooleanExtra("key_auto_scroll", false));
		result.putExtra("key_auto_playbook", getIntent().getIntExtra("key_auto_playbook", 0));
		// showWaiting and finish are both true, so the page shows a waiting view and closes after
		// a login.
		new LoginAction(this, true, info, result, true) {
			@Override
			public void onPostExecute(ActionResult actionResult) {
				// Every other outcome, whether a success, another failure or a null result, goes
				// to LoginAction's own handling: a toast, or the result and finish.
				if (actionResult == null || actionResult.resultCode != UserSessionInfoNetUtil.NO_ACCOUNT) {
					super.onPostExecute(actionResult);
					return;
				}
				// an e-mail that has no account yet: the register page signs it up
				hideWaiting();
				startActivity(new Intent(UserLoginActivity.this, UserRegisterActivity.class).putExtra("GetResult", account));
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PHONE_LOGIN && resultCode == RESULT_OK) {
			// The phone page's data becomes this page's result, so the caller sees a login the
			// same way from either page.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.user_login;
	}
}
