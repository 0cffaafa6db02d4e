/*
 * Static helpers that log messages under one fixed tag, plus a helper that writes a string to a
 * file.
 */
package com.tormelin.changdulib;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class LogManager {
    private static final String TAG = "Changdu";

    public static void d(String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    /** Writes msg to file as UTF-8, replacing its content when overwrite, else appending. */
    public static void writeToFile(String msg, File file, boolean overwrite) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            // Missing parent folders are created first, so writing to a new path does not fail for
            // want of its folder.
            parent.mkdirs();
        }
        // The append flag is the inverse of overwrite, and try-with-resources closes the stream
        // even when the write throws.
        try (OutputStream out = new FileOutputStream(file, !overwrite)) {
            out.write(msg.getBytes(StandardCharsets.UTF_8));
        }
    }
}
