/*
 * Copies the fields of a successful login reply onto a session and returns that session.
 */
package com.tormelin.zone.sessionmanage;

import com.tormelin.netprotocol.ProtocolData;

/**
 * Puts what a login answered into a session.
 */
public class UserSessionInfoHelper {

	public static UserSessionInfo updateSessionInfo(UserSessionInfo info, UserSessionInfoNetUtil.LoginResult loginData) {
		// A null info gives a new session. A null result or reply returns the session untouched,
		// and fields the reply lacks, such as password or loginParam, keep their values.
		UserSessionInfo session = info == null ? new UserSessionInfo() : info;
		ProtocolData.LoginResponse response = loginData == null ? null : loginData.response;
		if (response == null) {
			return session;
		}
		// Both ids come from response.userId: 123 gives uid 123 and userId "123".
		session.uid = response.userId;
		session.userId = String.valueOf(response.userId);
		session.account = response.account;
		session.nickName = response.nickName;
		// The nickname fills both nickName and userName.
		session.userName = response.nickName;
		session.userHeadImg = response.userHeadImg;
		session.sessionId = response.sessionId;
		session.sessionKey = response.sessionKey;
		session.token = response.token;
		session.phone = response.phone;
		session.email = response.email;
		session.emailBindState = response.emailBindState;
		session.accountType = response.accountType;
		session.vipLevel = response.vipLv;
		session.acc = response.acc;
		session.expLevel = response.expLv;
		session.money = response.money;
		session.giftMoney = response.giftMoney;
		session.isVip = response.isVip;
		session.isGuest = response.isGuest;
		session.realNameChecked = response.realNameChecked;
		session.showDevice = response.showDevice;
		session.infoUrl = response.infoUrl;
		session.introduce = response.introduction;
		return session;
	}
}
