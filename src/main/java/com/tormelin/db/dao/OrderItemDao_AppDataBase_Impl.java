package com.tormelin.db.dao;

import androidx.room.RoomDatabase;

public final class OrderItemDao_AppDataBase_Impl implements OrderItemDao {
  private final RoomDatabase __db;

  public OrderItemDao_AppDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
