/*
 * Runs one login as an AsyncTask. onPreExecute may show the holder's waiting view, and
 * doInBackground sends the request and, through the static apply, stores the signed-in session and
 * applies it. onPostExecute, on the main thread, hides the view and then either toasts the failure
 * or sets the result and finishes. apply is shared with PhoneLoginAction.
 */
package com.tormelin.zone.sessionmanage.action;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tormelin.ActivityHolder;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;
import com.tormelin.zone.sessionmanage.UserSessionInfoHelper;
import com.tormelin.zone.sessionmanage.UserSessionInfoNetUtil;

/**
 * Signs a session in: with its session key when registering gave one, else with its account and
 * password. The signed-in session is stored and becomes the current one; the page then gets
 * RESULT_OK with intent (when given) and is closed when finish is set.
 */
public class LoginAction extends AsyncTask<String, Void, ActionResult> {

	public final ActivityHolder holder;
	public final boolean showWaiting;
	public final UserSessionInfo sessionInfo;
	public final Intent intent;
	public final boolean finish;

	public LoginAction(ActivityHolder holder, boolean showWaiting, UserSessionInfo sessionInfo, Intent intent, boolean finish) {
		this.holder = holder;
		this.showWaiting = showWaiting;
		this.sessionInfo = sessionInfo;
		this.intent = intent;
		this.finish = finish;
	}

	@Override
	public void onPreExecute() {
		if (showWaiting && holder != null) {
			holder.showWaiting(0);
		}
	}

	@Override
	public ActionResult doInBackground(String... params) {
		UserSessionInfoNetUtil netUtil = new UserSessionInfoNetUtil();
		// A non-empty sessionKey picks the session login with userId and loginParam; otherwise the
		// account and password are sent.
		UserSessionInfo info = sessionInfo == null ? new UserSessionInfo() : sessionInfo;
		return apply(info, !TextUtils.isEmpty(info.sessionKey) ? netUtil.loginBySession(info.userId, info.sessionKey, info.loginParam)
				: netUtil.loginByAccount(info.account, info.password));
	}

	/**
	 * Makes a login's session the current one when it succeeded.
	 */
	public static ActionResult apply(UserSessionInfo info, UserSessionInfoNetUtil.LoginResult login) {
		// Maps LoginResult to ActionResult: resultCode 0 becomes 1 with state 1. Anything else,
		// e.g. 10004, or -1 for no answer, is copied with state 2 and nothing is stored.
		ActionResult result = new ActionResult();
		result.message = login.message;
		if (login.resultCode != 0) {
			result.resultCode = login.resultCode;
			result.state = 2;
			return result;
		}
		UserSessionInfo session = UserSessionInfoHelper.updateSessionInfo(info, login);
		session.password = null;
		// Saving comes before SessionManage.applySession, so the row exists when the session is
		// applied; this runs on the background thread.
		new UserSessionInfoDao().save(session);
		SessionManage.applySession(session);
		result.resultCode = 1;
		result.state = 1;
		return result;
	}

	@Override
	public void onPostExecute(ActionResult result) {
		Activity activity = holder == null ? null : holder.getActivity();
		// Without an activity nothing happens, and the waiting view is not hidden either.
		if (activity == null) {
			return;
		}
		if (showWaiting) {
			holder.hideWaiting();
		}
		if (result == null || result.resultCode != 1) {
			// A null result or an empty message falls back to the login_failed_aginst string.
			ToastHelper.showToast(result == null || TextUtils.isEmpty(result.message) ? ResourceExtractor.getString(R.string.login_failed_aginst) : result.message);
			return;
		}
		if (intent != null) {
			activity.setResult(Activity.RESULT_OK, intent);
		}
		if (finish) {
			activity.finish();
		}
	}
}
