/*
 * Sends reading events to analytics, each carrying the book id, chapter id and chapter index. The
 * current chapter and a page counter are kept between calls: reportPage counts pages and switches
 * to a new chapter when a different object arrives. flush sends the count for the kept chapter and
 * then zeroes it, which happens on a chapter change, on pause, on reset and on destroy.
 */
package com.tormelin.bookread.text;

import android.app.Activity;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.PageBitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects what is read in the reader (chapters opened and finished, pages turned) and reports it
 * to analytics; the page count of a chapter goes out when the chapter is left or reading pauses.
 */
public class TextReadingReporter {
    public final String page;
    public BookChapterInfo chapter;
    public int pagesRead;

    public TextReadingReporter(Activity activity) {
        this.page = activity.getClass().getSimpleName();
    }

    /**
     * Gives an empty map when info is null, so an event with no chapter still goes out, just
     * without the book fields.
     */
    public static HashMap<String, Object> properties(BookChapterInfo info) {
        HashMap<String, Object> properties = new HashMap<>();
        if (info != null) {
            properties.put("book_id", info.bookId);
            properties.put("chapter_id", info.getChapterId());
            properties.put("chapter_index", info.chapterIndex);
        }
        return properties;
    }

    public void reportChapterShown(BookChapterInfo info) {
        if (info == null) {
            return;
        }
        flush();
        chapter = info;
        AnalyticsSa.trackEvent("read_chapter_show", properties(info));
    }

    public void reportRead(BookChapterInfo info) {
        AnalyticsSa.trackEvent("read_chapter", properties(info));
    }

    /** The chapter was left; type tells how (1: read to its end). */
    public void report(BookChapterInfo info, int type) {
        HashMap<String, Object> properties = properties(info);
        properties.put("type", type);
        AnalyticsSa.trackEvent("read_chapter_end", properties);
    }

    public void reportPage(BookChapterInfo info, PageBitmap page) {
        // Compared by identity, so an equal but different chapter object still counts as a new
        // chapter and flushes the count.
        if (chapter != info) {
            reportChapterShown(info);
        }
        pagesRead++;
    }

    /** A page turn: 1 forward, -1 back. */
    public void report(int direction) {
        HashMap<String, Object> properties = properties(chapter);
        properties.put("direction", direction);
        AnalyticsSa.trackEvent("read_page_turn", properties);
    }

    public void report(Map<String, Object> data) {
        HashMap<String, Object> properties = properties(chapter);
        properties.putAll(data);
        AnalyticsSa.trackEvent("read_text_data", properties);
    }

    /**
     * The counter is zeroed even when nothing is sent, e.g. with no chapter kept, so old pages
     * never carry over into the next chapter.
     */
    public void flush() {
        if (chapter != null && pagesRead > 0) {
            HashMap<String, Object> properties = properties(chapter);
            properties.put("pages", pagesRead);
            properties.put("page", page);
            AnalyticsSa.trackEvent("read_pages", properties);
        }
        pagesRead = 0;
    }

    public void pause() {
        flush();
    }

    public void reset() {
        flush();
        // Unlike pause, this drops the chapter, so the next reportPage sends a fresh chapter-show
        // event.
        chapter = null;
    }

    public void destroy() {
        reset();
    }
}
