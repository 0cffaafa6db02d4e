package com.tormelin.bookread.text.readfile.cache;

import java.util.HashMap;

/**
 * View states of the reader's pay views, by chapter id, so that a view made again for the same
 * chapter opens where it was (the page of its coin-pack list).
 */
public class ReadingViewStateCache {
    public final HashMap<String, Integer> pagePositions = new HashMap<>();

    public int getPagePosition(String chapterId) {
        Integer position = pagePositions.get(chapterId);
        return position == null ? 0 : position;
    }

    public void savePagePosition(String chapterId, int position) {
        pagePositions.put(chapterId, position);
    }

    public void clear() {
        pagePositions.clear();
    }
}
