package com.tormelin.bookread.text;

import com.tormelin.changdulib.readfile.ReadFileHelper;

import java.util.ArrayList;

/**
 * Told when a book's first chapter is being fetched for a preview, and with its paragraphs (or its
 * failure) when done.
 */
public interface RecommendChapterCallback {
    default void onStart() {
    }

    /** The paragraphs, or null when fetching or reading failed. */
    default void onResult(ArrayList<ReadFileHelper.LineData> lines) {
        if (lines == null) {
            onFailed();
        } else {
            onLoaded(lines);
        }
    }

    void onLoaded(ArrayList<ReadFileHelper.LineData> lines);

    void onFailed();
}
