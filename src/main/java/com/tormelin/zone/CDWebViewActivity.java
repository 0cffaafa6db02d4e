/*
 * Hosts a web page in a WebView and bridges it to native features. onCreate takes the URL and
 * flags from saved state or the launching Intent, appends user parameters when asked, and inflates
 * the layout asynchronously. onContentCreate then builds a CDWebView, falling back to a plain
 * WebView, installs the clients and JS interfaces, and loads currentUrl. The WebViewClient keeps
 * currentUrl and loadFailed up to date and swaps in an asset error page whose placeholders are
 * filled on a background thread. Page requests reach dispatchJsRequest through the weakly held
 * bridge adapter, and activity results feed file choosers, reloads and the recharge callback.
 */
package com.tormelin.zone;

import com.tormelin.mainutil.tutil.Conver;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseCacheManager;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.WebViewDestroyHelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.common.UrlSchemeHandler;
import com.tormelin.common.widget.swiperefresh.SwipeRefreshLayout;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.component.webviewcache.CDWebViewJsBridgeListener;
import com.tormelin.databinding.ActivityWebviewBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.BundleUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.home.PayBusinessWork;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.AuthListener;
import com.tormelin.share.ChangduShareApi;
import com.tormelin.share.ShareFactory;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.ralmetix.util.WebViewSslErrorChecker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在传入的Intent中，包含一个字符串：EXTRA KEY：code_visit_url，此字符串为要访问的URL。 <br>
 * <br>
 * 布尔类型：EXTRA KEY:code_web_embed, 为true的时候，不显示导航栏的左右按钮。 <br>
 * <br>
 * 布尔类型：EXTRA KEY:need_add_user_para, 为true的时候，自动添加用户参数。<br>
 */
@TrackExpose(pageId = "100800")
public class CDWebViewActivity extends BaseActivity {
    /**
     * Asset opened by showErrorPage via getErrorPageName. The PLACEHOLDER_ strings below are
     * tokens replaced in that file's text. These fields are non-final, so reassigning one changes
     * what its getter returns.
     */
    public static String ERROR_PAGE_NAME = "NetConnectError.html";
    /**
     * Passed as the base URL to loadDataWithBaseURL, so relative references inside the error page
     * resolve against the app's assets folder.
     */
    public static String ASSET_BASE_URL = "file:///android_asset/";
    public static String PLACEHOLDER_TITLE = "${title}";
    public static String PLACEHOLDER_APP_NAME = "${app_name}";
    public static String PLACEHOLDER_NET_ERROR = "${net_error}";
    public static String PLACEHOLDER_CHECK_NET = "${check_net}";
    public static String PLACEHOLDER_RETRY = "${retry}";

    /**
     * Suffixes checked in onJsAlert: an alert from a page whose URL ends in either one also clears
     * the WebView's back history.
     */
    public static final String POST_QUESTION_PATH = "NewResComment.ashx?action=postquestion";
    public static final String POST_REWARD_COMMENT_PARAM = "action=postrewardcomment";
    /**
     * For these request codes, onActivityResult reloads currentUrl, but only when the result is
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_RELOAD_A = 666;
    public static final int REQUEST_CODE_RELOAD_B = 555;
    /**
     * The enable flag is read from the default KV store, while the size and black list are read
     * from the "setting" store in initView.
     */
    public static final String ENABLE_WEB_CACHE_KEY = "KEY_ENABLE_WEB_CACHE";
    public static final String WEB_CACHE_SIZE_KEY = "KEY_WEB_CACHE_SIZE";
    public static final String WEB_BLACK_LIST_KEY = "KEY_WEB_BLACK_LIST";

    /**
     * Matched in onActivityResult to route the picked file to the pending ValueCallbacks.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 10000;
    public static final String EXTRA_VISIT_URL = "code_visit_url";
    public static final String EXTRA_NEED_ADD_USER_PARA = "need_add_user_para";
    public static final String EXTRA_WEB_EMBED = "code_web_embed";
    public static final String EXTRA_LAYOUT_TO_REFRESH_ENABLE = "layout_to_refresh_enable";
    public static final String EXTRA_SLIDE_TO_EXIT = "slide_to_exit";
    /**
     * Also used as the Bundle key in onSaveInstanceState, and EXTRA_NEED_ADD_USER_PARA serves as a
     * Bundle key too.
     */
    public static final String EXTRA_LAST_URL = "last_url";

