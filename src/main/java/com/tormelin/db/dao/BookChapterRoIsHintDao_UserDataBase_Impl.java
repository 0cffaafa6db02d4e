/*
 * Holds the Room database passed to its constructor and offers no operations, because its
 * interface declares none.
 */
package com.tormelin.db.dao;

import androidx.room.RoomDatabase;

public final class BookChapterRoIsHintDao_UserDataBase_Impl implements BookChapterRoIsHintDao {
  private final RoomDatabase __db;

  public BookChapterRoIsHintDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
