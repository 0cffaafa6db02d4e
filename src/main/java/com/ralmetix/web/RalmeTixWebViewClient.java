package com.ralmetix.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormelin.frame.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * The web client of the pay pages: shows the waiting cursor while a page loads, unless the page
 * was opened without it, and hands links of pay apps (any scheme other than http and https) to
 * the app that takes them.
 */
public class RalmeTixWebViewClient extends WebViewClient {

	public interface H5PayCallBack {
		void onPayResult(H5PayResult result);
	}

	/** The outcome of a web payment: whether it succeeded and the page's state text. */
	public static class H5PayResult {
		public boolean succeeded;
		public String state;

		public H5PayResult(boolean succeeded, String state) {
			this.succeeded = succeeded;
			this.state = state;
		}
	}

	private WeakReference<Activity> activityRef = new WeakReference<>(null);
	private boolean hideWaitCursor;

	public void bindActivity(Activity activity, boolean quitRequested, boolean hideWaitCursor) {
		this.activityRef = new WeakReference<>(activity);
		this.hideWaitCursor = hideWaitCursor;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Activity activity = activityRef.get();
		if (!hideWaitCursor && activity instanceof BaseActivity && !activity.isFinishing()) {
			((BaseActivity) activity).showWaiting(0);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Activity activity = activityRef.get();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).hideWaiting();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			return false;
		}
		Activity activity = activityRef.get();
		if (activity == null) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			// no app takes the link
		}
		return true;
	}
}
