package com.tormelin.db.dao;

import androidx.room.RoomDatabase;

public final class BookChapterSplitStateDao_UserDataBase_Impl implements BookChapterSplitStateDao {
  private final RoomDatabase __db;

  public BookChapterSplitStateDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
