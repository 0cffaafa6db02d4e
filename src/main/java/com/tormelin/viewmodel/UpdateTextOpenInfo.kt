/*
 * Prepares a TextOpenInfo before a book is opened. It sets reader mode and encoding for local text
 * files without a book id, and fills the book id and title from a parsed EPUB. It also sets the
 * new-book flag to true, which a database check may clear later.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.epub.EpubParser
import com.tormelin.bookread.text.TextOpenInfo
import com.tormelin.changdulib.LogManager
import com.tormelin.changdulib.readfile.TXTReader
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.database.DataBaseManager
import com.tormelin.db.AppDBHelper
import com.tormelin.mainutil.tutil.Utils

internal fun updateTextOpenInfo(textOpenInfo: TextOpenInfo) {
    try {
        if (StringUtil.isEmpty(textOpenInfo.bookId) && ".txt".equals(
                textOpenInfo.fileExtension, true
            )
        ) {
            TXTReader.setReadMode(3)
            TXTReader.encoding = TXTReader.detectEncoding(textOpenInfo.filePath);
        }
    } catch (t: Throwable) {
        LogManager.logError(t)
    }
    if (".epub".equals(textOpenInfo.fileExtension, true)) {
        try {
            // The parsed book id always replaces the old one, but the title replaces the name only
            // when it is non-empty.
            EpubParser.open(textOpenInfo.filePath).parseBook()?.let {
                textOpenInfo.bookId = it.getBookId()
                if (!StringUtil.isEmpty(it.getTitle())) {
                    textOpenInfo.bookName = it.getTitle()
                }
            }
        } catch (e: Exception) {
            LogManager.logError(e)
        }
    }

    Utils.setNewBook(true)
    if (!StringUtil.isEmpty(textOpenInfo.url) && Utils.isBookCheckEnabled()) {
        val s = Utils.getBookName(textOpenInfo.url)
        // The query runs on the database thread, so the flag can still read true right after this
        // function returns.
        AppDBHelper.runOnDbThread {
            if (DataBaseManager.getInstance().queryBookState(s, textOpenInfo.bookId) == 1) {
                Utils.setNewBook(false)
            }
        }
    }
}
