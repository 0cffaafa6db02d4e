/*
 * Receives the page's bridge calls, parses their parameters and routes each call by method name,
 * on a background coroutine scope. Calls go to the web view's CDWebViewJsBridgeListener or to this
 * class's own handlers. Navigation-style listener calls run on the main thread, and names not
 * listed fall through to jsBridgeResponse. Answers go back through responseToWebView, which posts
 * a call to the page's named callback.
 */
package com.tormelin.component.webviewcache

import android.webkit.JavascriptInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The JS bridge of CDWebView ("CDJsBridge"): the page calls
 * CDJsBridge.postMessage(method, paramsJson, callbackName) and the answer, if any, comes back by
 * calling callbackName(answerJson).
 */
class CDJsInterface(val webView: CDWebView?) {
    /**
     * SupervisorJob keeps one failing call from cancelling the scope, so later page calls still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JavascriptInterface
    fun postMessage(method: String, params: String?, callback: String?) {
        // Params that are null or not valid JSON become an empty object, so the handlers never see
        // a parse failure.
        val data = CDJsInterfaceParamsData(
            try {
                JSONObject(params ?: "{}")
            } catch (e: Exception) {
                JSONObject()
            }, callback
        )
        // Returns to the page at once; any answer arrives later through the callback.
        scope.launch { dispatch(method, data) }
    }

    private suspend fun dispatch(method: String, data: CDJsInterfaceParamsData) {
        // With no view or no listener, the call is dropped and the page gets no answer.
        val listener = webView?.cdJsBridgeListener ?: return
        val json = data.paramsJson
        when (method) {
            "ndAction" -> ndAction(data)
            "firebaseEvent" -> firebaseEvent(data)
            "titleBarVisible" -> titleBarVisible(data, listener)
            "vipPay" -> vipPay(data, listener)
            else -> withContext(Dispatchers.Main) {
                // Every listener call here returns Unit, so the elvis below fires only for the
                // else branch. closePage ends here, while an unlisted name such as getUserInfo
                // yields null and goes to jsBridgeResponse.
                when (method) {
                    "closePage" -> listener.closePage()
                    "showBookstore" -> listener.showBookstore()
                    "showBookshelf" -> listener.showBookshelf()
                    "showBookDetail" -> listener.showBookDetail(json, data.callback)
                    "showBookList" -> listener.showBookList(json, data.callback, json.optString("errCb"),
                        json.optString("completeCb"), json.optString("progressCb"), json.optBoolean("hasCache"))
                    "readBook" -> listener.readBook(json, json.optString("errCb"), json.optInt("catesIncrement"), json.optInt("offset"))
                    "openWebView" -> listener.openWebView(json, data.callback)
                    "disableNativePullToRefresh" -> listener.disableNativePullToRefresh()
                    "enableNativePullToRefresh" -> listener.enableNativePullToRefresh()
                    "showPointsCenter" -> listener.showPointsCenter()
                    "showRechargeVipsCard" -> listener.showRechargeVipsCard()
                    "showRechargeSignCard" -> listener.showRechargeSignCard()
                    "showRechargeCoin" -> listener.showRechargeCoin()
                    "showVipTask" -> listener.showVipTask()
                    "showVipMembership" -> listener.showVipMembership()
                    else -> null
                }
            } ?: jsBridgeResponse(data, method)
        }
    }

    /** Calls the page's callback with the answer in data.respData. */
    fun responseToWebView(data: CDJsInterfaceParamsData) {
        val callback = data.callback
        val view = webView
        if (callback.isNullOrEmpty() || view == null) {
            return
        }
        val answer = JSONObject(data.respData ?: HashMap<String, Any>()).toString()
        // WebView calls must run on the UI thread, hence post. With callback "cb" and respData
        // {"n":1}, the page runs cb({"n":1}); a null respData sends {}.
        view.post { view.evaluateJavascript("$callback($answer)", null) }
    }
}
