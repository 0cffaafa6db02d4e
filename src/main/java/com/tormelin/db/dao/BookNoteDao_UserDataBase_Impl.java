package com.tormelin.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.db.entity.BookNote;

public final class BookNoteDao_UserDataBase_Impl implements BookNoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookNote> __insertionAdapterOfBookNote;

  public BookNoteDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookNote = new EntityInsertionAdapter<BookNote>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `T_BookNote` (`id`,`AbsoluteFileName`,`BookID`,`ReadNum`,`Percentum`,`ReadTime`,`MarkExcursion`,`MarkPlace`,`SectOffset`,`NewUpDate`,`ChapterName`,`ChapterIndex`,`LastReadTime`,`noteBeginLocation`,`noteEndLocation`,`color`,`noteContent`,`url`,`type`,`deleteFlag`,`SiteID`,`SiteFlag`,`offset`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookNote n) {
        SimpleSQLiteQuery.bind(stmt, new Object[] {n.id, n.bookName, n.bookID, n.readNum, n.percentum, n.readTime,
            n.markExcursion, n.summary, n.sectOffset, n.newUpdate, n.chapterName, n.chapterIndex, n.lastReadTime,
            n.noteBeginLocation, n.noteEndLocation, n.color, n.noteContent, n.chapterURL, n.type, n.deleteFlag,
            n.siteID, n.siteFlag, n.offset});
      }
    };
  }

  @Override
  public long insert(final BookNote note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBookNote.insertAndReturnId(note);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
