/*
 * Implements the empty DAO contract; the constructor only stores the RoomDatabase it receives.
 */
package com.tormelin.db.dao;

import androidx.room.RoomDatabase;

public final class HuaweiOrderItemDao_AppDataBase_Impl implements HuaweiOrderItemDao {
  private final RoomDatabase __db;

  public HuaweiOrderItemDao_AppDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
