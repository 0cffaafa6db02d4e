/*
 * Room DAO for T_UserSessionInfo. insert replaces rows it clashes with, update rewrites rows
 * matched by key, and queryLogin reads back the signed-in row.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tormelin.zone.sessionmanage.UserSessionInfo;

@Dao
public interface UserSessionInfoDao {

	/**
	 * Returns one row id per item, in input order.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long[] insert(UserSessionInfo... items);

	@Update
	int update(UserSessionInfo... items);

	/** The signed-in session, the latest one if several are marked so. */
	@Query("SELECT * FROM T_UserSessionInfo WHERE login = 1 ORDER BY lastLoginTime DESC LIMIT 1")
	UserSessionInfo queryLogin();
}
