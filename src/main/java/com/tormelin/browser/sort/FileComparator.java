package com.tormelin.browser.sort;

import java.util.Comparator;

/**
 * A file-name order that may hold resources; release frees them.
 */
public interface FileComparator<T> extends Comparator<T> {
	void release();
}
