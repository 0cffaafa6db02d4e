/*
 * Room contract for T_Download rows, looked up by TYPE together with Id. Inserting replaces a
 * conflicting row, and a count covers three DownloadState values.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tormelin.db.entity.Download;

@Dao
public interface DownloadDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long insert(Download download);

	@Query("SELECT * FROM T_Download WHERE TYPE = :type AND Id = :id LIMIT 1")
	Download query(int type, String id);

	/** Downloads waiting, started or running. */
	@Query("SELECT COUNT(*) FROM T_Download WHERE DownloadState IN ('0', '1', '2')")
	int countActive();
}
