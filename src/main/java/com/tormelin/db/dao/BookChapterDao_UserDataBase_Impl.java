package com.tormelin.db.dao;

import androidx.room.RoomDatabase;

public final class BookChapterDao_UserDataBase_Impl implements BookChapterDao {
  private final RoomDatabase __db;

  public BookChapterDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
