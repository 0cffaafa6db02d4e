/*
 * Fetches the watermark for the chapter's id and posts the chapter to completedLiveData only when
 * updateWaterMark returns true.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.zone.novelzone.ROChapterDownloadUtil

internal fun updateWordWaterMarkInfo(
    downloadUtils: ROChapterDownloadUtil,
    bookChapterInfo: BookChapterInfo,
    viewModel: TextViewerViewModel
) {
    val waterMark = downloadUtils.getWaterMark(bookChapterInfo.chapterId)
    val result = bookChapterInfo.updateWaterMark(waterMark)
    if (result) {
        viewModel.completedLiveData.postValue(bookChapterInfo)
    }
}
