/*
 * A bound Android service that finds chapter headings in a plain-text book, or in a text entry
 * taken from a zip archive, and writes them to the chapter database. A client binds with an intent
 * carrying the path, entry name, an int code and a request id, registers a callback, then calls
 * beginSplit. beginSplit resets the stored state on an executor thread, hops to the main handler,
 * and startSplitTask runs the scan on another executor thread. Helper progress arrives through
 * handler and is forwarded to the client. The static identifyHelper and cancelled flag are shared
 * by all instances, so a cancel from any instance or from onDestroy reaches the running scan.
 */
package com.tormelin.bookread.text;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.PathStack;
import com.tormelin.browser.compressfile.ZIPCompressFile;
import com.tormelin.changdulib.readfile.BufferedRandomAccessFile;
import com.tormelin.changdulib.text.ChapterIdentify.ChapterIdentifyHelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.database.BookChapterDB;
import com.tormelin.database.DataBaseManager;
import com.tormelin.net.utils.ExecutorUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SmartSplitChapter extends Service {

	public String absolutePath;
	public String splitFilePath;
	public String chapterName;
	public int code;
	/**
	 * Filled in onBind with the first character of each entry of R.array.chapter_ch.
	 */
	public char[] chapterChars = new char[5];
	public BookChapterDB chapterDB;
	public BufferedRandomAccessFile randomAccessFile = null;
	/**
	 * Once set, startSplitTask counts the run as interrupted and skips the final 100 percent and
	 * the request notification.
	 */
	public boolean stopRequested = false;
	/**
	 * Echoed back to the client through onRequestDone when a scan completes.
	 */
	public int request = 0;
	public int progress = 0;
	/**
	 * Split states stored in the database: NONE when a split is scheduled, PENDING when a scan is
	 * interrupted, DONE when chapters were saved without interruption.
	 */
	public static final int STATUS_NONE = 0;
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_DONE = 2;
	

	/**
	 * Static so cancelSplitting and the binder can reach the scan in progress; startSplitTask
	 * compares it with its own helper to detect being replaced or detached.
	 */
	public static ChapterIdentifyHelper identifyHelper = null;
	public static boolean cancelled=false;

	/**
	 * The extension check ignores case, so "Book.ZIP" matches. A .txt file is read in place; .zip
	 * and .rar map to a temp path named after chapterName, where a zip entry is later extracted.
	 * Any other extension leaves splitFilePath unchanged, and startSplitTask then returns early if
	 * it is empty.
	 */
	public final void resolveSplitFilePath(String absolutePath,String chapterName){
		if(!TextUtils.isEmpty(absolutePath)){
			//判断是否压缩包
			if(absolutePath.toLowerCase().endsWith(".txt")){
				splitFilePath = absolutePath;
			}else if(absolutePath.toLowerCase().endsWith(".zip")){
				splitFilePath = StorageUtils.getAbsolutePath("/temp/"+chapterName);
			}else if(absolutePath.toLowerCase().endsWith(".rar")){
				splitFilePath = StorageUtils.getAbsolutePath("/temp/"+chapterName);
			}
		}
	}
	
	/**
	 * Only values above 100 are clamped. The value is kept in progress so registerClient can
	 * replay it to a newly attached client; errors from the client call are swallowed.
	 */
	public final void updateProgress(int percent){
		if(percent > 100)
			percent = 100;
		progress = percent;
		try {
			if(client!=null) client.onProgress(percent);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	/**
	 * Reattaches a running helper to this instance's handler, then reads the split parameters from
	 * the intent extras. resolveSplitFilePath must run after absolutePath and chapterName are set.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		if(identifyHelper!=null)identifyHelper.setHandler(handler);
		String[] ch = getResources().getStringArray(R.array.chapter_ch);
		for (int i = 0; i < ch.length; i++) {
			this.chapterChars[i] = ch[i].charAt(0);
		}
		absolutePath = intent.getExtras().getString("absolutePath");
		chapterName = intent.getExtras().getString("chapterName");
		resolveSplitFilePath(absolutePath, chapterName);
		code = intent.getExtras().getInt("code");
		request = intent.getExtras().getInt("request");
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		this.chapterDB = DataBaseManager.getBookChapterDB();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroying the service cancels any scan in progress through the shared static state.
		cancelSplitting();
	}

	/**
	 * 强制停止后台分章任务
	 */
	public static void cancelSplitting() {
		// Sets the flag before passing it on, so the helper receives true; clearing the static
		// reference makes the running task see itself as detached.
		if (hasIdentifyHelper()) {
			setCancelled(true);
			identifyHelper.setCancelled( isCancelled());
			identifyHelper.setHandler(null);
			setIdentifyHelper(null);
		}
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Stops progress delivery to the departing client; Service's default onUnbind returns
		// false.
		if(identifyHelper!=null) identifyHelper.setHandler(null);
		client = null;
		return super.onUnbind(intent);
	}
	
	public SmartSplitChapterClient client;
	
	public SmartSplitChapterService.Stub binder = new SmartSplitChapterService.Stub() {

		@Override
		public void registerClient(SmartSplitChapterClient client)
				throws RemoteException {
			// If a scan is already running, its progress is routed here again and the last known
			// percent is sent at once.
			SmartSplitChapter.this.client = client;
			if(identifyHelper!=null){
				identifyHelper.setHandler(handler);
				updateProgress(progress);
			}
		}
		
		@Override
		public void cancelAndRelease() throws RemoteException {
			// cancelled is set even when no helper exists; startSplitTask resets it to false when
			// the next scan begins.
			setCancelled(true);
			if(hasIdentifyHelper()){
				identifyHelper.setCancelled(isCancelled());
				identifyHelper.setHandler(null);
				setIdentifyHelper(null);
			}
		}
		
		@Override
		public void beginSplit() throws RemoteException {
			if (getIdentifyHelper() != null) {
				// Any earlier run is cancelled and detached before a new one starts. cancelled is
				// set first, so setCancelled receives true.
				setCancelled(true);
				identifyHelper.setCancelled(isCancelled());
				identifyHelper.setHandler(null);
				setIdentifyHelper(null);
			}
			// Resets progress so a client registering now gets 0 instead of the previous run's
			// value.
			progress = 0;
			// The queued runnable holds only a weak reference, so if the service object has been
			// collected before the post runs, no scan starts.
			final WeakReference<SmartSplitChapter> chapterRef = new WeakReference<SmartSplitChapter>(SmartSplitChapter.this);
			ExecutorUtil.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					try {
						// The stored state is reset off the main thread; a failure here is ignored
						// and the scan is still scheduled.
						chapterDB.setSplitState(absolutePath, chapterName, STATUS_NONE);
					} catch (Exception e) {
						e.getMessage();
					}
					ApplicationInit.handler.post(new Runnable() {
						@Override
						public void run() {
							SmartSplitChapter chapter = chapterRef.get();
							if(chapter!=null)chapter.startSplitTask();
						}
					});
				}
			});
		}

		@Override
		public void stopSplit() throws RemoteException {
			stopRequested = true;
			if(identifyHelper!=null){
				identifyHelper.setStopped(stopRequested);
				identifyHelper = null;
			}
			SmartSplitChapter.this.stopSelf();
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	};
	
	/**
	 * msg.what carries the percent reported by the helper.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			updateProgress(msg.what);
		}
	};
	
	public final void doNothing(){}
	
	/**
	 * The scan runs on an executor thread: extract if needed, open the file, identify chapters,
	 * replace stored chapters, save the state, then report completion.
	 */
	public final void startSplitTask(){
		ExecutorUtil.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				BufferedRandomAccessFile file = null;
				boolean detached = false;
				try {
					// Cleared first so a cancel from an earlier run does not abort this one.
					setCancelled(false);

					// 如果是压缩文件需要先解压
					if (!TextUtils.isEmpty(absolutePath)
							&& !StringUtil.isEmpty(splitFilePath)
							&& !new File(splitFilePath).exists()) {
						// Extraction is only done for zip archives, and only when the temp file
						// does not exist yet.
						if (absolutePath.toLowerCase().endsWith(".zip")) {
							ZIPCompressFile zipCompressFile = new ZIPCompressFile(
									absolutePath);
							try {
								zipCompressFile.extractFile(chapterName,
										false);
							} catch (Exception e) {
								e.getMessage();
							}
						}
					}
					// Returns before anything is opened; the finally block then has nothing to
					// close.
					if (StringUtil.isEmpty(splitFilePath)) {
						return;
					}
					file = new BufferedRandomAccessFile(
							splitFilePath, "r");
					randomAccessFile = file;
					// Read before the scan so an interrupted run saves the previously stored count
					// with the PENDING state.
					int chapterCount = queryChapterCount();
					ChapterIdentifyHelper helper = new ChapterIdentifyHelper(file, code);
					// Published statically before identify so cancel and stop calls can reach it
					// while it runs.
					identifyHelper = helper;
					helper.setHandler(handler);
					ArrayList<ChapterIdentifyHelper.CategoryInfo> chapterList = helper.identify();
					boolean isInterupt = isCancelled()
							|| stopRequested || chapterList == null || identifyHelper != helper;
					if (!isInterupt && chapterList != null && chapterList.size() > 0) {
						// remove old chapter data start
						try {
							// Old chapters are deleted only when a non-empty list arrived without
							// interruption; an empty list leaves them in place and is still saved
							// as DONE.
							chapterDB.deleteChapters(absolutePath);
							// remove old chapter data end
							int chapterListSize = chapterList.size();
							for (int i = 0; i < chapterListSize && !isInterupt; i++) {
								ChapterIdentifyHelper.CategoryInfo categoryInfo = chapterList
										.get(i);
								// Whole percent, truncated: 5,000 over 20,000 gives 25. If length()
								// returns 0, the double division yields Infinity or NaN, which the
								// cast turns into Integer.MAX_VALUE or 0.
								int readProgress = (int) ((categoryInfo.offset
										/ (double)file.length() * 100));
								chapterDB.insertChapter(absolutePath,
										categoryInfo.title,
										categoryInfo.offset, 0,
										chapterName, readProgress);
								// Rechecked after each insert, so a cancel stops the loop and the
								// run is saved as PENDING with only part of the chapters written.
								isInterupt = isCancelled()
										|| stopRequested || identifyHelper != helper;
								// 保存阶段的进度映射到 78~96
								updateProgress((int) ((float) i / chapterListSize * 18.0F + 78.0F));
							}
							updateProgress(96);
						} catch (Exception e) {
							e.getMessage();
							isInterupt = true;
						}
					}
					// True when cancelSplitting, cancelAndRelease, stopSplit or a newer beginSplit
					// cleared or replaced the static helper.
					detached = identifyHelper != helper;
					// Clears the static reference only if it still points to this run's helper, so
					// a newer scan's helper is left alone.
					if (identifyHelper == helper) identifyHelper = null;
					if(!isCancelled()&&!stopRequested) {
						updateProgress(98);
					}
					saveResult(isInterupt, chapterCount);
				} catch (Exception e) {
					// An exception or OutOfMemoryError is reported and the task returns without
					// saving a state or sending final progress.
					AnalyticsSa.reportError("SmartSplitChapter",Log.getStackTraceString(e),PathStack.getCurrentPath(),null,null);
					return;
				} catch (OutOfMemoryError e) {
					AnalyticsSa.reportError("SmartSplitChapter",Log.getStackTraceString(e),PathStack.getCurrentPath(),null,null);
					return;
				} finally {
					if (file != null) {
						try {
							file.close();
						} catch (Exception e) {
							e.getMessage();
						}
					}
				}
				// Only a run that was neither cancelled, detached nor stopped reaches 100 percent
				// and notifies the client.
				if(isCancelled() || detached){
					doNothing();
				}else if(!stopRequested){
					updateProgress(100);
					notifyRequest();
				}
			}
		});
	}

	/**
	 * Both a missing count (-1) and a database error give 0.
	 */
	public final int queryChapterCount(){
		int chapterCount = -1;
		try {
			chapterCount = chapterDB.getSplitNum(absolutePath, chapterName);
		} catch (Exception e) {
			e.getMessage();
		}
		return chapterCount==-1?0:chapterCount;
	}
	
	public final void notifyRequest(){
		try {
			if(client!=null) client.onRequestDone(request);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	/**
	 * A completed scan stores DONE with a count of 0; an interrupted one stores PENDING with the
	 * count read before the scan.
	 */
	public final void saveResult(boolean isInterupt,int chapterCount){
		try {
			if (!isInterupt) {
				chapterDB.saveSplitState(absolutePath, chapterName, STATUS_DONE, 0);
			} else {
				chapterDB.saveSplitState(absolutePath, chapterName, STATUS_PENDING, chapterCount);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public static ChapterIdentifyHelper getIdentifyHelper() {
		return identifyHelper;
	}

	public static void setIdentifyHelper(ChapterIdentifyHelper identifyHelper) {
		SmartSplitChapter.identifyHelper = identifyHelper;
	}

	public static boolean isCancelled() {
		return cancelled;
	}

	public static void setCancelled(boolean cancelled) {
		SmartSplitChapter.cancelled = cancelled;
	}

	public static boolean hasIdentifyHelper(){
		return identifyHelper != null;
	}

	@Override
	public void onStart(Intent intent, int startId) {}
}
