/*
 * Searches a folder for files that match the browser's keyword, type and size choices, and also
 * searches a second storage volume if one can be found. The search runs off the main thread.
 * onPreExecute reads the browser's search fields and builds a table of path prefixes that maps
 * each reported path to a progress value. The search reports through the shared
 * SearchFileResultInfo and ScanProgressListener to onProgressUpdate, and onPostExecute stores the
 * combined array in the browser and posts the search-done message to its handler.
 */
package com.tormelin.browser.filebrowser;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.storage.StorageUtils;

import java.io.File;

class FileScanTask extends AsyncTask<File, SearchFileResultInfo, File[]> {

	/**
	 * The task reads keyword, typeIndex, sizeIndex, scanProgress and fileHelper from the browser,
	 * and writes its views, scanning flag and results.
	 */
	final FileImageBrowser browser;
	final File dir;
	private ScanProgressListener progressListener;
	/** 进度值 */
	private int progressValue = 0;
	/** 上次进度值 */
	private int lastProgress = 0;
	/**
	 * Counts prefix matches so the bar creeps forward inside one folder; reset when the value
	 * jumps by more than one folder.
	 */
	private int matchCount = 0;
	/** 已知的文件路径路径片断 */
	private String[] pathPrefixes = null;
	/** 文件类型提示文字 */
	private String hintText = null;
	/** 最大进度 */
	private int maxProgress = 0;

	FileScanTask(FileImageBrowser browser, File dir) {
		this.browser = browser;
		this.dir = dir;
	}

	/** 供扫描回调发布进度 */
	void publishScanProgress(SearchFileResultInfo progress) {
		publishProgress(progress);
	}

	/** 根据目录前缀计算进度 */
	private int computeProgress(String currentFile) {
		// Prefix index i owns values from 100*i upward. With prefixes [/s, /s/a, /s/b],
		// "/s/b/x.jpg" matches index 2 and, as the first match, gives 201, while "/s" itself gives
		// 100. A path matching no child gives 100 times the prefix count plus matchCount.
		if (TextUtils.isEmpty(currentFile)) {
			return 0;
		}
		if (pathPrefixes == null) {
			return 0;
		}
		// 文件名等于原始前缀，返回100%
		if (currentFile.equals(pathPrefixes[0])) {
			return 100;
		}
		// 查找到当前文件的路径前缀编号
		int i = 1;
		for (; i < pathPrefixes.length; i++) {
			if (currentFile.startsWith(pathPrefixes[i])) {
				// 每匹配一次增加一个进度点
				matchCount++;
				break;
			}
		}
		return 100 * i + matchCount;
	}

