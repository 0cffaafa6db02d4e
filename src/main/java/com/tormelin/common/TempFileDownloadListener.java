/*
 * Receives callbacks for the first download attempt of an app task and relays them to the service:
 * progress, completion as a notified or silent finish, and failure as one retry under a new
 * listener.
 */
package com.tormelin.common;

import com.tormelin.download.DownloadListener;
import com.tormelin.download.DownloadManager;

import java.io.File;

class TempFileDownloadListener extends DownloadListener.Adapter<Integer> {
    final AppDownloadTask task;
    final File file;

    TempFileDownloadListener(AppDownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onRequestCreated(int requestId) {
        super.onRequestCreated(requestId);
        // Records the request id so cancelDownload can cancel this transfer.
        PushAppDownloadService.requestIds.put(task.taskId, requestId);
    }

    @Override
    public void onFailed(int totalSize, Exception ex) {
        //下载失败
        if (!task.isCancelled()) {
            // Retries to the same temp path; the retry listener reports a second failure to the
            // service.
            DownloadManager.getInstance().download(task.url, task.filePath + ".temp", false, new ApkDownloadListener(this), -1);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (!task.isCancelled()) {
            // Only values divisible by 10 are forwarded, scaled down by 10; for example 500
            // becomes 50.
            if ((progress % 10) == 0 && task.showNotify) {
                task.service.updateProgress(task.taskId, progress / 10, task.appName);
            }
        }
    }

    @Override
    public void onCompleted(Integer arg, String url) {
        if (!task.isCancelled()) {
            if (task.showNotify) {
                task.service.notifyDownloadEnd(task.filePath, task.taskId, task.appName, task.href);
            } else {
                task.service.notifyDownloadFinished(task.filePath, task.taskId, task.appName, task.href);
            }
        }
    }
}
