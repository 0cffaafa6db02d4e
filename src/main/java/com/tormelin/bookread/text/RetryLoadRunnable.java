/*
 * Delayed retry step of ChapterLoadCallback: if the activity is alive, it calls
 * TextViewerActivity.callUpdateX6 with the same refresh flag and with retryCount raised by one, so
 * a count of 2 becomes 3.
 */
package com.tormelin.bookread.text;

import com.tormelin.frame.Utils;

class RetryLoadRunnable implements Runnable {
    final ChapterLoadCallback owner;

    RetryLoadRunnable(ChapterLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TextViewerActivity activity = (TextViewerActivity) owner.activityRef.get();
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }
        TextViewerActivity.callUpdateX6(activity, owner.retryCount + 1, owner.refresh);
    }
}
