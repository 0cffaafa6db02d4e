package com.tormelin.favorite;

/**
 * The collected places: the bookmarks.
 */
public class CollectLabel extends BookMarkMainLabel {
}
