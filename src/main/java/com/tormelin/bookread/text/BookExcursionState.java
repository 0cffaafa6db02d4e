package com.tormelin.bookread.text;

/**
 * A place in the chapter the reader was at before a jump: the range of the page (file offsets of
 * the chapter) and the cursor in it.
 */
public class BookExcursionState {
    public int chapterIndex;
    public long start;
    public long end;
    public long cursor;

    public BookExcursionState(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }
}
