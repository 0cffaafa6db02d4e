/*
 * A DirResolver for FileCacheApply.getDir that returns the context's internal cache directory.
 */
package com.tormelin.changdulib.util.storage.filecache;

import android.content.Context;

import java.io.File;

/** The app's internal cache directory. */
public class CacheDirResolver implements FileCacheApply.DirResolver {
    @Override
    public File resolve(Context context) {
        return context.getCacheDir();
    }
}
