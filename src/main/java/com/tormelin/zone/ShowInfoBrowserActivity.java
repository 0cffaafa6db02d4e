/*
 * Shows a web page inside the app and decides where each link the page opens should go. Custom
 * schemes and `ndaction` commands are handled in the app. Network links to a host other than the
 * first page's host go to an outside browser. Everything else goes through `NdActionExecutor`.
 * `initialUrl` holds the first URL; back-key handling, host matching and `reloadData` all read it.
 * The user data key is saved on pause and compared on resume, so a login change reloads the page.
 * Activity results pass a picked image to the page's file chooser and pass pay results to page
 * JavaScript.
 */
package com.tormelin.zone;

import com.tormelin.mainutil.tutil.Conver;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.ActivityType;
import com.tormelin.BaseBrowserActivity;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.UrlSchemeHandler;
import com.tormelin.common.URLEmender;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.XWebGroup;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.widgets.JsBridgeHandler;
import com.tormelin.widgets.webview.BaseCompatWebView;
import com.tormelin.widgets.webview.FileChooserCallback;
import com.tormelin.widgets.webview.WebChromeClientCompat;
import com.tormelin.widgets.webview.WebViewClientCompat;
import com.tormelin.widgets.webview.WebViewSettings;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.SessionUrlHelper;
import com.tormelin.zone.style.StyleUrlHelper;
import com.ralmetix.app.PayAppHelper;
import com.ralmetix.util.PayUtil;
import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONObject;

public class ShowInfoBrowserActivity extends BaseBrowserActivity implements JsBridgeHandler {
	/**
	 * On either code with `RESULT_OK`, `onActivityResult` reloads the web view and returns early,
	 * which skips the later handlers and the `super` call.
	 */
	public static final int REQUEST_RELOAD = 666;
	public static final int REQUEST_RELOAD_ALT = 555;

	/**
	 * `openFileChooser2` starts the image picker under this code, and `onActivityResult` branches
	 * on it to answer the page's file input.
	 */
	private static final int FILE_CHOOSER_PICK = 1;
	/**
	 * The capture branch of `onActivityResult` gives `pendingImageUri` to whichever callback is
	 * waiting.
	 */
	private static final int FILE_CHOOSER_CAPTURE = 2;

	private NavigationBar navigationBar;
	private XWebGroup.InnerXWebView webView;
	private String savedUserKey = null;
	private Uri pendingImageUri;
	/**
	 * Waiting callbacks from the page's file input. `openFileChooser2` sets them. Each is set to
	 * null after it receives a value, so it is answered only once.
	 */
	public FileChooserCallback<Uri> filePathCallback;
	public FileChooserCallback<Uri[]> filePathCallbackArray;
	private View loadingLayout;
	private ViewGroup frameContent;
	/**
	 * Starts as an empty string and takes `visitUrl` in `onCreate`. It can become null there,
	 * which is why the null checks below guard it.
	 */
	private String initialUrl = "";
	/** 帐户登录状态。只有改变的时候在去刷新 */
	private boolean needsReload = false;
	/**
	 * Created on the first `setupWebView` call and reused after that; `onDestroy` releases it.
	 */
	private HzinsWebviewAndJsMutual hzinsJsMutual = null;
	private WebGameJsInterface gameJsInterface = null;
	/**
	 * Set only when `shouldOverrideUrlLoading` sees exactly `ndaction:reload`. Any other
	 * intercepted URL sets it back to false. `onPageFinished` reads it to clear history once and
	 * then resets it.
	 */
	protected boolean reloadOnPageFinish = false;


	/**
	 * Hides the loading layer and keyboard, then posts message 0. `MyHandler` turns that message
	 * into `exitToBookShelf` 200 ms later.
	 */
	private View.OnClickListener searchClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			hideLoadingLayer();

