package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.tormelin.db.entity.History;

import java.text.SimpleDateFormat;
import java.util.List;

@Dao
public interface HistoryDao {

	SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Query("SELECT * FROM T_History WHERE BookID = :bookId ORDER BY ReadTime DESC")
	List<History> queryByBookId(String bookId);

	@Query("SELECT * FROM T_History WHERE AbsoluteFileName = :filePath ORDER BY ReadTime DESC")
	List<History> queryByFilePath(String filePath);

	@Query("SELECT COUNT(*) FROM T_History WHERE BookID = :bookId")
	int countByBookId(String bookId);

	@Query("SELECT COUNT(*) FROM T_History WHERE deleteFlag = 0")
	int getCount();

	@Query("SELECT * FROM T_History WHERE deleteFlag = 0 ORDER BY ReadTime DESC LIMIT :limit")
	List<History> queryRecent(int limit);

	@Query("SELECT * FROM T_History ORDER BY ReadTime DESC LIMIT :maxSize")
	List<History> queryTop(int maxSize);

	@Query("SELECT * FROM T_History WHERE type = :type AND deleteFlag = 0 ORDER BY ReadTime DESC")
	List<History> queryTopList(int type);

	default List<History> queryByFlags(int[] flags, int limit, boolean desc) {
		return desc ? queryByFlagsDesc(flags, limit) : queryByFlagsAsc(flags, limit);
	}

	@Query("SELECT * FROM T_History WHERE extra_flag IN (:flags) ORDER BY ReadTime DESC LIMIT :limit")
	List<History> queryByFlagsDesc(int[] flags, int limit);

	@Query("SELECT * FROM T_History WHERE extra_flag IN (:flags) ORDER BY ReadTime ASC LIMIT :limit")
	List<History> queryByFlagsAsc(int[] flags, int limit);

	@Query("UPDATE T_History SET NewUpDate = :mark WHERE BookID = :bookId")
	int updateMark(int mark, String bookId);
}
