/*
 * Reads and writes message rows in table_message for a Room database. Whole-entity inserts and
 * updates go through two Room adapters that bind the array built by values, so that array's order
 * must match both column lists. Rows are read back by column name in read. Every other method
 * passes fixed SQL to one of three helpers: query returns a list of rows, count returns one
 * integer, and execute runs an update or delete in its own transaction. Each public call first
 * checks that it is not running inside a suspending Room transaction.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.db.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public final class MessageInfoDao_UserDataBase_Impl implements MessageInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageInfo> __insertionAdapterOfMessageInfo;

  private final EntityDeletionOrUpdateAdapter<MessageInfo> __updateAdapterOfMessageInfo;

  public MessageInfoDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageInfo = new EntityInsertionAdapter<MessageInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds a msgId of 0 as NULL, so the database assigns the key instead of
        // storing 0. OR ABORT makes a conflict throw, and because the caller then never marks its
        // transaction successful, the whole insert call is rolled back.
        return "INSERT OR ABORT INTO `table_message` (`msg_id`,`uid`,`nick_name`,`head_url`,`is_read`,`msg`,`ts`,`send_success`,`is_reply`,`show_time`,`msgid_s`,`type`,`act`,`ts_long`,`ts1`,`isVip`,`headframeurl`,`sensors_data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageInfo value) {
        // values(value) supplies exactly the 18 placeholders, in the column order above.
        SimpleSQLiteQuery.bind(stmt, values(value));
      }
    };
    this.__updateAdapterOfMessageInfo = new EntityDeletionOrUpdateAdapter<MessageInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on msg_id alone, and every column, msg_id included, is rewritten from
        // the entity.
        return "UPDATE OR ABORT `table_message` SET `msg_id` = ?,`uid` = ?,`nick_name` = ?,`head_url` = ?,`is_read` = ?,`msg` = ?,`ts` = ?,`send_success` = ?,`is_reply` = ?,`show_time` = ?,`msgid_s` = ?,`type` = ?,`act` = ?,`ts_long` = ?,`ts1` = ?,`isVip` = ?,`headframeurl` = ?,`sensors_data` = ? WHERE `msg_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageInfo value) {
        SimpleSQLiteQuery.bind(stmt, values(value));
        // The 18 SET values fill slots 1 to 18. Slot 19 is the WHERE key, so it is bound after
        // them.
        stmt.bindLong(19, value.msgId);
      }
    };
  }

  /**
   * The order here must match both column lists; ts2 fills the ts1 column. SimpleSQLiteQuery.bind
   * writes booleans as 1 or 0, whole numbers as longs, strings as text and null as NULL.
   */
  private static Object[] values(MessageInfo m) {
    return new Object[] {m.msgId, m.uid, m.nickName, m.headUrl, m.isRead, m.msg, m.ts, m.sendSuccess, m.isReply,
        m.showTime, m.msgId_s, m.type, m.act, m.ts_long, m.ts2, m.isVip, m.headFrameUrl, m.sensorsData};
  }

  /**
   * Columns are looked up by name, so an extra result column such as the MAX(ts1) in queryMainList
   * is ignored, while a missing column throws. Flags are read with != 0, so any non-zero stored
   * value counts as true.
   */
  private static MessageInfo read(Cursor c) {
    final MessageInfo m = new MessageInfo();
    m.msgId = c.getLong(c.getColumnIndexOrThrow("msg_id"));
    m.uid = c.getString(c.getColumnIndexOrThrow("uid"));
    m.nickName = c.getString(c.getColumnIndexOrThrow("nick_name"));
    m.headUrl = c.getString(c.getColumnIndexOrThrow("head_url"));
    m.isRead = c.getInt(c.getColumnIndexOrThrow("is_read")) != 0;
    m.msg = c.getString(c.getColumnIndexOrThrow("msg"));
    m.ts = c.getString(c.getColumnIndexOrThrow("ts"));
    m.sendSuccess = c.getInt(c.getColumnIndexOrThrow("send_success"));
    m.isReply = c.getInt(c.getColumnIndexOrThrow("is_reply")) != 0;
    m.showTime = c.getInt(c.getColumnIndexOrThrow("show_time")) != 0;
    m.msgId_s = c.getLong(c.getColumnIndexOrThrow("msgid_s"));
    m.type = c.getInt(c.getColumnIndexOrThrow("type"));
    m.act = c.getString(c.getColumnIndexOrThrow("act"));
    m.ts_long = c.getLong(c.getColumnIndexOrThrow("ts_long"));
    m.ts2 = c.getLong(c.getColumnIndexOrThrow("ts1"));
    m.isVip = c.getInt(c.getColumnIndexOrThrow("isVip"));
    m.headFrameUrl = c.getString(c.getColumnIndexOrThrow("headframeurl"));
    m.sensorsData = c.getString(c.getColumnIndexOrThrow("sensors_data"));
    return m;
  }

  /**
   * The list is sized from the cursor's row count. The cursor is closed even if mapping a row
   * throws.
   */
  private List<MessageInfo> query(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(sql, args);
    try {
      final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns the first column of the first row, or 0 if the cursor has no rows.
   */
  private int count(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(sql, args);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  /**
   * If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
   * the change back. The statement is closed only after the transaction ends, and any error from
   * close is swallowed. The return value is the number of rows changed.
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

  /**
   * All items are written in one transaction, so if any item fails, none are kept. The ids come
   * back in input order.
   */
  @Override
  public long[] insert(final MessageInfo... infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfMessageInfo.insertAndReturnIdsArray(infos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only entities whose msg_id matches a stored row count toward the total. Entities with no
   * stored row add 0 instead of failing.
   */
  @Override
  public int update(final MessageInfo... infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfMessageInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByUid(final String uid) {
    return count("SELECT COUNT(*) FROM table_message WHERE uid = ?", uid);
  }

  @Override
  public int countByMsgId(final long msgIdS) {
    return count("SELECT COUNT(*) FROM table_message WHERE msgid_s = ?", msgIdS);
  }

  /**
   * Pages through rows newest first by ts1, with msg_id breaking ties. For example, limit 20 and
   * offset 40 return the 41st to 60th rows in that order.
   */
  @Override
  public List<MessageInfo> queryByUid(final String uid, final int limit, final int offset) {
    return query("SELECT * FROM table_message WHERE uid = ? ORDER BY ts1 DESC, msg_id DESC LIMIT ? OFFSET ?", uid, limit, offset);
  }

  /**
   * Returns one row per uid. Because MAX is in the select list, SQLite takes the other columns
   * from the row holding that uid's largest ts1, which gives the latest row per uid. The groups
   * are then sorted newest first.
   */
  @Override
  public List<MessageInfo> queryMainList() {
    return query("SELECT *, MAX(ts1) FROM table_message GROUP BY uid ORDER BY ts1 DESC");
  }

  /**
   * Rows are matched on msgid_s, not msg_id, so every row sharing that value is changed. Returns
   * how many rows changed.
   */
  @Override
  public int updateMessage(final String msg, final String nickName, final String headUrl, final String headFrameUrl,
      final String sensorsData, final int isVip, final String ts, final long ts2, final long tsLong,
      final long msgIdS) {
    return execute("UPDATE table_message SET msg = ?, nick_name = ?, head_url = ?, headframeurl = ?, sensors_data = ?, isVip = ?, ts = ?, ts1 = ?, ts_long = ? WHERE msgid_s = ?",
        msg, nickName, headUrl, headFrameUrl, sensorsData, isVip, ts, ts2, tsLong, msgIdS);
  }

  @Override
  public int updateMsg(final String msg, final long msgId) {
    return execute("UPDATE table_message SET msg = ? WHERE msg_id = ?", msg, msgId);
  }

  /**
   * The returned count includes rows that were already marked read, since the match is on uid
   * alone.
   */
  @Override
  public int markRead(final String uid) {
    return execute("UPDATE table_message SET is_read = 1 WHERE uid = ?", uid);
  }

  @Override
  public int countNoRead(final String uid) {
    return count("SELECT COUNT(*) FROM table_message WHERE uid = ? AND is_read = 0", uid);
  }

  @Override
  public int countAllNoRead() {
    return count("SELECT COUNT(*) FROM table_message WHERE is_read = 0");
  }

  @Override
  public int deleteById(final long msgId) {
    return execute("DELETE FROM table_message WHERE msg_id = ?", msgId);
  }

  @Override
  public int deleteByUid(final String uid) {
    return execute("DELETE FROM table_message WHERE uid = ?", uid);
  }

  @Override
  public int deleteAll() {
    return execute("DELETE FROM table_message");
  }
}
