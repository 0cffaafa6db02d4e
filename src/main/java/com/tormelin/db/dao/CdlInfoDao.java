/*
 * Room data-access contract for the T_NdlInfo table, whose rows are found by BookId. It offers an
 * insert, lookups, a count, a delete and single-column updates, and each update or delete returns
 * the number of rows it changed.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.tormelin.bookread.cdl.CdlInfo;

import java.util.List;

@Dao
public interface CdlInfoDao {

	@Insert
	long insert(CdlInfo info);

	@Query("SELECT * FROM T_NdlInfo WHERE BookId = :bookId LIMIT 1")
	CdlInfo findByBookId(String bookId);

	@Query("SELECT * FROM T_NdlInfo ORDER BY LatestUpdateTime DESC")
	List<CdlInfo> queryAll();

	@Query("SELECT COUNT(*) FROM T_NdlInfo")
	int count();

	@Query("DELETE FROM T_NdlInfo WHERE BookId = :bookId")
	int deleteByBookId(String bookId);

	@Query("UPDATE T_NdlInfo SET img_url = :coverUrl WHERE BookId = :bookId")
	int updateCoverUrl(String coverUrl, String bookId);

	/**
	 * The parameter names do not match the columns: autoBuy is written to NotifyBookShelf,
	 * subscribe to NotifyChapterPush, updateFlag to NewUpdate and state to IsFull.
	 */
	@Query("UPDATE T_NdlInfo SET NotifyBookShelf = :autoBuy WHERE BookId = :bookId")
	int updateAutoBuy(boolean autoBuy, String bookId);

	@Query("UPDATE T_NdlInfo SET NotifyChapterPush = :subscribe WHERE BookId = :bookId")
	int updateSubscribe(boolean subscribe, String bookId);

	@Query("UPDATE T_NdlInfo SET NewUpdate = :updateFlag WHERE BookId = :bookId")
	int updateFlag(boolean updateFlag, String bookId);

	@Query("UPDATE T_NdlInfo SET IsFull = :state WHERE BookId = :bookId")
	int updateState(int state, String bookId);
}
