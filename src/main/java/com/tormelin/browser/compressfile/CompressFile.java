package com.tormelin.browser.compressfile;

import java.util.ArrayList;

/**
 * An archive whose entries can be listed and taken out one by one.
 */
public interface CompressFile {

    /** The names of the archive's entries, in archive order. */
    ArrayList<String> getFileList();

    /**
     * Writes the entry to "temp/" + its name in storage and returns that path, or null when the
     * archive has no such entry or it cannot be read. An existing copy is kept unless overwrite.
     */
    String extractFile(String entryName, boolean overwrite);
}
