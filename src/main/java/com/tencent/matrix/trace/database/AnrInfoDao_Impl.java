/*
 * Reads and writes ANR records in the tb_anr_info table through a Room database. Inserts go
 * through an insertion adapter, and the delete of a single record goes through a deletion adapter
 * keyed on id. Every other update or delete runs through execute, which binds the arguments in
 * order and runs the SQL in a transaction. Every read runs through query, which maps each row to
 * an AnrInfoData by column name. The suspending methods hand their work to Room's coroutine
 * helper, and the Flow methods re-run their query whenever the table changes.
 */
package com.tencent.matrix.trace.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class AnrInfoDao_Impl implements AnrInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AnrInfoData> __insertionAdapterOfAnrInfoData;

  private final EntityDeletionOrUpdateAdapter<AnrInfoData> __deletionAdapterOfAnrInfoData;

  public AnrInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnrInfoData = new EntityInsertionAdapter<AnrInfoData>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif. The fourteen values bound below must follow
        // this column order.
        return "INSERT OR ABORT INTO `tb_anr_info` (`id`,`scene`,`pid`,`duration`,`initTime`,`isForeground`,`stack`,`recordTime`,`systemInfo`,`sdkVer`,`blockMessages`,`anrFilepath`,`reserve1`,`reserve2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnrInfoData value) {
        // The values follow the column order of the INSERT. isForeground is stored as 1 or 0, and
        // query turns any non-zero value back into true.
        SimpleSQLiteQuery.bind(stmt, new Object[] {value.getId(), value.getScene(), value.getPid(), value.getDuration(),
            value.getInitTime(), value.isForeground() ? 1 : 0, value.getStack(), value.getRecordTime(), value.getSystemInfo(),
            value.getSdkVer(), value.getBlockMessages(), value.getAnrFilepath(), value.getReserve1(), value.getReserve2()});
      }
    };
    this.__deletionAdapterOfAnrInfoData = new EntityDeletionOrUpdateAdapter<AnrInfoData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_anr_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnrInfoData value) {
        // Only the id is bound, so the record's other fields play no part in which row is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Runs one UPDATE or DELETE with its arguments bound in order and returns how many rows it
   * changed. setTransactionSuccessful is reached only when the statement succeeds, so a throw
   * leaves endTransaction to roll the change back.
   */
  private int execute(String sql, Object... args) {
    // Room throws here when this is called from inside a suspending transaction, where blocking
    // calls are not allowed.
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
      // The statement is closed after the transaction ends, whether it succeeded or not. A failing
      // close is dropped so it does not replace the result or an earlier exception.
      try {
        _stmt.close();
      } catch (IOException ignored) {
        // nothing further to release
      }
    }
  }

  /**
   * Each row becomes an AnrInfoData with its columns looked up by name, so the SELECT must return
   * all fourteen columns or getColumnIndexOrThrow throws. The cursor is closed even when the
   * mapping fails, and no rows give an empty list.
   */
  private List<AnrInfoData> query(String sql, Object... args) {
    final Cursor _cursor = __db.query(new SimpleSQLiteQuery(sql, args));
    try {
      final List<AnrInfoData> _result = new ArrayList<AnrInfoData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new AnrInfoData(
            _cursor.getInt(_cursor.getColumnIndexOrThrow("id")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("scene")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("pid")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("duration")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("initTime")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("isForeground")) != 0,
            _cursor.getString(_cursor.getColumnIndexOrThrow("stack")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("recordTime")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("systemInfo")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("sdkVer")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("blockMessages")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("anrFilepath")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("reserve1")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("reserve2"))));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private int count() {
    final Cursor _cursor = __db.query("SELECT count(*) FROM tb_anr_info", null);
    try {
      // An empty cursor gives 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public long insert(final AnrInfoData anrInfoData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new record.
      final long _result = __insertionAdapterOfAnrInfoData.insertAndReturnId(anrInfoData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertList(final List<AnrInfoData> anrInfoDataList, final Continuation<? super Unit> continuation) {
    // Runs on Room's executor inside a transaction, so the whole list is written, or none of it if
    // one insert fails.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAnrInfoData.insert(anrInfoDataList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public List<AnrInfoData> getDataById(final int lastId) {
    __db.assertNotSuspendingTransaction();
    // Returns the records with an id below lastId, in no stated order; for lastId 5 these are ids
    // 1 to 4, where they exist.
    return query("SELECT * FROM tb_anr_info WHERE id < ?", lastId);
  }

  @Override
  public Flow<List<AnrInfoData>> getAllData() {
    // Room runs the query again and emits a new list each time tb_anr_info changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tb_anr_info"}, new Callable<List<AnrInfoData>>() {
      @Override
      public List<AnrInfoData> call() {
        return query("SELECT * FROM tb_anr_info");
      }
    });
  }

  @Override
  public List<AnrInfoData> getDataByLimit(final int limit) {
    __db.assertNotSuspendingTransaction();
    // LIMIT 0, n skips no rows, so this returns the same first n records by id as getData.
    return query("SELECT * FROM tb_anr_info ORDER BY id ASC LIMIT 0, ?", limit);
  }

  @Override
  public List<AnrInfoData> getData(final int limitSize) {
    __db.assertNotSuspendingTransaction();
    return query("SELECT * FROM tb_anr_info ORDER BY id ASC LIMIT ?", limitSize);
  }

  @Override
  public List<AnrInfoData> getOneData(final int offset) {
    __db.assertNotSuspendingTransaction();
    // SQLite reads LIMIT a, b as offset a and count b, so offset 2 gives the third record by id,
    // and an offset past the end gives an empty list.
    return query("SELECT * FROM tb_anr_info ORDER BY id ASC LIMIT ?, 1", offset);
  }

  @Override
  public int updateAnr(final String info, final long dataId) {
    return execute("UPDATE tb_anr_info SET systemInfo = ? WHERE id = ?", info, dataId);
  }

  @Override
  public int deleteByIds(final int lastId) {
    // Deletes every record with an id below lastId, the same rows getDataById returns for that
    // lastId, and returns how many were deleted.
    return execute("DELETE FROM tb_anr_info WHERE id < ?", lastId);
  }

  @Override
  public int deleteById(final int id) {
    return execute("DELETE FROM tb_anr_info WHERE id = ?", id);
  }

  @Override
  public int deleteDataByTime(final long timestamp) {
    // The bound is inclusive, so a record whose recordTime equals timestamp is deleted too.
    return execute("DELETE FROM tb_anr_info WHERE recordTime <= ?", timestamp);
  }

  @Override
  public int getTotalCount() {
    __db.assertNotSuspendingTransaction();
    return count();
  }

  @Override
  public Flow<Integer> getCounts() {
    // Emits the row count again each time tb_anr_info changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tb_anr_info"}, new Callable<Integer>() {
      @Override
      public Integer call() {
        return count();
      }
    });
  }

  @Override
  public Object delete(final AnrInfoData anrInfoData, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, 0 when no record has that id.
          final int _result = __deletionAdapterOfAnrInfoData.handle(anrInfoData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
