/*
 * Holds the current user's session in one static field shared across the app and, when a session
 * is applied, copies its user and token fields into the static fields of PayConst.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Context;

import com.tormelin.mainutil.tutil.Utils;
import com.ralmetix.protocol.base.PayConst;

public class SessionManage {

	public static UserSessionInfo sessionInfo;

	public static void clearSession() {
		sessionInfo = null;
	}
	
	/**
	 * Returns an empty string rather than null when there is no session or the session has no id.
	 */
	public static String getSessionToken() {
		String token = sessionInfo != null ? sessionInfo.getSessionId() : null;
		return token != null ? token : "";
	}
	
	public static String getDeviceId() {
		return Utils.getDefaultDeviceId();
	}

	/**
	 * The context is unused; the result is the same as getDeviceId.
	 */
	public static String getDeviceIdFor(Context context) {
		return Utils.getDefaultDeviceId();
	}

	public static UserSessionInfo getSessionInfo() {
		return sessionInfo;
	}

	public static boolean hasSession() {
		return sessionInfo != null;
	}

	/**
	 * A null argument keeps the current session; in either case, if a session is held its fields
	 * are copied into PayConst again. clearSession leaves PayConst untouched.
	 */
	public static void applySession(UserSessionInfo sessionInfo) {
		if (sessionInfo != null)
			com.tormelin.zone.sessionmanage.SessionManage.sessionInfo = sessionInfo;

		if (com.tormelin.zone.sessionmanage.SessionManage.sessionInfo != null) {
			PayConst.userName = com.tormelin.zone.sessionmanage.SessionManage.sessionInfo.getUserName();
			PayConst.userId = com.tormelin.zone.sessionmanage.SessionManage.sessionInfo.userId;
			PayConst.nickName = com.tormelin.zone.sessionmanage.SessionManage.sessionInfo.nickName;
			PayConst.account =com.tormelin.zone.sessionmanage.SessionManage.sessionInfo.account;
			PayConst.loginToken =com.tormelin.zone.sessionmanage.SessionManage.sessionInfo.token;
			PayConst.sessionKey = com.tormelin.zone.sessionmanage.SessionManage.sessionInfo.getSessionKey();
		}
	}
}