    /**
     * Set when result code 99 arrives, whether or not the recharge succeeded; onDestroy then calls
     * PayBusinessWork.execute(5).
     */
    public boolean rechargeDone;
    public ChangduShareApi shareApi;
    /**
     * Pending file-chooser callbacks. onActivityResult answers each one once and then nulls it.
     * The chrome client only ever supplies the array form.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathsCallback;

    public ActivityWebviewBinding binding;
    /**
     * When CDWebView construction succeeds, both fields hold the same object. If it fails and a
     * plain WebView is used, cdWebView stays null, which skips custom cache, visibility notices
     * and JS callbacks.
     */
    public WebView webView;
    @Nullable
    public CDWebView cdWebView;
    /**
     * Normalised to non-null in onCreate and onNewIntent. This is the URL used by pull-to-refresh,
     * nav bar taps, resume reloads and reloadData.
     */
    public String currentUrl = "";
    public boolean needAddUserPara = true;
    public boolean webEmbed = false;
    public boolean layoutToRefreshEnable = false; // 下拉刷新
    public boolean slideToExit = true;
    /**
     * Parsed from the "loadtimeposition" query parameter in onCreate and passed to
     * reportTimingOnCreate on every onResume.
     */
    public long loadTimePosition = 0;
    public boolean newIntentReceived = false;
    public String lastAccountId = null;
    /**
     * Set by onReceivedError and cleared at the start of every loadUrl. While it is true,
     * onPageFinished keeps currentUrl and back exits the activity.
     */
    public boolean loadFailed = false;
    public boolean sslErrorOccurred = false;


    /**
     * True when onPause recorded a device id that differs from the current one, or when
     * onNewIntent ran. Example: paused with id "A" and resumed with "B" gives true. Before the
     * first pause lastAccountId is null, so only a new intent can trigger a reload. onResume
     * resets both inputs after acting on this.
     */
    private boolean needsReload() {
        return (!TextUtils.isEmpty(lastAccountId) && !lastAccountId.equals(Utils.getDefaultDeviceId())) || newIntentReceived;
    }

    /**
     * Runs once from onContentCreate after the WebView has been added to the container. Because
     * the clients are installed here, they are in place before the first loadUrl.
     */
    private void initView() {
        // Reserves the navigation bar height above the content; nativeTitleBarVisible can later
        // remove it.
        setContentTopMargin(false);
        // 下拉刷新
        binding.swipeRefreshLayout.setEnabled(layoutToRefreshEnable);

        // The spinner is stopped by hand and loadUrl shows the progress frame instead. An empty
        // currentUrl makes the refresh a no-op, with the spinner left to the layout.
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isActivityInvalid()) {
                    return;
                }

                if (TextUtils.isEmpty(currentUrl)) {
                    return;
                }

