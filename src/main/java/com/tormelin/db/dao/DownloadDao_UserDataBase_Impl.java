package com.tormelin.db.dao;

import androidx.room.RoomDatabase;

public final class DownloadDao_UserDataBase_Impl implements DownloadDao {
  private final RoomDatabase __db;

  public DownloadDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
