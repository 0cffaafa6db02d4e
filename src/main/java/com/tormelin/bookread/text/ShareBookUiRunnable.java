/*
 * Second step of ShareBookRunnable: while the activity is alive, it shows a share-failed toast for
 * a null item, and otherwise passes the owner's note, chapter and the item to
 * TextViewerActivity.callSaveBookNote.
 */
package com.tormelin.bookread.text;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.ToastHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ResourceExtractor;

class ShareBookUiRunnable implements Runnable {
    private final ShareBookRunnable owner;
    private final BookShelfItem bookItem;

    ShareBookUiRunnable(ShareBookRunnable owner, BookShelfItem bookItem) {
        this.owner = owner;
        this.bookItem = bookItem;
    }

    @Override
    public void run() {
        TextViewerActivity activity = (TextViewerActivity) owner.activityRef.get();
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }
        // Null means neither database lookup nor request 8004 produced the book.
        if (bookItem == null) {
            ToastHelper.showToast(ResourceExtractor.getString(R.string.share_failed_unkown_book));
            return;
        }
        TextViewerActivity.callSaveBookNote(activity, owner.bookNote, owner.chapterInfo, bookItem);
    }
}
