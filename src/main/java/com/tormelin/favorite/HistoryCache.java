package com.tormelin.favorite;

import com.tormelin.db.AppDBHelper;

/**
 * The reading history the user database still holds in its write-ahead log; save() writes it into
 * the database file.
 */
public class HistoryCache {
    private static final HistoryCache instance = new HistoryCache();

    public static HistoryCache getInstance() {
        return instance;
    }

    public void save() {
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                AppDBHelper.getDatabase().getOpenHelper().getWritableDatabase().query("PRAGMA wal_checkpoint(PASSIVE)").close();
            }
        });
    }
}
