package com.tormelin.zone.sessionmanage;

import android.text.TextUtils;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.changdulib.util.DESAlgorithm;
import com.tormelin.common.NdDataConfig;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * The sign-in requests (blocking: off the main thread). Registering and logging in go through
 * protocol 612 (type: the account's platform, 0 for an own account; Login 1: log in), the message
 * code login through 50025 (Phone with SMSCode). A login with no account signs in this device's
 * own account.
 */
public class UserSessionInfoNetUtil {

	public static final int ACTION_LOGIN = 612;
	public static final int ACTION_PHONE_LOGIN = 50025;
	/**
	 * The result state of a login with an account (email) that no account has.
	 */
	public static final int NO_ACCOUNT = 10004;
	/**
	 * The key passwords are sent under, as the password screens send them.
	 */
	public static final String PASSWORD_KEY = "n7=7=7d";

	public static class LoginResult {
		/**
		 * 0: signed in; else the server's result state, or -1 with no answer.
		 */
		public int resultCode = -1;
		public String message;
		public ProtocolData.LoginResponse response;
	}

	public LoginResult login() {
		NetWriter writer = new NetWriter();
		writer.append("type", 0);
		writer.append("Login", 1);
		return request(writer, ACTION_LOGIN);
	}

	public LoginResult loginBySession(String userId, String sessionKey, String loginParam) {
		NetWriter writer = new NetWriter();
		writer.append("UserId", userId);
		writer.append("SessionKey", sessionKey);
		writer.append("Login", 1);
		writer.append(loginParam);
		return request(writer, ACTION_LOGIN);
	}

	public LoginResult loginByAccount(String account, String password) {
		NetWriter writer = new NetWriter();
		writer.append("type", 0);
		writer.append("Account", account);
		writer.append("Pwd", encryptPassword(password));
		writer.append("Login", 1);
		return request(writer, ACTION_LOGIN);
	}

	public LoginResult loginByPhone(String phone, String code) {
		NetWriter writer = new NetWriter();
		writer.append("Phone", phone);
		writer.append("SMSCode", code);
		writer.append("Login", 1);
		return request(writer, ACTION_PHONE_LOGIN);
	}

	/**
	 * A new account: of a platform (accountType, its user id and access token) or own (type "0",
	 * name and password).
	 */
	public LoginResult register(String accountType, String account, String credential, boolean login) {
		NetWriter writer = new NetWriter();
		writer.append("type", accountType);
		if ("0".equals(accountType)) {
			writer.append("Account", account);
			writer.append("Pwd", encryptPassword(credential));
		} else {
			writer.append("OpenId", account);
			writer.append("AccessToken", credential);
		}
		writer.append("Login", login ? 1 : 0);
		return request(writer, ACTION_LOGIN);
	}

	/**
	 * Requests go out under the device's id again.
	 */
	public void onLoginFailed() {
		NetWriter.clearSid();
	}

	private static String encryptPassword(String password) {
		try {
			return DESAlgorithm.getInstance().encrypt(PASSWORD_KEY, password);
		} catch (Exception e) {
			return password;
		}
	}

	private static LoginResult request(NetWriter writer, int action) {
		HttpHelper.Builder<ProtocolData.LoginResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.LoginResponse.class);
		builder.setUrl(writer.url(action));
		builder.setTag(action);
		builder.setForcePull(true);
		builder.setSyncRequest(true);
		ProtocolData.LoginResponse response = builder.get();
		LoginResult result = new LoginResult();
		if (response != null) {
			result.resultCode = response.resultState == 10000 ? 0 : response.resultState;
			result.message = response.errMsg;
			result.response = response.resultState == 10000 ? response : null;
		}
		if (result.response != null && !TextUtils.isEmpty(result.response.sessionId) && NdDataConfig.listener != null) {
			NdDataConfig.listener.onSessionIdChanged(result.response.sessionId);
		}
		return result;
	}
}
