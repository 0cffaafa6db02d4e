/*
 * Caches two per-book flags, shelf membership and reading history, in concurrent maps filled from
 * the database on first lookup; the setters overwrite a flag and then notify every listener. A
 * cached answer stays until a setter replaces it, so code changing the shelf or history tables
 * must also call the matching setter.
 */
package com.tormelin;

import com.tormelin.bookshelf.BookShelfExtraData;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.AppDBHelper;
import com.tormelin.frame.FrameConst;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Which books are on the shelf and which have reading data on the device, cached from the
 * database; screens listen for changes.
 */
public class DbMap {

    public interface DBMapChangeListener {
        void onDbMapChanged();

        /**
         * Defaults to the change callback, so a listener that treats the first load like any
         * change implements one method.
         */
        default void onDbMapLoaded() {
            onDbMapChanged();
        }
    }

    public static final CopyOnWriteArrayList<DBMapChangeListener> listeners = new CopyOnWriteArrayList<>();
    public static final ConcurrentHashMap<String, Boolean> inShelf = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Boolean> hasRecord = new ConcurrentHashMap<>();

    public static void addListener(DBMapChangeListener listener) {
        // addIfAbsent keeps a listener from being registered twice, so it hears each change once.
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(DBMapChangeListener listener) {
        listeners.remove(listener);
    }

    public static boolean isInShelf(String bookId) {
        // A null id is answered false without caching, since ConcurrentHashMap rejects null keys.
        if (bookId == null) {
            return false;
        }
        Boolean value = inShelf.get(bookId);
        if (value == null) {
            // Filling the cache here notifies nobody; only the setters do.
            value = getBookMapping(bookId) != null;
            inShelf.put(bookId, value);
        }
        return value;
    }

    public static void setInShelf(String bookId, boolean value) {
        // bookId must not be null, as ConcurrentHashMap throws on a null key.
        inShelf.put(bookId, value);
        notifyChanged();
    }

    /**
     * Whether the book has been read here (it has a reading history).
     */
    public static boolean hasRecord(String bookId) {
        if (bookId == null) {
            return false;
        }
        Boolean value = hasRecord.get(bookId);
        if (value == null) {
            value = AppDBHelper.getHistoryDao().countByBookId(bookId) > 0;
            hasRecord.put(bookId, value);
        }
        return value;
    }

    public static void setHasRecord(String bookId, boolean value) {
        hasRecord.put(bookId, value);
        notifyChanged();
    }

    /**
     * The shelf entry of the book, or null.
     */
    public static BookShelfItem getBookMapping(String bookId) {
        List<BookShelfItem> items = AppDBHelper.getBookShelfItemDao().queryByBookId(bookId);
        // With several rows for one id, the first returned is used.
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    public static BookShelfExtraData getBookExtra(String bookId) {
        BookShelfItem item = getBookMapping(bookId);
        return item == null ? null : item.shelfExtraData;
    }

    public static void notifyChanged() {
        FrameConst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Listeners run in registration order over a snapshot, so one may remove itself
                // inside its callback.
                for (DBMapChangeListener listener : listeners) {
                    listener.onDbMapChanged();
                }
            }
        });
    }
}
