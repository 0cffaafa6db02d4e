/*
 * A Room database class whose abstract getters Room implements, each returning the DAO for one
 * group of tables. AppDBHelper opens it as book_shelf_item.db and exposes five of these DAOs
 * through static shortcuts.
 */
package com.tormelin.db.base;

import androidx.room.RoomDatabase;

import com.tormelin.db.dao.BlankInfoDao;
import com.tormelin.db.dao.BookChapterDao;
import com.tormelin.db.dao.BookChapterRecognizeDao;
import com.tormelin.db.dao.BookChapterRoIsHintDao;
import com.tormelin.db.dao.BookChapterSplitStateDao;
import com.tormelin.db.dao.BookMarkDao;
import com.tormelin.db.dao.BookNoteDao;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.db.dao.CdlInfoDao;
import com.tormelin.db.dao.DownloadDao;
import com.tormelin.db.dao.HistoryDao;
import com.tormelin.db.dao.MessageInfoDao;
import com.tormelin.db.dao.SearchHistoryDao;
import com.tormelin.db.dao.TBookDao;

/**
 * The user's data: shelf, reading history, bookmarks and notes, downloads, chapters, messages.
 */
public abstract class UserDataBase extends RoomDatabase {

	/**
	 * Room supplies the body of each getter, and the DAO it returns runs its SQL against this
	 * database instance.
	 */
	public abstract BookShelfItemDao getBookShelfItemDao();

	public abstract HistoryDao getHistoryDao();

	public abstract BookNoteDao getBookNoteDao();

	public abstract BookMarkDao getBookMarkDao();

	public abstract TBookDao getTBookDao();

	public abstract DownloadDao getDownloadDao();

	public abstract CdlInfoDao getCdlInfoDao();

	public abstract SearchHistoryDao getSearchHistoryDao();

	/**
	 * The four chapter-related DAOs have no AppDBHelper shortcut, so callers reach them through
	 * AppDBHelper.getDatabase().
	 */
	public abstract BookChapterDao getBookChapterDao();

	public abstract BookChapterSplitStateDao getBookChapterSplitStateDao();

	public abstract BookChapterRecognizeDao getBookChapterRecognizeDao();

	public abstract BookChapterRoIsHintDao getBookChapterRoIsHintDao();

	public abstract BlankInfoDao getBlankInfoDao();

	public abstract MessageInfoDao getMessageInfoDao();
}
