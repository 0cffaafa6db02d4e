package com.tormelin.zone;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tormelin.zone.xwebview.XBrowserCallback;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

/**
 * The "reader" object that web game pages reach through JavaScript: it passes the page's requests
 * (menu, centre, reload, share, shortcut) to its page's activity, which it holds until the page is
 * torn down.
 */
public class WebGameJsInterface {

	public WeakReference<Activity> activityRef;

	public WebGameJsInterface(Activity activity) {
		this.activityRef = new WeakReference<>(activity);
	}

	public Activity getActivity() {
		WeakReference<Activity> ref = activityRef;
		return ref == null ? null : ref.get();
	}

	@JavascriptInterface
	public void showMenu() {
		call(XBrowserCallback::showMenu);
	}

	@JavascriptInterface
	public void triggerCenterClick() {
		call(XBrowserCallback::triggerCenterClick);
	}

	@JavascriptInterface
	public void reloadPage() {
		call(XBrowserCallback::reloadPage);
	}

	@JavascriptInterface
	public void shareGame(String packageName, String title, String content, String imgUrl, String visitUrl) {
		call(page -> page.shareGame(packageName, title, content, imgUrl, visitUrl));
	}

	@JavascriptInterface
	public void addShortcutFromInfo() {
		call(XBrowserCallback::addShortcutFromInfo);
	}

	/** The page's activity answers on its main thread (the page's script calls from another). */
	private void call(Consumer<XBrowserCallback> request) {
		Activity activity = getActivity();
		if (activity instanceof XBrowserCallback) {
			activity.runOnUiThread(() -> request.accept((XBrowserCallback) activity));
		}
	}

	/**
	 * Drops the page's activity.
	 */
	public void release() {
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
	}
}
