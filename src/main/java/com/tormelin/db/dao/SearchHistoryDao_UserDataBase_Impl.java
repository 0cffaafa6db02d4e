/*
 * Implements the query-free search history DAO and only holds the database it is given.
 */
package com.tormelin.db.dao;

import androidx.room.RoomDatabase;

public final class SearchHistoryDao_UserDataBase_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  public SearchHistoryDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
