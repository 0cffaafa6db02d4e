/*
 * Loads response 400262 for the current chapter's book off the main thread, then shows the dialog
 * or cancels. requestData builds the request and a matching cache path. It tries a synchronous
 * network fetch first and reads the cached copy when that fails. It then hops back to the main
 * thread and calls dispatchResponse. Only a response with resultState 10000 and isShow set reaches
 * setData2 and expose; any other outcome calls the listener's onCancel.
 */
package com.tormelin.bookread.text.pop

import android.content.ContentValues
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.HttpBuilderFactory
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.netprotocol.ProtocolData.Response_400262
import com.tormelin.netprotocol.netreader.NetWriter
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class ExitReadDialogViewHolder(
    activity: FragmentActivity,
    @param:LayoutRes layoutRes: Int,
    val chapterInfo: BookChapterInfo?,
    val listener: ExitReadingPopupWindow.Listener?
) : DialogViewStubHolder<Response_400262>(activity, layoutRes) {

    val activity: FragmentActivity = activity
    var response: Response_400262? = null

    /**
     * Only the activity and the holder are held weakly across the background work, so a slow
     * request does not keep either alive.
     */
    fun requestData() {
        val activity = this@ExitReadDialogViewHolder.activity
        val weakActivity = WeakReference(activity)
        val weakSelf = WeakReference(this)
        // The context supplies its own Job, so this coroutine is not a child of the lifecycle
        // scope's job and is not cancelled with the activity. This is why the result step
        // re-checks the activity before touching the holder.
        activity.lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Default) {

            var response: Response_400262? = null
            val netWriter = NetWriter()
            // Without chapterInfo the request carries no bookid.
            chapterInfo?.let { netWriter.append("bookid", it.bookId) }

            // The cache path is keyed on 400262 and the same bookid as the request, so the
            // fallback below reads the copy stored for this book.
            val dataPath = DataCacheUtil.getNdDataPath(
                400262,
                null,
                ContentValues().apply {
                    chapterInfo?.let { put("bookid", it.bookId) }
                },
                Response_400262::class.java
            )

            // Blocks this Default-dispatcher coroutine until the call returns. It forces a pull
            // with 1000 ms timeouts.
            response = HttpBuilderFactory.createBuilder<Response_400262>(HttpHelper)
                .setDataClass(Response_400262::class.java)
                .setTag(400262)
                .setUrlBuilder(netWriter)
                .setOverwrite(false)
                .setConsiderNetwork(false)
                .setForceSave(false)
                .setSyncRequest(true)
                .setForcePull(true)
                .setAllTimeouts(1000L)
                .setFilePath(dataPath)
                .get()
            // fall back to the cached copy when the request fails
            if (response == null || response.resultState != 10000) {
                // The cache may also be empty, in which case response stays null and
                // dispatchResponse cancels.
                response = HttpCacheHelper.newBuilder<Response_400262>()
                    .setDataClass(Response_400262::class.java)
                    .setCacheKey(dataPath)
                    .setSynchronous(true)
                    .getCacheData()
            }

            // If the activity has already been collected, nothing runs and the listener is never
            // notified.
            weakActivity.get()?.lifecycle?.coroutineScope?.launch(SupervisorJob() + Dispatchers.Main) {
                if (Utils.isActivityDestroyed(weakActivity.get())) return@launch
                weakSelf.get()?.dispatchResponse(response)
            }

        }
    }

    private fun dispatchResponse(response: Response_400262?) {
        if (response != null && (response.resultState == 10000 && response.isShow)) {
            setData2(response)
            expose()
        } else {
            notifyCancelled()
        }
    }

    /**
     * Uses equals, so two nulls count as the same.
     */
    fun isSameResponse(response: Response_400262?): Boolean {
        return response == this.response
    }

    // region callback
    private fun notifyCancelled() {
        listener?.onCancel()
    }
    // endregion
}
