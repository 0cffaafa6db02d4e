/*
 * Room DAO implementation for T_SmileyHistory. insert binds an entity through an adapter, and
 * queryAll maps rows back to Smiley objects, newest first. Both deletes share execute, which runs
 * one statement in its own transaction and returns the number of rows removed.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.chat.smiley.Smiley;

import java.util.ArrayList;
import java.util.List;

public final class SmileyDao_AppDataBase_Impl implements SmileyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Smiley> __insertionAdapterOfSmiley;

  public SmileyDao_AppDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSmiley = new EntityInsertionAdapter<Smiley>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database picks _id. The value field fills the
        // name column and imagePath fills the path column.
        return "INSERT OR ABORT INTO `T_SmileyHistory` (`_id`,`tip`,`name`,`path`,`time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Smiley value) {
        SimpleSQLiteQuery.bind(stmt, new Object[] {value.id, value.tip, value.value, value.imagePath, value.time});
      }
    };
  }

  /**
   * Here the statement is closed before endTransaction. If the delete throws, the transaction is
   * never marked successful, so it rolls back.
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
      try {
        _stmt.close();
      } catch (Exception ignored) {
      }
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Smiley smiley) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSmiley.insertAndReturnId(smiley);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Smiley> queryAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments are passed because the SQL has no placeholders.
    final Cursor _cursor = __db.query("SELECT * FROM T_SmileyHistory ORDER BY time DESC", null);
    try {
      final List<Smiley> _result = new ArrayList<Smiley>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The id goes through the constructor; the other fields are set by column name.
        final Smiley _item = new Smiley(_cursor.getLong(_cursor.getColumnIndexOrThrow("_id")));
        _item.tip = _cursor.getString(_cursor.getColumnIndexOrThrow("tip"));
        _item.value = _cursor.getString(_cursor.getColumnIndexOrThrow("name"));
        _item.imagePath = _cursor.getString(_cursor.getColumnIndexOrThrow("path"));
        _item.time = _cursor.getLong(_cursor.getColumnIndexOrThrow("time"));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int deleteByTip(final String tip) {
    return execute("DELETE FROM T_SmileyHistory WHERE tip = ?", tip);
  }

  /**
   * For example, with 5 rows and maxSize 3, the two oldest by time are removed and 2 is returned.
   * A maxSize of 0 empties the table. A negative value means no limit in SQLite, so nothing is
   * removed.
   */
  @Override
  public int trim(final int maxSize) {
    return execute("DELETE FROM T_SmileyHistory WHERE _id NOT IN (SELECT _id FROM T_SmileyHistory ORDER BY time DESC LIMIT ?)", maxSize);
  }
}
