package com.tormelin.bookshelf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.tormelin.changdulib.util.encrypter.MD5;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.database.BookShelfItemDB;
import com.tormelin.db.AppDBHelper;
import com.tormelin.desk.ChangduDeskHelper;
import com.tormelin.desk.DeskUtils;
import com.tormelin.mainutil.tutil.Conver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * File names, cover and backup paths of shelf books, and the launcher shortcut of a book.
 */
public class BookShelfUtil {

    public interface ShortCutResultListener {
        void onResult(boolean isCreated);
    }

    /** The name without its extension: "a.txt" gives "a". */
    public static String trimFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** The name a local file shows on the shelf: its file name without the extension. */
    public static String getFileDisplayName(String absolutePath) {
        return trimFileName(new File(absolutePath).getName());
    }

    /** A file name made from a url (its MD5). */
    public static String toFileName(String url) {
        return new MD5().hashString(url);
    }

    /** Where the cover taken from a local book file is kept (decoded by BookCoverManager). */
    public static String getCoverPath(String absolutePath) {
        return StorageUtils.getAbsolutePath("/covers/" + toFileName(absolutePath) + ".bpt");
    }

    /** Where the reading data of a downloaded book file is backed up; null for no path. */
    public static String toBackupPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return StorageUtils.getAbsolutePath("/backup/" + toFileName(path));
    }

    /** name, or name with " (n)" added, so that no other item of the class has it. */
    public static String getUniqueName(String bookClass, String name, BookShelfItemDB db) {
        Set<String> names = new HashSet<>();
        for (BookShelfItem item : AppDBHelper.getBookShelfItemDao().queryByClass(bookClass)) {
            names.add(item.fileName);
        }
        String unique = name;
        for (int i = 1; names.contains(unique); i++) {
            unique = name + " (" + i + ")";
        }
        return unique;
    }

    /** A copy of the items with the names in traditional script filled in, for display. */
    public static ArrayList<BookShelfItem> prepareItems(List<BookShelfItem> list, String type) {
        ArrayList<BookShelfItem> items = new ArrayList<>(list);
        for (BookShelfItem item : items) {
            if (item.fileName_traditional == null) {
                item.fileName_traditional = Conver.getInstance().toTraditional(item.fileName);
            }
        }
        return items;
    }

    /** Asks the launcher to pin a shortcut that opens the book targetId. */
    public static void createShortcut(Context context, String title, String targetId, Bitmap icon, ShortCutResultListener listener) {
        boolean created = false;
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent intent = DeskUtils.INSTANCE.createLauncherIntent(context,
                    ChangduDeskHelper.INSTANCE.createUriBundle("ndaction:lastread(bookid=" + targetId + ")", "shortcut-book"));
            ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, "book_" + targetId)
                    .setShortLabel(title)
                    .setIcon(IconCompat.createWithBitmap(icon))
                    .setIntent(intent)
                    .build();
            created = ShortcutManagerCompat.requestPinShortcut(context, info, null);
        }
        if (listener != null) {
            listener.onResult(created);
        }
    }
}
