/*
 * Contract for share and auth front ends. Call init once with a Context, then share content to a
 * platform code, run auth or platform-info requests, and forward activity results. It also
 * inherits the methods of ShareViewApi and AuthApi.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ShareApi extends ShareViewApi, AuthApi {
	
	void init(Context context);

	void share(Activity activity, String imgPah, String shareTitile, String status, String iShareUrl, int pType,
			ShareListener shareListener);

	/**
	 * Both shown implementations treat the seven-argument form as this one with obj null. In
	 * ChangduShareApi, a non-null obj alone counts as shareable content.
	 */
	void share(Activity activity, String imgPah, String shareTitile, String status, String iShareUrl, int pType,
			ShareListener shareListener, Object obj);

	void doOauthVerify(Activity activity, int platform, AuthListener authListener);

	/**
	 * Takes no platform argument, so an implementation must remember the last request itself to
	 * route the result, as ChangduShareApi does.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void getPlatformInfo(Activity activity, int pType, AuthListener oauthListener);
	
	boolean isInstall(Activity activity, int platformType);

	boolean isAuthorize(Activity activity, int platformType);
}
