package com.tormelin.zone.novelzone;

import android.util.LruCache;

/**
 * Makes the chapter models of online books: the reader's one (getDownloadUtil) and the chapter
 * list loaders, one per book.
 */
public class RoChapterDownloadFactory {

    private static final LruCache<String, ROChapterLoader> LOADERS = new LruCache<>(8);
    private static ROChapterDownloadUtil downloadUtil;

    public static synchronized ROChapterLoader getLoader(String bookId) {
        String key = bookId == null ? "" : bookId;
        ROChapterLoader loader = LOADERS.get(key);
        if (loader == null) {
            loader = new ROChapterLoader();
            LOADERS.put(key, loader);
        }
        return loader;
    }

    /**
     * The model of the book being read, told to listener.
     */
    public static synchronized ROChapterDownloadUtil create(String bookId, String bookName, String siteId, ROChapterDownloadUtil.ChapterLoaderListener listener) {
        downloadUtil = new ROChapterDownloadUtil(bookId, bookName, siteId, listener);
        return downloadUtil;
    }

    /**
     * A model of a book opened by its chapter list url, apart from the reader's.
     */
    public static ROChapterDownloadUtil createLoader(String bookId, String bookName, String chaptersUrl) {
        ROChapterDownloadUtil util = new ROChapterDownloadUtil(bookId, bookName, null, null);
        util.chaptersUrl = chaptersUrl;
        return util;
    }

    public static synchronized ROChapterDownloadUtil getDownloadUtil() {
        return downloadUtil;
    }

    static synchronized void release(ROChapterDownloadUtil util) {
        if (downloadUtil == util) {
            downloadUtil = null;
        }
    }
}
