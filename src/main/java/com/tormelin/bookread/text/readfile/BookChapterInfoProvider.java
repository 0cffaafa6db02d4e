package com.tormelin.bookread.text.readfile;

/** A screen that knows the chapter being read. */
public interface BookChapterInfoProvider {
    BookChapterInfo getCurrentBookChapterInfo();
}
