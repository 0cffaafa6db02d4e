/*
 * Room contract for T_History reading-progress rows. Rows are keyed by _id and are also found by
 * BookID, by AbsoluteFileName, by type or by extra_flag. Most reads come newest first by ReadTime,
 * and several of them skip rows whose deleteFlag is non-zero. Writes are a plain insert, a
 * full-row update by primary key, a delete and single-column updates spread over every row of a
 * book.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.tormelin.db.entity.History;

import java.text.SimpleDateFormat;
import java.util.List;

@Dao
public interface HistoryDao {

	/**
	 * As an interface field it is implicitly public, static and final, so every user of the
	 * interface shares this single formatter instance.
	 */
	SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Query("SELECT * FROM T_History WHERE BookID = :bookId ORDER BY ReadTime DESC")
	List<History> queryByBookId(String bookId);

	@Query("SELECT * FROM T_History WHERE AbsoluteFileName = :filePath ORDER BY ReadTime DESC")
	List<History> queryByFilePath(String filePath);

	@Query("SELECT COUNT(*) FROM T_History WHERE BookID = :bookId")
	int countByBookId(String bookId);

	/**
	 * Unlike countByBookId, this counts only rows with deleteFlag = 0.
	 */
	@Query("SELECT COUNT(*) FROM T_History WHERE deleteFlag = 0")
	int getCount();

	@Query("SELECT * FROM T_History WHERE deleteFlag = 0 ORDER BY ReadTime DESC LIMIT :limit")
	List<History> queryRecent(int limit);

	/**
	 * Unlike queryRecent, this ignores deleteFlag, so flagged rows are included.
	 */
	@Query("SELECT * FROM T_History ORDER BY ReadTime DESC LIMIT :maxSize")
	List<History> queryTop(int maxSize);

	@Query("SELECT * FROM T_History WHERE type = :type AND deleteFlag = 0 ORDER BY ReadTime DESC")
	List<History> queryTopList(int type);

	/**
	 * Picks the descending or ascending variant. For example, flags {3, 5} with limit 10 and desc
	 * true returns up to the 10 newest rows whose extra_flag is 3 or 5.
	 */
	default List<History> queryByFlags(int[] flags, int limit, boolean desc) {
		return desc ? queryByFlagsDesc(flags, limit) : queryByFlagsAsc(flags, limit);
	}

	@Query("SELECT * FROM T_History WHERE extra_flag IN (:flags) ORDER BY ReadTime DESC LIMIT :limit")
	List<History> queryByFlagsDesc(int[] flags, int limit);

	@Query("SELECT * FROM T_History WHERE extra_flag IN (:flags) ORDER BY ReadTime ASC LIMIT :limit")
	List<History> queryByFlagsAsc(int[] flags, int limit);

	/**
	 * Writes NewUpDate on every row of the book and returns how many rows changed.
	 */
	@Query("UPDATE T_History SET NewUpDate = :mark WHERE BookID = :bookId")
	int updateMark(int mark, String bookId);

	@Insert
	long insert(History history);

	/**
	 * Matches on the entity's _id, so an entity that has never been inserted updates nothing and
	 * returns 0.
	 */
	@Update
	int update(History history);

	/** The latest row of a book, by file path or book id. */
	@Query("SELECT * FROM T_History WHERE AbsoluteFileName = :key OR BookID = :key ORDER BY ReadTime DESC LIMIT 1")
	History findByKey(String key);

	/**
	 * The parentheses make the type filter apply to a match on either the path or the book id.
	 */
	@Query("SELECT * FROM T_History WHERE (AbsoluteFileName = :key OR BookID = :key) AND type = :type ORDER BY ReadTime DESC LIMIT 1")
	History findByKeyAndType(String key, int type);

	/**
	 * Removes every row whose path or book id equals the key, not only the latest one.
	 */
	@Query("DELETE FROM T_History WHERE AbsoluteFileName = :key OR BookID = :key")
	int deleteByKey(String key);

	@Query("UPDATE T_History SET coverUrl = :coverUrl WHERE BookID = :bookId")
	int updateCoverUrl(String coverUrl, String bookId);
}
