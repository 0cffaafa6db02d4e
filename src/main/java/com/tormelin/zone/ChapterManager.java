/*
 * Holds chapter preload and lock constants; a chapter index counts as locked only when it is below
 * FREE_CHAPTER_LIMIT and Utils.isAllUnlocked() is false.
 */
package com.tormelin.zone;

import com.tormelin.mainutil.tutil.Utils;

public class ChapterManager {

    public static final int PRELOAD_COUNT = 5;

    public static final int FREE_CHAPTER_LIMIT = 1;

    public static int getPreloadCount() {
        return PRELOAD_COUNT;
    }

    public static boolean isChapterLocked(int chapterIndex) {
        return chapterIndex < FREE_CHAPTER_LIMIT && !Utils.isAllUnlocked();
    }
}
