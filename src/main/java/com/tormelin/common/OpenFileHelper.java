/*
 * Both public methods read the reading history on the database thread. open then moves to the UI
 * thread to choose how the book is opened. A local file is used only when the history has no
 * chapter URL and the file still exists. Otherwise a stored chapter URL is run as an action.
 * Failing both, a read URL built from the book id is run.
 */
package com.tormelin.common;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.History;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.zone.BookExtension;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

import java.io.File;
import java.util.List;

/**
 * Opens a book where its reading history left it: a local file in the reader, an online book
 * through its read action (the handler gets the action). With finish the activity closes after.
 */
public class OpenFileHelper {
    private final Activity activity;
    private final NdActionHandler handler;

    public OpenFileHelper(Activity activity, NdActionHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** The book read last; nothing happens without a history. */
    public void openLastBook(final boolean finish) {
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                // Only the newest entry is needed, and the book id is taken from it.
                List<History> recent = AppDBHelper.getHistoryDao().queryRecent(1);
                if (!recent.isEmpty()) {
                    open(recent.get(0), recent.get(0).bookID, finish);
                }
            }
        });
    }

    public void openBook(final String bookId, final boolean finish) {
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                // When no history is found, history is null and open falls back to the read URL
                // built from bookId.
                open(AppDBHelper.getHistoryDao().findByKey(bookId), bookId, finish);
            }
        });
    }

    private void open(final History history, final String bookId, final boolean finish) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lookup ran on another thread, so the activity may have begun finishing
                // meanwhile; then nothing is opened.
                if (activity.isFinishing()) {
                    return;
                }
                // The file path is trusted only after checking that the file is still on disk; a
                // deleted file falls through to the online branches.
                if (history != null && TextUtils.isEmpty(history.chapterURL) && !TextUtils.isEmpty(history.filePath) && new File(history.filePath).exists()) {
                    ReadBookIntent.Builder builder = new ReadBookIntent.Builder(activity);
                    builder.bookId = history.bookID;
                    builder.filePath = history.filePath;
                    builder.chapterIndex = history.chapterIndex;
                    builder.markExcursion = history.markExcursion;
                    builder.sectOffset = history.sectOffset;
                    builder.offset = history.offset;
                    builder.hasHistory = true;
                    activity.startActivity(builder.build(activity));
                } else if (history != null && !TextUtils.isEmpty(history.chapterURL)) {
                    ActionFactory.executeAction(activity, history.chapterURL, handler);
                } else {
                    // The name derived from the file path needs a history; without one, null is
                    // passed to buildReadUrl.
                    String name = history != null ? BookExtension.getBookNameFromPath(bookId, history.filePath) : null;
                    ActionFactory.executeAction(activity, ReadOnlineNdAction.buildReadUrl(bookId, name), handler);
                }
                // Runs after whichever branch opened the book, but never when the isFinishing
                // check returned early.
                if (finish) {
                    activity.finish();
                }
            }
        });
    }
}
