/*
 * ShareApi that performs no work. The share, auth, platform-info and activity-result methods only
 * call showMessage, whose body is empty. The view-config methods are empty, and isInstall and
 * isAuthorize both return false. Listeners are never called, so a caller waiting for onSuccess or
 * onError gets neither.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

public class ShareApiStub implements ShareApi {
	public static final boolean DEBUG = false;
	private static final String TAG = "ShareApiStub";
	private Context applicationContext;
	@Override
	public void init(Context context) {
		// Stores the context exactly as given, not its application context as ChangduShareApi
		// does.
		applicationContext  = context;
	}
	@Override
	public void share(Activity activity, String imgPah, String shareTitile, String status, String iShareUrl, int pType,
			ShareListener shareListener) {
		share(activity, imgPah, shareTitile, status, iShareUrl, pType, shareListener, null);
	}
	
	@Override
	public void share(Activity activity, String imgPah, String shareTitile, String status, String iShareUrl, int pType,
			ShareListener shareListener, Object obj) {
		// Calls neither onSuccess nor onError, even for empty content.
		showMessage("share");
	}

	@Override
	public void configSharedView(ViewGroup viewGroup, int[] shareType, OnPlatformSelectListener platformSelectListener) {
	
	}
	@Override
	public void configAuthView(ViewGroup viewGroup, OnPlatformSelectListener platformSelectListener) {
		
	}

	@Override
	public void doOauthVerify(Activity activity, int platform, AuthListener authListener) {
		// Does not reach the AuthListener, so a caller gets no result or error.
		showMessage("doOauthVerify");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		showMessage("onActivityResult");
	}

	@Override
	public void getPlatformInfo(Activity activity, int pType, AuthListener oauthListener) {
		showMessage("getPlatformInfo");
	}

	@Override
	public boolean isAuthorize(Activity activity, int platformType) {
		// Always false, whatever the activity or platform.
		return false;
	}

	@Override
	public void configSharedView(ViewGroup viewGroup, int[] shareType, OnPlatformSelectListener platformSelectListener,
			int horiental) {
		
	}

	@Override
	public boolean isInstall(Activity activity, int platformType) {
		// Always false, so callers see every platform as not installed.
		return false;
	}
	
	private void showMessage(String msg) {
		
	}
}
