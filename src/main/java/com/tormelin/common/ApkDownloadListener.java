/*
 * Handles the second download attempt for an app package, begun after the first attempt's listener
 * reports failure, and reads all task state through that wrapped first listener. Progress and
 * completion reach the service as on the first try, but a second failure ends the task by
 * reporting it to the service.
 */
package com.tormelin.common;

import com.tormelin.download.DownloadListener;

class ApkDownloadListener extends DownloadListener.Adapter<Integer> {
    final TempFileDownloadListener tempListener;

    ApkDownloadListener(TempFileDownloadListener tempListener) {
        this.tempListener = tempListener;
    }

    @Override
    public void onRequestCreated(int requestId) {
        super.onRequestCreated(requestId);
        // Overwrites the request id stored for this task, so a later cancel targets this retry and
        // not the first request.
        PushAppDownloadService.requestIds.put(tempListener.task.taskId, requestId);
    }

    @Override
    public void onFailed(int totalSize, Exception ex) {
        //下载失败
        if (!tempListener.task.isCancelled()) {
            AppDownloadTask task = tempListener.task;
            // Passes the temp file so the service deletes the partial download before showing the
            // failure toast.
            task.service.notifyDownloadFailed(task.taskId, task.appName, tempListener.file);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (!tempListener.task.isCancelled()) {
            if ((progress % 10) == 0 && tempListener.task.showNotify) {
                tempListener.task.service.updateProgress(tempListener.task.taskId, progress / 10, tempListener.task.appName);
            }
        }
    }

    @Override
    public void onCompleted(Integer arg, String url) {
        if (!tempListener.task.isCancelled()) {
            AppDownloadTask task = tempListener.task;
            if (task.showNotify) {
                task.service.notifyDownloadEnd(task.filePath, task.taskId, task.appName, task.href);
            } else {
                task.service.notifyDownloadFinished(task.filePath, task.taskId, task.appName, task.href);
            }
        }
    }
}
