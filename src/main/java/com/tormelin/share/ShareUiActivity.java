package com.tormelin.share;

/**
 * How the page that asked for a web share wants it handled: reload it after the share
 * (needRefresh), and the share's type for the statistics ("1" by default).
 */
public class ShareUiActivity {
	public static boolean needRefresh;
	public static String shareType = "1";
}
