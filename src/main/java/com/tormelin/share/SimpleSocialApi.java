package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Base of a SocialApi that serves one platform: it supports that platform only, and the life
 * cycle calls do nothing unless overridden.
 */
public abstract class SimpleSocialApi implements SocialApi {

	public abstract int getSocialPlatform();

	@Override
	public boolean isSupportShare(int platform) {
		return platform == getSocialPlatform();
	}

	@Override
	public boolean isSupportAuth(int platform) {
		return platform == getSocialPlatform();
	}

	@Override
	public boolean isInstall(Activity activity, int platform) {
		return platform == getSocialPlatform();
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onActivityResult(int platform, int requestType, int requestCode, int resultCode, Intent data) {
	}
}
