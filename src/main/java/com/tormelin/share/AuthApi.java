package com.tormelin.share;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * Platform authorization (third-party login and account binding).
 */
public interface AuthApi {

	/** Adds to viewGroup a row of the platforms that can authorize. */
	void configAuthView(ViewGroup viewGroup, OnPlatformSelectListener platformSelectListener);

	void getPlatformInfo(Activity activity, int pType, AuthListener authListener);

	/** The host activity's results, which finish the platform's authorization screens. */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
