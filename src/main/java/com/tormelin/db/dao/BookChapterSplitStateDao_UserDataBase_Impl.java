/*
 * Implements the split-state DAO by hand over a Room database. Each write compiles its SQL into a
 * statement, binds the arguments by position and runs inside a transaction that is marked
 * successful only when the statement returns. The shared execute helper serves both UPDATEs and
 * the DELETE, while insert repeats the same pattern with executeInsert to get a rowid. The single
 * read goes through a cursor that is closed in every case.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import java.io.IOException;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookChapterSplitStateDao_UserDataBase_Impl implements BookChapterSplitStateDao {
  private final RoomDatabase __db;

  public BookChapterSplitStateDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Binds args to the ? placeholders in the order given, so callers must pass them in SQL order
   * rather than in the interface's parameter order. Returns the count of changed rows.
   */
  private int execute(String sql, Object... args) {
    // Room's check that rejects this blocking call when it is made inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    SimpleSQLiteQuery.bind(_stmt, args);
    // The transaction wraps the single statement, so a throw from execution leaves it unmarked and
    // it rolls back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction even when execution threw, then closes the statement and ignores any
      // failure to close it.
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public long insert(final String path, final String chapterName, final int state, final int splitNum) {
    // Follows the same transaction and close pattern as execute, but calls executeInsert so the
    // result is the new rowid instead of a row count.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT INTO T_ChapterSplitState (AbsoluteFileName, ChapterName, State, SplitNum) VALUES (?, ?, ?, ?)");
    SimpleSQLiteQuery.bind(_stmt, new Object[] {path, chapterName, state, splitNum});
    __db.beginTransaction();
    try {
      final long _result = _stmt.executeInsert();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public Integer querySplitNum(final String path, final String chapterName) {
    __db.assertNotSuspendingTransaction();
    // The two arguments bind by position to the path and chapter placeholders.
    final Cursor _cursor = __db.query("SELECT SplitNum FROM T_ChapterSplitState WHERE AbsoluteFileName = ? AND ChapterName = ? LIMIT 1",
        new Object[] {path, chapterName});
    try {
      // An empty cursor yields null rather than 0, which is why the return type is the boxed
      // Integer.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : null;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int updateState(final String path, final String chapterName, final int state) {
    // The arguments are reordered to state, path, chapterName so that they match the placeholder
    // order of the SQL.
    return execute("UPDATE T_ChapterSplitState SET State = ? WHERE AbsoluteFileName = ? AND ChapterName = ?", state, path, chapterName);
  }

  @Override
  public int update(final String path, final String chapterName, final int state, final int splitNum) {
    return execute("UPDATE T_ChapterSplitState SET State = ?, SplitNum = ? WHERE AbsoluteFileName = ? AND ChapterName = ?",
        state, splitNum, path, chapterName);
  }

  @Override
  public int deleteByPath(final String path) {
    return execute("DELETE FROM T_ChapterSplitState WHERE AbsoluteFileName = ?", path);
  }
}
