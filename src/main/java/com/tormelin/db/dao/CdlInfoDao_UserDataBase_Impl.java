/*
 * Implements the book-record DAO directly against a RoomDatabase. Inserts go through an
 * EntityInsertionAdapter that binds entity fields into one fixed INSERT statement. Lookups run
 * through query(), which maps every cursor row with read(). Each UPDATE and DELETE runs through
 * execute(), which wraps the statement in its own transaction. Every public method first asserts
 * it is not inside a suspending transaction, and every cursor and compiled statement opened here
 * is closed in a finally block.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.bookread.cdl.CdlInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CdlInfoDao_UserDataBase_Impl implements CdlInfoDao {
  /**
   * The one database that the insertion adapter, the query helper and the execute helper all
   * share.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CdlInfo> __insertionAdapterOfCdlInfo;

  public CdlInfoDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCdlInfo = new EntityInsertionAdapter<CdlInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so a new entity keeps 0 and the database assigns
        // the key. OR ABORT makes a row that conflicts on a unique key throw instead of being
        // written.
        return "INSERT OR ABORT INTO `T_NdlInfo` (`_id`,`AbsoluteFileName`,`BookId`,`BookName`,`ResType`,`LatestUpdateTime`,`ReadUrl`,`NewUpdate`,`chapternum`,`NewChapterCount`,`LatestChapter`,`NotifyChapterPush`,`NotifyBookShelf`,`IsFull`,`LatestPushShowChapterIndex`,`img_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CdlInfo value) {
        // The array order must match the column list above one to one (16 values).
        // SimpleSQLiteQuery binds the boolean fields as 1 or 0.
        SimpleSQLiteQuery.bind(stmt, new Object[] {value.id, value.absoluteFileName, value.bookId, value.bookName,
            value.resType, value.latestUpdateTime, value.readUrl, value.updateFlag, value.chapterNum,
            value.newChapterCount, value.latestChapter, value.subscribe, value.autoBuy, value.state,
            value.latestPushShowChapterIndex, value.coverUrl});
      }
    };
  }

  /**
   * Columns are looked up by name, so a query whose result lacks any of these 16 columns makes
   * getColumnIndexOrThrow throw; the callers therefore use SELECT *.
   */
  private static CdlInfo read(Cursor c) {
    final CdlInfo info = new CdlInfo();
    info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
    info.absoluteFileName = c.getString(c.getColumnIndexOrThrow("AbsoluteFileName"));
    info.bookId = c.getString(c.getColumnIndexOrThrow("BookId"));
    info.bookName = c.getString(c.getColumnIndexOrThrow("BookName"));
    info.resType = c.getInt(c.getColumnIndexOrThrow("ResType"));
    info.latestUpdateTime = c.getLong(c.getColumnIndexOrThrow("LatestUpdateTime"));
    info.readUrl = c.getString(c.getColumnIndexOrThrow("ReadUrl"));
    // Booleans are stored as integers, and any non-zero value reads back as true.
    info.updateFlag = c.getInt(c.getColumnIndexOrThrow("NewUpdate")) != 0;
    info.chapterNum = c.getInt(c.getColumnIndexOrThrow("chapternum"));
    info.newChapterCount = c.getInt(c.getColumnIndexOrThrow("NewChapterCount"));
    info.latestChapter = c.getString(c.getColumnIndexOrThrow("LatestChapter"));
    info.subscribe = c.getInt(c.getColumnIndexOrThrow("NotifyChapterPush")) != 0;
    info.autoBuy = c.getInt(c.getColumnIndexOrThrow("NotifyBookShelf")) != 0;
    info.state = c.getInt(c.getColumnIndexOrThrow("IsFull"));
    info.latestPushShowChapterIndex = c.getInt(c.getColumnIndexOrThrow("LatestPushShowChapterIndex"));
    info.coverUrl = c.getString(c.getColumnIndexOrThrow("img_url"));
    return info;
  }

  /**
   * Loads every matching row into a list sized from the cursor's row count, so nothing stays open
   * after return. With no match it returns an empty list, never null.
   */
  private List<CdlInfo> query(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(sql, args);
    try {
      final List<CdlInfo> _result = new ArrayList<CdlInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Compiles and binds the statement, then runs it in a transaction. If executeUpdateDelete
   * throws, endTransaction runs without setTransactionSuccessful and the change rolls back. It
   * returns the number of affected rows, which is 0 when no BookId matches.
   */
  private int execute(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    SimpleSQLiteQuery.bind(_stmt, args);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      try {
        // A failure while closing the statement is swallowed, so a completed write is still
        // reported.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public long insert(final CdlInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id. A conflict aborts the insert and throws, and the transaction is
      // then rolled back.
      final long _result = __insertionAdapterOfCdlInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CdlInfo findByBookId(final String bookId) {
    final List<CdlInfo> _list = query("SELECT * FROM T_NdlInfo WHERE BookId = ? LIMIT 1", bookId);
    // Returns null rather than an empty list when no row has this BookId.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<CdlInfo> queryAll() {
    return query("SELECT * FROM T_NdlInfo ORDER BY LatestUpdateTime DESC");
  }

  @Override
  public int count() {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query("SELECT COUNT(*) FROM T_NdlInfo", null);
    try {
      // COUNT(*) always yields one row; the 0 fallback only covers a cursor with no rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int deleteByBookId(final String bookId) {
    return execute("DELETE FROM T_NdlInfo WHERE BookId = ?", bookId);
  }

  @Override
  public int updateCoverUrl(final String coverUrl, final String bookId) {
    return execute("UPDATE T_NdlInfo SET img_url = ? WHERE BookId = ?", coverUrl, bookId);
  }

  @Override
  public int updateAutoBuy(final boolean autoBuy, final String bookId) {
    // The boolean is bound as 1 or 0, the same encoding read() decodes with != 0.
    return execute("UPDATE T_NdlInfo SET NotifyBookShelf = ? WHERE BookId = ?", autoBuy, bookId);
  }

  @Override
  public int updateSubscribe(final boolean subscribe, final String bookId) {
    return execute("UPDATE T_NdlInfo SET NotifyChapterPush = ? WHERE BookId = ?", subscribe, bookId);
  }

  @Override
  public int updateFlag(final boolean updateFlag, final String bookId) {
    return execute("UPDATE T_NdlInfo SET NewUpdate = ? WHERE BookId = ?", updateFlag, bookId);
  }

  @Override
  public int updateState(final int state, final String bookId) {
    return execute("UPDATE T_NdlInfo SET IsFull = ? WHERE BookId = ?", state, bookId);
  }
}