                binding.swipeRefreshLayout.setRefreshing(false);
                loadUrl(currentUrl);
            }
        });

        binding.navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isActivityInvalid()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Both the back button and the right view only close the page; the progress frame
                // is hidden first.
                setLoadingVisible(false);

                int id = v.getId();
                if (id == R.id.common_back) {
                    finish();
                } else if (id == R.id.right_view) {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the bar itself, outside its buttons, reloads currentUrl.
        binding.navigationBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadUrl(currentUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.navigationBar.setBarOpaque(1, false);
        binding.navigationBar.setRightVisible(false);

        if (webEmbed) {
            binding.navigationBar.setRightVisible(false);
            binding.navigationBar.setLeftVisible(false);
        }

        if (webView != null) {
            // CDWebView缓存配置
            if (cdWebView != null) {
                // The cache size comes from the "setting" store. Zero or negative falls back to
                // 100 * 1024 * 1024 = 104,857,600 bytes.
                boolean enableWebCache = KVFactory.getDefault().getBoolean(ENABLE_WEB_CACHE_KEY, false);
                cdWebView.setEnableCustomCache(enableWebCache);
                if (enableWebCache) {
                    long cacheSize = KVFactory.get("setting")
                            .getLong(WEB_CACHE_SIZE_KEY, 0);
                    if (cacheSize <= 0) {
                        cacheSize = 100 * 1024 * 1024;
                    }
                    cdWebView.setCacheSize(cacheSize);
                    // The black list is stored as a JSON array string. Null entries and empty
                    // strings are skipped. A string that fails to parse is logged, and no list is
                    // applied from it.
                    String cacheBlackList = KVFactory.get("setting")
                            .getString(WEB_BLACK_LIST_KEY, "");
                    if (!TextUtils.isEmpty(cacheBlackList)) {
                        try {
                            JSONArray jsonArray = new JSONArray(cacheBlackList);
                            ArrayList<String> supportList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (!jsonArray.isNull(i)) {
                                    String string = jsonArray.optString(i, "");
                                    if (!TextUtils.isEmpty(string)) {
                                        supportList.add(string);
                                    }
                                }
                                cdWebView.setCacheBlackList(supportList);
                            }
                        } catch (Throwable e) {
                            LogManager.logError(e);
                        }
                    }
                }
                // The adapter holds the activity only through a WeakReference, so the CDWebView
                // does not keep a finished activity alive.
                cdWebView.setCdJsBridgeListener(new CDWebViewJsBridgeAdapter(this));
            }

            webView.setWebViewClient(viewClient);

            webView.setWebChromeClient(chromeClient);
        }
        // 初始化jsMutual和gameJsInterface
        bindJsInterfaces();

    }

    /**
     * full=true drops the top margin, used when the page hides the native title bar. false
     * reserves the navigation bar height. This does nothing before binding exists, and it assumes
     * the content frame sits in a FrameLayout.
     */
    private void setContentTopMargin(boolean full) {
        if (binding == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.rootContentFrame.getLayoutParams();
        params.topMargin = full ? 0 : SmartBarUtils.getNavigationBarHeight(this);
        binding.rootContentFrame.setLayoutParams(params);
    }

    /**
     * Forces need_add_user_para to false, so the given URL is loaded exactly as passed.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CDWebViewActivity.class);
        intent.putExtra(EXTRA_VISIT_URL, url);
        intent.putExtra(EXTRA_NEED_ADD_USER_PARA, false);
        context.startActivity(intent);
    }

    /**
     * These getters return the current static values; showErrorPage reads them on its worker
     * thread.
     */
    public static String getErrorPageName() {
        return ERROR_PAGE_NAME;
    }

    public static String getPlaceholderAppName() {
        return PLACEHOLDER_APP_NAME;
    }

    public static String getPlaceholderNetError() {
        return PLACEHOLDER_NET_ERROR;
    }

    public static String getPlaceholderCheckNet() {
        return PLACEHOLDER_CHECK_NET;
    }

    public static String getPlaceholderRetry() {
        return PLACEHOLDER_RETRY;
    }

    public static String getPlaceholderTitle() {
        return PLACEHOLDER_TITLE;
    }

    /**
     * Created in bindJsInterfaces and released in onDestroy; they stay null if registration threw
     * before creating them.
     */
    public HzinsWebviewAndJsMutual jsMutual = null;

    public WebGameJsInterface gameJsInterface = null;

    /**
     * js交互接口
     */
    public final void bindJsInterfaces() {
        if (webView == null) {
            return;
        }
        // Exposes the two objects to page scripts under the names "hzins" and "reader", which
        // removeJsInterfaces must match. An exception is logged, and if it comes from the first
        // pair the second is never registered.
        try {
            jsMutual = new HzinsWebviewAndJsMutual(this);
            webView.addJavascriptInterface(jsMutual, "hzins");
            gameJsInterface = new WebGameJsInterface(this);
            webView.addJavascriptInterface(gameJsInterface, "reader");
        } catch (Exception e) {
            LogManager.logError(e);
        }
    }

    public final Uri resolveFileUri(Uri uri) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            if (cursor == null) {
                ToastHelper.showToast(R.string.user_choose_pic_fail);
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imgPath = cursor.getString(column_index);
            File file = new File(imgPath);
            if (file.isFile()) {
                return Uri.fromFile(file);
            }
        } catch (Exception e) {
            LogManager.logError(e);
        }
        return uri;
    }

    /**
     * Requests platform info with code 901 from shareApi. On completion the uid and token go to
     * runJsCallback together with the original request, taking the token from "accessToken" or,
     * when that is empty, from "access_token". Errors and cancels only show a toast, so the page
     * gets no callback in those cases.
     */
    public final void authorizeFacebook(JSONObject jsonObject) {// 拉起Facebook授权
        shareApi.getPlatformInfo(CDWebViewActivity.this, 901, new AuthListener() {
            @Override
            public void onComplete(int platform, int action, Map<String, String> data) {
                if (isActivityInvalid()) {
                    return;
                }
                String uid = data.get("uid");
                String acessToken = data.get("accessToken");
                if (StringUtil.isEmpty(acessToken)) {
                    acessToken = data.get("access_token");
                }
                runJsCallback(jsonObject, uid, acessToken);
            }

            @Override
            public void onError(int platform, int action, Throwable t) {
                ToastHelper.showToast(platform + getString(R.string.grant_failed) + t.getMessage());
            }

            @Override
            public void onCancel(int platform, int action) {
                ToastHelper.showToast(R.string.grant_cancel);
            }
        });
    }

    /**
     * Expects {"itemids":[{"itemid":..,"rate":..},...]} and fills each entry in place with
     * "ratePrice", built from the rate, and "price". Entries with an empty id, a missing or
     * non-positive rate (missing defaults to -1) or an empty price string stay unchanged. It
     * returns the same array, or null when params is null or has no itemids array.
     */
    public final JSONArray convertItemPrices(JSONObject params) {
        if (params == null) {
            return null;
        }

        JSONArray items;
        try {
            items = params.getJSONArray("itemids");
        } catch (JSONException e) {
            LogManager.logError("获取itemids失败", e);
            return null;
        }

        int length = items.length();
        for (int i = 0; i < length; ++i) {
            try {
                JSONObject item = items.getJSONObject(i);
                String itemId = item.optString("itemid");
                if (TextUtils.isEmpty(itemId)) {
                    LogManager.logError("itemid为空", new IllegalArgumentException("itemid cannot be empty"));
                    continue;
                }

                double rate = item.optDouble("rate", -1);
                if (rate <= 0) {
                    LogManager.logError("rate不合法", new IllegalArgumentException("rate must be greater than 0"));
                    continue;
                }

                // Example: {"itemid":"x","rate":0.5} gets ratePrice = getOriginString("x", 0.5f)
                // and price = getPriceString("x"), both written only if the price string is
                // non-empty.
                String originStr = LocalPriceHelper.INSTANCE.getOriginString(itemId, (float) rate);
                String priceStr = LocalPriceHelper.INSTANCE.getPriceString(itemId);
                if (TextUtils.isEmpty(priceStr)) {
                    continue;
                }

                item.put("ratePrice", originStr);
                item.put("price", priceStr);
            } catch (JSONException | IllegalArgumentException e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            } catch (Throwable e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }
        }

        return items;
    }

    /**
     * A null url becomes "". Otherwise the linked parameters from NetWriter are appended only when
     * needAddUserPara is set, so callers must set that flag first, as onCreate does.
     */
    public final String appendUserParams(String url) {
        if (url == null) {
            return "";
        }
        return needAddUserPara ? NetWriter.append(url, NetWriter.splitParametersLinked()) : url;
    }

    /**
     * 执行js回调方法
     */
    public final void runJsCallback(JSONObject jsonObject, String uid, String acessToken) {
        // Reads "jsfunctionname" from the original request and, when it is non-empty, passes uid
        // and token to it. Only a CDWebView can run it, so the plain WebView fallback gets no
        // callback.
        if (isActivityInvalid()) {
            return;
        }
        if (webView == null) {
            return;
        }
        String jsFuntionName = jsonObject.optString("jsfunctionname", "");
        if (TextUtils.isEmpty(jsFuntionName) || isActivityInvalid()) {
            return;
        } else {
            if (cdWebView != null) {
                cdWebView.runJavaScript(jsFuntionName, uid, acessToken);
            }
        }
    }

    /**
     * Clears loadFailed and shows the progress frame right away, then defers the real load to idle
     * time. The webView field is read when the task runs, not when it is queued. JSHookAop.loadUrl
     * is the analytics hook called alongside the real load.
     */
    public final void loadUrl(final String url) {
        if (binding == null) {
            return;
        }

        if (isActivityInvalid() || url == null) {
            return;
        }

        loadFailed = false;
        setLoadingVisible(true);

        workOnIdle(new Runnable() {
            @Override
            public void run() {
                WebView webView_ = webView;
                if (webView_ != null) {
                    JSHookAop.loadUrl(webView_, url);
                    webView_.loadUrl(url);
                }
            }
        });
    }

    /**
     * True while destroying, finishing or changing configuration; callbacks check it to skip UI
     * work on a page that is going away.
     */
    public final boolean isActivityInvalid() {
        return isDestroyed() || isFinishing() || isChangingConfigurations();
    }

    /**
     * Checks currentUrl rather than the WebView's URL, so a shown error page, whose currentUrl is
     * kept, counts through loadFailed.
     */
    public final boolean isBlankPageOrError() {
        return (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("about:blank")) || loadFailed;
    }

    /**
     * Holds the filled-in error page once built, so later failures load it without reading the
     * asset again. loadHtmlContent sets it to whatever content it is given.
     */
    public String errorPageHtml = null;

    public final void showErrorPage() {
        if (isActivityInvalid()) {
            return;
        }
        if (binding == null) {
            return;
        }

        if (errorPageHtml != null) {
            loadHtmlContent(errorPageHtml);
            return;
        }

        // A waiting indicator covers the asset read on the shared executor. The activity is held
        // weakly, so the pending task does not keep it alive.
        showWaiting(0);

        final WeakReference<Activity> activityRef = new WeakReference<Activity>(this);

        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                String html = "";
                try {
                    is = ApplicationInit.appContext
                            .getAssets().open(getErrorPageName());
                    html = IoUtils.readString(is);
                } catch (Throwable e) {
                    LogManager.logError(e);
                } finally {
                    IoUtils.closeQuietly(is);
                }

                // If the read produced an empty string, the replacements are skipped and the empty
                // text is passed on, for which loadHtmlContent loads nothing. The net-error text
                // gets a leading space unless typeset_chinese is true.
                final String content = TextUtils.isEmpty(html) ? html
                        : html.replace(getPlaceholderTitle(), ApplicationInit.appContext.getString(R.string.error_title))
                        .replace(getPlaceholderAppName(), ApplicationInit.appContext.getString(R.string.my_app_name))
                        .replace(getPlaceholderNetError(), ((ResourceExtractor.getBoolean(R.bool.typeset_chinese)) ? "" : " ") + ApplicationInit.appContext.getString(R.string.net_connect_error))
                        .replace(getPlaceholderCheckNet(), ApplicationInit.appContext.getString(R.string.net_connect_hint))
                        .replace(getPlaceholderRetry(), ApplicationInit.appContext.getString(R.string.retry_net));

                // Back on the UI thread the activity is checked again, since it may have been
                // destroyed during the read.
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        CDWebViewActivity activity = (CDWebViewActivity) activityRef.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                            return;
                        }

                        activity.hideWaiting();
                        activity.loadHtmlContent(content);
                    }
                });
            }
        });
    }

    /**
     * Records content as errorPageHtml before the null and empty checks. The page loads as UTF-8
     * HTML with the assets base URL and no history URL.
     */
    public final void loadHtmlContent(String content) {
        errorPageHtml = content;

        if (webView == null) {
            return;
        }

        if (StringUtil.isEmpty(content)) {
            return;
        }

        JSHookAop.loadDataWithBaseURL(webView, ASSET_BASE_URL, content, "text/html", "UTF-8", null);
        webView.loadDataWithBaseURL(ASSET_BASE_URL, content, "text/html", "UTF-8", null);
    }

    /**
     * Goes through loadUrl, so it is deferred to idle time and shows the progress frame. jsonData
     * is inserted verbatim as the argument: "{\"s\":1}" becomes javascript:payState({"s":1}).
     */
    public void notifyPayState(String jsonData) {
        loadUrl("javascript:payState(" + jsonData + ")");
    }

    /**
     * The menu key is consumed and never reaches the page or the base class.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Reached from the bridge adapter. Only "price_convertFromItemId" with a non-null result
     * returns a map; every other method, including unknown ones, returns null after acting.
     */
    public HashMap<String, Object> dispatchJsRequest(@NonNull String method, @NonNull JSONObject jsonObject) {
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(this);

        if (com.tormelin.frame.Utils.isActivityDestroyed(this)) {
            return null;
        }

        switch (method) {
            case "facebookAuthorize":
                //拉起Facebook授权
                authorizeFacebook(jsonObject);
                break;
            case "price_convertFromItemId":
                JSONArray jsonObjects = convertItemPrices(jsonObject);
                if (jsonObjects != null) {
                    HashMap<String, Object> data = new HashMap<>();
                    // The array is serialised and parsed again by fastjson, so the returned map
                    // holds fastjson values instead of org.json objects.
                    data.put("itemids", com.alibaba.fastjson.JSON.parseArray(jsonObjects.toString()));
                    return data;
                }
                break;
            case "ad_preloadBySceneId":
                // 广告预加载
                FrameConst.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CDWebViewActivity activity = (CDWebViewActivity) activityRef.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        preloadAdvertiseByScene(jsonObject);
                    }
                });
                break;
            case "ad_unloadById":
                // 释放广告
                releaseAdvertise(jsonObject);
                break;
        }
        return null;
    }


    /**
     * 预加载广告
     */
    public final void preloadAdvertiseByScene(JSONObject params) {
        // A missing "sceneId" makes get throw, leaving rawSceneId null.
        Object rawSceneId = null;
        try {
            rawSceneId = params.get("sceneId");
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        // sceneId stays -1 unless the value is an Integer or a numeric String. Examples: "12"
        // gives 12. 12.0 (a Double) fails the cast and gives -1. A null value fails unboxing and
        // gives -1. In every case -1 is still passed to startPreloadAdvertiseNeeded.
        int sceneId = -1;
        if (rawSceneId instanceof Integer) {
            sceneId = ((Integer) rawSceneId);
        } else if (rawSceneId instanceof String) {
            try {
                sceneId = Integer.parseInt((String) rawSceneId);
            } catch (Throwable e) {
                LogManager.logError(e);
            }
        } else {
            try {
                sceneId = (Integer) rawSceneId;
            } catch (Throwable e) {
                LogManager.logError(e);
            }
        }

        startPreloadAdvertiseNeeded(sceneId);
    }

    /**
     * Same effect as reloadData, which "ndaction:reload" also uses.
     */
    public void reloadCurrentUrl() {
        loadUrl(currentUrl);
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.info_browser;
    }

    /**
     * 销毁WebView
     */
    public final void destroyWebView() {
        // Used from onDestroy and after a render process loss in embed mode; the webView and
        // cdWebView fields keep their references.
        if (webView != null) {
            WebViewDestroyHelper.destroy(webView);
        }
    }

    public final void removeJsInterfaces() {
        if (webView == null) {
            return;
        }
        try {
            webView.removeJavascriptInterface("hzins");
            webView.removeJavascriptInterface("reader");
        } catch (Exception e) {
            LogManager.logError(e);
        }
    }

    public final void openFileChooser(ValueCallback<Uri> uriValueCallback,
                                      ValueCallback<Uri[]> valueCallbacks) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, getString(R.string.user_choose_pic)), REQUEST_CODE_FILE_CHOOSER);
        this.filePathCallback = uriValueCallback;
        this.filePathsCallback = valueCallbacks;
    }

    /**
     * INVISIBLE rather than GONE, so hiding the progress frame does not shift the layout.
     */
    public final void setLoadingVisible(boolean visible) {
        if (binding == null) {
            return;
        }

        if (visible) {
            binding.progressFrame.setVisibility(View.VISIBLE);
        } else {
            binding.progressFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * onJsAlert shows the message as a toast instead of a dialog and always confirms, so page
     * script resumes. Returning true suppresses the WebView's own dialog. The history is cleared
     * only when the activity is usable and a CDWebView exists.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            if (!isActivityInvalid() && cdWebView != null) {
                if (url.endsWith(POST_QUESTION_PATH) || url.endsWith(POST_REWARD_COMMENT_PARAM)) {
                    cdWebView.clearHistory();
                }
                ToastHelper.showToast(message);
            }
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            updateTitle(title);
        }

        // Returning true means the app will answer valueCallback, which onActivityResult does.
        // fileChooserParams is ignored.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            CDWebViewActivity.this.openFileChooser(null, valueCallback);
            return true;
        }
    };

    /**
     * Titles that are empty or contain "#" are ignored, so the bar keeps its previous title.
     * Accepted titles pass through Conver before display.
     */
    public void updateTitle(String title) {
        if (title != null && !TextUtils.isEmpty(title) && !title.contains("#")) {
            if (binding != null) {
                binding.navigationBar.setTitle(Conver.getInstance().convert(title));
            }
        }
    }

    /**
     * optString yields "" for a missing "adId", so nothing is removed in that case.
     */
    public final void releaseAdvertise(JSONObject params) {
        String adId;
        try {
            adId = params.optString("adId");
        } catch (Throwable e) {
            LogManager.logError(e);
            adId = null;
        }
        if (!TextUtils.isEmpty(adId)) {
            AdvertiseCacheManager.removeAdvertise(adId);
        }
    }

    public WebViewClient viewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (isActivityInvalid()) {
                return;
            }
            if (binding == null) {
                return;
            }
            // reload and the blank-page check go by the page shown (not the error page), which the
            // user may have changed
            if (!loadFailed) {
                currentUrl = url;
            }
            // Runs for the error page too, so the spinner and progress frame are cleared once it
            // has rendered.
            binding.swipeRefreshLayout.setRefreshing(false);

            setLoadingVisible(false);

            updateTitle(view.getTitle());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Set before showErrorPage, so onPageFinished for the error HTML leaves currentUrl as
            // the failing URL. Example: X fails, the error page shows, and retry or
            // pull-to-refresh loads X again, with loadUrl clearing the flag.
            loadFailed = true;
            setLoadingVisible(false);
            AnalyticsSa.reportWebError(failingUrl
                    , errorCode
                    , description);
            showErrorPage();

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            sslErrorOccurred = true;

            if (WebViewSslErrorChecker.canProceed()) {
                if (handler != null) {
                    handler.proceed();
                }
            } else {
                if (handler != null) {
                    handler.cancel();
                }
            }
        }

        // Returning true reports the loss as handled by the app. An embedded page tears down only
        // its WebView, while a standalone page closes.
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webEmbed) {
                setLoadingVisible(false);
                destroyWebView();
            } else {
                finish();
            }
            return true;
        }

        // Checks run in order: an empty URL is left to the WebView; then UrlSchemeHandler; then
        // the two fixed ndaction strings; then NdActionExecutor, whose callback handles URLs it
        // dispatches back.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) { // url为空保护
                return false;
            }

            if (UrlSchemeHandler.handleScheme(CDWebViewActivity.this, url)) {
                return true;
            }
            // 刷新用户信息
            if (url.equalsIgnoreCase("ndaction:refreshUserInfo()")) {
                AccountUtils.refreshUserInfo();
                return true;
            } else if (url.equals("ndaction:reload")) {
                // 重新加载页面
                reloadData();
                return true;
            }
            return NdActionExecutor.from(CDWebViewActivity.this).execute(view, url, new NdAction.NdDispatchCallback() {

                @Override
                public boolean onDispatched(WebView view, String url) {

                    Intent intent = null;

                    try {
                        if (url.startsWith("android-app://")) {
                            intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                        } else if (url.startsWith("intent://") || url.startsWith("market://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        }
                        if (url.startsWith("pinduoduo://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        }
                    } catch (Throwable e) {
                        LogManager.logError(e);
                    }

                    // Component and selector are cleared and BROWSABLE is added, so only
                    // activities that accept browsable implicit intents can receive it.
                    // startActivityIfNeeded with -1 requests no result.
                    if (intent != null && !TextUtils.isEmpty(intent.getScheme())) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        try {
                            if (startActivityIfNeeded(intent, -1)) {
                                return true;
                            }
                        } catch (Exception e) {
                            LogManager.logError(e);
                        }
                    }

                    // When no outside activity was started, the URL is loaded here through
                    // loadUrl, which also shows the progress frame.
                    if (!isActivityInvalid() && !TextUtils.isEmpty(url)) {
                        loadUrl(url);
                    }

                    return false;
                }
            }, null);

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result goes to shareApi first, so sign-in results from the share SDK are delivered
        // whatever the request code.
        shareApi.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves result null. Each pending callback is answered once
        // with the Uri, or with null when there is nothing, and then cleared. This case has no
        // return, so it also reaches super.onActivityResult at the end.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            result = resolveFileUri(result);
            if (result != null) {
                if (this.filePathCallback != null) {
                    this.filePathCallback.onReceiveValue(result);
                    this.filePathCallback = null;
                }
                if (this.filePathsCallback != null) {
                    this.filePathsCallback.onReceiveValue(new Uri[]{result});
                    this.filePathsCallback = null;
                }
            } else {
                if (this.filePathCallback != null) {
                    this.filePathCallback.onReceiveValue(null);
                    this.filePathCallback = null;
                }
                if (this.filePathsCallback != null) {
                    this.filePathsCallback.onReceiveValue(null);
                    this.filePathsCallback = null;
                }
            }
        }
        // 登录返回后重新加载
        if (requestCode == 10
                && SessionManage.hasSession()) {
            try {
                WebView webView = this.webView;
                if (webView == null) {
                    return;
                }
                loadUrl(URLEmender.emend(webView.getOriginalUrl()));
            } catch (Exception e) {
                LogManager.logError(e);
            }
            return;
        }
        if (requestCode == REQUEST_CODE_RELOAD_A && resultCode == RESULT_OK) {
            loadUrl(currentUrl);
            return;
        }
        if (requestCode == REQUEST_CODE_RELOAD_B && resultCode == RESULT_OK) {
            loadUrl(currentUrl);
            return;
        }
        // 充值返回
        if (requestCode == 99) {
            int isSuccess = 0;
            if (resultCode == RESULT_OK) {
                isSuccess = 1;
            }

            if (!isActivityInvalid()) {
                if (webView != null) {
                    webView.evaluateJavascript("javascript:rechargeCallback('" + isSuccess + "')", null);
                }
            }

            rechargeDone = true;
        } else {
            // Only codes not handled above reach the base class; the file chooser code gets here
            // because its branch does not return.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 当网址为about:blank或加载失败时，返回将直接退出Activity
     */
    @Override
    public void onBackPressed() {
        // 有父Activity时交给父类处理
        if (getParent() != null) {
            super.onBackPressed();
        } else {
            // 若网址为about:blank或加载失败，直接退出页面
            if (isBlankPageOrError()) {
                finish();
            } else {
                // WebView history is used before leaving, so back steps through pages loaded in
                // this activity.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }


    @Override
    public void onContentCreate(@NonNull View contentView) {
        // binding and webView stay null until this point, which is why most methods check them for
        // null.
        binding = ActivityWebviewBinding.bind(contentView);

        try {
            // Any Throwable from CDWebView falls back to a plain WebView. If that fails too, the
            // activity finishes, since webView is still null.
            webView = cdWebView = new CDWebView(this);
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);

            try {
                webView = new WebView(this);
            } catch (Exception e2) {
                LogManager.logError(e2);
                AnalyticsSa.reportExceptionWithType(e2, 5);
            }
        }

        if (webView == null) {
            finish();
            return;
        }

        binding.webContainer.addView(webView);

        initView();

        // Ad registration is deferred to idle time. The loadUrl below is also deferred, and it
        // runs after initView has installed the clients.
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                AdvertiseFactory.getInstance().registerWebView(webView);
            }
        });

        loadUrl(currentUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Saved state takes priority over the Intent for the URL and the user-parameter flag. The
        // embed, refresh and slide flags always come from the Intent.
        if (savedInstanceState != null) {
            currentUrl = savedInstanceState.getString(EXTRA_LAST_URL, "");
            needAddUserPara = savedInstanceState.getBoolean(EXTRA_NEED_ADD_USER_PARA, true);
        } else if (intent != null) {
            currentUrl = intent.getStringExtra(EXTRA_VISIT_URL);
            needAddUserPara = intent.getBooleanExtra(EXTRA_NEED_ADD_USER_PARA, true);
        }

        if (currentUrl == null) {
            currentUrl = "";
        }

        if (intent != null) {
            webEmbed = intent.getBooleanExtra(EXTRA_WEB_EMBED, false);
            // Pull-to-refresh defaults to true when launched by Intent, even though the field's
            // own default is false.
            layoutToRefreshEnable = intent.getBooleanExtra(EXTRA_LAYOUT_TO_REFRESH_ENABLE, true);// 下拉刷新
            slideToExit = intent.getBooleanExtra(EXTRA_SLIDE_TO_EXIT, true);// 侧滑退出
        }

        // Parsed from the URL before user parameters are appended. Example:
        // "...?loadtimeposition=1500" gives 1500, while a non-numeric value is logged and leaves
        // 0.
        try {
            Uri uri = Uri.parse(currentUrl);
            String position = uri.getQueryParameter("loadtimeposition");
            if (!TextUtils.isEmpty(position)) {
                loadTimePosition = Long.valueOf(position);
            }
        } catch (Exception e) {
            LogManager.logError(e);
        }
        // Matched as a case-insensitive substring: "/ReaderAct/x" also logs the "party_activity"
        // event.
        if (currentUrl != null && currentUrl.toLowerCase().contains("readeract")) {
            AnalyticsFactory.getInstance().onEvent(this, "party_activity", null);
        }
        shareApi = ShareFactory.getShareApi(this);
        currentUrl = appendUserParams(currentUrl);
        if (currentUrl == null) {
            // 确保不为null
            currentUrl = "";
        }
        // Layout inflation is asynchronous; the view reaches onContentCreate, which assigns
        // binding and webView.
        inflateAsync(R.layout.activity_webview, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (shareApi != null) {
            shareApi = null;
        }
        // The interfaces are released and unregistered, then the pay notice is sent, and the
        // WebView is destroyed last, after nothing else needs it.
        if (jsMutual != null) {
            jsMutual.release();
        }

        if (gameJsInterface != null) {
            gameJsInterface.release();
        }

        // 移除javascript接口
        removeJsInterfaces();

        if (rechargeDone) {//有充值动作时，告知支付已完成
            PayBusinessWork.execute(5);
        }

        destroyWebView();

        getParent();
    }

    @Override
    public boolean onFlingExitExcute() {
        // Slide-to-exit follows the base class only when the Intent did not set slide_to_exit to
        // false.
        if (slideToExit) {
            return super.onFlingExitExcute();
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // url from new intent
        setIntent(intent);
        // The new URL gets parameters according to the current needAddUserPara; the new Intent's
        // flag is not read. A missing extra becomes "" via appendUserParams. Nothing loads here;
        // onResume sees newIntentReceived and reloads.
        currentUrl = appendUserParams(getIntent().getStringExtra(EXTRA_VISIT_URL));
        if (currentUrl == null) {
            currentUrl = "";
        }
        newIntentReceived = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is told it is hidden before the WebView pauses; onResume reverses this order.
        if (webView != null) {
            if (cdWebView != null) {
                cdWebView.notifyVisible(false);
            }
            webView.onPause();
        }

        // Recorded so needsReload can spot a different device id when the activity comes back.
        lastAccountId = Utils.getDefaultDeviceId();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
            if (cdWebView != null) {
                cdWebView.notifyVisible(true);
            }
        }

        // Both triggers are reset before loading, so each pause and resume cycle reloads at most
        // once.
        if (needsReload()) {
            newIntentReceived = false;
            lastAccountId = Utils.getDefaultDeviceId();
            loadUrl(currentUrl);
        }

        reportTimingOnCreate(loadTimePosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (webView != null) {
            // The live WebView URL is preferred. It may be null before any load, and
            // Bundle.getString with a default then yields "" in onCreate.
            outState.putString(EXTRA_LAST_URL, webView.getUrl());
        } else {
            outState.putString(EXTRA_LAST_URL, currentUrl);
        }
        outState.putBoolean(EXTRA_NEED_ADD_USER_PARA, needAddUserPara);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void reloadData() {
        loadUrl(currentUrl);
    }

    @Override
    public boolean useDynamicResource() {
        return false;
    }

    /**
     * Each callback resolves the weak reference and returns quietly if the activity is gone or
     * destroyed. firebaseDataReport and ndAction are posted, while the other callbacks run on the
     * caller's thread.
     */
    public static class CDWebViewJsBridgeAdapter extends CDWebViewJsBridgeListener {
        public WeakReference<CDWebViewActivity> activityRef;

        public CDWebViewJsBridgeAdapter(CDWebViewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void closePage() {
            CDWebViewActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                return;
            }
            activity.finish();
        }

        @Override
        public void disableNativePullToRefresh() {
            CDWebViewActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                return;
            }
            ActivityWebviewBinding binding = activity.binding;
            if (binding != null) {
                binding.swipeRefreshLayout.setEnabled(false);
            }
        }

        @Override
        public void enableNativePullToRefresh() {
            CDWebViewActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                return;
            }
            ActivityWebviewBinding binding = activity.binding;
            if (binding != null) {
                binding.swipeRefreshLayout.setEnabled(true);
            }
        }

        @Override
        public void firebaseDataReport(@NonNull String eventName, @NonNull Map<String, ?> map) {
            FrameConst.runOnUiThread(() -> {
                CDWebViewActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }
                // The event map is converted to a Bundle before it is handed to the analytics
                // event.
                Bundle bundle = BundleUtils.mapToBundle(map);

                AnalyticsFactory.getInstance().onEvent(activity, eventName, bundle);
            });
        }

        /**
         * Hiding uses GONE and removes the content top margin, so the page fills the space the bar
         * used. The result is false only when the activity is gone.
         */
        @Override
        public boolean nativeTitleBarVisible(boolean visible) {
            CDWebViewActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                return false;
            }
            ActivityWebviewBinding binding = activity.binding;
            if (binding != null) {
                binding.navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            activity.setContentTopMargin(!visible);
            return true;
        }

        @Override
        public void ndAction(@NonNull JSONObject param, @NonNull String type) {
            FrameConst.post(() -> {
                CDWebViewActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }
                // Only the type string is passed on; the action runs on the activity after
                // FrameConst.post.
                activity.executeNdAction(type);
            });
        }

        @Nullable
        @Override
        public HashMap<String, Object> onReceiveJsBridgeRequest(@NonNull String type, @NonNull JSONObject param) {
            CDWebViewActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                return null;
            }
            // Any failure in dispatch is logged and reported, and the bridge answers null.
            try {
                return activity.dispatchJsRequest(type, param);
            } catch (Throwable e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }
            return null;
        }
    }
}