			Utils.hideKeyboard(webView);
			if (handler != null) {
				handler.sendEmptyMessageDelayed(0, 200);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private View.OnClickListener toolbarClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			hideLoadingLayer();
			int id = v.getId();
			// The back button exits at once. The right view hides the keyboard and exits after the
			// same 200 ms delay through `handler`.
			if (id == R.id.common_back) {
				exitToBookShelf();
			} else if (id == R.id.right_view) {
				// 处理额外按钮点击事件。
				Utils.hideKeyboard(webView);
				if (handler != null) {
					handler.sendEmptyMessageDelayed(0, 200);
				}
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Tapping anywhere on the navigation bar reloads the current page, not `initialUrl`.
	 */
	protected View.OnClickListener reloadClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			if (webView != null)
				webView.reload();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	@Override
	public ActivityType getActivityType() {
		return ActivityType.info_browser;
	}

	@Override
	public boolean setTitleBarVisible(boolean show) {
		// Hiding the bar passes true to `setContentTopMargin`, which removes the margin so content
		// fills the freed space. Returns true to report the call as handled.
		navigationBar.setVisibility(show ? View.VISIBLE : View.GONE);
		setContentTopMargin(!show);

		return true;
	}

	@Override
	public void onBackPressed() {}

	@Override
	protected int getLayoutId() {
		return R.layout.x_shop_layout;
	}

	@Override
	public boolean useDynamicResource() {
		return false;
	}

	@Override
	protected void initView() {
		// `frameContent` and `loadingLayout` are looked up before `setupWebView`, which starts the
		// first load whose callbacks use them.
		navigationBar = this.findViewById(R.id.navigationBar);
		navigationBar.setUpLeftListener(toolbarClickListener);
		frameContent = this.findViewById(R.id.frame_content);
		loadingLayout = findViewById(R.id.zone_load_layout);
		setupWebView();
		updateTitle();
		// Replaces any title `updateTitle` just set; `onReceivedTitle` and `onPageFinished`
		// replace it again with the page title.
		navigationBar.setTitle(ResourceExtractor.getString(R.string.refresh));
		// 点击导航栏刷新页面。
		navigationBar.setOnClickListener(reloadClickListener);

		navigationBar.setBarOpaque(1f, false);
		// False gives the content a top margin equal to the navigation bar height, so the page
		// starts below the opaque bar.
		setContentTopMargin(false);

		// An embedded page shows neither side button of the bar.
		if (webEmbed) {
			navigationBar.setRightVisible(false);
			navigationBar.setLeftVisible(false);
		}
	}

	private void setContentTopMargin(boolean top) {
		FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) frameContent.getLayoutParams();
		// For example, `top` true gives margin 0 and `top` false gives the value of
		// `SmartBarUtils.getNavigationBarHeight`.
		contentParams.topMargin = top ? 0 : SmartBarUtils.getNavigationBarHeight(this);
		frameContent.setLayoutParams(contentParams);
	}

	@Override
	public void reloadData() {
		// Loads `initialUrl` again rather than the current page, so history moves back to the
		// start page.
		XWebGroup shopWebView = (XWebGroup) findViewById(R.id.shop_x5webview);
		loadInitialUrl(shopWebView);
	}

	private void loadInitialUrl(XWebGroup shopWebView) {
		try {
			if (null != initialUrl) {
				// Pages under the session URL prefix get pull-to-refresh turned off;
				// `handleBackPress` turns it back on.
				if (initialUrl.startsWith(SessionUrlHelper.getSessionUrl())) {
					shopWebView.setRefreshEnable(false);
				}
				webView.loadUrl(initialUrl);
				// Each `loadUrl` in this class is followed by the same URL passed to
				// `JSHookAop.loadUrl`.
				JSHookAop.loadUrl(webView, initialUrl);
			}
		} catch (Exception e) {
			// A failed first load hides the web view instead of leaving a broken page.
			webView.setVisibility(View.GONE);
		}
	}

	private void bindToolbarListeners() {
		// 顶部返回按钮。
		navigationBar.setUpLeftListener(toolbarClickListener);
		// 按钮上滚到top

		navigationBar.setUpTitleListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				scrollWebViewToTop();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@SuppressLint("NewApi")
	public void setupWebView() {
		XWebGroup shopWebView = (XWebGroup) findViewById(R.id.shop_x5webview);
		shopWebView.setVisibility(View.VISIBLE);
		shopWebView.setIsWebGame(false);
		shopWebView.setIsCanCopy(canCopy);
		shopWebView.setRefreshEnable(layoutToRefreshEnable);
		webView = shopWebView.getWebView();
		// Nothing to add beyond the existing comment.
		webView.setVisibility(View.VISIBLE); // 防止在最初的时候抖动
		webView.setClickable(true);
		webView.setFocusable(true);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// 设置附加在原有的 scroll bars 上
		webView.setDrawingCacheEnabled(true);
		webView.setJsBridgeHandler(this);
		WebViewSettings.appendUserAgent(webView, "cpsapiapp");
		WebViewSettings.setJavaScriptCanOpenWindowsAutomatically(webView, true);
		WebViewSettings.setSupportZoom(webView, false);
		WebViewSettings.setBuiltInZoomControls(webView, false);
		WebViewSettings.setUseWideViewPort(webView, true);
		WebViewSettings.setPluginsEnabled(webView, true);
		WebViewSettings.setDatabaseEnabled(webView, true);
		WebViewSettings.setDomStorageEnabled(webView, true);

		// 通用文件 http cache
		WebViewSettings.setAppCacheEnabled(webView, true);
		// The app cache goes in a `temp` folder under the storage root path.
		WebViewSettings.setAppCachePath(webView, StorageUtils.getRootPath() + File.separator + "temp");

		// The interfaces are added inside try, so a failure leaves the page without them while
		// setup goes on.
		try {
			WebViewSettings.setJavaScriptEnabled(webView, true);
			if (null == hzinsJsMutual) {
				hzinsJsMutual = new HzinsWebviewAndJsMutual(this);
			}
			// Page script reaches these objects as `window.hzins` and `window.reader`.
			webView.addJavascriptInterface(hzinsJsMutual, "hzins");

			if (gameJsInterface == null) {
				gameJsInterface = new WebGameJsInterface(this);
			}
			webView.addJavascriptInterface(gameJsInterface, "reader");
		} catch (Exception e) {
			// ignore
		}


		webView.setWebChromeClientCompat(new TitleWebChromeClient());
		webView.setWebViewClientCompat(new WebViewClientCompat() {

			@Override
			public void onPageFinished(BaseCompatWebView view, String url) {

				if (webView != null) {
					hideLoadingLayer();
					updateTitle();
					hideLoadingLayer();
					// After an `ndaction:reload`, history is cleared once the new page finishes,
					// so back cannot return to pages from before the reload.
					if (reloadOnPageFinish) {
						webView.clearHistory();
						reloadOnPageFinish = false;
					}
					webView.onLoadFinished();
				}

			}

			@Override
			public void onPageStarted(BaseCompatWebView view, String url, Bitmap favicon) {
				showLoadingLayer();
				if (webView != null)
					webView.onLoadStarted();
			}

			@Override
			public void onReceivedError(BaseCompatWebView view, int errorCode, String description, String failingUrl) {
				// 统计网络失败数据
				AnalyticsSa.reportWebError(failingUrl, errorCode, description);
				// Shows the bundled error page in place of the failed one. `isNetConnectError`
				// later recognises it, and `handleBackPress` then steps back two entries.
				view.loadUrl("file:///android_asset/NetConnectError.htm");
				JSHookAop.loadUrl(view, "file:///android_asset/NetConnectError.htm");
				view.requestFocus();
			}

			@Override
			public boolean shouldIgnoreSslError(BaseCompatWebView view) {
				// Whether to go on past an SSL error is left entirely to `PayUtil`.
				return PayUtil.ignoreSslError();
			}

			@Override
			public boolean shouldOverrideUrlLoading(BaseCompatWebView view, String url) {
				// Checks run in a fixed order: scheme handlers, then the refresh command, then
				// reload, then the host rule, then the executor. The first match returns.
				if (url == null) {
					return false;
				}

				if (UrlSchemeHandler.handleScheme(ShowInfoBrowserActivity.this, url))
					return true;

				// The match ignores case but must be exact, with no arguments inside the brackets.
				if (url.equalsIgnoreCase("ndaction:refreshUserInfo()")) {
					AccountUtils.refreshUserInfo();
					return true;
				}

				if (url.equalsIgnoreCase("ndaction:refreshUserInfo()")) {
					AccountUtils.refreshUserInfo();
					return true;
				}

				reloadOnPageFinish = url.equals("ndaction:reload");
				if (reloadOnPageFinish) {
					reloadData();
					return true;
				}

				// A web page of another host opens in the browser: this view's JS objects are for the pages of its own host only.
				Uri target = Uri.parse(url);
				if (URLUtil.isNetworkUrl(url)
						&& (initialUrl == null || target.getHost() == null || !target.getHost().equalsIgnoreCase(Uri.parse(initialUrl).getHost()))) {
					try {
						// A missing browser is only logged; true is still returned, so the web
						// view does not load the link either.
						startActivity(new Intent(Intent.ACTION_VIEW, target));
					} catch (ActivityNotFoundException ex) {
						LogManager.d("error message is --> " + ex.getMessage());
					}
					return true;
				}

				// The URL is rewritten by `StyleUrlHelper` before the executor sees it.
				url = StyleUrlHelper.formatUrl(url);

				// The executor's return value becomes this method's result. The callback receives
				// URLs the executor passes back to be opened.
				return NdActionExecutor.from(ShowInfoBrowserActivity.this).execute(view, url,
						new NdAction.NdDispatchCallback() {
							@Override
							public boolean onDispatched(WebView view, String url) {
								Intent intent = null;
								try {
									// Only `android-app`, `intent`, `market` and the scheme below
									// become intents; any other URL leaves `intent` null and drops
									// to the web view load.
									if (url.startsWith("android-app://")) {
										intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
									} else if (url.startsWith("intent://") || url.startsWith("market://")) {
										intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
									}

									// 如果是拼多多  单独处理
									if (url.startsWith("pinduoduo://")) {
										intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
									}

								} catch (URISyntaxException e) {
									LogManager.d("Bad URI " + url + ": " + e.getMessage());
								}

								// An intent with an empty scheme is not started and falls through
								// to the web view.
								if (intent != null && !TextUtils.isEmpty(intent.getScheme())) {
									// 清除 ComponentName 与 Selector，只允许打开可浏览的页面。
									intent.addCategory(Intent.CATEGORY_BROWSABLE);
									intent.setComponent(null);
									intent.setSelector(null);

									try {
										// Request code -1 asks for no result. False means this
										// activity is itself the best handler, so the URL is
										// loaded in the web view instead.
										if (startActivityIfNeeded(intent, -1)) {
											return true;
										}
									} catch (ActivityNotFoundException ex) {
										LogManager.d("error message is --> " + ex.getMessage());
									} catch (SecurityException ex) {
										ex.printStackTrace();
									}
								}

								// Loads the URL in this web view and returns false.
								if (!TextUtils.isEmpty(url) && null != webView) {
									webView.loadUrl(url);
									JSHookAop.loadUrl(webView, url);
								}
								return false;
							}
						}, null);
			}
		});

		try {
			// The first load of `visitUrl` in setup, with the same session-prefix rule as
			// `loadInitialUrl`.
			if (null != visitUrl) {
				if (visitUrl.startsWith(SessionUrlHelper.getSessionUrl())) {
					shopWebView.setRefreshEnable(false);
				}
				webView.loadUrl(visitUrl);
				JSHookAop.loadUrl(webView, visitUrl);
			}
		} catch (Exception e) {
			webView.setVisibility(View.GONE);
		}

		// The search button shows only when the page was opened from the book shop.
		if (fromBookShop) {
			navigationBar.setRightVisible(true);
			navigationBar.setUpRightView(null, "", mContext.getResources().getDrawable(R.drawable.btn_shop_search_selector), searchClickListener);
		} else {
			navigationBar.setRightVisible(false);
		}
	}

	public void notifyPayState(String callbackJson) {
		if (webView != null) {
			// `callbackJson` goes in as the argument with no quoting, so it must be a valid JS
			// expression. For example, `{"state":1}` gives `javascript:payState({"state":1})`.
			String strend = "javascript:payState(" + callbackJson + ")";
			webView.loadUrl(strend);
			JSHookAop.loadUrl(webView, strend);
		}
	}

	public void reloadWebView() {
		if (webView != null) {
			webView.reload();
		}
	}

	public void animateRotation(RotateDrawable draweble, long millis, boolean reverse, float... values) {
		// `values` are animated linearly over `millis` ms; `reverse` runs them from last to first.
		ValueAnimator animator = ValueAnimator.ofFloat(values).setDuration(millis);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new AnimatorSub(draweble));
		if (reverse)
			animator.reverse();
		else
			animator.start();
	}

	class AnimatorSub implements ValueAnimator.AnimatorUpdateListener {
		/**
		 * Scales an animated fraction to a drawable level, whose range is 0 to 10000. For example,
		 * 0.25 becomes level 2500, which the `RotateDrawable` maps to an angle between its start
		 * and end degrees.
		 */
		private static final float LEVEL_SCALE = 10000;

		/**
		 * Held weakly so a running animator does not keep the drawable alive.
		 */
		WeakReference<RotateDrawable> drawableRef;

		public AnimatorSub(RotateDrawable drawable) {
			this.drawableRef = new WeakReference<RotateDrawable>(drawable);
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			RotateDrawable draweble = drawableRef.get();
			if (null != draweble) {
				draweble.setLevel((int) ((Float) animation.getAnimatedValue() * LEVEL_SCALE));
			}
		}

	}

	/**
	 * Every file chooser variant goes to `openFileChooser2`, which always opens an image picker
	 * whatever `acceptType` asks. Single-Uri callbacks go in the first slot and the array callback
	 * in the second.
	 */
	public class TitleWebChromeClient implements WebChromeClientCompat {

		@Override
		public void onProgressChanged(BaseCompatWebView view, int newProgress) {

		}

		@Override
		public void openFileChooser(FileChooserCallback<Uri> filePathCallback, String acceptType) {
			ShowInfoBrowserActivity.this.openFileChooser2(filePathCallback, null);
		}

		@Override
		public void openFileChooser(FileChooserCallback<Uri> filePathCallback, String acceptType, String capture) {
			ShowInfoBrowserActivity.this.openFileChooser2(filePathCallback, null);
		}

		@Override
		public void onReceivedTitle(BaseCompatWebView view, String title) {
			setPageTitle(title);
		}

		@Override
		public void openFileChooser(FileChooserCallback<Uri> filePathCallback) {
			ShowInfoBrowserActivity.this.openFileChooser2(filePathCallback, null);
		}

		@Override
		public boolean onShowFileChooser(BaseCompatWebView view, FileChooserCallback<Uri[]> filePathCallbackArray) {
			ShowInfoBrowserActivity.this.openFileChooser2(null, filePathCallbackArray);
			// True tells the web view that the activity will answer the callback.
			return true;
		}

		@Override
		public void onJsAlert(BaseCompatWebView view, String url, String message) {
			// After an alert from a page whose URL ends with one of these two endings, history is
			// cleared. The message is shown as a toast in every case.
			if (url.endsWith("NewResComment.ashx?action=postquestion") || url.endsWith("action=postrewardcomment"))
				webView.clearHistory();
			ToastHelper.showToast(message);
		}
	}

	protected final void openFileChooser2(FileChooserCallback<Uri> filePathCallback,
			FileChooserCallback<Uri[]> filePathCallbackArray) {
		Intent i = new Intent(Intent.ACTION_PICK, null);
		// Picks from the shared external image store, with a chooser titled by
		// `R.string.user_choose_pic`.
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(Intent.createChooser(i, getString(R.string.user_choose_pic)), FILE_CHOOSER_PICK);
		this.filePathCallback = filePathCallback;
		this.filePathCallbackArray = filePathCallbackArray;
	}

	public void showLoadingLayer() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoadingLayer() {
		if (loadingLayout != null) {
			// `INVISIBLE` rather than `GONE`, so the layer keeps its space in the layout.
			loadingLayout.setVisibility(View.INVISIBLE);
		}
	}

	protected boolean isSameUrlPath(String url) {
		// Returns true only for the error page, and then only when the entry two back in history
		// is missing, equals `initialUrl`, or has the same path ignoring case.
		if (isNetConnectError(url)) {
			// 判断是否重复加载本页面
			String webViewUrl = webView.getHistoryUrl(2);
			if (null == webViewUrl) {
				return true;
			} else {
				if (initialUrl.equals(webViewUrl)) {
					return true;
				} else {
					try {
						// 判断请求和响应的地址的路径是否相同
						Uri set = Uri.parse(initialUrl);
						Uri rep = Uri.parse(webViewUrl);
						return set.getPath().equalsIgnoreCase(rep.getPath());
					} catch (Throwable e) {
						LogManager.logError(e);
					}
				}
			}

		}

		return false;
	}

	protected void updateTitle() {
		if (null != webView) {
			String title = webView.getTitle();
			setPageTitle(title);
		}
	}

	protected void setPageTitle(String title) {
		// Empty titles and titles containing `#` are skipped; others pass through `Conver` before
		// being shown.
		if (!TextUtils.isEmpty(title) && !title.contains("#") && navigationBar != null) {
			navigationBar.setTitle(Conver.getInstance().convert(title));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (null != webView) {
			// Saves the page being shown, falling back to `visitUrl`, under the key `last_url`,
			// with the copy flag under `cancopy`.
			outState.putString("last_url", webView.getUrl());
		} else {
			outState.putString("last_url", visitUrl);
		}
		outState.putBoolean("cancopy", canCopy);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Taken after `super.onCreate` returns, so any code that runs inside it still sees the
		// empty string.
		initialUrl = visitUrl;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A new intent that carries a URL loads it in the existing web view. Otherwise, if the
		// login has changed, the key is refreshed and `needsReload` makes `onResume` reload.
		String newUrl = getIntent().getStringExtra("code_visit_url");
		if (!TextUtils.isEmpty(newUrl)) {
			if (webView != null) {
				webView.loadUrl(newUrl);
				JSHookAop.loadUrl(webView, newUrl);
			}
		} else if (shouldReloadOnResume()) {
			savedUserKey = Utils.getUserDataKey();
			needsReload = true;
		}
	}

	@Override
	public void onPause() {
		try {
			// `onPause` of the web view is called only on SDK 11 and above, and any failure is
			// printed and ignored.
			if (null != webView && Build.VERSION.SDK_INT >= 11) {
				webView.onPause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPause();
		// The key is saved after every pause, and `shouldReloadOnResume` compares against it.
		savedUserKey = Utils.getUserDataKey();
	}

	/**
	 * 跳出当前页面
	 */
	protected void exitToBookShelf() {
		if (fromBookShelf) {
			// Coming from the bookshelf, this activity is finished and the bookshelf group
			// activity is started with `CLEAR_TOP`; otherwise it just finishes.
			AbstractActivityGroup.ActivityGroupHelper.finishActivity(ShowInfoBrowserActivity.this);
			AbstractActivityGroup.ActivityGroupHelper.startGroupActivity(ShowInfoBrowserActivity.this, BookShelfActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		if (null != hzinsJsMutual) {
			hzinsJsMutual.release();
		}

		if (gameJsInterface != null) {
			gameJsInterface.release();
		}

		if (handler != null) {
			// Pending delayed exits are dropped, so `MyHandler` cannot call `exitToBookShelf`
			// after destroy.
			handler.removeCallbacksAndMessages(null);
		}

		try {
			if (webView != null)
				webView.getWebViewCompat().destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clears the global pay callback so it no longer points at this activity.
		PayAppHelper.setPayCallback(null);
		WebViewCleaner.clear(webView);
		try {
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onFlingExitExcute() {
		// Swipe-to-exit works only when `slideToExit` is set; otherwise returning false turns the
		// gesture down.
		if (slideToExit) {
			return super.onFlingExitExcute();
		}
		return false;
	}

	/**
	 * 滚动webview到top
	 */
	protected void scrollWebViewToTop() {
		if (webView != null)
			webView.smoothScrollTo(0, 0, 1000);

	}

	/**
	 * Any message leads to `exitToBookShelf`. The weak reference lets a finished activity be
	 * collected while a message is still waiting.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<ShowInfoBrowserActivity> activityRef;

		public MyHandler(ShowInfoBrowserActivity activity) {
			this.activityRef = new WeakReference<ShowInfoBrowserActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null)
				activityRef.get().onDelayedExit();
		}
	}

	private void onDelayedExit() {
		exitToBookShelf();
	}

	/**
	 * Built when the activity is constructed, so the click listeners above can post to it without
	 * a null handler.
	 */
	private MyHandler handler = new MyHandler(this);

	private void handleBackPress() {
		// 返回键处理：网页可后退时后退，否则退出。
		if (webView == null) {
			return;
		}

		String webViewUrl = webView.getUrl();
		// On a session-prefix page, pull-to-refresh is turned back on before any navigation.
		boolean isUrl = !TextUtils.isEmpty(webViewUrl) && webViewUrl.startsWith(SessionUrlHelper.getSessionUrl());
		if (isUrl) {
			XWebGroup shopWebView = (XWebGroup) findViewById(R.id.shop_x5webview);
			shopWebView.setRefreshEnable(true);
		}

		// History goes back only when the current page differs from `initialUrl`, is not an error
		// page that repeats the start page's path, and the web view can go back.
		if (initialUrl != null && !initialUrl.equals(webViewUrl) && !isSameUrlPath(webViewUrl) && webView.canGoBack()) {

			// Pages whose URL contains `loadding=1` or `BookInfo.html` exit instead of going back.
			if (!webViewUrl.contains("loadding=1") && !webViewUrl.contains("BookInfo.html")) {
				if (isNetConnectError(webViewUrl)) {
					// From the error page, this moves two entries back in one step.
					webView.goBackOrForward(-2);
				} else if (webView.canGoBack()) {
					// 隐藏键盘后再返回上一页面
					Utils.hideKeyboard(webView);
					webView.goBack();
				}
			} else {
				exitToBookShelf();
			}
		} else {
			// 隐藏键盘后再返回
			Utils.hideKeyboard(webView);
			// Leaving from a session-prefix page waits 200 ms through `handler`; other pages exit
			// at once.
			if (webViewUrl != null && webViewUrl.startsWith(SessionUrlHelper.getSessionUrl())) {
				if (handler != null) {
					handler.sendEmptyMessageDelayed(0, 200); // 延迟0.2秒退出
				}
			} else { // 直接退出
				exitToBookShelf();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys are handled here only when the activity has no parent group. Back is taken whenever
		// the search or book-shop flag is set, or a web view exists.
		if (getParent() == null) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = getIntent();
				if (intent.getBooleanExtra("code_text_search", false)
						|| intent.getBooleanExtra("from_book_shop", false)) {
					handleBackPress();
					return true;
				}
				if (null != webView) {
					handleBackPress();
					return true;
				}

			} else if (keyCode == KeyEvent.KEYCODE_DEL) {
				// The delete key is consumed so it does nothing here.
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		if (null != webView && Build.VERSION.SDK_INT >= 11) {
			webView.onResume();
		}
		super.onResume();
		// Reloads the current page when the login changed or `onNewIntent` set the flag. The flag
		// is cleared first, and an empty current URL skips the reload.
		if (shouldReloadOnResume() && webView != null) {
			needsReload = false;
			if (!TextUtils.isEmpty(webView.getUrl()))
				webView.reload();
		}
	}

	private boolean shouldReloadOnResume() {
		// If no key was saved yet, there is no change. For example, a saved `A` against a current
		// `B` gives true.
		boolean loginStateChanged = !TextUtils.isEmpty(savedUserKey) && !savedUserKey.equals(Utils.getUserDataKey());
		return loginStateChanged || needsReload;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILE_CHOOSER_PICK) {
			Uri uri = null;

			if (data != null && Activity.RESULT_OK == resultCode)
				uri = data.getData();

			// Called even for a cancelled pick; a null cursor there shows the failure toast and
			// gives null.
			uri = resolveImagePath(uri);

			// The resolved Uri goes to whichever callback is waiting; a null Uri still answers
			// both callbacks with null.
			if (uri != null) {
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(uri);
					filePathCallback = null;
				}
				if (filePathCallbackArray != null) {
					filePathCallbackArray.onReceiveValue(new Uri[] { uri });
					filePathCallbackArray = null;
				}
			} else {
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
				if (filePathCallbackArray != null) {
					filePathCallbackArray.onReceiveValue(null);
					filePathCallbackArray = null;
				}
			}
		} else if (requestCode == FILE_CHOOSER_CAPTURE) {
			if (Activity.RESULT_OK == resultCode) {
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(pendingImageUri);
					filePathCallback = null;
				}
				if (filePathCallbackArray != null) {
					filePathCallbackArray.onReceiveValue(new Uri[] { pendingImageUri });
					filePathCallbackArray = null;
				}
			} else {
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
				if (filePathCallbackArray != null) {
					filePathCallbackArray.onReceiveValue(null);
					filePathCallbackArray = null;
				}
			}
		}

		// For request code 10 with an active session, the original URL is passed through
		// `URLEmender` and loaded again.
		if (requestCode == 10 && SessionManage.hasSession()) {
			try {
				if (webView != null) {
					String url = webView.getOriginalUrl();
					url = URLEmender.emend(url);
					webView.loadUrl(url);
					JSHookAop.loadUrl(webView, url);
				}
			} catch (Exception e) {
				LogManager.logError(e);
			}
		}

		if (requestCode == REQUEST_RELOAD && resultCode == Activity.RESULT_OK) {
			if (null != webView) {
				webView.reload();
			}

			return;
		}

		if (requestCode == REQUEST_RELOAD_ALT && resultCode == Activity.RESULT_OK) {
			if (null != webView) {
				webView.reload();
			}
			return;
		}

		// 支付回调
		if (requestCode == 99) {
			// Code is 1 on `RESULT_OK` and 0 otherwise, giving `javascript:rechargeCallback('1')`
			// or `('0')`, run through `evaluateJavascript`.
			int code = 0;
			if (resultCode == Activity.RESULT_OK) {
				code = 1;
			}
			String java = "javascript:rechargeCallback('" + code + "')";
			webView.evaluateJavascript(java, null);

			if (code != 0) {
				// Book readers are told to refresh only after a successful result.
				BookReadReceiver.notifyRefresh();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	private Uri resolveImagePath(Uri uri) {
		try {

			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, proj, null, null, null);

			if (cursor == null) {
				ToastHelper.showToast(R.string.user_choose_pic_fail);
				return null;
			}
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);

			File file = new File(path);
			if (file.isFile())
				uri = Uri.fromFile(file);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return uri;
	}

	@Override
	public HashMap buildJsParams(String action, JSONObject params) {
		return null;
	}

	@Override
	public NdActionHandler getNdActionHandler() {
		return null;
	}

	@Override
	public void onJsonCommand(JSONObject data, String nurl) {
		// Bridge JSON commands run as an nd action by their URL; the JSON data is not read.
		executeNdAction(nurl);
	}

	@Override
	public void onCloseRequested() {
		// A close request from the bridge finishes the activity without going to the bookshelf.
		finish();
	}

}
