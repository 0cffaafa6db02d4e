package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * Action "readonline": opens an online book at a chapter (the "chapterindex" parameter, else its
 * reading history), loading the chapter list and downloading the chapter first. Its url part is
 * the book's chapter list request (protocol 1007).
 */
public class ReadOnlineNdAction extends ListenOnlineNdAction {

    public static final String ACTION_NAME = "readonline";
    public static final int BOOK_ACTION_ID = 1007;

    /**
     * The page element (type and id) whose tap opened the book being opened; kept until the book
     * shows or fails to open.
     */
    public static String pendingElementType;
    public static String pendingElementId;

    @Override
    public String getActionName() {
        return ACTION_NAME;
    }

    public static String buildReadUrl(String bookId, String bookName) {
        return buildReadUrl(bookId, bookName, -1);
    }

    /**
     * A negative chapterIndex leaves the chapter to the reading history.
     */
    public static String buildReadUrl(String bookId, String bookName, int chapterIndex) {
        return build(bookId, bookName, chapterIndex, null, null);
    }

    /**
     * fromId is the statistics source ("dstat") of the read.
     */
    public static String buildUrl(String bookId, String bookName, int chapterIndex, String fromId) {
        return build(bookId, bookName, chapterIndex, fromId, null);
    }

    /**
     * With the activity link the read was reached through (see NDActionActivityLinkHandler).
     */
    public static String buildReadAction(String bookId, String bookName, int chapterIndex, String activityLink) {
        return build(bookId, bookName, chapterIndex, null, activityLink);
    }

    public static String build(String bookId, String bookName, int chapterIndex, String fromId, String activityLink) {
        NetWriter writer = new NetWriter();
        writer.append("bookid", bookId);
        writer.append("name", bookName == null ? "" : encode(bookName));
        if (!TextUtils.isEmpty(fromId)) {
            writer.append("dstat", fromId);
        }
        StringBuilder action = new StringBuilder(PREFIX).append(ACTION_NAME).append('(').append(writer.url(BOOK_ACTION_ID));
        if (chapterIndex >= 0) {
            action.append(",chapterindex=").append(chapterIndex);
        }
        if (!TextUtils.isEmpty(activityLink)) {
            action.append(",activity_link=").append(encode(activityLink));
        }
        return action.append(')').toString();
    }

    public static void recordElementData(Activity activity, String type, String id) {
        pendingElementType = type;
        pendingElementId = id;
    }

    /**
     * The book has shown its first page.
     */
    public static void clearPending() {
        pendingElementType = null;
        pendingElementId = null;
    }

    public static void onOpenFailed() {
        clearPending();
    }
}
