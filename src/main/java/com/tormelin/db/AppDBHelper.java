/*
 * Lazily opens two Room databases on first use, each guarded by double-checked locking on the
 * class. Their DAOs are exposed through static shortcuts, plus instance methods for the CdlInfo
 * table. The instance methods call the DAOs directly on the calling thread. runOnDbThread is the
 * separate path for queuing work on the single background executor. Both builders read
 * FrameConst.appContext, which must be set before the first database call.
 */
package com.tormelin.db;

import android.content.Context;

import androidx.room.Room;

import com.tormelin.bookread.cdl.CdlInfo;
import com.tormelin.db.base.AppDataBase;
import com.tormelin.db.base.UserDataBase;
import com.tormelin.db.dao.BlankInfoDao;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.db.dao.CdlInfoDao;
import com.tormelin.db.dao.HistoryDao;
import com.tormelin.db.dao.MessageInfoDao;
import com.tormelin.db.dao.SmileyDao;
import com.tormelin.frame.FrameConst;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Opens the app's Room databases and runs database work on one background thread. The user
 * database (shelf, history, bookmarks, downloads, messages) is book_shelf_item.db; the app
 * database (smiley history, session, orders) is app_data.db.
 */
public class AppDBHelper {

	private static final String USER_DATABASE_NAME = "book_shelf_item.db";
	private static final String APP_DATABASE_NAME = "app_data.db";

	/**
	 * Created eagerly and holds no fields of its own; all shared state is static.
	 */
	private static final AppDBHelper INSTANCE = new AppDBHelper();
	/**
	 * A single worker thread runs tasks from runOnDbThread one at a time, in submission order, so
	 * a later task never overtakes an earlier one.
	 */
	private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();

	/**
	 * volatile makes a database built under the lock fully visible to threads that pass the
	 * unlocked null check.
	 */
	private static volatile UserDataBase userDataBase;
	private static volatile AppDataBase appDataBase;

	public static AppDBHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * The context argument is ignored; the result is always the user database file name.
	 */
	public static String getDatabaseName(Context context) {
		return USER_DATABASE_NAME;
	}

	/** Size and access of both database files under the app's data folder, for error reports. */
	public static String getDatabaseState(String appDataDir) {
		StringBuilder state = new StringBuilder();
		// For a missing file, File reports exists=false and length=0, giving "book_shelf_item.db:
		// exists=false, length=0, canRead=false, canWrite=false; ". Each of the two files adds one
		// such segment.
		for (String name : new String[]{USER_DATABASE_NAME, APP_DATABASE_NAME}) {
			File file = new File(appDataDir, "databases/" + name);
			state.append(name).append(": exists=").append(file.exists()).append(", length=").append(file.length())
					.append(", canRead=").append(file.canRead()).append(", canWrite=").append(file.canWrite()).append("; ");
		}
		return state.toString();
	}

	public static UserDataBase getDatabase() {
		if (userDataBase == null) {
			// Both getters lock on AppDBHelper.class, so the first open of one database briefly
			// blocks the first open of the other. allowMainThreadQueries lets every DAO call in
			// this class run on the UI thread without Room rejecting it.
			synchronized (AppDBHelper.class) {
				if (userDataBase == null) {
					userDataBase = Room.databaseBuilder(FrameConst.appContext, UserDataBase.class, USER_DATABASE_NAME)
							.allowMainThreadQueries().build();
				}
			}
		}
		return userDataBase;
	}

	public static AppDataBase getAppDatabase() {
		if (appDataBase == null) {
			synchronized (AppDBHelper.class) {
				if (appDataBase == null) {
					appDataBase = Room.databaseBuilder(FrameConst.appContext, AppDataBase.class, APP_DATABASE_NAME)
							.allowMainThreadQueries().build();
				}
			}
		}
		return appDataBase;
	}

	public static void runOnDbThread(Runnable runnable) {
		DB_EXECUTOR.execute(runnable);
	}

	public static BookShelfItemDao getBookShelfItemDao() {
		return getDatabase().getBookShelfItemDao();
	}

	public static HistoryDao getHistoryDao() {
		return getDatabase().getHistoryDao();
	}

	public static CdlInfoDao getCdlInfoDao() {
		return getDatabase().getCdlInfoDao();
	}

	public static MessageInfoDao getMessageInfoDao() {
		return getDatabase().getMessageInfoDao();
	}

	public static BlankInfoDao getBlankInfoDao() {
		return getDatabase().getBlankInfoDao();
	}

	public static SmileyDao getSmileyDao() {
		return getAppDatabase().getSmileyDao();
	}

	public int countCdlInfo() {
		return getCdlInfoDao().count();
	}

	/** Newest update first when order is true, oldest first otherwise. */
	public List<CdlInfo> queryCdlInfoList(boolean order) {
		List<CdlInfo> list = getCdlInfoDao().queryAll();
		// Reverses the DAO's list in place and returns that same list object.
		if (!order) {
			Collections.reverse(list);
		}
		return list;
	}

	public CdlInfo queryCdlInfo(String bookId) {
		return getCdlInfoDao().findByBookId(bookId);
	}

	public long insertCdlInfo(CdlInfo info) {
		return getCdlInfoDao().insert(info);
	}

	/**
	 * Returns the number of rows deleted, 0 when no row has that bookId.
	 */
	public int deleteCdlInfo(String bookId) {
		return getCdlInfoDao().deleteByBookId(bookId);
	}

	public int updateCdlInfo(String bookId, boolean updateFlag) {
		// The DAO takes the flag first and bookId second, the reverse of this method's parameter
		// order.
		return getCdlInfoDao().updateFlag(updateFlag, bookId);
	}

	public int updateCdlInfoStatus(String bookId, int status) {
		return getCdlInfoDao().updateState(status, bookId);
	}

	public int updateBookSubscribe(boolean subscribe, String bookId) {
		return getCdlInfoDao().updateSubscribe(subscribe, bookId);
	}
}
