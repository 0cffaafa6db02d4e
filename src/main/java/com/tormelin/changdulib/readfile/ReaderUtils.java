/*
 * Closes a LineReader for the caller and passes any IOException from close up to the caller.
 */
package com.tormelin.changdulib.readfile;

import java.io.IOException;

public final class ReaderUtils {

    public static void closeReader(LineReader reader) throws IOException {
        reader.close();
    }

}
