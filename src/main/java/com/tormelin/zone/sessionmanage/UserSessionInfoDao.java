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
	 * Stores info as the signed-in session, replacing the row of the same uid.
	 */
	public void save(UserSessionInfo info) {
		if (info == null)
			return;

		info.login = true;
		UserSessionInfoQueries.insertSession(AppDBHelper.getAppDatabase().getUserSessionInfoDao(), info);
	}
}
