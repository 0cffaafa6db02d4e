/*
 * Passes the info of a newly opened chapter to the download util's onNewChapter, inside a fresh
 * coroutineScope.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.zone.novelzone.ROChapterDownloadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.handleOnNewChapter(
    downloadUtil: ROChapterDownloadUtil,
    bookChapterInfo: BookChapterInfo
) = coroutineScope {
    downloadUtil.onNewChapter(bookChapterInfo)
}
