/*
 * Works through the DAOs from AppDBHelper: bookmarks via BookMarkDao and BookMarkQueries, and the
 * read position via HistoryDao. Adding a mark stamps a time, deleting only flags the row, and the
 * existence checks count matching rows. saveReadMark finds the history row by book id, or by file
 * path when the id is empty. It overwrites all the position fields, then inserts or updates the
 * row.
 */
package com.tormelin.database;

import android.text.TextUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookMarkDao;
import com.tormelin.db.dao.BookMarkQueries;
import com.tormelin.db.dao.HistoryDao;
import com.tormelin.db.entity.BookMark;
import com.tormelin.db.entity.History;

import java.util.Date;
import java.util.List;

/**
 * Bookmarks, and the reader's saved position in the reading history.
 */
public class BookMarkDB {

    private static BookMarkDao dao() {
        return AppDBHelper.getDatabase().getBookMarkDao();
    }

    public boolean addBookMark(BookMark mark) {
        // Stamped in HistoryDao's date format before the insert, replacing any time the caller
        // set.
        mark.lastReadTime = HistoryDao.DATE_FORMAT.format(new Date());
        // A positive insert result counts as added.
        return dao().insert(mark) > 0;
    }

    /** Marks the bookmark deleted; false when no row changed. */
    public boolean deleteBookMark(BookMark mark) {
        // A soft delete: the row matched by the mark's id stays. Its deleteFlag becomes 1 and
        // LastReadTime is set to SQLite's local time.
        return dao().rawUpdate(new SimpleSQLiteQuery("UPDATE T_BookMark SET deleteFlag = 1, LastReadTime = datetime('now', 'localtime') WHERE _id = ?",
                new Object[]{mark.id})) > 0;
    }

    /** Whether the book has no mark at that page. */
    public boolean isNotMarked(String bookName, int sectOffset) {
        return dao().countAt(bookName, sectOffset) == 0;
    }

    public boolean isOnlineBookMarkExist(String bookId, int chapterIndex, String summary, long markExcursion,
            int sectOffset, int offset) {
        return dao().countOnline(bookId, chapterIndex, markExcursion, sectOffset, offset) > 0;
    }

    /** A null bookName matches marks of any book. */
    public boolean isLocalBookMarkExist(String bookName, String summary, int chapterIndex, String chapterName,
            long markExcursion, int sectOffset, int offset) {
        return dao().countLocal(bookName, chapterIndex, chapterName, markExcursion, sectOffset, offset) > 0;
    }

    /** The marks on the page shown; see BookMarkQueries.queryMarks. */
    @SuppressWarnings("unchecked")
    public List<BookMark> queryBookMarks(String filePath, String bookId, String chapterUrl, int chapterIndex,
            String chapterName, long originalStartPosition, int toCurPage, long readPosition, int sectOffset,
            int charOffset, int lineOffset) {
        return BookMarkQueries.queryMarks(dao(), filePath, bookId, chapterUrl, chapterIndex, chapterName,
                originalStartPosition, toCurPage, readPosition, sectOffset, charOffset, lineOffset);
    }

    /** Saves where the book is being read into its history row (by book id, else by file). */
    public boolean saveReadMark(String filePath, String bookId, String chapterUrl, String chapterTitle,
            String chapterPath, long readPosition, int readOffset, long chapterPosition, int chapterOffset,
            int percentage, int type) {
        HistoryDao historyDao = AppDBHelper.getHistoryDao();
        // The key is the book id when it is not empty, else the file path. An empty id with file
        // "a.txt" looks up the history of "a.txt".
        History history = historyDao.findByKey(TextUtils.isEmpty(bookId) ? filePath : bookId);
        if (history == null) {
            history = new History();
        }
        history.filePath = filePath;
        history.bookID = bookId;
        history.chapterURL = chapterUrl;
        history.chapterName = chapterTitle;
        history.summary = chapterPath;
        history.markExcursion = readPosition;
        history.offset = readOffset;
        // Narrowed to int, so a position above Integer.MAX_VALUE would wrap.
        history.chapterIndex = (int) chapterPosition;
        history.sectOffset = chapterOffset;
        history.percentum = percentage;
        history.type = type;
        // Both the millisecond readTime and the formatted lastReadTime are refreshed on every
        // save.
        history.readTime = System.currentTimeMillis();
        history.lastReadTime = HistoryDao.DATE_FORMAT.format(new Date());
        // An id of 0 marks a new row not yet stored, so it is inserted; a row that was found is
        // updated in place.
        if (history.id == 0) {
            historyDao.insert(history);
        } else {
            historyDao.update(history);
        }
        return true;
    }
}
