package com.tormelin.bookread.text.readfile.cache;

/** A screen that keeps view states for the pay views of the chapters it shows. */
public interface ReadingViewStateCacheProvider {
    ReadingViewStateCache getViewStateCache();
}
