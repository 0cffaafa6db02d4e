package com.tormelin.bookread.text.textpanel;

import java.util.ArrayList;

/**
 * The lines of a typeset paragraph. typeSets holds the runs of all lines in order; lineStarts[i]
 * is the index in typeSets of line i's first run and lineOffsets[i] the paragraph offset where
 * line i begins.
 */
public class TypesetInfo {
    public final ArrayList<TypeSet> typeSets = new ArrayList<>();
    public int lineCount;
    public int[] lineStarts = new int[8];
    public int[] lineOffsets = new int[8];
    public float[] lineWidths = new float[8];

    public TypeSet getTypeSet(int index) {
        return typeSets.get(index);
    }

    public float getLineWidth(int line) {
        return line < lineCount ? lineWidths[line] : 0;
    }

    /** The paragraph offset just after line's last character. */
    public int getLineEnd(int line) {
        int last = (line + 1 < lineCount ? lineStarts[line + 1] : typeSets.size()) - 1;
        return last < 0 ? 0 : typeSets.get(last).end;
    }

    final void addLine(int offset, float width) {
        if (lineCount == lineStarts.length) {
            lineStarts = java.util.Arrays.copyOf(lineStarts, lineCount * 2);
            lineOffsets = java.util.Arrays.copyOf(lineOffsets, lineCount * 2);
            lineWidths = java.util.Arrays.copyOf(lineWidths, lineCount * 2);
        }
        lineStarts[lineCount] = typeSets.size();
        lineOffsets[lineCount] = offset;
        lineWidths[lineCount] = width;
        lineCount++;
    }

    public void recycle() {
        typeSets.clear();
        lineCount = 0;
    }
}
