package com.tormelin.mvp.gift;

import com.tormelin.frame.FrameConst;
import com.tormelin.net.utils.ExecutorUtil;

import java.io.File;

/**
 * Gift animations (SVGA files) kept in the cache folder under their url's hash; a missing one is
 * downloaded first.
 */
public class SvgaCacheManager {
    private static SvgaCacheManager instance;

    public static synchronized SvgaCacheManager getInstance() {
        if (instance == null) {
            instance = new SvgaCacheManager();
        }
        return instance;
    }

    /** Tells the listener the file's path: present if the file is cached or was downloaded. */
    public void load(String url, SvgaDownloadTask.DownloadListener listener) {
        File file = new File(new File(FrameConst.appContext.getCacheDir(), "svga"), url.hashCode() + ".svga");
        if (file.exists()) {
            listener.onDownloaded(url, file.getAbsolutePath());
            return;
        }
        new SvgaDownloadTask(url, file, listener).executeOnExecutor(ExecutorUtil.getExecutor());
    }
}
