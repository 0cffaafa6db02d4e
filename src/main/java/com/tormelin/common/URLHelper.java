/*
 * parseBook fills a new Book from the url's query, one getParameter lookup per field; an empty url
 * gives an empty Book, never null.
 */
package com.tormelin.common;

import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.bookread.book.Book;
import com.tormelin.zone.BookType;

/**
 * Reads the book a book url names (bookid, name, siteid, salekey, restype parameters).
 */
public final class URLHelper {

    public static Book parseBook(String url) {
        Book book = new Book();
        if (TextUtils.isEmpty(url)) {
            return book;
        }
        book.setBookUrl(url);
        book.setId(getParameter(url, "bookid"));
        String name = getParameter(url, "name");
        // bookname is used only when name is absent, not when name is present but empty.
        book.setName(name != null ? name : getParameter(url, "bookname"));
        book.setSiteId(getParameter(url, "siteid"));
        book.setSaleKey(getParameter(url, "salekey"));
        book.setResourceType(BookType.fromUrl(url));
        return book;
    }

    /** The web address in an action's parameters: from its "http" on, decoded when it came encoded. */
    public static String extractUrl(String parameters) {
        if (parameters == null) {
            return null;
        }
        int start = parameters.indexOf("http");
        if (start < 0) {
            return null;
        }
        String url = parameters.substring(start).trim();
        return url.toLowerCase().matches("https?%3a.*") ? Uri.decode(url) : url;
    }

    private static String getParameter(String url, String key) {
        int q = url.indexOf('?');
        // With no '?', q is -1, so the whole url is scanned; pairs split on '&' or ',', e.g.
        // ?bookid=7,name=x.
        for (String pair : url.substring(q + 1).split("[&,]")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs without '=' or with an empty key; the first case-insensitive
            // match wins.
            if (eq > 0 && pair.substring(0, eq).trim().equalsIgnoreCase(key)) {
                // '+' becomes a space before decoding; an encoded %2B stays a plus.
                return Uri.decode(pair.substring(eq + 1).replace('+', ' '));
            }
        }
        return null;
    }
}
