/*
 * Implements BlankInfoDao on a RoomDatabase. Inserts go through one EntityInsertionAdapter that
 * writes userid, nick_name and head_url with INSERT OR REPLACE. Both deletes share a private
 * execute helper, and the count reads a cursor. Each write runs in its own transaction, which
 * commits only after the statement succeeds.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.db.entity.BlankInfo;

import java.io.IOException;
import java.util.List;

public final class BlankInfoDao_UserDataBase_Impl implements BlankInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BlankInfo> __insertionAdapterOfBlankInfo;

  public BlankInfoDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlankInfo = new EntityInsertionAdapter<BlankInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_blank` (`userid`,`nick_name`,`head_url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlankInfo value) {
        // The binding order must match the column list above: userId goes to userid, nick to
        // nick_name and headUrl to head_url. SimpleSQLiteQuery.bind numbers the arguments from 1
        // and binds nulls as NULL.
        SimpleSQLiteQuery.bind(stmt, new Object[] {value.userId, value.nick, value.headUrl});
      }
    };
  }

  /**
   * Compiles the SQL, binds args in order, runs it and returns the number of rows changed. If the
   * statement throws, setTransactionSuccessful is skipped and endTransaction rolls back.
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
      // Only IOException can come from close here. It is dropped so it cannot replace the returned
      // count or an exception already in flight.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public long insert(final BlankInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBlankInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<BlankInfo> infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so an exception on any element rolls
      // back the elements inserted before it.
      __insertionAdapterOfBlankInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByUserId(final long userId) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query("SELECT COUNT(*) FROM table_blank WHERE userid = ?", new Object[] {userId});
    try {
      // COUNT(*) always yields one row; the 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int deleteByUserId(final long userId) {
    return execute("DELETE FROM table_blank WHERE userid = ?", userId);
  }

  @Override
  public int deleteAll() {
    // Called with no arguments, so nothing is bound and every row in the table is removed.
    return execute("DELETE FROM table_blank");
  }
}
