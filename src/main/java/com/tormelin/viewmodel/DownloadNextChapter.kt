/*
 * Prefetches up to five chapters after the current one. Each chapter is looked up in the wrapper;
 * if it is missing, the list page that holds it is loaded and the lookup is tried again. The loop
 * stops at the first chapter that still cannot be found, or when the coroutine is no longer
 * active. Chapters that already have a local path are skipped. The others are downloaded only when
 * canPreload allows it.
 */
package com.tormelin.viewmodel

import com.tormelin.changdulib.util.StringUtil
import com.tormelin.lib.netreader.NovelReadPara
import com.tormelin.lib.netreader.NovelReadService
import com.tormelin.zone.BookType
import com.tormelin.zone.RoBookChapterWrapper
import com.tormelin.zone.novelzone.ROBookChapter
import com.tormelin.zone.novelzone.ROChapterDownloadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

// 预下载后续 5 个章节
suspend fun CoroutineScope.downloadNextChapter(
    curReadChapterIndex: Int, finalRObc: RoBookChapterWrapper,
    downloadUtils: ROChapterDownloadUtil,
    chaptersUrl: String, novelReadPara: NovelReadPara
) = coroutineScope {
    if (!isActive) {
        return@coroutineScope
    }
    var bookChapter: ROBookChapter?
    var novelReadService: NovelReadService? = null
    for (i in 0 until 5) {
        if (isActive) {
            val chapIdx = curReadChapterIndex + i + 1
            bookChapter = finalRObc.getChapter(chapIdx)
            // Chapters are grouped 100 per list page, numbered from 1. For example, chapIdx 0–99
            // map to page 1 and chapIdx 250 maps to page 3.
            val pageIdx = chapIdx / 100 + 1
            if (bookChapter == null) {
                downloadUtils.loadChapterPage(pageIdx)
                bookChapter = finalRObc.getChapter(chapIdx)
            }
            if (bookChapter == null) {
                // A chapter that is still absent after its page is loaded ends the prefetch, so
                // later indices are not tried.
                break
            } else if (StringUtil.isEmpty(
                    ROChapterDownloadUtil.getLocalChapterPath(
                        bookChapter
                    )
                )
            ) {
                if (isActive) {
                    if (downloadUtils.canPreload(bookChapter, i)) {
                        if (novelReadService == null) {
                            // The service is built from the book type of chaptersUrl only once a
                            // download is needed, and is then reused for the rest of the loop.
                            novelReadService = NovelReadService(
                                BookType.fromUrl(
                                    chaptersUrl
                                )
                            )
                        }
                        novelReadService.downloadChapter(
                            downloadUtils.getBookId(),
                            finalRObc.getPageInfo(pageIdx),
                            bookChapter,
                            novelReadPara
                        )
                    }
                } else {
                    break
                }
            }
        } else {
            break
        }
    }
}
