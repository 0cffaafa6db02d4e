/*
 * Starts one app download on a pooled background thread. It prepares the custom progress
 * notification, marks the task as started in the shared progress table, and hands the URL to the
 * download manager with a listener that retries once on failure. The task returns 0 and does
 * nothing afterward; the listener callbacks into the service drive everything else.
 */
package com.tormelin.common;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.tormelin.ApplicationInit;
import com.tormelin.download.DownloadManager;
import com.tormelin.mainutil.mutil.NotificationUtils;

import java.io.File;

class AppDownloadTask extends AsyncTask<Void, Void, Integer> {
    final PushAppDownloadService service;
    final int taskId;
    final boolean showNotify;
    final String appName;
    final String filePath;
    final String url;
    final String href;

    AppDownloadTask(PushAppDownloadService service, int taskId, boolean showNotify, String appName, String filePath, String url, String href) {
        this.service = service;
        this.taskId = taskId;
        this.showNotify = showNotify;
        this.appName = appName;
        this.filePath = filePath;
        this.url = url;
        this.href = href;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // A task id already in the progress table means a download for it is running, so nothing
        // new is started.
        if (PushAppDownloadService.progressMap.indexOfKey(taskId) >= 0) {//正在下载
        } else {
            // Refreshes the shared notification manager, which the service handler and the cancel
            // path also use.
            PushAppDownloadService.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

            if (showNotify) {
                service.notificationView = new RemoteViews(service.getPackageName(), com.tormelin.R.layout.app_dowmload_notification_layout);
                service.notificationView.setTextViewText(R.id.title, appName + ApplicationInit.appContext.getResources().getString(com.tormelin.R.string.download_in_progress));
                NotificationUtils.applyTextStyle(service.notificationView, R.id.title);
                service.notificationView.setImageViewResource(R.id.image, android.R.drawable.stat_sys_download);

                service.notificationView.setProgressBar(com.tormelin.R.id.progressBar, 100, 0, false);
                service.notificationView.setTextViewText(com.tormelin.R.id.precent, "0%");
                NotificationUtils.applyTextStyle(service.notificationView, com.tormelin.R.id.precent);
                // Posts the start notification with a tap action that opens the detail dialog for
                // this task id.
                service.showNotification(service, android.R.drawable.stat_sys_download, "", appName + ApplicationInit.appContext.getResources().getString(com.tormelin.R.string.download_start), taskId, service.createDetailPendingIntent(taskId));
            }

            // Starts the progress entry at 0; the check above relies on this entry to detect a
            // running download.
            PushAppDownloadService.progressMap.put(taskId, 0);

            File file = new File(filePath + ".temp");
            // Skips the request when the task was cancelled or the package URL is null or empty,
            // though the progress entry stays in place.
            if (!isCancelled() && !TextUtils.isEmpty(url)) {
                DownloadManager.getInstance().download(url, filePath + ".temp", false, new TempFileDownloadListener(this, file), -1);
            }
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
    }

}
