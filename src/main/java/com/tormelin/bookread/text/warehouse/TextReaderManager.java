/*
 * Keeps track of the PageTxtReader objects it opens on chapter files so that they can be closed
 * one at a time or all together. obtainReader builds a reader from the chapter info, starting at
 * offset 0, prepares it, and then records it in openReaders. releaseReader removes one reader from
 * the set and closes it. release closes every reader still in the set and empties it. Each access
 * to the set is synchronized on the set itself.
 */
package com.tormelin.bookread.text.warehouse;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.PageTxtReader;
import com.tormelin.changdulib.util.IoUtils;

import java.io.IOException;
import java.util.HashSet;

/**
 * Opens readers on chapter files for the reader's background work and closes them; release closes
 * the ones still open when the reader goes.
 */
public class TextReaderManager {
    /**
     * Shared across threads, so any code that touches it should lock on the set, as the methods
     * here do.
     */
    public final HashSet<PageTxtReader> openReaders = new HashSet<>();

    public PageTxtReader obtainReader(BookChapterInfo info) throws IOException {
        PageTxtReader reader = new PageTxtReader(info.filePath, 0L, info.contentUrl, info.getChapterId(), info.bookName, info.chapterIndex, info.chapterName);
        // The reader is added to the set only after prepare returns, so a reader whose prepare
        // throws is never tracked.
        reader.prepare();
        synchronized (openReaders) {
            openReaders.add(reader);
        }
        return reader;
    }

    public void releaseReader(BookChapterInfo info, PageTxtReader reader) {
        if (reader == null) {
            return;
        }
        synchronized (openReaders) {
            openReaders.remove(reader);
        }
        // The close runs outside the lock, so a slow close does not block other threads opening or
        // releasing readers.
        IoUtils.closeQuietly(reader);
    }

    public void release() {
        synchronized (openReaders) {
            for (PageTxtReader reader : openReaders) {
                IoUtils.closeQuietly(reader);
            }
            // The set is emptied only after every reader in it has been closed.
            openReaders.clear();
        }
    }
}
