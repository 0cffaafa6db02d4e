package com.tormelin.zone;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Tears a WebView down when its page closes: stops loading, detaches it and destroys it.
 */
public class WebViewCleaner {

	public static void clear(WebView webView) {
		if (webView == null)
			return;

		try {
			webView.stopLoading();
			webView.loadUrl("about:blank");
			webView.clearHistory();
			webView.removeAllViews();
			if (webView.getParent() instanceof ViewGroup) {
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
