package com.tormelin.db.base;

import androidx.room.RoomDatabase;

import com.tormelin.db.dao.HuaweiOrderItemDao;
import com.tormelin.db.dao.OrderItemDao;
import com.tormelin.db.dao.SmileyDao;
import com.tormelin.db.dao.UserSessionInfoDao;

/**
 * The app-wide database: smiley history, the user session and pending store orders.
 */
public abstract class AppDataBase extends RoomDatabase {

	public abstract SmileyDao getSmileyDao();

	public abstract UserSessionInfoDao getUserSessionInfoDao();

	public abstract OrderItemDao getOrderItemDao();

	public abstract HuaweiOrderItemDao getHuaweiOrderItemDao();
}
