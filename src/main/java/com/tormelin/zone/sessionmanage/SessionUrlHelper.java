package com.tormelin.zone.sessionmanage;

import android.text.TextUtils;

/**
 * The page url that belongs to the signed-in session.
 */
public class SessionUrlHelper {

	/**
	 * A prefix no web page url starts with: without a session no page is the session's.
	 */
	public static final String NO_SESSION_URL = "nosession:";

	/**
	 * The user-info page of the current session, NO_SESSION_URL when there is none.
	 */
	public static String getSessionUrl() {
		UserSessionInfo info = SessionManage.getSessionInfo();
		String url = info == null ? null : info.getInfoUrl();
		return TextUtils.isEmpty(url) ? NO_SESSION_URL : url;
	}
}
