package com.tormelin.favorite;

import android.text.TextUtils;

import com.tormelin.db.AppDBHelper;

import java.util.ArrayList;

/**
 * Books taken out of the reading history on the history tab; save() deletes their rows from the
 * database.
 */
public class HistoryCache {
    private static final HistoryCache instance = new HistoryCache();

    private final ArrayList<String> removedKeys = new ArrayList<>();

    public static HistoryCache getInstance() {
        return instance;
    }

    /**
     * key is the book id, or the file path of a local book.
     */
    public synchronized void remove(String key) {
        if (!TextUtils.isEmpty(key) && !removedKeys.contains(key)) {
            removedKeys.add(key);
        }
    }

    public void save() {
        final ArrayList<String> keys;
        synchronized (this) {
            if (removedKeys.isEmpty()) {
                return;
            }
            keys = new ArrayList<>(removedKeys);
            removedKeys.clear();
        }
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                for (String key : keys) {
                    AppDBHelper.getHistoryDao().deleteByKey(key);
                }
            }
        });
    }
}
