/*
 * Builds a WebView whose constructors all wrap the incoming context with createConfigContext
 * before calling super, then run initSettings. initSettings reads the cache switch, cache size and
 * URL blacklist from the default KVFactory store. It also installs a bridge listener that reads
 * jsBridgeHandler each time a call arrives, so the handler can be set or swapped at any point
 * after construction. The two JavaScript interface overrides and destroy share jsInterfaceNames,
 * which lets teardown remove every name registered through this class.
 */
package com.tormelin.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.component.webviewcache.CDWebViewJsBridgeListener;
import com.tormelin.storage.KVFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WebView that wraps its context on some platform versions, applies cache settings stored in
 * KVFactory, forwards a few JS bridge calls to a JsBridgeHandler, and records added JS
 * interface names so destroy() can remove them.
 */
public class BaseWebView extends CDWebView {
    /**
     * Keys read from the default KVFactory store by initSettings; the blacklist entry is expected
     * to hold a JSON array string.
     */
    public static final String ENABLE_WEB_CACHE_KEY = "KEY_ENABLE_WEB_CACHE";
    public static final String WEB_CACHE_SIZE_KEY = "KEY_WEB_CACHE_SIZE";
    public static final String WEB_BLACK_LIST_KEY = "KEY_WEB_BLACK_LIST";

    /**
     * Stays null until setJsBridgeHandler is called; every forwarding callback checks it, so
     * bridge calls made before then are dropped or answered with false or null.
     */
    private JsBridgeHandler jsBridgeHandler;

    /**
     * Duplicates are kept because add does not check; removeJavascriptInterface drops only the
     * first matching entry.
     */
    List<String> jsInterfaceNames = new ArrayList<String>();

    public BaseWebView(Context context) {
        super(createConfigContext(context));

        initSettings();
    }

    /**
     * Returns a context created from an empty Configuration when the SDK level is at least
     * LOLLIPOP and below M, or when the release string equals "5.1.1" ignoring case; otherwise, or
     * if creation throws, the original context is returned.
     */
    public static Context createConfigContext(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return context.createConfigurationContext(new Configuration());
            } else if (Build.VERSION.RELEASE.equalsIgnoreCase("5.1.1")) {
                return context.createConfigurationContext(new Configuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    private void initSettings() {
        WebSettings mWebSettings = getSettings();

        mWebSettings.setBuiltInZoomControls(false);
        // setMixedContentMode only exists from LOLLIPOP onward, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // An absent key means the custom cache stays off, and the size and blacklist are then not
        // read at all.
        boolean enable = KVFactory.getDefault().getBoolean(ENABLE_WEB_CACHE_KEY, false);
        setEnableCustomCache(enable);
        if (enable) {
            long size = KVFactory.getDefault().getLong(WEB_CACHE_SIZE_KEY, 0);
            // A stored size of zero or below falls back to 100 × 1024 × 1024 = 104,857,600; for
            // example, a missing key reads as 0 and yields that default.
            setCacheSize(size <= 0 ? 100 * 1024 * 1024 : size);// 默认100M
            String blackJson = KVFactory.getDefault().getString(WEB_BLACK_LIST_KEY, "");
            if (!TextUtils.isEmpty(blackJson)) {
                try {
                    JSONArray array = new JSONArray(blackJson);
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // JSON nulls and empty strings are skipped, and optString turns non-string
                        // entries into text, so ["a", null, "", 3] becomes the list ["a", "3"].
                        if (array.isNull(i)) {
                            continue;
                        }
                        String element = array.optString(i, "");
                        if (TextUtils.isEmpty(element)) {
                            continue;
                        }
                        list.add(element);
                    }

                    setCacheBlackList(list);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }

        setCdJsBridgeListener(new CDWebViewJsBridgeListener() {
            @Override
            public void ndAction(JSONObject param, String cbName) {
                // ndAction hands the raw JSON parameters and the JS callback name straight to the
                // handler.
                if (jsBridgeHandler != null)
                    jsBridgeHandler.onJsonCommand(param, cbName);
            }

            @Override
            public void showBookstore() {

            }

            @Override
            public void showBookshelf() {

            }

            @Override
            public void showBookDetail(JSONObject param, String cbName) {


            }

            @Override
            public void showBookList(JSONObject param, String cbName, String errCb, String completeCb,
                                     String progressCb, boolean hasCache) {

            }

            @Override
            public void readBook(JSONObject param, String errCb, int catesIncrement, int offset) {


            }

            @Override
            public void openWebView(JSONObject param, String cbName) {

            }

            @Override
            public void closePage() {

                if (jsBridgeHandler != null)
                    jsBridgeHandler.onCloseRequested();
            }

            @Override
            public boolean nativeTitleBarVisible(boolean isShow) {

                // Reports the handler's answer; false is returned when no handler is set.
                if (jsBridgeHandler != null)
                    return jsBridgeHandler.setTitleBarVisible(isShow);

                return false;
            }

            @Override
            public void disableNativePullToRefresh() {
            }

            @Override
            public void enableNativePullToRefresh() {
            }

            @Override
            public void showPointsCenter() {
            }

            @Override
            public void showRechargeVipsCard() {

            }

            @Override
            public void showRechargeSignCard() {
            }

            @Override
            public void showRechargeCoin() {

            }

            @Override
            public HashMap<String, Object> unhandledJsBridgeRequest(String protocol, JSONObject args) {
                // Requests that match no named bridge method go to buildJsParams; null is returned
                // without a handler.
                if (jsBridgeHandler != null)
                    return jsBridgeHandler.buildJsParams(protocol, args);

                return null;
            }

            @Override
            public void showVipPayView(JSONObject param, int result) {

            }

            @Override
            public void showVipTask() {

            }

            @Override
            public void showVipMembership() {

            }

        });

    }

    /**
     * The name is recorded before delegating so destroy can remove it later. The null check
     * matters because field initializers run only after the superclass constructor returns, so a
     * call made during super construction would see a null list and the name would go untracked.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (jsInterfaceNames != null) {
            jsInterfaceNames.add(name);
        }

        super.addJavascriptInterface(object, name);
    }

    @Override
    public void destroy() {
        // Loading is stopped and both clients are detached first, so no page callbacks reach them
        // during teardown.
        stopLoading();

        setWebViewClient(null);
        setWebChromeClient(null);
        if (jsInterfaceNames != null) {
            for (String tmp : jsInterfaceNames) {
                // This calls the superclass method directly rather than the override, so the list
                // is not modified while it is being iterated.
                super.removeJavascriptInterface(tmp);
            }
            jsInterfaceNames.clear();
        }

        removeAllViews();
        super.destroy();
    }

    /**
     * The handler is read at call time by the bridge listener, so passing null silences forwarding
     * from then on.
     */
    public void setJsBridgeHandler(JsBridgeHandler handler) {
        jsBridgeHandler = handler;
    }

    /**
     * Keeps the tracked list in step with the interfaces actually registered, so destroy does not
     * remove a name twice.
     */
    @Override
    public void removeJavascriptInterface(String name) {
        if (jsInterfaceNames != null) {
            jsInterfaceNames.remove(name);
        }

        super.removeJavascriptInterface(name);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(createConfigContext(context), attrs);

        initSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(createConfigContext(context), attrs, defStyle);

        initSettings();

    }
}
