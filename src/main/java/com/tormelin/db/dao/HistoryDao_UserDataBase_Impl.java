/*
 * Implements the history DAO against a RoomDatabase. values() builds one field array that both the
 * insertion adapter and the update adapter bind, so their column lists must keep the same order.
 * read() maps a cursor row back into a History. Three helpers carry the other methods: query()
 * returns a list, count() returns a single integer, and execute() runs an UPDATE or DELETE in a
 * transaction. queryByFlags() builds its IN list at run time.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.db.entity.History;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HistoryDao_UserDataBase_Impl implements HistoryDao {
  private final RoomDatabase __db;

  /**
   * Binds values() into the INSERT statement; used only by insert().
   */
  private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

  /**
   * Binds values() plus the row id into the UPDATE statement; used only by update().
   */
  private final EntityDeletionOrUpdateAdapter<History> __updateAdapterOfHistory;

  public HistoryDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, leaving the key for the database to assign.
        // OR ABORT throws on a conflict. There are 26 columns in the same order as values().
        return "INSERT OR ABORT INTO `T_History` (`_id`,`AbsoluteFileName`,`MarkPlace`,`ChapterName`,`Percentum`,`ReadTime`,`MarkExcursion`,`SectOffset`,`ReadNum`,`ChapterIndex`,`BookID`,`SiteID`,`SiteFlag`,`url`,`LastReadTime`,`offset`,`type`,`NewUpDate`,`deleteFlag`,`extra_flag`,`coverUrl`,`chapterId`,`screen_shot_path`,`real_voice_play_time`,`videoPosition`,`videoTotal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        SimpleSQLiteQuery.bind(stmt, values(value));
      }
    };
    this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // 26 SET placeholders followed by a 27th in the WHERE clause, so the row id must be bound
        // separately after values().
        return "UPDATE OR ABORT `T_History` SET `_id` = ?,`AbsoluteFileName` = ?,`MarkPlace` = ?,`ChapterName` = ?,`Percentum` = ?,`ReadTime` = ?,`MarkExcursion` = ?,`SectOffset` = ?,`ReadNum` = ?,`ChapterIndex` = ?,`BookID` = ?,`SiteID` = ?,`SiteFlag` = ?,`url` = ?,`LastReadTime` = ?,`offset` = ?,`type` = ?,`NewUpDate` = ?,`deleteFlag` = ?,`extra_flag` = ?,`coverUrl` = ?,`chapterId` = ?,`screen_shot_path` = ?,`real_voice_play_time` = ?,`videoPosition` = ?,`videoTotal` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        SimpleSQLiteQuery.bind(stmt, values(value));
        // The row is matched by its current id. The SET clause writes the same id back to _id, so
        // the key never changes.
        stmt.bindLong(27, value.id);
      }
    };
  }

  /**
   * The order must match the column list of both adapters, 26 entries. Several fields map to
   * differently named columns: summary to MarkPlace, filePath to AbsoluteFileName and chapterURL
   * to url.
   */
  private static Object[] values(History h) {
    return new Object[] {h.id, h.filePath, h.summary, h.chapterName, h.percentum, h.readTime, h.markExcursion,
        h.sectOffset, h.readNum, h.chapterIndex, h.bookID, h.siteID, h.siteFlag, h.chapterURL, h.lastReadTime,
        h.offset, h.type, h.newUpdate, h.deleteFlag, h.extraFlag, h.coverUrl, h.chapterId, h.screenShotPath,
        h.realVoicePlayTime, h.videoPosition, h.videoTotal};
  }

  /**
   * Every column is looked up by name, so only SELECT * queries may be passed through here.
   * lastReadTime is read as text, while readTime is read as a long.
   */
  private static History read(Cursor c) {
    final History h = new History();
    h.id = c.getLong(c.getColumnIndexOrThrow("_id"));
    h.filePath = c.getString(c.getColumnIndexOrThrow("AbsoluteFileName"));
    h.summary = c.getString(c.getColumnIndexOrThrow("MarkPlace"));
    h.chapterName = c.getString(c.getColumnIndexOrThrow("ChapterName"));
    h.percentum = c.getInt(c.getColumnIndexOrThrow("Percentum"));
    h.readTime = c.getLong(c.getColumnIndexOrThrow("ReadTime"));
    h.markExcursion = c.getLong(c.getColumnIndexOrThrow("MarkExcursion"));
    h.sectOffset = c.getInt(c.getColumnIndexOrThrow("SectOffset"));
    h.readNum = c.getInt(c.getColumnIndexOrThrow("ReadNum"));
    h.chapterIndex = c.getInt(c.getColumnIndexOrThrow("ChapterIndex"));
    h.bookID = c.getString(c.getColumnIndexOrThrow("BookID"));
    h.siteID = c.getString(c.getColumnIndexOrThrow("SiteID"));
    h.siteFlag = c.getInt(c.getColumnIndexOrThrow("SiteFlag"));
    h.chapterURL = c.getString(c.getColumnIndexOrThrow("url"));
    h.lastReadTime = c.getString(c.getColumnIndexOrThrow("LastReadTime"));
    h.offset = c.getInt(c.getColumnIndexOrThrow("offset"));
    h.type = c.getInt(c.getColumnIndexOrThrow("type"));
    h.newUpdate = c.getInt(c.getColumnIndexOrThrow("NewUpDate"));
    h.deleteFlag = c.getInt(c.getColumnIndexOrThrow("deleteFlag"));
    h.extraFlag = c.getInt(c.getColumnIndexOrThrow("extra_flag"));
    h.coverUrl = c.getString(c.getColumnIndexOrThrow("coverUrl"));
    h.chapterId = c.getString(c.getColumnIndexOrThrow("chapterId"));
    h.screenShotPath = c.getString(c.getColumnIndexOrThrow("screen_shot_path"));
    h.realVoicePlayTime = c.getLong(c.getColumnIndexOrThrow("real_voice_play_time"));
    h.videoPosition = c.getLong(c.getColumnIndexOrThrow("videoPosition"));
    h.videoTotal = c.getLong(c.getColumnIndexOrThrow("videoTotal"));
    return h;
  }

  /**
   * Materialises all rows before closing the cursor. With no match it returns an empty list, never
   * null.
   */
  private List<History> query(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(sql, args);
    try {
      final List<History> _result = new ArrayList<History>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reads the single value of a COUNT(*) query, or 0 if the cursor has no row.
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
   * If the statement throws, the transaction ends without being marked successful and rolls back.
   * It returns the number of rows changed.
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
      } catch (IOException ignored) {
      }
    }
  }

  /** Runs a query that ends in "extra_flag IN (...) ORDER BY ... LIMIT ?" with one placeholder per flag. */
  private List<History> queryByFlags(String order, int[] flags, int limit) {
    // The ORDER BY direction cannot be a bound parameter, so it is appended as text. It only ever
    // comes from the two callers below as "DESC" or "ASC".
    final StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append("SELECT * FROM T_History WHERE extra_flag IN (");
    // Writes one placeholder per flag. For example, flags {3, 5} gives "IN (?,?)", and an empty
    // array gives "IN ()", which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_sql, flags.length);
    _sql.append(") ORDER BY ReadTime ").append(order).append(" LIMIT ?");
    final Object[] _args = new Object[flags.length + 1];
    for (int _i = 0; _i < flags.length; _i++) {
      _args[_i] = flags[_i];
    }
    // The limit is bound last because its placeholder follows all of the IN placeholders. For
    // flags {3, 5} and limit 10, the arguments are [3, 5, 10].
    _args[flags.length] = limit;
    return query(_sql.toString(), _args);
  }

  @Override
  public List<History> queryByBookId(final String bookId) {
    return query("SELECT * FROM T_History WHERE BookID = ? ORDER BY ReadTime DESC", bookId);
  }

  @Override
  public List<History> queryByFilePath(final String filePath) {
    return query("SELECT * FROM T_History WHERE AbsoluteFileName = ? ORDER BY ReadTime DESC", filePath);
  }

  @Override
  public int countByBookId(final String bookId) {
    return count("SELECT COUNT(*) FROM T_History WHERE BookID = ?", bookId);
  }

  @Override
  public int getCount() {
    return count("SELECT COUNT(*) FROM T_History WHERE deleteFlag = 0");
  }

  @Override
  public List<History> queryRecent(final int limit) {
    return query("SELECT * FROM T_History WHERE deleteFlag = 0 ORDER BY ReadTime DESC LIMIT ?", limit);
  }

  @Override
  public List<History> queryTop(final int maxSize) {
    return query("SELECT * FROM T_History ORDER BY ReadTime DESC LIMIT ?", maxSize);
  }

  @Override
  public List<History> queryTopList(final int type) {
    return query("SELECT * FROM T_History WHERE type = ? AND deleteFlag = 0 ORDER BY ReadTime DESC", type);
  }

  @Override
  public List<History> queryByFlagsDesc(final int[] flags, final int limit) {
    return queryByFlags("DESC", flags, limit);
  }

  @Override
  public List<History> queryByFlagsAsc(final int[] flags, final int limit) {
    return queryByFlags("ASC", flags, limit);
  }

  @Override
  public int updateMark(final int mark, final String bookId) {
    return execute("UPDATE T_History SET NewUpDate = ? WHERE BookID = ?", mark, bookId);
  }

  @Override
  public long insert(final History history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfHistory.insertAndReturnId(history);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final History history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows updated, which is 0 when no row has the entity's id.
      final int _total = __updateAdapterOfHistory.handle(history);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public History findByKey(final String key) {
    // The key is passed twice because each ? is bound separately: once for the path and once for
    // the book id.
    final List<History> _list = query("SELECT * FROM T_History WHERE AbsoluteFileName = ? OR BookID = ? ORDER BY ReadTime DESC LIMIT 1", key, key);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public History findByKeyAndType(final String key, final int type) {
    // The arguments follow the placeholders in order: key for the path, key for the book id, then
    // type.
    final List<History> _list = query("SELECT * FROM T_History WHERE (AbsoluteFileName = ? OR BookID = ?) AND type = ? ORDER BY ReadTime DESC LIMIT 1", key, key, type);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public int deleteByKey(final String key) {
    // Deletes by either column, so a key equal to one book's path and another row's book id
    // removes both.
    return execute("DELETE FROM T_History WHERE AbsoluteFileName = ? OR BookID = ?", key, key);
  }

  @Override
  public int updateCoverUrl(final String coverUrl, final String bookId) {
    return execute("UPDATE T_History SET coverUrl = ? WHERE BookID = ?", coverUrl, bookId);
  }
}
