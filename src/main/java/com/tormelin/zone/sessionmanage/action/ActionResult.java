package com.tormelin.zone.sessionmanage.action;

import com.tormelin.netprotocol.ProtocolData;

/**
 * The outcome of a sign-in step.
 */
public class ActionResult {

	/**
	 * 1 signed in, 2 failed, 0 not run.
	 */
	public int state;
	/**
	 * 1 when the action succeeded; else the server's result state (-1: no answer).
	 */
	public int resultCode;
	public String message;
	public ProtocolData.GetUserInfoResponse userInfo;

	public ProtocolData.GetUserInfoResponse getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(ProtocolData.GetUserInfoResponse userInfo) {
		this.userInfo = userInfo;
	}
}
