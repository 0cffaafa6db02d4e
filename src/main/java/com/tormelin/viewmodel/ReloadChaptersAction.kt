/*
 * Loads the chapter-list page that holds one chapter, then tells the listener on the main thread.
 */
package com.tormelin.viewmodel

import com.tormelin.zone.novelzone.ROChapterDownloadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReloadChaptersAction(
    private val chapterIndex: Int,
    private val roChapterDownloadUtil: ROChapterDownloadUtil,
    private val listener: ROChapterDownloadUtil.ChapterLoaderListener?
    ) {

    suspend fun run(){
        // 1-based page of 100 chapters that holds the chapter
        val netLoadTotal: Int = chapterIndex / 100 + 1
        roChapterDownloadUtil.loadChapterPage(
            netLoadTotal,
            null
        )
        // onFinish runs only after loadChapterPage returns. A null listener is skipped.
        withContext(Dispatchers.Main) {
            listener?.onFinish()
        }
    }
}
