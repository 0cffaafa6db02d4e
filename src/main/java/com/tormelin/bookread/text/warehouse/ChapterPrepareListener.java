package com.tormelin.bookread.text.warehouse;

import com.tormelin.bookread.text.readfile.BookChapterInfo;

/**
 * What the page warehouse asks of the reader: to fetch a chapter it will need soon, and to know
 * that the page shown moved into another chapter.
 */
public interface ChapterPrepareListener {
    void prepareChapter(int index);

    void onChapterChanged(BookChapterInfo oldChapterInfo, BookChapterInfo newChapterInfo);
}
