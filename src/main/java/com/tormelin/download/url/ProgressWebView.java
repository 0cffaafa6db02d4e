/*
 * Overlays a thin horizontal progress bar on the top edge of the web content while a page loads.
 * The constructor adds the bar as a child view and installs the inner chrome client, which shows
 * and fills the bar from load progress and hides it at 100. Scroll callbacks move the bar to the
 * scroll offset so it stays at the top of the visible area. Replacing the chrome client elsewhere
 * stops these updates.
 */
package com.tormelin.download.url;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.tormelin.widgets.BaseWebView;

/** 带进度条的webview */
public class ProgressWebView extends BaseWebView {
	private ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar is full width and 3 pixels high, placed at x=0, y=0 in absolute layout
		// coordinates.
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 3, 0, 0);
		progressBar.setLayoutParams(layoutParams);
		addView(progressBar);
		setWebChromeClient(new WebChromeClient());
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebView#destroy()
	 */
	@Override
	public void destroy() {
		// Zoom controls are switched off first, and any throwable is swallowed so super.destroy()
		// still runs.
		try {
			getSettings().setBuiltInZoomControls(false);
		} catch (Throwable e) {
		}
		super.destroy();
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view,int progress) {
			// At 100 the bar is hidden, and any lower value shows it again, so the bar reappears
			// when a new load starts after a finished one.
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
			}
			super.onProgressChanged(view, progress);
		}
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Child coordinates scroll with the content, so the bar is moved to the current scroll
		// offset (l, t); after scrolling to t=400 it sits at y=400, the visible top.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
