/*
 * Minimal in-app web page viewer, launched through start with a URL extra. onCreate inflates the
 * layout, wires the navigation bar and a WebView client, and then loads that URL. Back navigation,
 * from the bar's left button or from the hardware back key, first steps through the WebView
 * history and closes the screen only when there is no earlier page. Closing goes through
 * closeBrowser, which destroys the WebView when present and then finishes.
 */
package com.tormelin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.download.url.ProgressWebView;
import com.tormelin.skin.SkinManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 简易浏览器
 */
public class SimpleBrowserActivity extends BaseActivity {

    NavigationBar navigationBar;
    ProgressWebView webView;
    /**
     * Overwritten in onCreate by the url extra, which is null when the intent lacks that extra.
     */
    String url = "";

    private void initViews() {
        webView = (ProgressWebView) findViewById(R.id.webview);
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
    }

    /**
     * The extra key "url" must match the key onCreate reads.
     */
    public final static void start(Context context, String url) {
        Intent intent = new Intent(context, SimpleBrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The WebView is destroyed before finish; the null check covers a call made before initViews
     * has run.
     */
    private void closeBrowser() {
        if (webView != null) {
            webView.destroy();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_browser);
        initViews();
        // The left button acts like back: it steps back one history entry when possible and closes
        // otherwise.
        navigationBar.setUpLeftListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closeBrowser();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        navigationBar.setUpRightView(0, R.string.close, R.drawable.btn_topbar_edge_selector, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                closeBrowser();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        navigationBar.setUpRightViewBg(SkinManager.getInstance().getDrawable("btn_topbar_edge_selector"));

        url = getIntent().getStringExtra("url");
        // 允许JavaScript执行
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is enabled alongside JavaScript, so pages that use web storage can run.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only http and https download links are handed to the system viewer; null and any
                // other scheme are ignored.
                if (url != null) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // 交给系统打开下载链接
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar title follows the WebView title at both page start and page finish.
                if (navigationBar != null) {
                    navigationBar.setTitle(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (navigationBar != null) {
                    navigationBar.setTitle(view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                JSHookAop.loadUrl(view, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AnalyticsSa.reportWebError(failingUrl, errorCode, description);
            }
        });
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: steps back in history when possible and closes otherwise, and both cases
        // return true to consume the key; all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeBrowser();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean useDynamicResource() {
        return false;
    }

}
