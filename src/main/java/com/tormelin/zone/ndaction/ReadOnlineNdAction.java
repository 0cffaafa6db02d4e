package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.analytics.NDActionActivityLinkHandler;
import com.tormelin.mainutil.tutil.CountHelper;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackPositionHelper2;

/**
 * readonline: opens a network book in the reader. The argument is the book's 1007 url (bookid,
 * name, ...), followed by optional comma parameters: chapterindex (0-based), fromid and
 * activity_link, e.g. "ndaction:readonline(https://host/api.aspx?actionid=1007&bookid=1&name=A,chapterindex=3)".
 *
 * The opening itself (bookmark, note, history or chapter index, downloading the chapter and
 * starting the reader) is the online-read flow of ListenOnlineNdAction. While one book is being
 * opened, further readonline actions are ignored, so a double tap does not open the book twice;
 * the reader ends that state when its first page shows (clearPending) or opening fails
 * (onOpenFailed), and it lapses after OPEN_GUARD_MILLIS in any case.
 */
public class ReadOnlineNdAction extends ListenOnlineNdAction {

    public static final String ACTION_NAME = "readonline";
    public static final String PARAM_CHAPTER_INDEX = "chapterindex";
    public static final int BOOK_INFO_ACTION_ID = 1007;
    public static final long OPEN_GUARD_MILLIS = 3000L;

    /**
     * When the open in progress started (0 when none).
     */
    public static volatile long pendingSince;
    /**
     * Book and element data recorded by the page that asked for the book, for tracking.
     */
    public static volatile String pendingBookId;
    public static volatile String pendingElementData;
    /**
     * The book asked for with listenimmediately=1 (the detail page's listen button): the reader
     * reads it aloud once its first page shows.
     */
    public static volatile String listenBookId;

    @Override
    public String getActionName() {
        return ACTION_NAME;
    }

    @Override
    public void onDispatch(Entity entity, NdActionHandler handler) {
        long now = System.currentTimeMillis();
        if (pendingSince > 0 && now - pendingSince < OPEN_GUARD_MILLIS) {
            return;
        }
        pendingSince = now;
        listenBookId = "1".equals(entity.getParameter("listenimmediately")) ? entity.getParameter("bookid") : null;
        super.onDispatch(entity, handler);
    }

    /** Whether the book was asked for to be read aloud at once; the request is used up. */
    public static boolean takeListen(String bookId) {
        if (bookId == null || !bookId.equals(listenBookId)) {
            return false;
        }
        listenBookId = null;
        return true;
    }

    /**
     * The reader showed the first page of the book: the open is over.
     */
    public static void clearPending() {
        pendingSince = 0;
        pendingBookId = null;
        pendingElementData = null;
    }

    /**
     * Opening the book failed: the open is over and its element data is not kept for the next
     * book.
     */
    public static void onOpenFailed() {
        clearPending();
    }

    /**
     * Remembers where the book was asked for (the page's h5 element data), so the book's later
     * position events carry it. Empty data or book id records nothing.
     */
    public static void recordElementData(Activity activity, String elementData, String bookId) {
        if (TextUtils.isEmpty(elementData) || TextUtils.isEmpty(bookId)) {
            return;
        }
        pendingBookId = bookId;
        pendingElementData = elementData;
        TrackPositionHelper2.saveBookPosition(activity, bookId, elementData);
    }

    /**
     * The book's 1007 url on the default server, e.g. "https://host/api.aspx?actionid=1007&bookid=1&name=A".
     */
    public static String buildBookUrl(String bookId, String bookName) {
        String base = NetWriter.GeDefaultUrl();
        if (base == null) {
            base = "";
        }
        StringBuilder url = new StringBuilder(base);
        if (base.indexOf('?') < 0) {
            url.append('?');
        } else if (!base.endsWith("?") && !base.endsWith("&")) {
            url.append('&');
        }
        url.append("actionid=").append(BOOK_INFO_ACTION_ID);
        url.append("&bookid=").append(bookId == null ? "" : bookId);
        if (!TextUtils.isEmpty(bookName)) {
            url.append("&name=").append(NdAction.encode(bookName));
        }
        return url.toString();
    }

    /**
     * Reads the book from where its history left off.
     */
    public static String buildReadUrl(String bookId, String bookName) {
        return buildReadAction(bookId, bookName, -1, null, null);
    }

    /**
     * Reads the book from chapterIndex (0-based; negative leaves the choice to the history).
     */
    public static String buildReadUrl(String bookId, String bookName, int chapterIndex) {
        return buildReadAction(bookId, bookName, chapterIndex, null, null);
    }

    /**
     * As buildReadUrl, marked with the page it came from (CountHelper's fromid).
     */
    public static String buildUrl(String bookId, String bookName, int chapterIndex, String fromId) {
        return buildReadAction(bookId, bookName, chapterIndex, fromId, null);
    }

    /**
     * As buildReadUrl, carrying the activity link of the campaign that led to the book.
     */
    public static String buildReadAction(String bookId, String bookName, int chapterIndex, String activityLink) {
        return buildReadAction(bookId, bookName, chapterIndex, null, activityLink);
    }

    public static String buildReadAction(String bookId, String bookName, int chapterIndex, String fromId, String activityLink) {
        StringBuilder action = new StringBuilder(NdAction.PREFIX).append(ACTION_NAME).append('(');
        action.append(buildBookUrl(bookId, bookName));
        if (chapterIndex >= 0) {
            action.append(',').append(PARAM_CHAPTER_INDEX).append('=').append(chapterIndex);
        }
        if (!TextUtils.isEmpty(fromId)) {
            action.append(',').append(CountHelper.KEY_FROM_ID).append('=').append(NdAction.encode(fromId));
        }
        if (!TextUtils.isEmpty(activityLink)) {
            action.append(',').append(NDActionActivityLinkHandler.ACTIVITY_LINK_KEY).append('=')
                    .append(NdAction.encode(activityLink));
        }
        return action.append(')').toString();
    }
}
