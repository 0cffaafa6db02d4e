package com.tormelin.zone.loder;

/**
 * The query with which the reader asks for its chapter menu (readuserdo's state).
 */
public class ChapterMenuHelper {

    public static String buildUrl(String query, String bookId, int bookType) {
        return query + (query.isEmpty() ? "" : "&") + "bookid=" + bookId + "&restype=" + bookType;
    }

    /**
     * order 1: the chapters last first.
     */
    public static String appendOrder(String query, int order) {
        return query + "&order=" + order;
    }
}
