/*
 * Drains a LineReader into a list of paragraphs, each with the start and end file offsets the
 * reader reports for it.
 */
package com.tormelin.changdulib.readfile;

import java.io.IOException;
import java.util.ArrayList;

public class ReadFileHelper {
    /** All paragraphs left in the reader, with their file offsets. */
    public static ArrayList<LineData> readLines(LineReader reader) throws IOException {
        ArrayList<LineData> lines = new ArrayList<>();
        String text;
        while ((text = reader.readLine()) != null) {
            LineData data = new LineData();
            data.text = new StringBuffer(text);
            // Offsets are taken right after readLine, before the next call replaces them.
            data.startOffset = reader.getLineStartOffset();
            data.endOffset = reader.getLineEndOffset();
            lines.add(data);
        }
        return lines;
    }

    public static class LineData {
        public StringBuffer text;
        public long startOffset;
        public long endOffset;
    }
}
