package com.tormelin.share;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Reads what a platform's authorization returned.
 */
public class ShareUtils {

	/** The profile and credentials of a third-party account, for registering and logging in. */
	public static class AuthLoginInfo {
		public String userId;
		public String openId;
		public String account;
		public String password;
		public String credential;
		public String accessToken;
		public String token;
		public String loginType;
		public String nickName;
		public String avatarUrl;
		public String faceImgUrl;
		public String faceImgName;
		public String faceImgExt;
		public String gender;
		public String birthday;
		public String location;
		public String signature;
	}

	/**
	 * The account is the platform's user id and the credential its access token. The avatar's
	 * file name and extension are taken from its url.
	 */
	public static AuthLoginInfo parseAuthInfo(int platform, Map<String, String> data) {
		AuthLoginInfo info = new AuthLoginInfo();
		info.userId = info.openId = info.account = data.get("uid");
		String token = data.get("access_token");
		if (TextUtils.isEmpty(token)) {
			token = data.get("accessToken");
		}
		info.accessToken = info.token = info.credential = info.password = token;
		info.loginType = ShareConst.getAccountType(platform);
		String screenName = data.get("screen_name");
		info.nickName = TextUtils.isEmpty(screenName) ? data.get("name") : screenName;
		info.avatarUrl = info.faceImgUrl = data.get("iconurl");
		if (!TextUtils.isEmpty(info.avatarUrl)) {
			String name = Uri.parse(info.avatarUrl).getLastPathSegment();
			if (name != null) {
				int dot = name.lastIndexOf('.');
				info.faceImgName = dot < 0 ? name : name.substring(0, dot);
				info.faceImgExt = dot < 0 ? "" : name.substring(dot + 1);
			}
		}
		info.gender = data.get("gender");
		info.birthday = data.get("birthday");
		info.location = data.get("location");
		info.signature = data.get("description");
		return info;
	}
}
