package com.tormelin.database;

import com.tormelin.bookread.cdl.CdlInfo;
import com.tormelin.db.AppDBHelper;

import java.util.HashSet;
import java.util.List;

/**
 * The files on the shelf.
 */
public class BookShelfItemDB {

    public HashSet<String> getAllPaths() {
        return new HashSet<>(AppDBHelper.getBookShelfItemDao().queryAllPaths());
    }

    public void deleteByPaths(List<String> paths) {
        AppDBHelper.getBookShelfItemDao().deleteByPaths(paths);
    }

    /** 1 when the book's chapters are bought automatically, so no purchase hint is needed; else 0. */
    public int getGuidSource(String url, String bookId) {
        CdlInfo info = AppDBHelper.getInstance().queryCdlInfo(bookId);
        return info != null && info.autoBuy ? 1 : 0;
    }
}
