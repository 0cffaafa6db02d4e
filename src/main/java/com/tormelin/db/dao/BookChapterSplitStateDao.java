/*
 * Room DAO over T_ChapterSplitState, whose rows are found by a file path together with a chapter
 * name. It can insert a row with a state and a split count, read the count back, change the state
 * alone or with the count, and drop every row of one path. Each update matches rows by the path
 * and chapter pair, so a row has to be inserted before any update can change it.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface BookChapterSplitStateDao {

	/**
	 * Returns the rowid of the new row, as executeInsert reports it in the implementation.
	 */
	@Query("INSERT INTO T_ChapterSplitState (AbsoluteFileName, ChapterName, State, SplitNum) VALUES (:path, :chapterName, :state, :splitNum)")
	long insert(String path, String chapterName, int state, int splitNum);

	/** The stored split count, null when the book has no split state. */
	@Query("SELECT SplitNum FROM T_ChapterSplitState WHERE AbsoluteFileName = :path AND ChapterName = :chapterName LIMIT 1")
	Integer querySplitNum(String path, String chapterName);

	/**
	 * Changes State and leaves SplitNum as it is. Returns the number of matching rows, which is 0
	 * when no row exists yet for the path and chapter.
	 */
	@Query("UPDATE T_ChapterSplitState SET State = :state WHERE AbsoluteFileName = :path AND ChapterName = :chapterName")
	int updateState(String path, String chapterName, int state);

	/**
	 * Writes the state and split count together and returns how many rows matched the path and
	 * chapter pair.
	 */
	@Query("UPDATE T_ChapterSplitState SET State = :state, SplitNum = :splitNum WHERE AbsoluteFileName = :path AND ChapterName = :chapterName")
	int update(String path, String chapterName, int state, int splitNum);

	/**
	 * Removes the rows of every chapter of the path and returns how many were deleted.
	 */
	@Query("DELETE FROM T_ChapterSplitState WHERE AbsoluteFileName = :path")
	int deleteByPath(String path);
}
