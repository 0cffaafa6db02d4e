/*
 * Adds and removes pre-draw listeners on a view's ViewTreeObserver. On the main thread this
 * happens directly; on other threads it is posted to the view through FrameConst.post. A null view
 * or null listener makes the call do nothing. callOnPreDrawActionOnMainThread wraps an action in a
 * one-shot listener that unregisters itself after the first pre-draw.
 */
package com.tormelin.kotlin.common

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.OneShotPreDrawListener
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils

object PreDrawAdapter {
    /**
     * 监听view是否准备完毕
     * @param view 需要监听的view
     */
    fun addOnPreDrawListener(view: View?, listener: ViewTreeObserver.OnPreDrawListener?) {
        if (view == null) {
            return
        }
        if (listener == null) {
            return
        }
        // The observer is read on the calling thread, so a posted runnable acts on this instance
        // even if the view's observer changes before the runnable runs.
        val observer = view.viewTreeObserver
        if (Utils.isMainThread()) {
            observer.addOnPreDrawListener(listener)
        } else {
            // 非主线程时post到view上再注册
            FrameConst.post(view, Runnable { observer.addOnPreDrawListener(listener) })
        }
    }
    /**
     * @param action 在[View]就绪后执行的action会传递对应的view
     *
     * @param view [View]
     */
    fun callOnPreDrawActionOnMainThread(view: View?, action: ((view: View) -> Unit)) {
        if (view == null) {
            return
        }
        if (Utils.isMainThread()) {
            // The action runs once at the next pre-draw, and then the listener removes itself, so
            // no removal call is needed.
            OneShotPreDrawListener.add(view) { action(view) }
        } else {
            // 非主线程时post到view上再注册
            FrameConst.post(view, Runnable { OneShotPreDrawListener.add(view) { action(view) } })
        }
    }
    /**
     * 移除[view]前注册的preDraw监听
     * @param view:需要移除监听的view
     */
    fun removeOnPreDrawListener(view: View?, listener: ViewTreeObserver.OnPreDrawListener?) {
        if (view == null) {
            return
        }
        if (listener == null) {
            return
        }
        // Removing from a different observer than the one used when adding has no effect on the
        // original registration.
        val observer = view.viewTreeObserver
        if (Utils.isMainThread()) {
            observer.removeOnPreDrawListener(listener)
        } else {
            // 非主线程时post到view上再移除
            FrameConst.post(view, Runnable { observer.removeOnPreDrawListener(listener) })
        }
    }
}
