/*
 * Runs the download on the task's thread and calls the listener from onPostExecute; the caller
 * passes the target file, so the cache location is its choice.
 */
package com.tormelin.mvp.gift;

import android.os.AsyncTask;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpHelper;

import java.io.File;

/**
 * Downloads one SVGA file; the listener gets its path on the main thread either way (the file is
 * missing when the download failed).
 */
public class SvgaDownloadTask extends AsyncTask<Void, Void, String> {
    public interface DownloadListener {
        void onDownloaded(String url, String filePath);
    }

    public final String url;
    public final File file;
    public final DownloadListener listener;

    public SvgaDownloadTask(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        File parent = file.getParentFile();
        // Creates the folder first, since the download writes straight to this path.
        if (parent != null) parent.mkdirs();
        HttpHelper.Builder<String> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(String.class);
        builder.setUrl(url);
        builder.setFilePath(file.getAbsolutePath());
        // Overwrite replaces any leftover file at the path.
        builder.setOverwrite(true);
        builder.download();
        return file.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String path) {
        // The listener is held strongly until the task finishes.
        listener.onDownloaded(url, path);
    }
}
