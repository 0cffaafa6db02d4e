/*
 * Confirms recharges and fetches the limited-chapter recharge popup, running each network call on
 * the IO dispatcher and switching to Main for UI work. The coroutine runs in the activity's
 * lifecycleScope when the activity is a FragmentActivity, otherwise in a global scope.
 * onChargeSuccess relies on requestPayConfirm, which polls protocol 200185 and refreshes
 * ChapterPreviewHelper once the payment is confirmed. loadDialog requests protocol 1041 and passes
 * its extraRechargePop to RechargeUnlockLimitedChapterDialog.show.
 */
package com.tormelin.bookread.text.advertise

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tormelin.bookread.text.BookReadReceiver
import com.tormelin.bookread.text.ChapterPreviewHelper
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.changdulib.LogManager
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.ToastHelper
import com.tormelin.HttpBuilderFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.extend.Utils
import com.tormelin.frame.pay.PayUtils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RechargeUnlockDataHelper {

    /**
     * Confirms the recharge with the server; once confirmed, shows the unlock toast and refreshes the reader.
     */
    fun onChargeSuccess(act: Activity?, result: PayUtils.ChargeSuccessResult?) {
        // A null result sends no request and shows nothing.
        result ?: return

        // lifecycleScope cancels the job when the activity is destroyed, but the global-scope
        // fallback keeps running after the activity is gone.
        val lifecycleCoroutineScope =
            (act as? FragmentActivity)?.lifecycleScope ?: Utils.getGlobalScope()
        lifecycleCoroutineScope.launch(Dispatchers.IO) {
            // Five attempts with a one-second delay before each, so an unconfirmed payment takes
            // at least five seconds before giving up.
            val response200185 = requestPayConfirm(result, 5)
            // The null-safe check lets isSuc be read through a smart cast. If confirmation fails,
            // the user gets no toast and the reader is not refreshed.
            if (response200185?.resultState == 10000 && response200185.isSuc) {
                withContext(Dispatchers.Main) {
                    ToastHelper.showToast(response200185?.unlockTitle)
                    BookReadReceiver.sendRefresh(true, 1, null)
                }
            }
        }
    }

    fun loadDialog(act: Activity, bookInfo: BookChapterInfo?, type: Int) {
        // Without chapter info no request is made.
        bookInfo ?: return
        val lifecycleCoroutineScope =
            (act as? FragmentActivity)?.lifecycleScope ?: Utils.getGlobalScope()
        lifecycleCoroutineScope.launch(Dispatchers.IO) {
            val readerProtocol = NetWriter().apply {
                append("BookId", bookInfo.bookId)
                append("ChapterId", bookInfo.getChapterId())
                append("Type", type)
            }
            val url = readerProtocol.url(1041)
            val builder = HttpBuilderFactory.createBuilder<ProtocolData.Response_1041>(HttpHelper)
            builder.setDataClass(ProtocolData.Response_1041::class.java)
            builder.setTag(1041)
            builder.setUrl(url)
            builder.setForcePull(true)
            builder.setSyncRequest(true)
            // A null response ends the coroutine silently.
            val result = builder.get() ?: return@launch

            // A non-null but absent extraRechargePop is still passed on. In that case show
            // dismisses any open dialog instead of opening one.
            if (result.resultState == 10000) {
                withContext(Dispatchers.Main) {
                    RechargeUnlockLimitedChapterDialog.show(act, result.extraRechargePop, bookInfo)
                }
            }
        }
    }

    /**
     * Polls the pay confirmation once a second, up to [pollingTimes] times, until the server reports success.
     */
    suspend fun requestPayConfirm(
        result: PayUtils.ChargeSuccessResult?,
        pollingTimes: Int
    ): ProtocolData.Response200185? {
        var data: ProtocolData.Response200185? = null
        try {
            val protocolId = 200185
            val url = NetWriter().url(protocolId)

            // Counts finished attempts, so exactly pollingTimes posts are made unless one succeeds
            // first.
            var index = 0
            val paramsMap = HashMap<String, Any>()
            // customData is sent only when non-empty, otherwise an empty params map is posted.
            if (result != null && !StringUtil.isEmpty(result.customData)) {
                paramsMap["customData"] = result.customData
            }

            // With pollingTimes of zero or less the loop never runs, and null is returned without
            // a request.
            while (index < pollingTimes) {
                // The delay comes before every post, including the first. Cancelling the scope
                // throws CancellationException here, which is not caught below.
                delay(1000L)
                // A new builder is made for each attempt, while url and paramsMap are reused.
                val builder = HttpBuilderFactory.createBuilder<ProtocolData.Response200185>(HttpHelper)
                builder.setDataClass(ProtocolData.Response200185::class.java)
                builder.setParams(paramsMap)
                builder.setForcePull(true)
                builder.setSyncRequest(true)
                builder.setUrl(url)
                builder.setTag(protocolId)
                data = builder.post()
                // After the loop, data holds either the successful response or the last, possibly
                // null, failed one.
                if (data?.resultState == 10000 && data.isSuc) {
                    break
                }
                index++
            }

            if (data?.resultState == 10000 && data.isSuc) {
                ChapterPreviewHelper.refresh()
            }

            return data
        } catch (e: InterruptedException) {
            //thread has been interrupted
            LogManager.logError(e)
            // Restores the interrupt flag so callers can still see it, then falls through to
            // return the last response.
            Thread.currentThread().interrupt()
        }

        return data
    }
}
