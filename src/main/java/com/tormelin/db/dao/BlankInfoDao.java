/*
 * A Room DAO for table_blank rows keyed by user id. It offers inserts that overwrite on conflict,
 * a per-user count, and per-user or full deletes.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tormelin.db.entity.BlankInfo;

import java.util.List;

@Dao
public interface BlankInfoDao {

	/**
	 * With REPLACE, a row clashing on a unique or primary key is deleted before the new row goes
	 * in. The method returns the inserted row id.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long insert(BlankInfo info);

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insertAll(List<BlankInfo> infos);

	/**
	 * Returns 0 when the user has no rows.
	 */
	@Query("SELECT COUNT(*) FROM table_blank WHERE userid = :userId")
	int countByUserId(long userId);

	@Query("DELETE FROM table_blank WHERE userid = :userId")
	int deleteByUserId(long userId);

	@Query("DELETE FROM table_blank")
	int deleteAll();
}
