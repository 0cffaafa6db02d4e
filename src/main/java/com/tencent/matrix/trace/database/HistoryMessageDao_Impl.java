/*
 * Runs the HistoryMessageDao queries against a RoomDatabase by hand. Reads go through query, which
 * maps every cursor row to a HistoryMessageData by column name. Writes go through execute, which
 * wraps one statement in its own transaction. insertAll uses the Room insertion adapter inside a
 * transaction and returns the new row ids in list order. Every method first asserts it is not
 * inside a suspending transaction.
 */
package com.tencent.matrix.trace.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class HistoryMessageDao_Impl implements HistoryMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryMessageData> __insertionAdapterOfHistoryMessageData;

  public HistoryMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryMessageData = new EntityInsertionAdapter<HistoryMessageData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next autoincrement key. OR
        // ABORT makes a clash with an existing id fail the statement, and through insertAll that
        // rolls back the whole batch.
        return "INSERT OR ABORT INTO `tb_history_message` (`id`,`content`,`msgType`,`wallTime`,`cpuTime`,`duration`,`beginNs`,`stack`,`recordTime`,`pid`,`mark`,`reserve1`,`reserve2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryMessageData value) {
        // Values are bound in the same order as the column list above, positions 1 to 13, so
        // changing one list without the other shifts every column.
        SimpleSQLiteQuery.bind(stmt, new Object[] {value.getId(), value.getContent(), value.getMsgType(), value.getWallTime(),
            value.getCpuTime(), value.getDuration(), value.getBeginNs(), value.getStack(), value.getRecordTime(), value.getPid(),
            value.getMark(), value.getReserve1(), value.getReserve2()});
      }
    };
  }

  /**
   * Compiles, binds and runs one UPDATE or DELETE, and commits only once executeUpdateDelete has
   * returned. The statement is closed even when the transaction fails, and any error from close is
   * dropped.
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
        _stmt.close();
      } catch (Exception ignored) {
      }
    }
  }

  private List<HistoryMessageData> query(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(new SimpleSQLiteQuery(sql, args));
    try {
      // The list is sized from getCount. A query that matches no rows returns an empty list rather
      // than null.
      final List<HistoryMessageData> _result = new ArrayList<HistoryMessageData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new HistoryMessageData(
            _cursor.getInt(_cursor.getColumnIndexOrThrow("id")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("content")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("msgType")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("wallTime")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("cpuTime")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("duration")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("beginNs")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("stack")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("recordTime")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("pid")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("mark")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("reserve1")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("reserve2"))));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<Long> insertAll(final List<HistoryMessageData> messages) {
    // The whole list is inserted in one transaction, so a failure on any message leaves none of
    // them stored.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfHistoryMessageData.insertAndReturnIdsList(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistoryMessageData> getMessagesByPid(final int pid) {
    return query("SELECT * FROM tb_history_message WHERE pid = ? ORDER BY id ASC", pid);
  }

  @Override
  public List<HistoryMessageData> getMessages(final long startTime, final long endTime) {
    return query("SELECT * FROM tb_history_message WHERE recordTime BETWEEN ? AND ? ORDER BY id ASC", startTime, endTime);
  }

  @Override
  public int updateMessages(final int mark, final long startTime, final long endTime) {
    return execute("UPDATE tb_history_message SET mark = ? WHERE recordTime BETWEEN ? AND ?", mark, startTime, endTime);
  }

  @Override
  public int deleteMessagesByTime(final long time) {
    return execute("DELETE FROM tb_history_message WHERE recordTime < ?", time);
  }

  @Override
  public int deleteMessagesUnMarked(final long time) {
    return execute("DELETE FROM tb_history_message WHERE mark = 0 AND recordTime < ?", time);
  }

  @Override
  public int deleteMessagesMarked(final long startTime, final long endTime) {
    // Rows with mark 1 inside the window are removed. Unmarked rows in it are left to
    // deleteMessagesUnMarked.
    return execute("DELETE FROM tb_history_message WHERE mark = 1 AND recordTime BETWEEN ? AND ?", startTime, endTime);
  }

  @Override
  public int getTotalCount() {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query("SELECT count(*) FROM tb_history_message", null);
    try {
      // An empty cursor gives 0 rather than failing on getInt.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }
}
