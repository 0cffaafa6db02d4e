package com.tormelin.changdulib.parser.umd;

import java.io.IOException;

public class ReadUMD {
    /** Reads the book at path into file; returns its type (1 text, 2 comic), or 0 when it is no UMD book. */
    public static int parse(String path, UMDFile file) throws IOException {
        return file.readFile(path) ? file.type : 0;
    }
}
