/*
 * Shows the finder page as a pull-to-refresh web view. onCreate runs initWebView once, which takes
 * the inner web view from an XWebGroup and installs a client. That client opens RealVoiceActivity
 * for voice links and routes other links through NdActionExecutor. initWebView then applies the
 * settings and loads AppConfig.findUrl, with session parameters added when a session ID exists.
 * The firstLoad flag, set at start and by reload(), makes the next finished page clear history so
 * back navigation cannot go past it. The back key and back press walk web history before the
 * activity is left.
 */
package com.tormelin.finder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.tormelin.AppConfig;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.annotation.PageAnnotation;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.URLEmender;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.XWebGroup;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.storage.KVFactory;
import com.tormelin.widgets.webview.BaseCompatWebView;
import com.tormelin.widgets.webview.WebViewClientCompat;
import com.tormelin.widgets.webview.WebViewSettings;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReloadNdAction;
import com.tormelin.zone.style.StyleUrlHelper;
import com.tormelin.zone.WebViewCleaner;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

@PageAnnotation
public class FindActivity extends BaseActivity implements OnClickListener {
	public static final int REQUEST_CODE = 349474;

	/**
	 * The inner web view taken from the XWebGroup layout; every handler below works on it.
	 */
	private XWebGroup.InnerXWebView webView;

	private View loadingView;
	private TextView titleView;
	private View backView;
	public static final String KEY_WEBSHARE = "webshare";
	public static final String KEY_FROM = "from";
	
	/**
	 * Stays true until the first page after initWebView or reload() finishes; that finish clears
	 * history and sets the flag to false. While it is true, updateBackView hides the back view.
	 */
	private boolean firstLoad = true;

	NavigationBar navigationBar;

	@SuppressLint("NewApi")
	private void initWebView() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		// The left button is hidden, so back navigation goes through the key and back-press
		// handlers.
		navigationBar.setLeftVisible(false);
		
		XWebGroup webGroup = (XWebGroup) findViewById(R.id.webview);
		loadingView = findViewById(R.id.zone_load_layout);
		// Turns on pull-to-refresh for the web group.
		webGroup.setRefreshEnable(true);
		webView = webGroup.getWebView();
		webView.setVisibility(View.VISIBLE);
		webView.setClickable(true);
		webView.requestFocus();

		WebViewClientCompat webViewClient = new WebViewClientCompat() {

			@Override
			public void onPageFinished(BaseCompatWebView view, String url) {
				updateTitle(view.getTitle());
				// Clearing history on the first finished page makes that page the root, so
				// canGoBack is false there and back leaves the activity instead of returning to an
				// earlier page.
				if (firstLoad) {
					try {
						webView.clearHistory();
					} catch (Exception e) {
						e.printStackTrace();
					}
					firstLoad = false;
				}
				
				if(webView != null){
					webView.onLoadFinished();
				}
				
				updateBackView();
			}

			@Override
			public void onPageStarted(BaseCompatWebView view, String url,
					Bitmap favicon) {
				if(webView != null)
					webView.onLoadStarted();
				updateBackView();
			}

			@Override
			public void onReceivedError(BaseCompatWebView view, int errorCode,
					final String description, final String failingUrl) {
				AnalyticsSa.reportWebError(failingUrl, errorCode, description);
			}

			@Override
			public boolean shouldOverrideUrlLoading(BaseCompatWebView view, String url) {
				// Any URL containing "voiceinweb" opens RealVoiceActivity and is consumed.
				if (url.indexOf("voiceinweb") > -1) {
					Intent intent = new Intent(FindActivity.this,
							RealVoiceActivity.class);
					startActivity(intent);
					return true;
				}
				// Other URLs are formatted by StyleUrlHelper and handed to NdActionExecutor, and
				// its result is returned as this method's result.
				url = StyleUrlHelper.formatUrl(url);
				return NdActionExecutor.from(FindActivity.this).execute(null,
						url, new NdAction.NdDispatchCallback() {

							@Override
							public boolean onDispatched(WebView view, String url) {
								return false;
							}
						}, null);
			}

			@Override
			public boolean shouldIgnoreSslError(BaseCompatWebView view) {
				return false;
			}

		};

