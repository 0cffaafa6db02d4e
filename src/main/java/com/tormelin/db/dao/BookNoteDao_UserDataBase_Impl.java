/*
 * Implements the note DAO over Room. insert binds 23 note fields through an insertion adapter
 * inside its own transaction and returns the new rowid. rawQuery runs a caller-built query and
 * turns each row into a BookNote by column name. The row mapping is written inline in the loop,
 * and the key column is named id rather than _id.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.db.entity.BookNote;

import java.util.ArrayList;
import java.util.List;

public final class BookNoteDao_UserDataBase_Impl implements BookNoteDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and the binding for one BookNote. Only insert() uses it.
   */
  private final EntityInsertionAdapter<BookNote> __insertionAdapterOfBookNote;

  public BookNoteDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is created once per DAO, and its statement is compiled against this database.
    this.__insertionAdapterOfBookNote = new EntityInsertionAdapter<BookNote>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so that the database assigns the key. OR ABORT
        // makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `T_BookNote` (`id`,`AbsoluteFileName`,`BookID`,`ReadNum`,`Percentum`,`ReadTime`,`MarkExcursion`,`MarkPlace`,`SectOffset`,`NewUpDate`,`ChapterName`,`ChapterIndex`,`LastReadTime`,`noteBeginLocation`,`noteEndLocation`,`color`,`noteContent`,`url`,`type`,`deleteFlag`,`SiteID`,`SiteFlag`,`offset`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookNote n) {
        // The order follows the column list, so bookName comes before bookID here. summary goes to
        // MarkPlace and chapterURL to url.
        SimpleSQLiteQuery.bind(stmt, new Object[] {n.id, n.bookName, n.bookID, n.readNum, n.percentum, n.readTime,
            n.markExcursion, n.summary, n.sectOffset, n.newUpdate, n.chapterName, n.chapterIndex, n.lastReadTime,
            n.noteBeginLocation, n.noteEndLocation, n.color, n.noteContent, n.chapterURL, n.type, n.deleteFlag,
            n.siteID, n.siteFlag, n.offset});
      }
    };
  }

  @Override
  public long insert(final BookNote note) {
    // Rejects a blocking call made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the INSERT throws, the transaction is never marked successful and endTransaction rolls
      // it back.
      final long _result = __insertionAdapterOfBookNote.insertAndReturnId(note);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookNote> rawQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // false returns the cursor without copying it, and null means no cancellation signal.
    final Cursor c = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized to the cursor's row count before the loop.
      final List<BookNote> _result = new ArrayList<BookNote>(c.getCount());
      // Column indexes are looked up again for every row. A query that omits any of the 23 columns
      // throws on the first row, while an empty result returns an empty list without checking
      // columns.
      while (c.moveToNext()) {
        final BookNote n = new BookNote();
        n.id = c.getLong(c.getColumnIndexOrThrow("id"));
        n.bookName = c.getString(c.getColumnIndexOrThrow("AbsoluteFileName"));
        n.bookID = c.getString(c.getColumnIndexOrThrow("BookID"));
        n.readNum = c.getInt(c.getColumnIndexOrThrow("ReadNum"));
        n.percentum = c.getInt(c.getColumnIndexOrThrow("Percentum"));
        n.readTime = c.getLong(c.getColumnIndexOrThrow("ReadTime"));
        n.markExcursion = c.getLong(c.getColumnIndexOrThrow("MarkExcursion"));
        // MarkPlace is read into summary, the same mapping the adapter uses when writing.
        n.summary = c.getString(c.getColumnIndexOrThrow("MarkPlace"));
        n.sectOffset = c.getInt(c.getColumnIndexOrThrow("SectOffset"));
        n.newUpdate = c.getInt(c.getColumnIndexOrThrow("NewUpDate"));
        n.chapterName = c.getString(c.getColumnIndexOrThrow("ChapterName"));
        n.chapterIndex = c.getInt(c.getColumnIndexOrThrow("ChapterIndex"));
        n.lastReadTime = c.getString(c.getColumnIndexOrThrow("LastReadTime"));
        // Both note locations are read as longs, matching how they are bound on insert.
        n.noteBeginLocation = c.getLong(c.getColumnIndexOrThrow("noteBeginLocation"));
        n.noteEndLocation = c.getLong(c.getColumnIndexOrThrow("noteEndLocation"));
        n.color = c.getInt(c.getColumnIndexOrThrow("color"));
        n.noteContent = c.getString(c.getColumnIndexOrThrow("noteContent"));
        // The url column fills chapterURL.
        n.chapterURL = c.getString(c.getColumnIndexOrThrow("url"));
        n.type = c.getInt(c.getColumnIndexOrThrow("type"));
        n.deleteFlag = c.getInt(c.getColumnIndexOrThrow("deleteFlag"));
        n.siteID = c.getString(c.getColumnIndexOrThrow("SiteID"));
        n.siteFlag = c.getInt(c.getColumnIndexOrThrow("SiteFlag"));
        n.offset = c.getInt(c.getColumnIndexOrThrow("offset"));
        // Each note is added in cursor order, so the list keeps whatever order the caller's query
        // sets.
        _result.add(n);
      }
      return _result;
    } finally {
      c.close();
    }
  }
}
