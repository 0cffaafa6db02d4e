/*
 * A Room DAO for T_BookChapter rows, grouped by the book file path stored in AbsoluteFileName. It
 * inserts one chapter, lists a book's chapters in MarkExcursion order, or deletes them all.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.tormelin.db.entity.BookChapter;

import java.util.List;

@Dao
public interface BookChapterDao {

	/**
	 * Default ABORT conflict handling applies, so a duplicate key throws instead of overwriting.
	 */
	@Insert
	long insert(BookChapter chapter);

	@Query("SELECT * FROM T_BookChapter WHERE AbsoluteFileName = :path ORDER BY MarkExcursion")
	List<BookChapter> queryByPath(String path);

	@Query("DELETE FROM T_BookChapter WHERE AbsoluteFileName = :path")
	int deleteByPath(String path);
}
