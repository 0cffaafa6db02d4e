package com.tormelin.changdulib.util.storage.filecache;

import android.content.Context;

import java.io.File;

/** The app's external cache directory, or the internal one when none is mounted. */
public class ExternalCacheDirResolver implements FileCacheApply.DirResolver {
    @Override
    public File resolve(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
