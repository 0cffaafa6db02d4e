/*
 * Shows a page in a WebView and passes a quit flag back to its caller. onCreate reads the title
 * and referer from the intent, builds the view and client, reads the URL, post data and flags,
 * then loads the page. With post data the page is POSTed; otherwise it is a GET, carrying a
 * Referer header only when one was supplied. The back key walks the web history first. A result
 * carrying needQuitOrNot sets the inherited quitRequested flag, and the activity then finishes
 * with RESULT_OK and that flag.
 */
package com.ralmetix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormelin.changdulib.util.WebViewDestroyHelper;
import com.ralmetix.android.lib.R;
import com.ralmetix.web.RalmeTixWebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

	public WebView webView;
	public WebViewClient webViewClient;
	public String url;
	public String title;
	public byte[] postData;
	public boolean canGoBack = true;
	public boolean hideWaitCursor = false;

	public String webHeadRefer = ""; 
	
	private void initView() {
		webView = (WebView) findViewById(R.id.webview);
		setupWebView();
		setTitleText(title);
		setupTitleButtons();
	}

	public final void launchPayResult() {
		Intent intent = new Intent(this, PayResultActivity.class);
		// Passes the current quit flag so the result screen can return it.
		intent.putExtra("needQuitOrNot", quitRequested);
		this.startActivityForResult(intent, 1000);
	}
	
	public final void setupWebView() {
		if (webView != null) {
			webViewClient = new RalmeTixWebViewClient();
			webView.setWebViewClient(webViewClient);
			WebSettings webSettings = webView.getSettings();
			// JavaScript is enabled on every page this activity loads.
			webSettings.setJavaScriptEnabled(true);
		}
	}

	// 在initViews后调用
	public void loadPage() {
		if (url != null && url.length() > 0) {
			if (postData != null) {
				JSHookAop.postUrl(webView,url, postData);
				webView.postUrl(url, postData);
			} 
			else {
				// A null or empty referer gives a plain load without extra headers.
				if(TextUtils.isEmpty(webHeadRefer))
				{
					JSHookAop.loadUrl(webView,url);
					webView.loadUrl(url);
				}else {
					Map<String,String> webHead =new HashMap<>();
					webHead.put("Referer",webHeadRefer);
					JSHookAop.loadUrl(webView,url,webHead);
					webView.loadUrl(url,webHead);
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when the canGoBack extra allowed it; with no web history the key goes to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && canGoBack) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			} 
		}
		return super.onKeyDown(keyCode, event);
	}

	public void initData() {
		url = getIntent().getStringExtra("url");
		postData = getIntent().getByteArrayExtra("postData");
		canGoBack = getIntent().getBooleanExtra("canGoBack", true);
		hideWaitCursor = getIntent().getBooleanExtra("hideWaitCursor", false);
		// initView has already run by now, so the client exists whenever the layout held a
		// WebView; hideWaitCursor must be read before this bind.
		if (webViewClient != null)
			((RalmeTixWebViewClient)webViewClient).bindActivity(this, quitRequested, hideWaitCursor);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		hideWaiting();
		if (data != null) {
			boolean need = data.getBooleanExtra("needQuitOrNot", false);
			// A false extra never clears a quit request that is already set.
			if (need)
				quitRequested = need;
		}
		if (quitRequested) {
			// Results without data still get an intent so the flag can be returned.
			if(data ==null){
				data = new Intent();
			}
			data.putExtra("needQuitOrNot", true);
			setResult(Activity.RESULT_OK, data);
			finish();
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipay_webview_page);
		this.disableFlingExit();
		title = getIntent().getStringExtra("title");
		webHeadRefer =  getIntent().getStringExtra("webHeadRefer");
		// A missing or empty title falls back to the recharge title resource.
		if (title == null || title.length() == 0)
			title = getString(R.string.ipay_recharge_title);
		initView();
		initData();
		loadPage();
	}

	@Override
	public void onDestroy() {
		// The WebView is released before the base class tears down.
		WebViewDestroyHelper.destroy(webView);
		super.onDestroy();
		hideWaiting();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
