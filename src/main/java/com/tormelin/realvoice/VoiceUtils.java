package com.tormelin.realvoice;

import android.content.Context;

import java.io.File;

/**
 * Cache files of the audiobook requests: chapter purchases and chapter-list pages, per book.
 */
public class VoiceUtils {

    private static File bookDir(Context context, String bookId) {
        File dir = new File(context.getCacheDir(), "realvoice/" + bookId);
        dir.mkdirs();
        return dir;
    }

    /** The cached purchase (20019) of the chapter at index. */
    public static File getChapterCacheFile(Context context, String bookId, String index) {
        return new File(bookDir(context, bookId), "chapter_" + index);
    }

    /** The cached chapter-list page (1009) of pageSize chapters. */
    public static String getChapterListCachePath(Context context, String bookId, int pageSize, int page) {
        return new File(bookDir(context, bookId), "list_" + pageSize + "_" + page).getAbsolutePath();
    }
}
