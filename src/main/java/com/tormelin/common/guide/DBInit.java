package com.tormelin.common.guide;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.bookshelf.BookShelfUtil;
import com.tormelin.changdulib.LogManager;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.mutil.OpenBookHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The first-start database work of GuideActivity, run on the database thread when the shelf
 * database does not exist yet (a new install, or the first start after an update from a version
 * that kept books only as files).
 *
 * Earlier versions kept the reader's books as files under the books folder
 * (PackCompatConfig.rootDirPath): loose books at its top, and shelf folders as sub-directories.
 * migrateLegacyBooks and migrateLegacyShelf put those on the new shelf; GuideActivity then marks
 * the shelf for a cloud push. init prepares the storage folders (OpenBookHelp moves the old books
 * folder to the storage root there) and creates the databases.
 */
public final class DBInit {

    private DBInit() {
    }

    /**
     * Prepares the storage folders and opens (creating them if needed) the user and app
     * databases. firstInit is true on the start that creates the shelf database.
     */
    @WorkerThread
    public static void init(Context context, boolean firstInit) {
        try {
            OpenBookHelp.initStorageDirs(firstInit);
        } catch (Throwable e) {
            LogManager.logError(e);
        }
        try {
            AppDBHelper.getDatabase().getOpenHelper().getWritableDatabase();
            AppDBHelper.getAppDatabase().getOpenHelper().getWritableDatabase();
        } catch (Throwable e) {
            LogManager.logError(e);
        }
    }

    /**
     * Puts the book files at the top of the old books folder on the shelf's root. True when at
     * least one book was added.
     */
    @WorkerThread
    public static boolean migrateLegacyBooks(Context context) {
        File root = legacyRoot();
        if (root == null) {
            return false;
        }
        File[] files = root.listFiles();
        if (files == null) {
            return false;
        }
        BookShelfItemDao dao = AppDBHelper.getBookShelfItemDao();
        boolean added = false;
        for (File file : files) {
            if (file.isFile() && isBookFile(file.getName()) && dao.findByAbsolutePath(file.getAbsolutePath()) == null) {
                BookShelfItemHelper.addBook(file.getAbsolutePath());
                added = true;
            }
        }
        return added;
    }

    /**
     * Puts the old shelf folders (the sub-directories of the old books folder that hold books)
     * on the shelf as folders with their books, as the file browser's import does. True when at
     * least one book was added.
     */
    @WorkerThread
    public static boolean migrateLegacyShelf(Context context) {
        File root = legacyRoot();
        if (root == null) {
            return false;
        }
        File[] dirs = root.listFiles();
        if (dirs == null) {
            return false;
        }
        String rootClass = ResourceExtractor.getString(R.string.root_book_class);
        ArrayList<BookShelfItem> items = new ArrayList<>();
        for (File dir : dirs) {
            if (dir.isDirectory() && !dir.isHidden()) {
                collect(dir, rootClass, items);
            }
        }
        boolean hasBook = false;
        for (BookShelfItem item : items) {
            if (item.isFile()) {
                hasBook = true;
                break;
            }
        }
        if (!hasBook) {
            return false;
        }
        BookShelfItemHelper.addItems(items);
        return true;
    }

    /**
     * The folder item for dir under bookClass, then its books and (recursively) its folders.
     * Folders without books anywhere below them are left out.
     */
    static boolean collect(File dir, String bookClass, ArrayList<BookShelfItem> items) {
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        BookShelfItem folder = newItem(dir, bookClass, BookShelfUtil.getUniqueName(bookClass,
                BookShelfUtil.trimFileName(dir.getName()), null));
        int start = items.size();
        items.add(folder);
        boolean hasBook = false;
        for (File file : files) {
            if (file.isFile()) {
                if (isBookFile(file.getName())) {
                    items.add(newItem(file, folder.getSubBookClass(), BookShelfUtil.trimFileName(file.getName())));
                    hasBook = true;
                }
            } else if (file.isDirectory() && !file.isHidden()) {
                hasBook |= collect(file, folder.getSubBookClass(), items);
            }
        }
        if (!hasBook) {
            while (items.size() > start) {
                items.remove(items.size() - 1);
            }
        }
        return hasBook;
    }

    static BookShelfItem newItem(File file, String bookClass, String name) {
        BookShelfItem item = new BookShelfItem(file.getAbsolutePath());
        item.bookClass = bookClass;
        item.bookCover = BookShelfUtil.getCoverPath(item.absolutePath);
        item.flag = ItemFlag.NEW;
        item.createTime = System.currentTimeMillis();
        item.readTime = item.createTime;
        item.fileName = name;
        item.fileType = file.isFile() ? 0 : 1;
        return item;
    }

    /**
     * The old books folder, or null when it is not there.
     */
    static File legacyRoot() {
        String path = PackCompatConfig.rootDirPath;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File root = new File(path);
        return root.isDirectory() ? root : null;
    }

    /**
     * The kinds of book the reader opens from files (R.array.list_file).
     */
    static boolean isBookFile(String name) {
        String lower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".txt") || lower.endsWith(".epub") || lower.endsWith(".umd")
                || lower.endsWith(".zip") || lower.endsWith(".rar") || lower.endsWith(".cbz")
                || lower.endsWith(".cbr") || lower.endsWith(".ndl");
    }
}
