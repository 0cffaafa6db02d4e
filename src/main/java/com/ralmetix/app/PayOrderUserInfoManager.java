/*
 * Holds the session user and reads its id and name so that a missing user or field gives 0 or an
 * empty name instead of null.
 */
package com.ralmetix.app;

import com.tormelin.zone.sessionmanage.UserSessionInfo;

/**
 * The signed-in user that orders are created for.
 */
public class PayOrderUserInfoManager {
	private static final PayOrderUserInfoManager INSTANCE = new PayOrderUserInfoManager();

	private UserSessionInfo userInfo;

	public static PayOrderUserInfoManager getInstance() {
		return INSTANCE;
	}

	public void setUserInfo(UserSessionInfo info) {
		this.userInfo = info;
	}

	/** A user with an id above 0. */
	public boolean hasUserInfo() {
		return getUserId() > 0;
	}

	public long getUserId() {
		// Read once into a local, so a setUserInfo call in between cannot make the null check and
		// the use see different objects.
		UserSessionInfo info = userInfo;
		if (info == null) {
			return 0;
		}
		try {
			// A null or non-numeric id such as "abc" throws NumberFormatException and gives 0,
			// which hasUserInfo treats as no user.
			return Long.parseLong(info.getUserId());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getUserName() {
		UserSessionInfo info = userInfo;
		return info == null || info.getUserName() == null ? "" : info.getUserName();
	}
}
