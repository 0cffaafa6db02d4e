/*
 * Loads a chapter for the text viewer and posts it to the view model. When buyType is 0 or
 * chapterIndex is -1, the cached chapter is tried first and posted directly if found. Otherwise
 * loadChapterInfo fetches the chapter, and any failure message is posted as text instead of a
 * chapter. Cancellation is checked between steps. The view model is taken from the weak reference
 * just before posting, so nothing is posted after cancellation or once the model is gone.
 */
package com.tormelin.viewmodel

import com.tormelin.R
import com.tormelin.bookread.text.TextOpenInfo
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.lib.netreader.NovelReadPara
import com.tormelin.zone.novelzone.ROChapterDownloadUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.jumpChapter(
    buyType: Int, chapterIndex: Int, target: TextViewerViewModel,
    downloadUtils: ROChapterDownloadUtil, readPara: NovelReadPara, weakReference: WeakReference<TextViewerViewModel>,
    textOpenInfo: TextOpenInfo, showWaiting: Boolean,
) = coroutineScope {
    var bookChapterInfo: BookChapterInfo? = null
    if (0 == buyType || -1 == chapterIndex) {
        bookChapterInfo = target.loadCacheChapterInfo(downloadUtils, chapterIndex, readPara)
    }
    if (!isActive) {
        return@coroutineScope
    }
    if (bookChapterInfo != null) {
        val target = weakReference.get() ?: return@coroutineScope
        target.postChapterValue(bookChapterInfo)
        return@coroutineScope
    }
    var msg: String? = null
    if (!isActive) {
        return@coroutineScope
    }
    try {
        bookChapterInfo = TextViewerViewModel.loadChapterInfo(downloadUtils, chapterIndex, textOpenInfo, readPara)
    } catch (e: Exception) {
        // Falls back to toString when the exception has no message, so the non-empty check below
        // still treats the failure as an error.
        msg = e.message ?: e.toString()
    }
    if (!isActive) {
        return@coroutineScope
    }
    val target = weakReference.get() ?: return@coroutineScope
    if (showWaiting) {
        // Clears the waiting flag before the error check, so it is reset on both the failure path
        // and the success path.
        target.postAutoFlag(false)
    }
    if (!StringUtil.isEmpty(msg)) {
        target.postTextValue(msg)
        return@coroutineScope
    }
    // An odd buyType (for example 1 or 3) marks a reload. The success text is posted only when
    // that resource string is non-empty.
    if (buyType and 1 == 1 && !StringUtil.isEmpty(
            ResourceExtractor.getString(
                R.string.success_chapter_reload
            )
        )
    ) {
        target.postTextValue(ResourceExtractor.getString(R.string.success_chapter_reload))
    }
    // The first-chapter data is applied before the chapter is posted to observers.
    TextViewerViewModel.applyFirstChapterData(bookChapterInfo, textOpenInfo, downloadUtils)
    target.postChapterValue(bookChapterInfo)
    return@coroutineScope
}
