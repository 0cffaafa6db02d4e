/*
 * Holds text helpers: a null, empty or "0" check, width measurement of a string at a given text
 * size, and setting TextView text built by a caller-supplied lambda. When checkFrameState()
 * returns true, the text is built on a background thread and the view is held through a
 * WeakReference. It is checked again with Utils.isDestroyed before and after the switch back to
 * the main thread. Otherwise the text is built on the calling thread.
 */
package com.tormelin.utilfile.view

import android.graphics.Paint
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.coroutineScope
import com.tormelin.AndroidCompatUtils
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.changdulib.LogManager
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.net.utils.ExecutorUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TextUtils {

    /**
     * Only null, "" and exactly "0" count; "00" or " 0" return false.
     */
    fun isEmptyOrZero(str: String?): Boolean {
        return str.isNullOrEmpty() || android.text.TextUtils.equals("0", str)
    }

    /**
     * Returns 0 for a null view or empty text, else the width of its current text at the view's
     * textSize.
     */
    fun measureViewTextWidth(textView: TextView?): Float {
        if (textView == null) return 0f
        if (textView.text.isNullOrEmpty()) return 0f
        return measureTextWidth(textView.text.toString(), textView.textSize)
    }

    fun measureTextWidth(text: String, textSize: Float): Float {
        // A fresh Paint gets only a fill style and the size, so the view's own typeface and other
        // paint settings are not applied.
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.textSize = textSize
        return paint.measureText(text)
    }

    /**
     * Returns at once for a null view or a destroyed activity; exceptions from buildText are
     * logged and reported, and a null result leaves the view's text unchanged.
     */
    fun asyncBuildAndSetText(textView: TextView?, buildText: () -> CharSequence?) {
        if (textView == null) {
            return
        }
        val context = AndroidCompatUtils.getActivity(textView)
        if (Utils.isActivityDestroyed(context)) {
            return
        }
        if (com.tormelin.mainutil.tutil.Utils.checkFrameState()) {
            // do it in background thread
            val viewRef = WeakReference<TextView>(textView)
            if (context is ComponentActivity) {
                // Build runs on Dispatchers.Default; only the setText step moves to Main.
                context.lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Default) {
                    val text = try {
                        buildText()
                    } catch (e: Exception) {
                        LogManager.logError(e)
                        AnalyticsSa.reportException(e)
                        null
                    }
                    if (text != null) {
                        // back to main thread
                        if (Utils.isDestroyed(viewRef.get())) {
                            return@launch
                        }
                        withContext(Dispatchers.Main) {
                            val view = viewRef.get()
                            if (Utils.isDestroyed(view)) {
                                return@withContext
                            }
                            view?.setText(text)
                        }
                    }
                }
            } else {
                // Contexts that are not ComponentActivity use the shared executor instead.
                ExecutorUtil.getExecutor().execute {
                    val text = try {
                        buildText()
                    } catch (e: Exception) {
                        LogManager.logError(e)
                        AnalyticsSa.reportException(e)
                        null
                    }
                    if (text != null) {
                        // back to main thread
                        val view = viewRef.get()
                        if (Utils.isDestroyed(view)) {
                            return@execute
                        }
                        FrameConst.runOnUiThread(view, Runnable {
                            val mainThreadView = viewRef.get()
                            if (Utils.isDestroyed(mainThreadView)) {
                                return@Runnable
                            }
                            mainThreadView?.setText(text)
                        })
                    }
                }
            }
        } else {
            // Here buildText runs on the calling thread.
            try {
                val text = buildText()
                if (text != null) {
                    try {
                        // A detached view gets its text directly; if this check throws, the code
                        // falls through to posting.
                        if (!textView.isAttachedToWindow) {
                            textView.text = text
                            return
                        }
                    } catch (e: Exception) {
                        LogManager.logError(e)
                        AnalyticsSa.reportException(e)
                    }
                    val viewRef = WeakReference<TextView>(textView)
                    // Attached views get the text through runOnUiThread, with one more destroyed
                    // check.
                    FrameConst.runOnUiThread(textView, Runnable {
                        val view = viewRef.get()
                        if (Utils.isDestroyed(view)) {
                            return@Runnable
                        }
                        view?.text = text
                    })
                }
            } catch (e: Exception) {
                LogManager.logError(e)
                AnalyticsSa.reportException(e)
            }
        }
    }
}
