/*
 * Waits up to about three seconds for the chapter to get an id. It then fetches the 30010 response
 * for that chapter and, if the response is applied, posts the chapter on the view model's load
 * LiveData.
 */
package com.tormelin.viewmodel

import com.alibaba.fastjson.JSON
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.changdulib.util.StringUtil
import kotlinx.coroutines.delay

internal class LoadAuthorWordAction(
    private val bookChapterInfo: BookChapterInfo,
    private val startChapterIndex: Int,
    private val viewModel: TextViewerViewModel
) {

    suspend fun run() {
        var retryCount = 0
        // Checks once a second, at most three times, for an id. A chapter whose id is still empty
        // after that is dropped without a request.
        while (StringUtil.isEmpty(bookChapterInfo.chapterId) && retryCount < 3) {
            delay(1000L)
            retryCount++
        }

        if (StringUtil.isEmpty(bookChapterInfo.chapterId)) {
            return
        }

        val response30010 = TextViewerViewModel.fetch30010(bookChapterInfo, startChapterIndex)
        if (response30010?.resultState == 10000) {
            if (!TextViewerViewModel.applyResponse30010(bookChapterInfo, response30010, true))
                return
            if (TextViewerViewModel.DEBUG) {
                JSON.toJSONString(response30010)
            }
            viewModel.loadLiveData.postValue(bookChapterInfo)
        }

    }
}
