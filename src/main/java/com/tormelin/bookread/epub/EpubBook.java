package com.tormelin.bookread.epub;

import java.util.ArrayList;
import java.util.List;

/**
 * An EPUB file: its metadata and table of contents. Books sold by the app carry their id
 * ({@code <meta name="bookid">}) and, for a trial copy holding only the free chapters,
 * {@code <meta name="vip" content="1">}.
 */
public class EpubBook {

    public String path;
    /** The app's book id; "" for an EPUB from elsewhere. */
    public String bookId = "";
    public String title;
    public String author;
    public String language;
    /** Whether this is a trial copy: chapters past the free ones are not in the file. */
    public boolean vip;
    /** Archive path of the package document (OPF). */
    public String opfPath;
    /** The reading order: archive paths of the documents of the spine. */
    public final List<String> spine = new ArrayList<>();
    public final List<EpubChapter> chapters = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isVip() {
        return vip;
    }

    public List<EpubChapter> getChapters() {
        return chapters;
    }

    public int getChapterCount() {
        return chapters.size();
    }

    public EpubChapter getChapter(int index) {
        return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
    }
}
