/*
 * Reads a whole file into a byte array and copies one file to another, using plain streams closed
 * by try-with-resources.
 */
package com.tormelin.net.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from file.length(), and the loop is needed because read may
            // return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            // If the file shrank while reading, the array is cut to the bytes read; bytes added
            // past the original length are not read.
            return off == data.length ? data : java.util.Arrays.copyOf(data, off);
        }
    }

    /** Copies src to dest; returns false when it fails. An existing dest is kept unless overwrite. */
    public static boolean copyFile(File src, File dest, boolean overwrite) {
        // && binds tighter than ||, so an existing dest blocks the copy only when overwrite is
        // false.
        if (src == null || !src.isFile() || dest == null || dest.exists() && !overwrite) {
            return false;
        }
        // Missing parent folders are made first so FileOutputStream can create dest.
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
