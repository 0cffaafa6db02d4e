/*
 * Implements EvilMethodDao on a Room database with prepared SQL, mapping tb_evil_method rows to
 * and from EvilMethodData. The constructor builds reusable adapters and shared statements once;
 * each method then binds its arguments, runs writes inside a transaction, and closes cursors and
 * releases statements in finally blocks. Synchronous methods first assert they are not inside a
 * suspending transaction, while insertList and delete run through CoroutinesRoom for coroutine
 * callers, and getAllData and getCounts return flows that requery when the table changes. Row
 * mapping reads columns by name, so the column order of SELECT * does not matter.
 */
package com.tencent.matrix.trace.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class EvilMethodDao_Impl implements EvilMethodDao {
  /**
   * Database that every adapter and statement below is bound to; also supplies the transaction
   * calls.
   */
  private final RoomDatabase __db;

  /**
   * Binds all six columns of an EvilMethodData in table order for INSERT.
   */
  private final EntityInsertionAdapter<EvilMethodData> __insertionAdapterOfEvilMethodData;

  /**
   * Deletes an entity by its id only.
   */
  private final EntityDeletionOrUpdateAdapter<EvilMethodData> __deletionAdapterOfEvilMethodData;

  /**
   * Compiled once and reused; each acquire is paired with a release after the statement runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared like the one above, with one bound argument for the id bound.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public EvilMethodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvilMethodData = new EntityInsertionAdapter<EvilMethodData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh id, e.g. id 0 inserts
        // with the next id while id 42 inserts as 42; OR ABORT makes a duplicate id fail the
        // statement.
        return "INSERT OR ABORT INTO `tb_evil_method` (`id`,`cost`,`stack`,`recordTime`,`reserve1`,`reserve2`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvilMethodData value) {
        // Placeholder indexes 1 to 6 follow the column list in the query above, so both must
        // change together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCost());
        // Nullable string fields are bound as SQL NULL because bindString rejects null.
        if (value.getStack() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStack());
        }
        stmt.bindLong(4, value.getRecordTime());
        if (value.getReserve1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReserve1());
        }
        if (value.getReserve2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReserve2());
        }
      }
    };
    this.__deletionAdapterOfEvilMethodData = new EntityDeletionOrUpdateAdapter<EvilMethodData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_evil_method` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvilMethodData value) {
        // Only the primary key is bound; the other fields of the entity play no part in matching.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_evil_method";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: the row whose id equals the bound value is kept.
        final String _query = "DELETE FROM tb_evil_method WHERE id < ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed; every column maps to a primitive or a String.
    return Collections.emptyList();
  }

  @Override
  public Object insertList(final List<EvilMethodData> messages,
      final Continuation<? super List<Long>> continuation) {
    // The true flag routes the callable through Room's transaction dispatcher, and the callable
    // wraps the batch so all rows commit together or none do.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Ids come back in the same order as the input list.
          List<Long> _result = __insertionAdapterOfEvilMethodData.insertAndReturnIdsList(messages);
          // Without this mark endTransaction rolls back, so an exception thrown before it discards
          // every row of the batch.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<EvilMethodData>> getAllData() {
    final String _sql = "SELECT * FROM tb_evil_method";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow observes tb_evil_method and reruns call after each change to that table; false
    // means the read opens no transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tb_evil_method"}, new Callable<List<EvilMethodData>>() {
      @Override
      public void finalize() {
        // The statement is reused on every rerun, so it is released only when the callable is
        // finalized, not after one query.
        _statement.release();
      }

      @Override
      public List<EvilMethodData> call() throws Exception {
        // Each rerun opens a fresh cursor and closes it in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, and a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
          final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
          final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
          final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
          // Presized to the row count so the list does not grow while filling.
          final List<EvilMethodData> _result = new ArrayList<EvilMethodData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EvilMethodData _item;
            final int _tmpId;
            // id, cost and recordTime are read as non-null primitives; only stack and the reserve
            // columns are checked for NULL.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpCost;
            _tmpCost = _cursor.getLong(_cursorIndexOfCost);
            final String _tmpStack;
            if (_cursor.isNull(_cursorIndexOfStack)) {
              _tmpStack = null;
            } else {
              _tmpStack = _cursor.getString(_cursorIndexOfStack);
            }
            final long _tmpRecordTime;
            _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
            final String _tmpReserve1;
            if (_cursor.isNull(_cursorIndexOfReserve1)) {
              _tmpReserve1 = null;
            } else {
              _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
            }
            final String _tmpReserve2;
            if (_cursor.isNull(_cursorIndexOfReserve2)) {
              _tmpReserve2 = null;
            } else {
              _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
            }
            _item = new EvilMethodData(_tmpId,_tmpCost,_tmpStack,_tmpRecordTime,_tmpReserve1,_tmpReserve2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Object delete(final EvilMethodData message, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, 0 when no row has that id.
          int _result = __deletionAdapterOfEvilMethodData.handle(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public long insert(final EvilMethodData message) {
    // Blocking call; Room rejects it while the current thread holds a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row, which is the generated id when the entity id was 0.
      long _result = __insertionAdapterOfEvilMethodData.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so the statement goes back for reuse even
      // if the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<Integer> getCounts() {
    final String _sql = "SELECT count(*) FROM tb_evil_method";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tb_evil_method"}, new Callable<Integer>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Emits null when no row comes back or the count is NULL, otherwise the row count.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public int deleteById(final int lastId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // e.g. lastId 10 over ids 3, 9, 10, 12 removes 3 and 9 and returns 2.
    _stmt.bindLong(_argIndex, lastId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<EvilMethodData> getData(final int limitSize) {
    // Takes the lowest ids first: limitSize 3 over ids 4, 7, 9, 12 returns 4, 7, 9; in SQLite a
    // negative limit returns every row.
    final String _sql = "SELECT * FROM tb_evil_method ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limitSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      final List<EvilMethodData> _result = new ArrayList<EvilMethodData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EvilMethodData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpCost;
        _tmpCost = _cursor.getLong(_cursorIndexOfCost);
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final String _tmpReserve1;
        if (_cursor.isNull(_cursorIndexOfReserve1)) {
          _tmpReserve1 = null;
        } else {
          _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
        }
        final String _tmpReserve2;
        if (_cursor.isNull(_cursorIndexOfReserve2)) {
          _tmpReserve2 = null;
        } else {
          _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
        }
        _item = new EvilMethodData(_tmpId,_tmpCost,_tmpStack,_tmpRecordTime,_tmpReserve1,_tmpReserve2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released after the cursor closes and must not be used afterwards.
      _statement.release();
    }
  }

  @Override
  public List<EvilMethodData> getOneData(final int offset) {
    // LIMIT ?, 1 means skip offset rows then take one: offset 2 over ids 4, 7, 9 returns the row
    // with id 9, while offset 3 returns an empty list.
    final String _sql = "SELECT * FROM tb_evil_method ORDER BY id ASC LIMIT ?, 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      final List<EvilMethodData> _result = new ArrayList<EvilMethodData>(_cursor.getCount());
      // Runs at most once because the query asks for a single row.
      while (_cursor.moveToNext()) {
        final EvilMethodData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpCost;
        _tmpCost = _cursor.getLong(_cursorIndexOfCost);
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final String _tmpReserve1;
        if (_cursor.isNull(_cursorIndexOfReserve1)) {
          _tmpReserve1 = null;
        } else {
          _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
        }
        final String _tmpReserve2;
        if (_cursor.isNull(_cursorIndexOfReserve2)) {
          _tmpReserve2 = null;
        } else {
          _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
        }
        _item = new EvilMethodData(_tmpId,_tmpCost,_tmpStack,_tmpRecordTime,_tmpReserve1,_tmpReserve2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalCount() {
    final String _sql = "SELECT count(*) FROM tb_evil_method";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Fallback when the cursor has no row, so the method returns 0 instead of failing.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
