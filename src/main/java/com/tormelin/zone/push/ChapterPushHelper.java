/*
 * Collects the ids of subscribed books from the local table into one comma-separated list and
 * sends it in a single request. For each chapter the server returns, it sets that book's update
 * flag and posts a notification. It blocks on the database and the network, so it runs on a worker
 * thread.
 */
package com.tormelin.zone.push;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.tormelin.ApplicationInit;
import com.tormelin.bookread.cdl.CdlInfo;
import com.tormelin.db.AppDBHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.PandaChapterInfo;
import com.tormelin.zone.ChapterUpdateHelper;

/**
 * Asks the server (protocol 1013) for new chapters of the books whose updates the user follows,
 * marks those books updated and tells each new chapter in a notification.
 */
public class ChapterPushHelper {

    @WorkerThread
    public static void checkUpdates() {
        StringBuilder bookIds = new StringBuilder();
        for (CdlInfo info : AppDBHelper.getCdlInfoDao().queryAll()) {
            if (info.subscribe && !TextUtils.isEmpty(info.bookId)) {
                // The comma goes only between ids, e.g. ids a, b and c give "a,b,c".
                bookIds.append(bookIds.length() == 0 ? "" : ",").append(info.bookId);
            }
        }
        // With no subscribed book, no request is made.
        if (bookIds.length() == 0) {
            return;
        }
        ProtocolData.Response_1013 response = ChapterUpdateHelper.fetchChapterUpdates(bookIds.toString());
        if (response == null || response.resultState != 10000 || response.chapters == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) ApplicationInit.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        for (PandaChapterInfo item : response.chapters) {
            // One flag update and one showNotification call per returned chapter, so a book with
            // two new chapters goes through both twice.
            AppDBHelper.getCdlInfoDao().updateFlag(true, item.bookID);
            ChapterPushBroadcastReceiver.showNotification(manager, item);
        }
    }
}
