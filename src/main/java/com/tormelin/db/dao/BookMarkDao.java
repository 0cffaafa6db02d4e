package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.tormelin.db.entity.BookMark;

import java.util.List;

@Dao
public interface BookMarkDao {

	@RawQuery
	List<BookMark> rawQuery(SupportSQLiteQuery query);

	/** Runs an UPDATE or DELETE and returns the number of changed rows. */
	@RawQuery
	int rawUpdate(SupportSQLiteQuery query);

	@Query("UPDATE T_BookMark SET deleteFlag = :deleteFlag, LastReadTime = datetime('now', 'localtime') WHERE AbsoluteFileName = :fileName")
	int updateDeleteFlag(String fileName, int deleteFlag);

	@Query("UPDATE T_BookMark SET deleteFlag = :deleteFlag, LastReadTime = datetime('now', 'localtime') WHERE BookID = :bookId")
	int updateDeleteFlagByBook(String bookId, int deleteFlag);
}
