package com.tormelin.zone.sessionmanage.action;

import android.content.Intent;

import com.tormelin.ActivityHolder;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoNetUtil;

/**
 * Signs in with a phone number and the message code sent to it (params: phone, code).
 */
public class PhoneLoginAction extends LoginAction {

	public PhoneLoginAction(ActivityHolder holder, boolean showWaiting, UserSessionInfo sessionInfo, Intent intent, boolean finish) {
		super(holder, showWaiting, sessionInfo, intent, finish);
	}

	@Override
	public ActionResult doInBackground(String... params) {
		UserSessionInfo info = sessionInfo == null ? new UserSessionInfo() : sessionInfo;
		info.phone = params[0];
		return apply(info, new UserSessionInfoNetUtil().loginByPhone(params[0], params[1]));
	}
}
