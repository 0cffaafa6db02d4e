package com.tormelin.home;

import android.text.TextUtils;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.db.AppDBHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.sessionmanage.SessionManage;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

/**
 * Keeps the local shelf in step with the account's cloud shelf.
 */
public class CloudShelfCenter {
    /**
     * Set when books came into the local shelf that the cloud shelf does not know yet.
     */
    public static final String SYNC_KEY = "KEY_CLOUD_SHELF_ASYNC";
    public static boolean syncing = false;

    /**
     * Pushes every local book to the cloud shelf once, for a signed-in user.
     */
    public static void sync() {
        if (syncing || !SessionManage.hasSession() || !KVFactory.getDefault().getBoolean(SYNC_KEY, false)) {
            return;
        }
        syncing = true;
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                List<BookShelfItem> items = AppDBHelper.getBookShelfItemDao().queryAll();
                for (BookShelfItem item : items) {
                    if (TextUtils.isEmpty(item.bookId)) {
                        continue;
                    }
                    PushToShelfNdAction.PushShelfInfo info = new PushToShelfNdAction.PushShelfInfo();
                    info.bookId = item.bookId;
                    info.bookName = item.fileName;
                    info.chapterIndex = item.lastReadChapterIndex;
                    info.resType = item.resType;
                    PushToShelfNdAction.startPush(new WeakReference<>(null), info, 0);
                }
                KVFactory.getDefault().putBoolean(SYNC_KEY, false);
                syncing = false;
            }
        });
    }

    /**
     * result[0]: the cloud data differs from the item; result[1]: what the shelf shows differs.
     */
    public static void compareShelfInfo(BookShelfItem item, ProtocolData.BookShelfInfo info, boolean[] result) {
        boolean shown = !Objects.equals(item.fileName, info.bookName) || !Objects.equals(item.imgUrl, info.imgUrl);
        result[1] = shown;
        result[0] = shown || !Objects.equals(item.bookAuthor, info.author) || !Objects.equals(item.readUrl, info.readUrl);
    }

    public static void applyShelfInfo(BookShelfItem item, ProtocolData.BookShelfInfo info) {
        item.fileName = info.bookName;
        item.imgUrl = info.imgUrl;
        item.bookAuthor = info.author;
        item.readUrl = info.readUrl;
        if (TextUtils.isEmpty(item.absolutePath)) {
            // A book of the store has no file of its own: its path is where its EPUB copy goes (Utils.getBookFile).
            item.absolutePath = StorageUtils.getAbsolutePath(info.bookName + ".epub");
        }
    }

    /**
     * Marks the shelf for another full push.
     */
    public static void reset() {
        syncing = false;
        KVFactory.getDefault().putBoolean(SYNC_KEY, true);
    }
}
