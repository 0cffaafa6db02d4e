/*
 * Hosts a subscription web page in a ProgressWebView and reports the outcome to the activity that
 * opened it. start() launches it for result with a URL from DownloadUrlManager; onCreate sets up
 * cookies, the navigation buttons, downloads and the web client, then loads that URL. Each
 * finished page updates currentUrl. The back key and both navigation buttons end in exit(), which
 * parses phonenum and order_state from the cookies for that URL, stores the state and sets
 * RESULT_OK on success, then destroys the web view and finishes.
 */
package com.tormelin.download.url;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.skin.SkinManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;

public class UnionProxyViewActivity extends BaseActivity {
	/**
	 * Passed to startActivityForResult in start(), so callers can match it in onActivityResult to
	 * read the RESULT_OK set by syncCookies.
	 */
	public static final int REQUEST_CODE = 313179085;

	ProgressWebView webView;
	NavigationBar navigationBar;
	private View emptyView;
	/**
	 * Holds the URL of the last finished page, or the start URL before any page finishes; exit()
	 * reads cookies for it.
	 */
	public String currentUrl;
	String url = "";

	private void initViews() {
		webView = (ProgressWebView) findViewById(R.id.webview);
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
	}

	// 在关闭窗口后，同步cookies
	private void syncCookies(String url) {
		// Cookies come from the CookieManager shared with the WebView. When the current URL has
		// none, a fixed fallback URL is tried, and if neither has any the method returns without
		// setting a result or state.
		String yourCookieStr = CookieManager.getInstance().getCookie(url);
		if (TextUtils.isEmpty(yourCookieStr)) {
			yourCookieStr = CookieManager.getInstance().getCookie("http://203.0.113.10:16001/subok");
			if (TextUtils.isEmpty(yourCookieStr)) {
				return;
			}
		}
		String phoneNum = getPhoneFormCookieStr(yourCookieStr);
		String state = getStateCookieStr(yourCookieStr);
		// The state is stored, and a result set, only when a phone number was found; for
		// "phonenum=138; order_state=x;" x is stored, and RESULT_OK is set only if
		// DownloadUrlManager.isSuccessState accepts x.
		if (!StringUtil.isEmpty(phoneNum)) {
			if (DownloadUrlManager.isSuccessState(state))
				setResult(RESULT_OK);
			DownloadUrlManager.getInstance().setState(state);
		}
	}

	/**
	 * 订阅页的调用
	 * 
	 * @param activity
	 */
	public final static void start(Activity activity) {
		// DownloadUrlManager chooses the URL to open, and it is passed as the "url" extra that
		// onCreate reads.
		String netUrl = DownloadUrlManager.getInstance().getUrl(activity);
		Intent intent = new Intent(activity, UnionProxyViewActivity.class);
		intent.putExtra("url", netUrl);

		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	private void exit() {
		// Cookies are read before the web view is destroyed, and the setResult inside syncCookies
		// must come before finish() for the caller to receive it.
		syncCookies(currentUrl);
		if(webView != null)
			webView.destroy();
		this.finish();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.union_proxy_view_activity);
		initViews();

		CookieManager cookieManager = CookieManager.getInstance();
		// On API 23 and above, third-party cookies are enabled for this web view through a
		// reflective call whose failure is only logged; below that, only the global accept-cookie
		// switch is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				Method acceptThirdPartyCookies = CookieManager.class.getMethod("setAcceptThirdPartyCookies", WebView.class, boolean.class);
				acceptThirdPartyCookies.invoke(cookieManager, webView, true);
			} catch (Throwable e) {
				LogManager.logError(e);
			}
		} else {
			cookieManager.setAcceptCookie(true);
		}

		navigationBar.setUpLeftListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Goes back through web history when possible; otherwise it leaves through exit()
				// so the cookies are synced.
				if (null != webView && webView.canGoBack()) {
					webView.goBack();
				} else {
					exit();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		navigationBar.setUpRightView(0, R.string.close, R.drawable.btn_topbar_edge_selector, new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				exit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		navigationBar.setUpRightViewBg(SkinManager.getInstance().getDrawable("btn_topbar_edge_selector"));

		url = getIntent().getStringExtra("url");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Only http and https downloads are handed to an ACTION_VIEW intent; null and
				// other schemes are ignored.
				if (null != url&&(url.startsWith("http://") || url.startsWith("https://"))) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}

		});
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Wrapped so that a failure to hide the zoom buttons is logged and setup continues.
		try {
			webView.getSettings().setDisplayZoomControls(false);
		} catch (Throwable e) {
			LogManager.logError(e);
		}
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Keeps currentUrl on the latest loaded page, which can differ from the start URL
				// after link clicks.
				currentUrl = url;
				super.onPageFinished(view, url);
				navigationBar.setTitle(view.getTitle());
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				navigationBar.setTitle(view.getTitle());
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same web view and reported as handled, so
				// navigation never leaves the activity.
				view.loadUrl(url);
				JSHookAop.loadUrl(view, url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,final String description, final String failingUrl) {
				AnalyticsSa.reportWebError(failingUrl, errorCode, description);
			}
		});

		webView.loadUrl(url);
		JSHookAop.loadUrl(webView, url);
		// Also set here so that exiting before the first page finishes still looks up cookies for
		// the start URL.
		currentUrl = url;
	}

	public String getPasswordCookieStr(String cookieStr) {
		if (TextUtils.isEmpty(cookieStr))
			return "";
		int index = cookieStr.indexOf("password=");
		String userId = "";
		if (index >= 0) {
			userId = cookieStr.substring(index);
			try {
				userId = userId.substring(9, userId.indexOf(";"));
			} catch (Exception e) {

			}
		}
		return userId;
	}

	public String getPhoneFormCookieStr(String cookieStr) {
		if (TextUtils.isEmpty(cookieStr))
			return "";
		int index = cookieStr.indexOf("phonenum=");
		String userId = "";
		if (index >= 0) {
			userId = cookieStr.substring(index);
			try {
				// 9 is the length of "phonenum=", so "a=1; phonenum=138; b=2" yields "138".
				userId = userId.substring(9, userId.indexOf(";"));
			} catch (Exception e) {

			}
		}
		return userId;
	}

	public String getStateCookieStr(String cookieStr) {
		if (TextUtils.isEmpty(cookieStr))
			return "";
		int index = cookieStr.indexOf("order_state=");
		String state = "";
		if (index >= 0) {
			state = cookieStr.substring(index);
			// When no ';' follows, the value runs to the end of the string; "phonenum=138;
			// order_state=ok" gives "ok", since "order_state=" is 12 characters.
			int end = state.indexOf(";");
			if (end == -1)
				end = state.length();

			state = state.substring("order_state=".length(), end);
		}
		return state;
	}

	public String getchannelIdCookieStr(String cookieStr) {
		if (TextUtils.isEmpty(cookieStr))
			return "";
		int index = cookieStr.indexOf("channelId=");
		String channelId = "";
		if (index >= 0) {
			channelId = cookieStr.substring(index);
			try {
				// 10 is the length of "channelId=", so "channelId=7; a=1" yields "7".
				channelId = channelId.substring(10, channelId.indexOf(";"));
			} catch (Exception e) {

			}
		}
		return channelId;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first walks web history; once there is none it runs exit(). Both cases
		// consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
