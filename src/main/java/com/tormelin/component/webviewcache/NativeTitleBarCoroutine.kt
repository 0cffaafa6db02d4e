/*
 * Asks the listener to show or hide the native title bar and returns its answer.
 */
package com.tormelin.component.webviewcache

internal fun nativeTitleBar(
    listener: CDWebViewJsBridgeListener,
    visible: Boolean
): Boolean {
    return listener.nativeTitleBarVisible(visible)
}
