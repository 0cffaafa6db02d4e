package com.tormelin.share;

import android.text.TextUtils;

/**
 * The platform codes the share and auth screens use (3 WeChat, 31 WeChat moments, 1 QQ, 11 QZone,
 * 2 Weibo, 4 DingTalk, 901 Facebook, 902 Line, 903 Twitter, 905 Google, 906 Messenger,
 * 907 WhatsApp, 99 Huawei, 1000 the system share sheet, 1001 copy to clipboard). The server takes
 * the same codes.
 */
public class ShareConst {
	private static final int[] PLATFORMS = {3, 31, 1, 11, 2, 4, 901, 902, 903, 905, 906, 907, 99, 1000, 1001};
	private static final String[] NAMES = {"wechat", "wechat_moments", "qq", "qzone", "weibo", "dingtalk", "facebook",
			"line", "twitter", "google", "messenger", "whatsapp", "huawei", "system", "copy"};

	private static int indexOf(int platform) {
		for (int i = 0; i < PLATFORMS.length; i++) {
			if (PLATFORMS[i] == platform) {
				return i;
			}
		}
		return -1;
	}

	/** The platform's code for the server, 0 for an unknown platform. */
	public static int toServerType(int platform) {
		return indexOf(platform) < 0 ? 0 : platform;
	}

	/** The account type a third-party registration sends. */
	public static String getAccountType(int platform) {
		return String.valueOf(toServerType(platform));
	}

	/** The platform's name in tracking events, "" for an unknown one. */
	public static String getPlatformName(int platform) {
		int index = indexOf(platform);
		return index < 0 ? "" : NAMES[index];
	}

	/** The platform a share target id names, -1 when it names none. */
	public static int getPlatformType(int value) {
		return indexOf(value) < 0 ? -1 : value;
	}

	/** "901,905" to its codes; null when the config is empty or holds none. */
	public static int[] parsePlatforms(String config) {
		if (TextUtils.isEmpty(config)) {
			return null;
		}
		String[] parts = config.split(",");
		int[] platforms = new int[parts.length];
		int n = 0;
		for (String part : parts) {
			try {
				platforms[n] = Integer.parseInt(part.trim());
				n++;
			} catch (NumberFormatException e) {
				// skip a bad entry
			}
		}
		if (n == 0) {
			return null;
		}
		int[] result = new int[n];
		System.arraycopy(platforms, 0, result, 0, n);
		return result;
	}
}
