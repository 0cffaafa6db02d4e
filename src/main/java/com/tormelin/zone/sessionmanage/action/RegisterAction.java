/*
 * Registers an account on a background thread and turns a successful reply into a new session;
 * nothing is stored here. onPostExecute hides the waiting view and always tells callback the
 * outcome, null on failure. Then, only for a register page that is still open, it toasts the
 * failure, hands the session to loginWithSession when login is set, or closes the page when finish
 * is set.
 */
package com.tormelin.zone.sessionmanage.action;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tormelin.ActivityHolder;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.zone.sessionmanage.IThirdLogin;
import com.tormelin.zone.sessionmanage.UserRegisterActivity;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoHelper;
import com.tormelin.zone.sessionmanage.UserSessionInfoNetUtil;

/**
 * Registers an account: of a platform (told to callback with the session, null when it failed)
 * or own (from the register page, which then signs it in when login is set).
 */
public class RegisterAction extends AsyncTask<String, Void, UserSessionInfo> {

	public final IThirdLogin callback;
	public final UserRegisterActivity registerActivity;
	public final ActivityHolder holder;
	public final boolean showWaiting;
	public final String accountType;
	public final String account;
	public final String credential;
	public final boolean login;
	public final boolean finish;
	public String message;

	public RegisterAction(IThirdLogin callback, boolean showWaiting, String accountType, String account, String credential, boolean login, boolean finish) {
		this(callback, null, showWaiting, accountType, account, credential, login, finish);
	}

	/**
	 * The platform type is sent as text, e.g. 901 becomes "901"; any type but "0" sends OpenId and
	 * AccessToken.
	 */
	public RegisterAction(IThirdLogin callback, boolean showWaiting, int accountType, String account, String credential, boolean login, boolean finish) {
		this(callback, showWaiting, String.valueOf(accountType), account, credential, login, finish);
	}

	/**
	 * An own account: type "0", so register sends Account and the encrypted Pwd.
	 */
	public RegisterAction(UserRegisterActivity activity, boolean showWaiting, String account, String password, boolean login, boolean finish) {
		this(null, activity, showWaiting, "0", account, password, login, finish);
	}

	private RegisterAction(IThirdLogin callback, UserRegisterActivity activity, boolean showWaiting, String accountType, String account, String credential, boolean login, boolean finish) {
		this.callback = callback;
		this.registerActivity = activity;
		// The waiting view belongs to the register page, else to callback when it is an
		// ActivityHolder, else there is none.
		this.holder = activity != null ? activity : callback instanceof ActivityHolder ? (ActivityHolder) callback : null;
		this.showWaiting = showWaiting;
		this.accountType = accountType;
		this.account = account;
		this.credential = credential;
		this.login = login;
		this.finish = finish;
	}

	@Override
	public void onPreExecute() {
		if (showWaiting && holder != null) {
			holder.showWaiting(0);
		}
	}

	@Override
	public UserSessionInfo doInBackground(String... params) {
		UserSessionInfoNetUtil.LoginResult result = new UserSessionInfoNetUtil().register(accountType, account, credential, login);
		// Kept for onPostExecute; AsyncTask makes this write visible on the main thread.
		message = result.message;
		if (result.response == null) {
			return null;
		}
		// A null base gives a fresh session filled from the reply.
		return UserSessionInfoHelper.updateSessionInfo(null, result);
	}

	@Override
	public void onPostExecute(UserSessionInfo info) {
		// The view is hidden only while the holder still has an activity.
		if (showWaiting && holder != null && holder.getActivity() != null) {
			holder.hideWaiting();
		}
		if (callback != null) {
			callback.onThirdLoginResult(info);
		}
		if (registerActivity == null || registerActivity.isFinishing()) {
			return;
		}
		// login takes precedence over finish; a success with neither set leaves the page as it is.
		if (info == null) {
			ToastHelper.showToast(TextUtils.isEmpty(message) ? ResourceExtractor.getString(R.string.login_failed_aginst) : message);
		} else if (login) {
			registerActivity.loginWithSession(info);
		} else if (finish) {
			registerActivity.finish();
		}
	}
}
