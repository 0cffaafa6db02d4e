/*
 * Room DAO for the T_SmileyHistory table: inserts, a newest-first read, and two deletes, one by
 * tip and one that caps the row count.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.tormelin.chat.smiley.Smiley;

import java.util.List;

@Dao
public interface SmileyDao {

	@Insert
	long insert(Smiley smiley);

	/** Newest first. */
	@Query("SELECT * FROM T_SmileyHistory ORDER BY time DESC")
	List<Smiley> queryAll();

	/**
	 * Removes every row with this tip and returns how many were removed.
	 */
	@Query("DELETE FROM T_SmileyHistory WHERE tip = :tip")
	int deleteByTip(String tip);

	/** Keeps only the newest maxSize rows. */
	@Query("DELETE FROM T_SmileyHistory WHERE _id NOT IN (SELECT _id FROM T_SmileyHistory ORDER BY time DESC LIMIT :maxSize)")
	int trim(int maxSize);
}