		webView.setTag(ReloadNdAction.reloadTagId, ReloadNdAction.reloadTagKey);
		webView.setWebViewClientCompat(webViewClient);
		// Enabling JavaScript and the software layer (API 11 and above) are wrapped so that a
		// NullPointerException is printed rather than stopping setup.
		try {
			WebViewSettings.setJavaScriptEnabled(webView, true);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		WebViewSettings.setSavePassword(webView, false);
		WebViewSettings.setSupportZoom(  webView, false);
		WebViewSettings.setBuiltInZoomControls(  webView, false);
		WebViewSettings.setUseWideViewPort( webView,true);
		WebViewSettings.setLoadWithOverviewMode(webView, true);
		WebViewSettings.setDomStorageEnabled(webView, true);
		// Cache files go under the "temp" directory of the storage root.
		WebViewSettings.setAppCachePath(webView, StorageUtils.getRootPath()
				+ File.separator + "temp");

		WebViewSettings.applyDefaultSettings(webView);

		// Tells addBaseParatoUrl whether findUrl already contains a query string.
		boolean flag = AppConfig.findUrl
				.contains("?");

		// With a session ID, the base parameters are added to findUrl; without one, the URL is
		// only passed through URLEmender.emend. Either URL is loaded and also passed to
		// JSHookAop.loadUrl.
		if (!TextUtils.isEmpty(NetWriter.getSessionID())) {
			String url = NetWriter.addBaseParatoUrl(
					AppConfig.findUrl, flag);
			webView.loadUrl(url);
			JSHookAop.loadUrl(webView, url);
		} else {
			String url = URLEmender.emend(AppConfig.findUrl);
			webView.loadUrl(url);
			JSHookAop.loadUrl(webView, url);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// A system back press steps back in web history and leaves the activity only when no
		// history is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// The common_back view only navigates web history; with no history the click does nothing
		// beyond tracking.
		if (view.getId() == R.id.common_back) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disableFlingExit();
		setContentView(R.layout.finder_layout);
		initWebView();
	}

	@Override
	public void onDestroy() {
		// Clears the web view before the activity's own teardown.
		WebViewCleaner.clear(webView);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back goes back and is consumed. Without history, false is returned without
		// finishing when the parent is Changdu; otherwise the activity finishes. The menu key is
		// always swallowed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Activity parent = getParent();
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}

			if (parent != null && parent instanceof Changdu) {
				return false;
			}
			finish();
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records the finder tab as the last visited page.
		KVFactory.getDefault().putInt("lastVisitPage", R.id.changdu_tab_finder);
	}

	public void updateBackView() {
		if (backView != null) {
			// Shown only when history exists and the first load has finished.
			if (webView != null && webView.canGoBack() && !firstLoad) {
				backView.setVisibility(View.VISIBLE);
			} else {
				backView.setVisibility(View.GONE);
			}
		}
	}

	public void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
		}
	}

	public void reload() {
		//防止抖动
		if(!Utils.isClickAllowed(webView.hashCode(), 2000)){
			return;
		}
		
		// Reset so that the reloaded page clears history again when it finishes.
		firstLoad = true;
		boolean flag = AppConfig.findUrl
				.contains("?");

		// Chooses the URL the same way initWebView does.
		if (!TextUtils.isEmpty(NetWriter.getSessionID())) {
			String url = NetWriter.addBaseParatoUrl(
					AppConfig.findUrl, flag);
			webView.loadUrl(url);
			JSHookAop.loadUrl(webView, url);
		} else {
			String url = URLEmender.emend(AppConfig.findUrl);
			webView.loadUrl(url);
			JSHookAop.loadUrl(webView, url);
		}
	}

	public void updateTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
}
