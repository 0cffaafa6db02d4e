package com.tormelin.viewmodel

import com.tormelin.bookread.text.ViewerActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.database.DataBaseManager
import com.tormelin.db.AppDBHelper
import com.tormelin.db.entity.History

/** The reading history rows: saving where a book is read, and their cover pictures. Call on the DB thread. */
object ReadingHistoryHelper {

    /** Saves the reader's position into the book's history row (by book id, else by file). */
    @JvmStatic
    fun saveHistory(
        position: ViewerActivity.Position,
        fileExtension: String?,
        chapterKey: String?,
        chapterName: String?,
        chapterIndex: Int,
        chapterTitle: String?,
        bookId: String?,
        filePath: String?,
        bookType: Int,
        chapterInfo: BookChapterInfo?,
        chapterUrl: String?,
        readTime: Int
    ) {
        DataBaseManager.getBookMarkDB().saveReadMark(
            filePath, bookId, chapterUrl, chapterTitle ?: chapterName, position.text,
            position.markExcursion, position.sectOffset, chapterIndex.toLong(), position.sectOffset,
            position.percentum.toInt(), bookType
        )
    }

    /** Gives a row without a cover the cover of the same book on the shelf, and stores it. */
    @JvmStatic
    fun fillCoverUrl(history: History?) {
        history ?: return
        if (!history.coverUrl.isNullOrEmpty() || history.bookID.isNullOrEmpty()) return
        val cover = AppDBHelper.getBookShelfItemDao().queryByBookId(history.bookID)
            ?.firstOrNull { !it.imgUrl.isNullOrEmpty() }?.imgUrl ?: return
        history.coverUrl = cover
        AppDBHelper.getHistoryDao().updateCoverUrl(cover, history.bookID)
    }

    /** Makes a row ready to be shown as the last book read. */
    @JvmStatic
    fun checkHistory(history: History?) {
        fillCoverUrl(history)
    }
}