	/**
	 * Looks for a second storage root that neither contains nor is contained in current, so the
	 * same files are not searched twice. It tries four environment variables in fixed order, then
	 * the primary and secondary volumes from StorageVolumeManager, then swaps /storage/sdcard0 and
	 * /storage/sdcard1. Returns an empty string when none qualifies.
	 */
	private String findStorageRoot(String current) {
		String res = "";
		String emulatedPath = System.getenv("INTERNAL_STORAGE");
		String secondPath = System.getenv("EXTERNAL_STORAGE2");
		String thirdPath = System.getenv("EXTERNAL_FLASH_STORAGE");
		String lastPath = System.getenv("SECONDARY_STORAGE");
		boolean emulatedVolumeExists = StorageUtils.isVolumeAvailable(emulatedPath);
		boolean secondVolumeExists = StorageUtils.isVolumeAvailable(secondPath);
		boolean thirdVolumeExists = StorageUtils.isVolumeAvailable(thirdPath);
		boolean lastVolumeExists = StorageUtils.isVolumeAvailable(lastPath);
		// 优先从环境变量中获取
		if (emulatedVolumeExists && (!emulatedPath.contains(current) && !current.contains(emulatedPath))){
			res = emulatedPath;
		}else if(secondVolumeExists && (!secondPath.contains(current) && !current.contains(secondPath))){
			res = secondPath;
		}else if(thirdVolumeExists && (!thirdPath.contains(current) && !current.contains(thirdPath))){
			res = thirdPath;
		}else if(lastVolumeExists && (!lastPath.contains(current) && !current.contains(lastPath))){
			res = lastPath;
		}else {
			res = "";
		}
		// 为空则用代码检测
		if (TextUtils.isEmpty(res)) {
			try {
				StorageVolumeManager vh = StorageVolumeManager
						.getInstance();
				if (null != vh) {
					StorageVolumeManager.Volume cur = vh.getPrimaryVolume();
					// The secondary volume is tried when the primary volume is absent or overlaps current.
					StorageVolumeManager.Volume other = vh.getSecondaryVolume();
					if (null != cur) {
						res = cur.getPath();
						// 避免重复
						if (TextUtils.isEmpty(res)
								|| res.contains(current)
								|| current.contains(res)) {
							res = "";
						}
					}
					if (TextUtils.isEmpty(res) && null != other) {
						res = other.getPath();
						// 避免重复
						if (TextUtils.isEmpty(res)
								|| res.contains(current)
								|| current.contains(res)) {
							res = "";
						}
					}

				}

			} catch (Exception e) {
				// Exceptions from the volume lookup are only printed, and the sdcard fallback
				// below still runs while res is empty.
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(res)) {
			String otherCard = "";
			if (current.equalsIgnoreCase("/storage/sdcard0"))
				otherCard = "/storage/sdcard1";
			else if (current.equalsIgnoreCase("/storage/sdcard1"))
				otherCard = "/storage/sdcard0";
			if (StorageUtils.isVolumeAvailable(otherCard))
				res = otherCard;
		}

		return res;
	}

	@Override
	protected File[] doInBackground(File... params) {
		try {
			// params[0] is the folder given to executeOnExecutor. The short sleep comes before the
			// search, and an interruption is only logged.
			Thread.sleep(100);
		} catch (Exception ex) {
			LogManager.logError(ex);
		}
		File[] results = browser.fileHelper.searchFiles(params[0],
				browser.keyword, browser.typeIndex, browser.sizeIndex,
				browser.scanProgress);
		
		// Uses the same rule and input as onPreExecute, so the volume searched here is the one
		// whose children went into the progress table.
		String secehndRoot = findStorageRoot(dir.getAbsolutePath());

		if (!TextUtils.isEmpty(secehndRoot)) {

			File fileSearchSdcard1 = new File(secehndRoot);
			File[] results2;
			try {
				results2 = browser.fileHelper.searchFiles(fileSearchSdcard1, browser.keyword,
						browser.typeIndex, browser.sizeIndex, browser.scanProgress);
			} catch (Exception e) {
				e.printStackTrace();
				// A failing second search contributes no entries, and the first results are kept.
				results2 = new File[0];
			}

			// First-folder results come first, then the second volume's: 3 and 2 matches give an
			// array of 5.
			File[] fileAll = new File[results.length + results2.length];
			System.arraycopy(results, 0, fileAll, 0, results.length);
			System.arraycopy(results2, 0, fileAll, results.length,
					results2.length);
			return fileAll;
		} else {
			return results;
		}
	}

	@Override
	protected void onPostExecute(File[] result) {
		if (result != null) {
			browser.results = result;
			if (pathPrefixes != null && browser.progressBar != null) {
				// Fills the bar to maxProgress, which onPreExecute set to 100 per prefix.
				browser.progressBar.setProgress(100 * pathPrefixes.length);
			}
			browser.resultText.setText(browser.getString(R.string.title_hint_result,
					result.length, hintText));
			// 查找完成
			browser.handler.sendEmptyMessage(7050);
		}
	}

	@Override
	protected void onProgressUpdate(SearchFileResultInfo... progresses) {
		if (progresses != null && progresses.length > 0) {
			// 路径进度
			if (progresses[0].isProgress()) {
				progressValue = computeProgress(progresses[0].getCurrentPath());
				// The bar only moves forward and stays below the last prefix's range, so values
				// for unmatched paths, 100 times the prefix count or more, are ignored. The path
				// text updates regardless.
				if (lastProgress <= progressValue
						&& progressValue < maxProgress - 100) {
					// 进度跳跃大于一个目录时，才重头计算
					if (progressValue - lastProgress > 100) {
						matchCount = 0;
					}
					lastProgress = progressValue;
					browser.progressBar.setProgress(lastProgress);
				}
				browser.pathText.setText(progresses[0].getCurrentPath());
			} else {
				// Count reports update the result text while the search is still running.
				browser.resultText.setText(browser.getString(R.string.title_hint_result,
						progresses[0].getCount(), hintText));
			}
		}
	}

	@Override
	protected void onPreExecute() {
		browser.scanning = true;
		// Runs on the main thread before the search. The listener is created first because
		// SearchFileResultInfo takes it, and that is how progress reports reach this task.
		progressListener = new ScanProgressListener(this);
		browser.scanProgress = new SearchFileResultInfo(progressListener);
		// 获取用户输入关键字
		browser.keyword = browser.searchInput.getText().toString();
		// 所有可匹配的路径
		String secondRoot = findStorageRoot(dir.getAbsolutePath());
		// Index 0 of the table is the folder, then its children, then the second root's children:
		// 3 and 2 children give 6 entries and a maxProgress of 600. If the folder itself cannot be
		// listed, the table stays null and the bar never moves.
		if (!TextUtils.isEmpty(secondRoot)) {
			File[] subFiles = dir.listFiles();
			File[] subFiles2 = new File(secondRoot).listFiles();

			if (subFiles2 != null && subFiles != null) {
				pathPrefixes = new String[subFiles.length + subFiles2.length
						+ 1];
			} else if (null != subFiles) {
				pathPrefixes = new String[subFiles.length + 1];
			}

			if (pathPrefixes != null) {
				pathPrefixes[0] = dir.getAbsolutePath();
				maxProgress = 100 * pathPrefixes.length;

				// next ends as the folder's child count, so the second root's children are placed
				// right after them.
				int next = 0;
				if (null != subFiles) {
					for (int i = 1; i < subFiles.length + 1; i++) {
						pathPrefixes[i] = subFiles[i - 1].getAbsolutePath();
						next = i;
					}
				}
				if (null != subFiles2) {
					for (int i = 1; i < subFiles2.length + 1; i++) {
						pathPrefixes[i + next] = subFiles2[i - 1]
								.getAbsolutePath();
					}
				}
			}
		} else {
			// 所有可匹配的路径
			File[] subFiles = dir.listFiles();
			if (null != subFiles) {

				pathPrefixes = new String[subFiles.length + 1];
				pathPrefixes[0] = dir.getAbsolutePath();
				maxProgress = 100 * pathPrefixes.length;
				for (int i = 1; i < subFiles.length + 1; i++) {
					pathPrefixes[i] = subFiles[i - 1].getAbsolutePath();
				}

			}
		}

		// The hint uses the type name for a non-zero typeIndex and the generic file label
		// otherwise, as updateTitle does.
		if (browser.typeIndex > 0) {
			hintText = browser.typeNames[browser.typeIndex];
		} else {
			hintText = browser.getString(R.string.file);
		}
		// maxProgress stays 0 when no table was built.
		browser.progressBar.setMax(maxProgress);
	}

}
