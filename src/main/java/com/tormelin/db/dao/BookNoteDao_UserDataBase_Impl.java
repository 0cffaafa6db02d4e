package com.tormelin.db.dao;

import androidx.room.RoomDatabase;

public final class BookNoteDao_UserDataBase_Impl implements BookNoteDao {
  private final RoomDatabase __db;

  public BookNoteDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
