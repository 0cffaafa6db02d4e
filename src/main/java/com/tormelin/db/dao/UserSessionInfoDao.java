package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import com.tormelin.zone.sessionmanage.UserSessionInfo;

@Dao
public interface UserSessionInfoDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long[] insert(UserSessionInfo... items);

	@Update
	int update(UserSessionInfo... items);
}
