package com.tormelin.component.webviewcache

import org.json.JSONObject

/**
 * What a page asks of the app through the JS bridge (CDJsInterface). Every call does nothing
 * until the host overrides it; requests that no call covers go to unhandledJsBridgeRequest.
 */
abstract class CDWebViewJsBridgeListener {
    /** Runs the ndaction (the page's params come along). */
    open fun ndAction(param: JSONObject, ndAction: String) {}

    open fun showBookstore() {}

    open fun showBookshelf() {}

    open fun showBookDetail(param: JSONObject, cbName: String?) {}

    open fun showBookList(param: JSONObject, cbName: String?, errCb: String?, completeCb: String?, progressCb: String?, hasCache: Boolean) {}

    open fun readBook(param: JSONObject, errCb: String?, catesIncrement: Int, offset: Int) {}

    open fun openWebView(param: JSONObject, cbName: String?) {}

    open fun closePage() {}

    /** Shows or hides the native title bar; the answer goes back to the page. */
    open fun nativeTitleBarVisible(visible: Boolean): Boolean = false

    open fun disableNativePullToRefresh() {}

    open fun enableNativePullToRefresh() {}

    open fun showPointsCenter() {}

    open fun showRechargeVipsCard() {}

    open fun showRechargeSignCard() {}

    open fun showRechargeCoin() {}

    open fun showVipPayView(param: JSONObject, selectIndex: Int) {}

    open fun showVipTask() {}

    open fun showVipMembership() {}

    open fun firebaseDataReport(eventName: String, params: Map<String, *>?) {}

    /** A request the page expects an answer to; the answer's map goes back to the page. */
    open fun onReceiveJsBridgeRequest(type: String, param: JSONObject?): HashMap<String, Any>? =
        unhandledJsBridgeRequest(type, param)

    open fun unhandledJsBridgeRequest(protocol: String, args: JSONObject?): HashMap<String, Any>? = null
}
