/*
 * Implements the empty chapter-recognize DAO by storing the Room database passed to its
 * constructor and defining no operations.
 */
package com.tormelin.db.dao;

import androidx.room.RoomDatabase;

public final class BookChapterRecognizeDao_UserDataBase_Impl implements BookChapterRecognizeDao {
  private final RoomDatabase __db;

  public BookChapterRecognizeDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
