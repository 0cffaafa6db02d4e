/*
 * Builds the chapter info needed to open a book inside a coroutine, then posts it to the view
 * model or reports the failure. The brief page can end the work early. A .txt file is read
 * directly when it exists locally; every other case asks loadChapterInfo for the chapter. The
 * scope is checked for cancellation between the slow steps, so a cancelled open posts nothing.
 */
package com.tormelin.viewmodel

import com.alibaba.fastjson.JSON
import com.tormelin.bookread.text.TextOpenInfo
import com.tormelin.bookread.text.readfile.BookBriefInfoParagraph
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.changdulib.LogManager
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.lib.netreader.NovelReadPara
import com.tormelin.zone.ndaction.ReadOnlineNdAction
import com.tormelin.zone.novelzone.ROChapterDownloadUtil
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal fun CoroutineScope.startRecognize(
    tempTextOpenInfo: TextOpenInfo,
    viewModel: TextViewerViewModel,
    viewModelRef: WeakReference<TextViewerViewModel>,
    finalDownLoadUtil: ROChapterDownloadUtil,
    readPara: NovelReadPara
) {
    // This return sits outside the try, so setLoading(false) is not called on this path.
    if (!this.isActive) {
        return
    }

    try {
        var bookChapterInfo: BookChapterInfo? = null
        try {
            if (tempTextOpenInfo.showBriefInfo) {
                viewModel.setBriefInfo(BookBriefInfoParagraph.BriefInfo(tempTextOpenInfo.briefInfoData))
                // Only at the very start of chapter 0, with the brief page not skipped, is the
                // brief chapter posted; nothing else is loaded in that case.
                if (tempTextOpenInfo.chapterIndex == 0 && tempTextOpenInfo.actualOffset == 0 && !tempTextOpenInfo.skipBriefPage) {
                    val info = viewModel.createChapterInfo()
                    viewModelRef.get()?.postCommentInfo(info)
                    return
                }
            }
            val noBookId = StringUtil.isEmpty(tempTextOpenInfo.bookId)
            if (".txt".equals(tempTextOpenInfo.fileExtension, true)) {
                // only an existing, non-empty local file is read directly
                var empty = StringUtil.isEmpty(tempTextOpenInfo.filePath)
                if (!empty) {
                    val localFile = File(tempTextOpenInfo.filePath)
                    empty = !localFile.exists() || localFile.length() <= 0
                }
                if (!empty) {
                    bookChapterInfo = BookChapterInfo(
                        tempTextOpenInfo.filePath,
                        tempTextOpenInfo.bookId,
                        tempTextOpenInfo.bookName,
                        tempTextOpenInfo.url,
                        tempTextOpenInfo.chapterIndex,
                        tempTextOpenInfo.chapterParam
                    )
                }
            }

            if (!this.isActive) {
                return
            }

            // A book with no id that was read from a local file gets its position set and its
            // extras fetched. Every other case goes through loadChapterInfo.
            if (noBookId && bookChapterInfo != null) {
                bookChapterInfo.setReadPosition(tempTextOpenInfo.fileLocation)
                TextViewerViewModel.fetchChapterExtras(
                    finalDownLoadUtil, bookChapterInfo, tempTextOpenInfo
                )
            } else {
                if (TextViewerViewModel.isDebug()) {
                    JSON.toJSONString(tempTextOpenInfo)
                }
                try {
                    // keep the local chapter info when nothing is loaded
                    bookChapterInfo = TextViewerViewModel.loadChapterInfo(
                        finalDownLoadUtil, tempTextOpenInfo.chapterIndex, tempTextOpenInfo, readPara
                    ) ?: bookChapterInfo
                } catch (e: Exception) {
                    LogManager.logError(e)
                }

                if (!this.isActive) {
                    return
                }
            }

            // Throwing here sends a missing chapter to the failure path below, which reports the
            // error with an empty chapter name.
            bookChapterInfo ?: throw Exception()

            viewModelRef.get()?.postChapterCommentOf(bookChapterInfo)
        } catch (e: Exception) {
            ReadOnlineNdAction.onOpenFailed()
            viewModel.reportOpenErrorOf(e, tempTextOpenInfo, bookChapterInfo?.chapterName ?: "")
            LogManager.logError(e)
            viewModel.postTextValue(e.message)
        }
    } finally {
        // This runs on every path after the first active check, including the returns inside the
        // try.
        viewModel.setLoading(false)
    }
}
