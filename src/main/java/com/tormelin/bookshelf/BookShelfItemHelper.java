package com.tormelin.bookshelf;

import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.zone.BookType;

import java.io.File;
import java.util.List;
import java.util.Observable;

/**
 * Adds books to the shelf and tells the shelf screen about changes. Shelf classes: the root
 * class, and for each folder the class bookClass + "/" + fileName.
 */
public class BookShelfItemHelper {

    /**
     * The shelf screen observes this. The argument of a change: Boolean.TRUE when books were
     * added or changed, else the object that changed something (the shelf ignores itself).
     */
    public static final Observable observable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    /** The item last opened from the shelf. */
    public static BookShelfItem currentItem;

    static String rootClass() {
        return ResourceExtractor.getString(R.string.root_book_class);
    }

    public static boolean isDefaultShelf(String type) {
        return type == null || type.equals(rootClass());
    }

    /** The title of a shelf class: the library's for the root, else the folder's name. */
    public static String getGroupName(String type) {
        if (isDefaultShelf(type)) {
            return ResourceExtractor.getString(R.string.BookShelfActivity);
        }
        return type.substring(type.lastIndexOf('/') + 1);
    }

    public static void notifyShelfChanged(Object arg) {
        observable.notifyObservers(arg);
    }

    public static void refreshShelf() {
        notifyShelfChanged(Boolean.TRUE);
    }

    public static void addBook(String absolutePath) {
        addBook(absolutePath, false);
    }

    /** Puts a local book file on the shelf root (or back on the shelf, if it was removed). */
    public static void addBook(String absolutePath, boolean showToast) {
        BookShelfItemDao dao = AppDBHelper.getBookShelfItemDao();
        BookShelfItem item = dao.findByAbsolutePath(absolutePath);
        if (item == null) {
            item = new BookShelfItem(absolutePath);
            item.bookClass = rootClass();
            item.fileName = BookShelfUtil.getUniqueName(item.bookClass, BookShelfUtil.trimFileName(new File(absolutePath).getName()), null);
            item.bookCover = BookShelfUtil.getCoverPath(absolutePath);
            item.flag = ItemFlag.NEW;
            item.createTime = System.currentTimeMillis();
            item.readTime = item.createTime;
            item._id = dao.insert(item);
        } else if (item.delFlag != 0) {
            dao.updateDelFlag(absolutePath, 0);
        }
        if (showToast) {
            ToastHelper.showToastFormat(R.string.add_to_shelf, item.fileName);
        }
        refreshShelf();
    }

    /** Puts the local book files of the list on the shelf. */
    public static void importPaths(List<String> paths) {
        for (String path : paths) {
            addBook(path, false);
        }
    }

    /** Stores items built for the shelf (an import from the file browser). */
    public static void addItems(List<BookShelfItem> items) {
        BookShelfItemDao dao = AppDBHelper.getBookShelfItemDao();
        for (BookShelfItem item : items) {
            if (dao.findByAbsolutePath(item.absolutePath) == null) {
                item._id = dao.insert(item);
            }
        }
        refreshShelf();
    }

    /** The shelf item of a book: of the Ximalaya audio type or of any other type. */
    public static BookShelfItem findByBookId(String bookId, boolean isXimalaya) {
        for (BookShelfItem item : AppDBHelper.getBookShelfItemDao().queryByBookId(bookId)) {
            if ((item.resType == BookType.XMLY) == isXimalaya) {
                return item;
            }
        }
        return null;
    }

    /** Sets the read time of the item with the path, or else of the book's item. */
    public static void updateReadTime(long readTime, String bookId, String absolutePath) {
        BookShelfItemDao dao = AppDBHelper.getBookShelfItemDao();
        BookShelfItem item = absolutePath == null ? null : dao.findByAbsolutePath(absolutePath);
        if (item == null) {
            List<BookShelfItem> items = dao.queryByBookId(bookId);
            item = items.isEmpty() ? null : items.get(0);
        }
        if (item != null) {
            item.readTime = readTime;
            dao.update(item);
            notifyShelfChanged(item);
        }
    }

    /** Whether the item is the one last opened from the shelf, compared by path or by book id. */
    public static boolean isCurrentItem(BookShelfItem item, boolean byPath) {
        BookShelfItem current = currentItem;
        if (current == null || item == null) {
            return false;
        }
        return byPath ? TextUtils.equals(current.absolutePath, item.absolutePath) : TextUtils.equals(current.bookId, item.bookId);
    }

    public static void release() {
        currentItem = null;
    }

    /**
     * Shows the item's cover: the custom cover, the online cover or the one taken from the file.
     * Returns false when there is none and the default cover is shown (with the name drawn on it).
     */
    public static boolean bindCover(BookShelfImageView view, BookShelfItem item) {
        String cover = item.isDirectory() ? null : BookCoverManager.getInstance().getCover(item);
        if (cover == null) {
            view.setImageDrawable(view.getDefaultCover(0));
            return false;
        }
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(cover, view.getDefaultCover(0), view);
        return true;
    }
}
