package com.tormelin.bookread.text;

/**
 * Adds up the time spent listening to a book, from the start of listening to its end; paused
 * stretches are left out.
 */
public class ListenTimeAccumulator {
    public String bookId;
    public String from;
    public long listenMillis;
    public long resumedAt;

    public void switchBook(String bookId, long listenTime) {
        pause();
        this.bookId = bookId;
        this.listenMillis = listenTime;
    }

    /** Listening starts, opened from the given source. */
    public void startListen(String bookId, String from) {
        if (bookId != null && !bookId.equals(this.bookId)) {
            switchBook(bookId, 0);
        }
        this.from = from;
        resume();
    }

    public void resume() {
        if (resumedAt == 0) {
            resumedAt = System.currentTimeMillis();
        }
    }

    public void pause() {
        if (resumedAt > 0) {
            listenMillis += System.currentTimeMillis() - resumedAt;
            resumedAt = 0;
        }
    }

    public boolean isRunning() {
        return resumedAt > 0;
    }
}
