/*
 * A WebView that exposes the bridge and keeps its own client wrapper under whatever client the
 * host sets. Each request first goes to cachedResponse. Only a GET for a known static extension,
 * with caching on, a positive size and no black-list entry in the url, is fetched through a lazily
 * built OkHttpClient with a disk cache. Everything else, and any failure, falls through to the
 * host's client.
 */
package com.tormelin.component.webviewcache

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File

/**
 * A WebView with the app's JS bridge (CDJsInterface, as "CDJsBridge") and, when enabled, its own
 * disk cache for the page's static files (scripts, styles, images, fonts), which skips urls that
 * contain an entry of the black list.
 */
open class CDWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {
    /**
     * Read by CDJsInterface on each call; while null, page calls are ignored.
     */
    var cdJsBridgeListener: CDWebViewJsBridgeListener? = null
    private var enableCustomCache = false
    private var cacheSize = 0L
    private var cacheBlackList: List<String> = emptyList()
    private var client: OkHttpClient? = null

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(CDJsInterface(this), "CDJsBridge")
        // Calls super directly so the plain client is wrapped once, not again by the override.
        super.setWebViewClient(CacheClient(WebViewClient()))
    }

    fun setEnableCustomCache(enable: Boolean) {
        enableCustomCache = enable
    }

    fun setCacheSize(size: Long) {
        cacheSize = size
        // Dropping the client makes the next cached request build one with the new limit.
        client = null
    }

    fun setCacheBlackList(list: List<String>) {
        // Entries match as substrings of the whole url, query included, so an entry "/live/" skips
        // every url containing that text.
        cacheBlackList = list
    }

    /** Tells the page (a "cdvisiblechange" event) that it was shown or hidden. */
    fun notifyVisible(visible: Boolean) {
        evaluateJavascript("window.dispatchEvent(new CustomEvent('cdvisiblechange',{detail:$visible}))", null)
    }

    /** Calls the page function with the arguments as strings. */
    fun runJavaScript(function: String, vararg args: String?) {
        // Each argument is quoted as a JSON string and a null stays a bare null, so
        // runJavaScript("cb", "a", null) evaluates cb("a",null).
        val list = args.joinToString(",") { if (it == null) "null" else JSONObject.quote(it) }
        evaluateJavascript("$function($list)", null)
    }

    /** A null client (BaseWebView.destroy clears it) leaves the plain one under the cache. */
    override fun setWebViewClient(client: WebViewClient?) {
        // Every host client is wrapped, so the cache is consulted before it.
        super.setWebViewClient(CacheClient(client ?: WebViewClient()))
    }

    /**
     * Called on WebView's request threads, not the UI thread, which is why the blocking fetch
     * below can run here.
     */
    private fun cachedResponse(request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        val path = request.url.path?.lowercase() ?: return null
        // The extension comes from the lowercased path alone, so "/s/App.JS?v=2" gives "js". A
        // path with no dot gives "" and no mime type.
        val extension = path.substringAfterLast('.', "")
        val mime = STATIC_TYPES[extension]
        if (!enableCustomCache || cacheSize <= 0 || request.method != "GET" || mime == null
            || cacheBlackList.any { url.contains(it) }) {
            return null
        }
        // Requests arrive on several threads, so the lazy build is locked and only one client and
        // cache are built.
        val http = synchronized(this) {
            // The cache sits in cdwebview under the app's cacheDir, capped at cacheSize bytes;
            // OkHttp applies the server's HTTP cache headers to it.
            client ?: OkHttpClient.Builder().cache(Cache(File(context.cacheDir, "cdwebview"), cacheSize)).build()
                .also { client = it }
        }
        return try {
            val response = http.newCall(Request.Builder().url(url).build()).execute()
            val body = response.body
            // A non-2xx reply or a missing body closes the response and returns null, so the
            // host's client handles the request.
            if (!response.isSuccessful || body == null) {
                response.close()
                null
            } else {
                // Text types and scripts are declared utf-8, and binary types get no charset. The
                // response stays open because the WebView reads the body stream after this
                // returns.
                WebResourceResponse(mime, if (mime.startsWith("text/") || extension == "js") "utf-8" else null, body.byteStream())
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Serves static files from the cache and passes everything else to the host's client. */
    private inner class CacheClient(private val delegate: WebViewClient) : WebViewClient() {
        /**
         * A cache hit wins; only a null result asks the host's client.
         */
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
            cachedResponse(request) ?: delegate.shouldInterceptRequest(view, request)

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = delegate.shouldOverrideUrlLoading(view, url)

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            delegate.shouldOverrideUrlLoading(view, request)

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = delegate.onPageStarted(view, url, favicon)

        override fun onPageFinished(view: WebView, url: String?) = delegate.onPageFinished(view, url)

        override fun onPageCommitVisible(view: WebView, url: String?) = delegate.onPageCommitVisible(view, url)

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) =
            delegate.onReceivedError(view, errorCode, description, failingUrl)

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) =
            delegate.onReceivedError(view, request, error)

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) =
            delegate.onReceivedHttpError(view, request, errorResponse)

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) =
            delegate.onReceivedSslError(view, handler, error)

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean =
            delegate.onRenderProcessGone(view, detail)

        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) =
            delegate.doUpdateVisitedHistory(view, url, isReload)
    }

    private companion object {
        val STATIC_TYPES = mapOf(
            "js" to "application/javascript", "css" to "text/css", "png" to "image/png", "jpg" to "image/jpeg",
            "jpeg" to "image/jpeg", "gif" to "image/gif", "webp" to "image/webp", "svg" to "image/svg+xml",
            "woff" to "font/woff", "woff2" to "font/woff2", "ttf" to "font/ttf"
        )
    }
}
