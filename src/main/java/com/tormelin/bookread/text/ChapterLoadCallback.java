/*
 * Listener for the end of a chapter download that either refreshes the reader now or retries
 * later. onFinish reads the chapters response from the activity's chapterDownloadUtil. It then
 * posts ReloadPageRunnable through FrameConst.runOnUiThread, or posts RetryLoadRunnable after 1500
 * ms, and both read activityRef, retryCount and refresh from this callback.
 */
package com.tormelin.bookread.text;

import android.app.Activity;

import com.tormelin.frame.FrameConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;

import java.lang.ref.WeakReference;

/**
 * 章节加载结束的回调：满足条件时在主线程刷新页面，否则延迟后重试。
 */
class ChapterLoadCallback implements ROChapterDownloadUtil.ChapterLoaderListener {
    final TextViewerActivity activity;
    final WeakReference activityRef;
    final int retryCount;
    final boolean refresh;

    ChapterLoadCallback(TextViewerActivity activity, WeakReference activityRef, int retryCount, boolean refresh) {
        this.activity = activity;
        this.activityRef = activityRef;
        this.retryCount = retryCount;
        this.refresh = refresh;
    }

    @Override
    public void onFinish() {
        TextViewerActivity activity = (TextViewerActivity) activityRef.get();
        // Nothing is posted when the activity is gone or has no download util, so the retry chain
        // ends here.
        if (activity == null || activity.chapterDownloadUtil == null) {
            return;
        }
        ProtocolData.GetChaptersResponse response = activity.chapterDownloadUtil.getChaptersResponse();
        // Reloads when the response exists and has no ad config, or once retryCount reaches 3.
        // With retryCount 1 and a null response a retry is queued, while with retryCount 3 the
        // page reloads either way.
        if ((response != null && !response.hasAdConfig()) || retryCount >= 3) {
            FrameConst.runOnUiThread((Activity) activityRef.get(), new ReloadPageRunnable(this));
            return;
        }
        // 否则 1.5 秒后重试，重试次数加一
        FrameConst.postDelayed((Activity) activityRef.get(), new RetryLoadRunnable(this), 1500);
    }
}
