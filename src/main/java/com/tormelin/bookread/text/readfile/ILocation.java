package com.tormelin.bookread.text.readfile;

/**
 * Where a paragraph sits on its page: its top, its height, and whether a row and y fall inside it.
 */
public interface ILocation {
    float getLocationTop();

    float getParagraphHeight();

    boolean isInside(int row, float py);
}
