package com.tormelin.changdulib.util.storage.filecache;

import android.content.Context;

import java.io.File;

/** Gives an app directory chosen by a resolver class; the directory is made when missing. */
public class FileCacheApply {
    public interface DirResolver {
        File resolve(Context context);
    }

    public static File getDir(Context context, Class<? extends DirResolver> resolverClass) {
        File dir;
        try {
            dir = resolverClass.getDeclaredConstructor().newInstance().resolve(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(resolverClass.getName(), e);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
