package com.tormelin.browser.filebrowser;

/**
 * Each scan callback republishes the shared browser.scanProgress object as task progress.
 */
class ScanProgressListener implements ScanListener {

	final FileScanTask task;

	ScanProgressListener(FileScanTask task) {
		this.task = task;
	}

	@Override
	public void onProgress() {
		task.publishScanProgress(task.browser.scanProgress);
	}
}
