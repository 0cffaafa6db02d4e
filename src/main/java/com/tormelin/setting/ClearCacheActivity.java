/*
 * cacheDirs gathers four roots: the app's internal and external cache folders and the cache and
 * temp folders resolved by StorageUtils. walk recurses through each root, summing file lengths,
 * and in delete mode removes files and then emptied child folders. computeCacheSize runs walk in
 * measuring mode and clearCache in deleting mode, and each publishes its total in a static field.
 * onCreate runs clearCache on the shared executor and reports back on the UI thread.
 */
package com.tormelin.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.net.utils.ExecutorUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Clears the app's caches: the system cache folders and the app's own cache and temp folders.
 * The screen clears them as it opens, says so and closes. The book being read (absolutePath,
 * realPath) is kept.
 */
public class ClearCacheActivity extends BaseActivity {
    /** Bytes found by the last computeCacheSize. */
    public static long cacheSize;
    /** Bytes freed by the last clearCache. */
    public static long clearedSize;

    /**
     * Any entry may be null: getExternalCacheDir when external storage is unavailable, the other
     * two when StorageUtils gives no path. walk skips nulls.
     */
    private static File[] cacheDirs() {
        Context context = FrameConst.appContext;
        String cache = StorageUtils.getAbsolutePath("/cache/");
        String temp = StorageUtils.getAbsolutePath(File.separator + FileBrowser.TEMP_DIR);
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(),
                cache == null ? null : new File(cache), temp == null ? null : new File(temp)};
    }

    /**
     * Matches by exact equality of absolute paths, and an empty or null path keeps nothing. When a
     * folder matches, its whole subtree is kept, because walk stops there.
     */
    private static boolean kept(File file, String absolutePath, String realPath) {
        String path = file.getAbsolutePath();
        return (!TextUtils.isEmpty(absolutePath) && path.equals(new File(absolutePath).getAbsolutePath()))
                || (!TextUtils.isEmpty(realPath) && path.equals(new File(realPath).getAbsolutePath()));
    }

    /**
     * Returns the bytes counted under file. In delete mode a file counts only if its delete
     * succeeded. Each child folder is deleted after its contents, and File.delete fails on a
     * non-empty folder, so one that still holds a kept book survives. The root passed in is only
     * emptied, never deleted itself.
     */
    private static long walk(File file, String absolutePath, String realPath, boolean delete) {
        if (file == null || !file.exists() || kept(file, absolutePath, realPath)) {
            return 0;
        }
        long size = 0;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += walk(child, absolutePath, realPath, delete);
                    if (delete && child.isDirectory()) {
                        child.delete();
                    }
                }
            }
        } else {
            // The length is read before deleting, since a deleted file reports 0.
            long length = file.length();
            if (!delete || file.delete()) {
                size = length;
            }
        }
        return size;
    }

    /** Works off the main thread; the result is in cacheSize. */
    public static void computeCacheSize(String absolutePath, String realPath) {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += walk(dir, absolutePath, realPath, false);
        }
        cacheSize = size;
    }

    /** Works off the main thread; the bytes freed are in clearedSize. */
    public static void clearCache(String absolutePath, String realPath) {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += walk(dir, absolutePath, realPath, true);
        }
        clearedSize = size;
        // Example: 5 MB was measured but one 1 MB file could not be deleted, so clearedSize
        // becomes 4 MB and cacheSize is set to 0 without measuring again.
        cacheSize = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showWaiting(0);
        String absolutePath = getIntent().getStringExtra("absolutePath");
        String realPath = getIntent().getStringExtra("real_path");
        // The background task holds only a weak reference, so it does not keep a closed screen
        // alive, and the UI step does nothing if the activity is gone or finishing.
        WeakReference<ClearCacheActivity> ref = new WeakReference<>(this);
        // Deletion runs on the shared executor, off the main thread, as clearCache requires.
        ExecutorUtil.getExecutor().execute(() -> {
            clearCache(absolutePath, realPath);
            FrameConst.runOnUiThread(() -> {
                ClearCacheActivity activity = ref.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.hideWaiting();
                ToastHelper.showToast(R.string.tv_cache_empty);
                activity.finish();
            });
        });
    }
}
