/*
 * Implements BookChapterDao on a RoomDatabase. An EntityInsertionAdapter maps BookChapter fields
 * to the T_BookChapter columns and inserts with ABORT on conflict. queryByPath reads the rows for
 * one file path back into new BookChapter objects, ordered by MarkExcursion. deleteByPath compiles
 * and runs a parameterised delete. Each write runs in its own transaction, which is rolled back if
 * the statement throws.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.db.entity.BookChapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BookChapterDao_UserDataBase_Impl implements BookChapterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookChapter> __insertionAdapterOfBookChapter;

  public BookChapterDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookChapter = new EntityInsertionAdapter<BookChapter>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example, a
        // chapter with id 0 gets the next free id, while id 5 is stored as 5 and aborts if row 5
        // already exists.
        return "INSERT OR ABORT INTO `T_BookChapter` (`_id`,`AbsoluteFileName`,`MarkPlace`,`MarkExcursion`,`SectOffset`,`ChapterName`,`Percentum`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookChapter c) {
        // Field and column names differ here: bookName fills AbsoluteFileName and summary fills
        // MarkPlace. The order must match the column list, and queryByPath must read the same
        // mapping back.
        SimpleSQLiteQuery.bind(stmt, new Object[] {c.id, c.bookName, c.summary, c.markExcursion, c.sectOffset,
            c.chapterName, c.percentum});
      }
    };
  }

  @Override
  public long insert(final BookChapter chapter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBookChapter.insertAndReturnId(chapter);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookChapter> queryByPath(final String path) {
    __db.assertNotSuspendingTransaction();
    final Cursor c = __db.query("SELECT * FROM T_BookChapter WHERE AbsoluteFileName = ? ORDER BY MarkExcursion", new Object[] {path});
    try {
      // The list is sized to the row count up front. An unmatched path yields an empty list, not
      // null.
      final List<BookChapter> _result = new ArrayList<BookChapter>(c.getCount());
      while (c.moveToNext()) {
        final BookChapter chapter = new BookChapter();
        // getColumnIndexOrThrow fails with IllegalArgumentException if the table lacks the column.
        // The index is looked up again for every row.
        chapter.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        chapter.bookName = c.getString(c.getColumnIndexOrThrow("AbsoluteFileName"));
        chapter.summary = c.getString(c.getColumnIndexOrThrow("MarkPlace"));
        // MarkExcursion is read as a long and SectOffset and Percentum as ints. A value stored
        // beyond int range in those two columns would not round-trip.
        chapter.markExcursion = c.getLong(c.getColumnIndexOrThrow("MarkExcursion"));
        chapter.sectOffset = c.getInt(c.getColumnIndexOrThrow("SectOffset"));
        chapter.chapterName = c.getString(c.getColumnIndexOrThrow("ChapterName"));
        chapter.percentum = c.getInt(c.getColumnIndexOrThrow("Percentum"));
        _result.add(chapter);
      }
      return _result;
    } finally {
      c.close();
    }
  }

  @Override
  public int deleteByPath(final String path) {
    __db.assertNotSuspendingTransaction();
    // Returns the number of chapters removed for the path, 0 when none match. The transaction and
    // close handling work as in the other delete.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM T_BookChapter WHERE AbsoluteFileName = ?");
    SimpleSQLiteQuery.bind(_stmt, new Object[] {path});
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
}
