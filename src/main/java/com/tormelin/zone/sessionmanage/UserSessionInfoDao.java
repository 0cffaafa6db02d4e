package com.tormelin.zone.sessionmanage;

import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.UserSessionInfoQueries;

/**
 * Reads and stores the signed-in session (T_UserSessionInfo).
 */
public class UserSessionInfoDao {

	public UserSessionInfoDao() {
	}

	/**
	 * The flag is not used.
	 */
	public UserSessionInfoDao(int flag) {
	}

	/**
	 * The stored signed-in session; null when there is none.
	 */
	public UserSessionInfo loadSessionInfo() {
		return AppDBHelper.getAppDatabase().getUserSessionInfoDao().queryLogin();
	}

	/**
	 * The stored signed-in session, else a new one: signing it in signs in this device's own account.
	 */
	public UserSessionInfo getSessionInfo() {
		UserSessionInfo info = loadSessionInfo();
		return info != null ? info : new UserSessionInfo();
	}

	/**
	 * Stores info as the signed-in session, replacing the row of the same uid; the session signed
	 * in before is signed in no more.
	 */
	public void save(UserSessionInfo info) {
		if (info == null)
			return;

		UserSessionInfo last = loadSessionInfo();
		if (last != null && last.uid != info.uid) {
			last.login = false;
			UserSessionInfoQueries.updateSessions(AppDBHelper.getAppDatabase().getUserSessionInfoDao(), last);
		}
		info.login = true;
		UserSessionInfoQueries.insertSession(AppDBHelper.getAppDatabase().getUserSessionInfoDao(), info);
	}
}
