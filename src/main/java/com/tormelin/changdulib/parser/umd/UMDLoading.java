package com.tormelin.changdulib.parser.umd;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/** Checks that a file is a UMD book before it is parsed. */
public class UMDLoading {
    private final String path;

    public UMDLoading(String path) {
        this.path = path;
    }

    /** Throws IOException when the file cannot be read or is no UMD book. */
    public void load() throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            if (Integer.reverseBytes(in.readInt()) != UMDFile.MAGIC) {
                throw new IOException("Not a UMD file: " + path);
            }
        }
    }
}
