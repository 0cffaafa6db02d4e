/*
 * Implements the download DAO against a RoomDatabase. The insert binds all 18 entity fields into
 * an INSERT OR REPLACE statement inside a transaction. The lookup maps at most one row back into a
 * Download, and countActive reads a single COUNT(*) value. Each public method asserts it is not
 * inside a suspending transaction and closes its cursor in a finally block.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.db.entity.Download;

public final class DownloadDao_UserDataBase_Impl implements DownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Download> __insertionAdapterOfDownload;

  public DownloadDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownload = new EntityInsertionAdapter<Download>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique key before inserting, so saving
        // the same download again overwrites it rather than failing. No nullif is applied here, so
        // keys are written exactly as given.
        return "INSERT OR REPLACE INTO `T_Download` (`TYPE`,`Id`,`Path`,`DownloadURL`,`Size`,`DownloadState`,`DownloadSize`,`PostFileName`,`CreateTime`,`LocalName`,`Name`,`type_name`,`bookID`,`mode`,`isgame`,`package`,`totalsize`,`flag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Download d) {
        // The array order must match the 18 columns above. packageName goes to the `package`
        // column and isGame to `isgame`.
        SimpleSQLiteQuery.bind(stmt, new Object[] {d.type, d.id, d.path, d.downloadUrl, d.size, d.downloadState,
            d.downloadSize, d.postFileName, d.createTime, d.localName, d.name, d.typeName, d.bookID, d.mode, d.isGame,
            d.packageName, d.totalSize, d.flag});
      }
    };
  }

  @Override
  public long insert(final Download download) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row. When a conflicting row is replaced, the id belongs
      // to the new row.
      final long _result = __insertionAdapterOfDownload.insertAndReturnId(download);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Download query(final int type, final String id) {
    __db.assertNotSuspendingTransaction();
    final Cursor c = __db.query("SELECT * FROM T_Download WHERE TYPE = ? AND Id = ? LIMIT 1", new Object[] {type, id});
    try {
      // No row for this TYPE and Id yields null. Because of LIMIT 1 only the first row is ever
      // mapped.
      if (!c.moveToFirst()) {
        return null;
      }
      final Download d = new Download();
      d.type = c.getInt(c.getColumnIndexOrThrow("TYPE"));
      d.id = c.getString(c.getColumnIndexOrThrow("Id"));
      d.path = c.getString(c.getColumnIndexOrThrow("Path"));
      d.downloadUrl = c.getString(c.getColumnIndexOrThrow("DownloadURL"));
      d.size = c.getString(c.getColumnIndexOrThrow("Size"));
      // DownloadState is read as a string, and countActive compares it with the text literals '0',
      // '1' and '2'.
      d.downloadState = c.getString(c.getColumnIndexOrThrow("DownloadState"));
      d.downloadSize = c.getString(c.getColumnIndexOrThrow("DownloadSize"));
      d.postFileName = c.getString(c.getColumnIndexOrThrow("PostFileName"));
      d.createTime = c.getString(c.getColumnIndexOrThrow("CreateTime"));
      d.localName = c.getString(c.getColumnIndexOrThrow("LocalName"));
      d.name = c.getString(c.getColumnIndexOrThrow("Name"));
      d.typeName = c.getString(c.getColumnIndexOrThrow("type_name"));
      d.bookID = c.getString(c.getColumnIndexOrThrow("bookID"));
      d.mode = c.getInt(c.getColumnIndexOrThrow("mode"));
      d.isGame = c.getInt(c.getColumnIndexOrThrow("isgame"));
      d.packageName = c.getString(c.getColumnIndexOrThrow("package"));
      d.totalSize = c.getString(c.getColumnIndexOrThrow("totalsize"));
      d.flag = c.getInt(c.getColumnIndexOrThrow("flag"));
      return d;
    } finally {
      c.close();
    }
  }

  @Override
  public int countActive() {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query("SELECT COUNT(*) FROM T_Download WHERE DownloadState IN ('0', '1', '2')", null);
    try {
      // COUNT(*) yields one row; 0 is returned only if the cursor is unexpectedly empty.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }
}
