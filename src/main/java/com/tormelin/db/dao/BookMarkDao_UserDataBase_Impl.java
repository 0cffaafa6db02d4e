/*
 * Implements the bookmark DAO by hand over Room. Bookmarks go into T_BookMark through an insertion
 * adapter that binds 17 fields in column order, and come back through read(), which looks each
 * column up by name. Writes run in their own transaction via execute(), rawUpdate or the adapter,
 * and are committed only when the statement returns. Reads use count() for the COUNT(*) queries
 * and a cursor loop for raw queries, and every cursor and statement is closed in a finally block.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.db.entity.BookMark;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BookMarkDao_UserDataBase_Impl implements BookMarkDao {
  private final RoomDatabase __db;

  /**
   * Builds the INSERT statement and binds one BookMark to it. Only insert() uses it.
   */
  private final EntityInsertionAdapter<BookMark> __insertionAdapterOfBookMark;

  public BookMarkDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookMark = new EntityInsertionAdapter<BookMark>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved mark gets its key from the
        // database while a nonzero id is kept. OR ABORT makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `T_BookMark` (`_id`,`BookID`,`AbsoluteFileName`,`Percentum`,`ReadTime`,`MarkPlace`,`ReadNum`,`LastReadTime`,`url`,`offset`,`type`,`NewUpDate`,`deleteFlag`,`MarkExcursion`,`SectOffset`,`ChapterName`,`ChapterIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMark m) {
        // The array order must match the column list above exactly. summary fills MarkPlace and
        // chapterURL fills url.
        SimpleSQLiteQuery.bind(stmt, new Object[] {m.id, m.bookID, m.bookName, m.percentum, m.readTime, m.summary,
            m.readNum, m.lastReadTime, m.chapterURL, m.offset, m.type, m.newUpdate, m.deleteFlag, m.markExcursion,
            m.sectOffset, m.chapterName, m.chapterIndex});
      }
    };
  }

  /**
   * Looks up each column by name, so column order does not matter. A raw query that omits any of
   * these columns throws IllegalArgumentException.
   */
  private static BookMark read(Cursor c) {
    final BookMark m = new BookMark();
    // The key column here is _id, read back into id.
    m.id = c.getLong(c.getColumnIndexOrThrow("_id"));
    m.bookID = c.getString(c.getColumnIndexOrThrow("BookID"));
    m.bookName = c.getString(c.getColumnIndexOrThrow("AbsoluteFileName"));
    m.percentum = c.getInt(c.getColumnIndexOrThrow("Percentum"));
    m.readTime = c.getLong(c.getColumnIndexOrThrow("ReadTime"));
    m.summary = c.getString(c.getColumnIndexOrThrow("MarkPlace"));
    m.readNum = c.getInt(c.getColumnIndexOrThrow("ReadNum"));
    // Read as text, matching the datetime('now', 'localtime') string that the flag updates store.
    m.lastReadTime = c.getString(c.getColumnIndexOrThrow("LastReadTime"));
    m.chapterURL = c.getString(c.getColumnIndexOrThrow("url"));
    m.offset = c.getInt(c.getColumnIndexOrThrow("offset"));
    m.type = c.getInt(c.getColumnIndexOrThrow("type"));
    m.newUpdate = c.getInt(c.getColumnIndexOrThrow("NewUpDate"));
    m.deleteFlag = c.getInt(c.getColumnIndexOrThrow("deleteFlag"));
    m.markExcursion = c.getLong(c.getColumnIndexOrThrow("MarkExcursion"));
    m.sectOffset = c.getInt(c.getColumnIndexOrThrow("SectOffset"));
    m.chapterName = c.getString(c.getColumnIndexOrThrow("ChapterName"));
    m.chapterIndex = c.getInt(c.getColumnIndexOrThrow("ChapterIndex"));
    return m;
  }

  /**
   * Returns the first column of the first row, or 0 if the cursor has no rows. A COUNT(*) query
   * always gives one row.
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
   * Binds args by position to the ? placeholders and returns the changed-row count, with the same
   * transaction pattern as the other writes.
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
      // Closes the statement after the transaction ends, whether execution succeeded or threw.
      closeStatement(_stmt);
    }
  }

  /**
   * Swallows IOException from close, so that a close failure cannot hide the result or the
   * original exception.
   */
  private static void closeStatement(SupportSQLiteStatement stmt) {
    try {
      stmt.close();
    } catch (IOException ignored) {
    }
  }

  @Override
  public List<BookMark> rawQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list up front to the number of rows.
      final List<BookMark> _result = new ArrayList<BookMark>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int rawUpdate(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Compiles the raw SQL as a single statement, so it must be one UPDATE or DELETE whose
    // changed-row count executeUpdateDelete can report.
    final SupportSQLiteStatement _stmt = __db.compileStatement(query.getSql());
    // The query binds its own arguments onto the compiled statement.
    query.bindTo(_stmt);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      closeStatement(_stmt);
    }
  }

  @Override
  public int updateDeleteFlag(final String fileName, final int deleteFlag) {
    // deleteFlag comes first because its placeholder precedes the WHERE placeholder.
    return execute("UPDATE T_BookMark SET deleteFlag = ?, LastReadTime = datetime('now', 'localtime') WHERE AbsoluteFileName = ?", deleteFlag, fileName);
  }

  @Override
  public int updateDeleteFlagByBook(final String bookId, final int deleteFlag) {
    return execute("UPDATE T_BookMark SET deleteFlag = ?, LastReadTime = datetime('now', 'localtime') WHERE BookID = ?", deleteFlag, bookId);
  }

  @Override
  public long insert(final BookMark mark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid that executing the adapter's INSERT produced.
      final long _result = __insertionAdapterOfBookMark.insertAndReturnId(mark);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countAt(final String bookName, final int sectOffset) {
    // Binds bookName and then sectOffset, following the placeholder order.
    return count("SELECT COUNT(*) FROM T_BookMark WHERE AbsoluteFileName = ? AND SectOffset = ? AND deleteFlag = 0", bookName, sectOffset);
  }

  @Override
  public int countOnline(final String bookId, final int chapterIndex, final long markExcursion, final int sectOffset,
      final int offset) {
    // The five values bind in the order BookID, ChapterIndex, MarkExcursion, SectOffset, offset,
    // matching the WHERE clause.
    return count("SELECT COUNT(*) FROM T_BookMark WHERE BookID = ? AND ChapterIndex = ? AND MarkExcursion = ? AND SectOffset = ? AND offset = ? AND deleteFlag = 0",
        bookId, chapterIndex, markExcursion, sectOffset, offset);
  }

  @Override
  public int countLocal(final String bookName, final int chapterIndex, final String chapterName,
      final long markExcursion, final int sectOffset, final int offset) {
    // bookName is bound twice, once for the IS NULL test and once for the comparison. For example,
    // null, 3, "Ch 3", 0, 120, 5 counts live marks in chapter 3 named "Ch 3" at those offsets in
    // any file.
    return count("SELECT COUNT(*) FROM T_BookMark WHERE (? IS NULL OR AbsoluteFileName = ?) AND ChapterIndex = ? AND ChapterName = ? AND MarkExcursion = ? AND SectOffset = ? AND offset = ? AND deleteFlag = 0",
        bookName, bookName, chapterIndex, chapterName, markExcursion, sectOffset, offset);
  }
}
