/*
 * Forwards each change notification from the search's SearchFileResultInfo to FileScanTask, which
 * publishes the browser's current scanProgress to the main thread.
 */
package com.tormelin.browser.filebrowser;

import android.database.DataSetObserver;

class ScanProgressListener extends DataSetObserver {

	final FileScanTask task;

	ScanProgressListener(FileScanTask task) {
		this.task = task;
	}

	@Override
	public void onChanged() {
		task.publishScanProgress(task.browser.scanProgress);
	}
}
