/*
 * Refreshes the reading page after ChapterLoadCallback decides to reload, and does nothing once
 * the activity is destroyed.
 */
package com.tormelin.bookread.text;

import com.tormelin.frame.Utils;

class ReloadPageRunnable implements Runnable {
    final ChapterLoadCallback owner;

    ReloadPageRunnable(ChapterLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TextViewerActivity activity = (TextViewerActivity) owner.activityRef.get();
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }
        // Only with refresh set: the page warehouse is reset, and chapter state is reloaded from
        // the page and offset read after that reset.
        if (activity.pageBitmapWareHouse != null && owner.refresh) {
            activity.pageBitmapWareHouse.reset();
            activity.loadChapterState(activity.pageBitmapWareHouse.getCurrentPage(true), true, activity.pageBitmapWareHouse.getCurrentOffset());
        }
        // These two calls run on every pass, with or without refresh.
        activity.runOnUiDelayed(0);

        activity.refreshTopAd();
    }
}
