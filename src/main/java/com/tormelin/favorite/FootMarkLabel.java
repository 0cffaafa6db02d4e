package com.tormelin.favorite;

/**
 * The footmarks: the books read.
 */
public class FootMarkLabel extends HistoryOnlineLabel {
}
