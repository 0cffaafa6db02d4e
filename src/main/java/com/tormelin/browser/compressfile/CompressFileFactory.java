package com.tormelin.browser.compressfile;

import java.io.File;

/**
 * Opens an archive by its extension.
 */
public class CompressFileFactory {

    /** A zip or cbz archive that exists; null for any other file (rar archives cannot be read). */
    public static CompressFile create(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        String lower = path.toLowerCase();
        if (lower.endsWith(".zip") || lower.endsWith(".cbz")) {
            return new ZIPCompressFile(path);
        }
        return null;
    }
}
