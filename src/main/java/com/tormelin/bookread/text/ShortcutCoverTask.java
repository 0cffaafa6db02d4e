package com.tormelin.bookread.text;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookShelfItemDao;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Database-thread part of adding a home-screen shortcut for the book read: finds the book on the
 * shelf and its cover, then lets the reader load the icon and make the shortcut.
 */
public class ShortcutCoverTask implements Runnable {
    public final String bookId;
    public final String url;
    public final WeakReference<TextViewerActivity> activityRef;
    public final String bookName;

    public ShortcutCoverTask(String bookId, String url, WeakReference<TextViewerActivity> activityRef, String bookName) {
        this.bookId = bookId;
        this.url = url;
        this.activityRef = activityRef;
        this.bookName = bookName;
    }

    @Override
    public void run() {
        BookShelfItemDao dao = AppDBHelper.getBookShelfItemDao();
        List<BookShelfItem> items = dao == null || bookId == null ? null : dao.queryByBookId(bookId);
        BookShelfItem item = items == null || items.isEmpty() ? null : items.get(0);
        String cover = item == null ? null : (item.imgUrl == null || item.imgUrl.isEmpty() ? item.bookCover : item.imgUrl);
        TextViewerActivity.loadShortcutIcon(activityRef, bookId, url, bookName, item, cover);
    }
}
