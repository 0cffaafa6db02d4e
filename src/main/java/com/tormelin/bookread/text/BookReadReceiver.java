package com.tormelin.bookread.text;

import androidx.fragment.app.Fragment;

import com.tormelin.bookread.text.readfile.BookBriefInfoParagraph;
import com.tormelin.bookread.text.readfile.BookChapterInfo;

import java.lang.ref.WeakReference;

/**
 * Lets pay views, dialogs and setting screens reach the open reader: reload the chapter (after a
 * payment, a top-up or a free card), apply changed settings, follow a link. Nothing happens when
 * no reader is open.
 */
public final class BookReadReceiver {
    /** The open reader; the most recently created one replaces any earlier one. */
    public static DefaultOperation operation;

    /** What the open reader does on request. */
    public static class DefaultOperation {
        public final WeakReference<TextViewerActivity> activityRef;

        public DefaultOperation(TextViewerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public TextViewerActivity get() {
            TextViewerActivity activity = activityRef.get();
            return com.tormelin.frame.Utils.isActivityDestroyed(activity) ? null : activity;
        }
    }

    public static TextViewerActivity reader() {
        DefaultOperation op = operation;
        return op == null ? null : op.get();
    }

    public static boolean isReading() {
        return reader() != null;
    }

    public static void unregister(TextViewerActivity activity) {
        if (operation != null && operation.activityRef.get() == activity) {
            operation = null;
        }
    }

    /** Loads the chapter (the current one when null) again in the given mode. */
    public static void sendRefresh(boolean autoBuy, int mode, BookChapterInfo chapterInfo) {
        TextViewerActivity activity = reader();
        if (activity != null) {
            activity.loadChapterInfoWithMode(autoBuy, mode, chapterInfo);
        }
    }

    public static void sendRefresh(boolean autoBuy) {
        sendRefresh(autoBuy, 1, null);
    }

    /** Something bought or granted on the server: the current chapter is loaded again. */
    public static void notifyRefresh() {
        TextViewerActivity activity = reader();
        if (activity != null) {
            activity.reloadChapter();
        }
    }

    public static void notifySettingChanged() {
        TextViewerActivity activity = reader();
        if (activity != null) {
            activity.applyReadingSettings();
        }
    }

    /** The reading tasks changed (time read reported, a reward claimed): the panel and a shown task pop-up follow. */
    public static void notifyReadTaskChanged() {
        TextViewerActivity activity = reader();
        if (activity != null && activity.readRightTopAdHelper != null) {
            activity.readRightTopAdHelper.refresh();
        }
        Fragment popUp = activity == null ? null : activity.getSupportFragmentManager().findFragmentByTag(ReadTaskDialog.TAG_READ_TASK);
        if (popUp instanceof ReadTaskDialog && ((ReadTaskDialog) popUp).viewHolder != null) {
            ((ReadTaskDialog) popUp).viewHolder.requestTaskInfo();
        }
    }

    /** The book brief could not be loaded: its page is left out. */
    public static void notifyLoadFailed() {
        TextViewerActivity activity = reader();
        if (activity != null && activity.pageBitmapWareHouse != null) {
            activity.pageBitmapWareHouse.removeParagraphs(BookBriefInfoParagraph.class);
        }
    }

    /** The brief's action: reading goes on past the brief page. */
    public static void sendActionBroadcast() {
        TextViewerActivity activity = reader();
        if (activity != null) {
            activity.flipPage(true);
        }
    }

    public static void openChapterLink(String url) {
        TextViewerActivity activity = reader();
        if (activity != null) {
            activity.executeNdAction(url);
        }
    }

    /** Resources changed: the pages are drawn again with them. */
    public static void resetCache() {
        TextViewerActivity activity = reader();
        if (activity != null && activity.pageBitmapWareHouse != null) {
            activity.pageBitmapWareHouse.refresh();
        }
    }
}
