/*
 * Implements the empty TBookDao and only holds the database it receives.
 */
package com.tormelin.db.dao;

import androidx.room.RoomDatabase;

public final class TBookDao_UserDataBase_Impl implements TBookDao {
  private final RoomDatabase __db;

  public TBookDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
