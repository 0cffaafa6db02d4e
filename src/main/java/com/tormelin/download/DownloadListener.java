package com.tormelin.download;

/**
 * Events of one DownloadManager request, on the main thread. Progress is in tenths of a percent.
 */
public interface DownloadListener<T> {

    void onRequestCreated(int requestId);

    void onProgress(int progress);

    /** arg is the file size in bytes. */
    void onCompleted(T arg, String url);

    void onFailed(int totalSize, Exception ex);

    class Adapter<T> implements DownloadListener<T> {
        public int requestId;

        @Override
        public void onRequestCreated(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onCompleted(T arg, String url) {
        }

        @Override
        public void onFailed(int totalSize, Exception ex) {
        }
    }
}
