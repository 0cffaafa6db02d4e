/*
 * Gives debuggable builds a way to copy a named database file of the app to a writable storage
 * path, returning the copy's path or null.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.frame.FrameConst;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Tools of debuggable builds: copies of the app's database files.
 */
public class DebugCenter {

    /**
     * True only when the app's manifest flags mark it debuggable; it reads the shared application
     * context, not one passed in.
     */
    public static boolean isDebugEnabled() {
        return (FrameConst.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Copies the database file name to the app's storage; the copy's path, or null. */
    public static String exportDatabase(Context context, String name) {
        File source = context.getDatabasePath(name);
        if (!source.exists()) {
            return null;
        }
        // The destination is asked for by a path under /debug and the source's byte size. A null
        // path makes the FileOutputStream constructor throw, and the catch below turns that into
        // null.
        String path = StorageUtils.getWritablePath("/debug/" + name, source.length());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read reports the end of the file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return path;
        } catch (Exception e) {
            return null;
        }
    }
}
