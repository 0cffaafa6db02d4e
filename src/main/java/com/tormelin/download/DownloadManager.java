package com.tormelin.download;

import androidx.annotation.Nullable;

import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plain file downloads outside the download service (for example the promoted app packages).
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final AtomicInteger nextRequestId = new AtomicInteger(1);

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Saves url to path; without overwrite a partial file there is resumed. A requestId of -1 (or
     * less) takes a new id. Returns the id, which the listener also gets first.
     */
    public int download(final String url, String path, boolean overwrite, final DownloadListener<Integer> listener, int requestId) {
        final int id = requestId > 0 ? requestId : nextRequestId.getAndIncrement();
        listener.onRequestCreated(id);
        final long[] total = {0};
        HttpHelper.Builder<String> builder = new HttpHelper().newBuilder();
        builder.setUrl(url);
        builder.setFilePath(path);
        builder.setOverwrite(overwrite);
        builder.setCallback(new HttpCallback<String>() {
            @Override
            public void onLoading(long contentLength, long receiveBytes) {
                total[0] = contentLength;
                if (contentLength > 0) {
                    listener.onProgress((int) (receiveBytes * 1000 / contentLength));
                }
            }

            @Override
            public void onPulled(@Nullable String file) {
                listener.onCompleted((int) total[0], url);
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                listener.onFailed((int) total[0], e instanceof Exception ? (Exception) e : new Exception("download failed: " + code, e));
            }
        });
        builder.download();
        return id;
    }
}
