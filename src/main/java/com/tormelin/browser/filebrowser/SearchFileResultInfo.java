package com.tormelin.browser.filebrowser;

import android.database.DataSetObserver;

/**
 * Progress of a file search: the folder being searched, or the number of matches so far. Every
 * change is told to the observer.
 */
public class SearchFileResultInfo {
	private final DataSetObserver observer;
	private volatile boolean progress;
	private volatile String currentPath;
	private volatile int count;

	public SearchFileResultInfo(DataSetObserver observer) {
		this.observer = observer;
	}

	/** True when the last change was the folder (getCurrentPath), false when it was the count. */
	public boolean isProgress() {
		return progress;
	}

	public String getCurrentPath() {
		return currentPath;
	}

	public int getCount() {
		return count;
	}

	public void setCurrentPath(String path) {
		currentPath = path;
		progress = true;
		observer.onChanged();
	}

	public void setCount(int count) {
		this.count = count;
		progress = false;
		observer.onChanged();
	}
}
