package com.tormelin.changdulib.readfile;

import java.io.Closeable;
import java.io.IOException;

/** Reads a text file paragraph by paragraph. */
public interface LineReader extends Closeable {
    void prepare() throws IOException;

    /** The next paragraph, or null at the end; its file offsets are then those of getLine*Offset. */
    String readLine() throws IOException;

    long getLineStartOffset();

    long getLineEndOffset();
}
