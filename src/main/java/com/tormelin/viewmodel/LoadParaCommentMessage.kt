/*
 * Fetches paragraph comment counts for one chapter and, when they differ from the counts already
 * held, attaches them to the chapter info and posts that info to reloadLiveData.
 */
package com.tormelin.viewmodel

import com.alibaba.fastjson.JSON
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.ChapterParaCommentCountData

internal fun loadParaCommentMessage(
    bookId: String,
    chapterId: String,
    chapterParaCommentData: ChapterParaCommentCountData?,
    bookChapterInfo: BookChapterInfo,
    viewModel: TextViewerViewModel
) {
    val result = TextViewerViewModel.fetchParaCommentNetwork(
        bookId,
        chapterId,
        10000L
    )
    if (result != null && result.resultState == 10000) {
        // Hashing the JSON form of the items gives a cheap fingerprint to compare with itemsHash
        // of the earlier data; a null earlier value always counts as changed.
        val countHashCode = JSON.toJSONString(result.items).hashCode()
        // the comment counts are unchanged, nothing to refresh
        if (chapterParaCommentData != null && chapterParaCommentData.itemsHash == countHashCode) {
            return
        }

        if (TextViewerViewModel.isDebug()) {
            bookChapterInfo.dumpDebugInfo()
        }

        val newParaData = ChapterParaCommentCountData(result.items, countHashCode, true)

        bookChapterInfo.setParaCommentData(newParaData)

        viewModel.reloadLiveData.postValue(bookChapterInfo)
    }
}
