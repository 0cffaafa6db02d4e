/*
 * Finds a book's shelf entry in the app database and passes the result on to a second step. run
 * chooses the lookup from the id: an empty bookId searches by bookName and takes the entry's
 * bookCover, otherwise it takes the first queryByBookId match and its imgUrl. The entry and cover
 * then go through KotlinUtils.runOnMain to a BookCoverUiRunnable, which reads this object's id,
 * name, activity reference and refKey when it runs.
 */
package com.tormelin.bookread.text;

import android.app.Activity;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.frame.kotlin.KotlinUtils;

import java.lang.ref.WeakReference;
import java.util.List;

class BookCoverRunnable implements Runnable {
    final String bookId;
    final String bookName;
    final WeakReference activityRef;
    final String refKey;

    BookCoverRunnable(String bookId, String bookName, WeakReference activityRef, String refKey) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.activityRef = activityRef;
        this.refKey = refKey;
    }

    @Override
    public void run() {
        BookShelfItemDao bookShelfItemDao = AppDBHelper.getBookShelfItemDao();
        // These defaults stay when no entry matches, and the second step still runs, with a null
        // item and an empty cover.
        String bookCover = "";
        BookShelfItem bookItem = null;
        if (StringUtil.isEmpty(bookId)) {
            bookItem = bookShelfItemDao.findByName(bookName);
            if (bookItem != null)
                bookCover = bookItem.bookCover;
        } else {
            List<BookShelfItem> items = bookShelfItemDao.queryByBookId(bookId);
            if (items != null && items.size() > 0) {
                bookItem = items.get(0);
            }
            if (bookItem != null)
                bookCover = bookItem.imgUrl;
        }

        KotlinUtils.INSTANCE.runOnMain((Activity) activityRef.get(), new BookCoverUiRunnable(this, bookItem, bookCover));
    }
}
