/*
 * Requests the 200186 response for one chapter's book and chapter ids. The response is stored on
 * the chapter and posted, paired with it, to the view model's buy-now LiveData, so observers and
 * later readers of buyNowResponse see the same object.
 */
package com.tormelin.viewmodel

import com.tormelin.HttpBuilderFactory
import com.tormelin.bookread.text.ChargeBuyNow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * 获取立即购买 200186
 */
internal class LoadBuyNowDataAction(
    private val book: BookChapterInfo,
    private val viewModel: TextViewerViewModel,
) {

    suspend fun run(scope: CoroutineScope) {
        val netWriter = NetWriter()
        netWriter.append("bookId", book.bookId)
        netWriter.append("chapterId", book.chapterId)

        // This is a synchronous call with force-pull set and a 3000 ms timeout, so the calling
        // coroutine is held until it returns.
        val response: ProtocolData.Response_200186 =
            HttpBuilderFactory.createBuilder<ProtocolData.Response_200186>(HttpHelper)
                .setDataClass(ProtocolData.Response_200186::class.java)
                .setTag(200186)
                .setUrlBuilder(netWriter)
                .setSyncRequest(true)
                .setAllTimeouts(3000)
                .setForcePull(true)
                .get()

        // If the scope was cancelled while the request ran, the result is thrown away and neither
        // the chapter nor the LiveData changes.
        if (!scope.isActive) {
            return
        }
        book.buyNowResponse = response
        TextViewerViewModel.getBuyNowLiveData(viewModel)
            .postValue(ChargeBuyNow(book, response))
    }


}
