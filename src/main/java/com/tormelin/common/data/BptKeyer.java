/*
 * Gives Coil a memory cache key for File data: the absolute path for files ending in .bpt, and
 * null for every other file.
 */
package com.tormelin.common.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import coil.key.Keyer;
import coil.request.Options;

import java.io.File;

public class BptKeyer implements Keyer<File> {
    @Override
    @Nullable
    public String key(@NonNull File file, @NonNull Options options) {
        String path = file.getAbsolutePath();
        if (path.endsWith(".bpt"))
            return path;

        return null;
    }
}
