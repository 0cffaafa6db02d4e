/*
 * Turns off nested scrolling on a view and on every descendant that implements
 * NestedScrollingChild, visiting children before their parent. Given an AppCompatActivity, the
 * walk runs as a coroutine in that activity's lifecycle scope on the main dispatcher. Any other
 * Context runs it synchronously on the caller's thread. Each call catches its own Throwable, so a
 * failure at one view still leaves its siblings and ancestors visited.
 */
package com.tormelin.utilfile

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.NestedScrollingChild
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NestedScrollingChildUtils {
    fun disableNestedScrolling(act: Context, view: View?) {
        if (act is AppCompatActivity) {
            // The tree walk runs on the main thread, in the activity's lifecycle scope.
            act.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                disableNestedScrollingInCoroutine(this, view)
            }
        }
        else {
            disableNestedScrollingRecursively(view)
        }
    }

    /**
     * scope.isActive is checked only on entry to each call, so after cancellation no further views
     * are visited, but a call already past the check finishes.
     */
    suspend fun disableNestedScrollingInCoroutine(scope: CoroutineScope, view: View?) {
        if (!scope.isActive) {
            return
        }

        try {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    disableNestedScrollingInCoroutine(scope, child)
                }
            }
            if (view is NestedScrollingChild) {
                // When launched from disableNestedScrolling this already runs on Main, so no
                // thread switch happens here.
                withContext(Dispatchers.Main) {
                    view.isNestedScrollingEnabled = false
                }
            }
        } catch (e: Throwable) {
        }
    }

    fun disableNestedScrollingRecursively(view: View?) {
        try {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    disableNestedScrollingRecursively(child)
                }
            }
            if (view is NestedScrollingChild) {
                view.isNestedScrollingEnabled = false
            }
        } catch (e: Throwable) {
        }
    }
}
