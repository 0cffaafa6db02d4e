package com.tormelin.bookread.epub;

import java.io.File;
import java.io.IOException;

/** Reads an EPUB file: metadata, table of contents and the text of its chapters. */
public interface IEpubParser {

    /** The book's metadata (no table of contents needed), or null when the file can't be read. */
    EpubBook getBookInfo();

    /** Reads metadata and table of contents; the chapter index is the one about to be read. */
    boolean load(int chapterIndex);

    /** The book read by {@link #load} (loading it first if needed), or null. */
    EpubBook getBook();

    /** Reads the whole book description; null when the file is not a readable EPUB. */
    EpubBook parseBook();

    /** Whether the chapter's document is in the file (a trial copy lacks the paid ones). */
    boolean hasChapterContent(int chapterIndex);

    /** The chapter as plain text, one paragraph per line; null when it is not in the file. */
    String getChapterText(int chapterIndex) throws IOException;

    /** Writes the chapter's text (UTF-8) to the file; false when it is not in the book. */
    boolean extractChapter(int chapterIndex, File target) throws IOException;
}
