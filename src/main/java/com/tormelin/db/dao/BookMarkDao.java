/*
 * Room DAO for T_BookMark. It runs arbitrary reads and writes through raw queries, inserts a mark,
 * and soft-deletes marks by setting deleteFlag for a file path or a book id. Three counts check
 * whether a live mark, one with deleteFlag 0, already exists at a position.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.tormelin.db.entity.BookMark;

import java.util.List;

@Dao
public interface BookMarkDao {

	/**
	 * Each row is mapped by column name, so the query must select every bookmark column or the
	 * mapping throws.
	 */
	@RawQuery
	List<BookMark> rawQuery(SupportSQLiteQuery query);

	/** Runs an UPDATE or DELETE and returns the number of changed rows. */
	@RawQuery
	int rawUpdate(SupportSQLiteQuery query);

	/**
	 * Flags every mark of the file, not just one, and stamps LastReadTime with SQLite's local
	 * current time as text.
	 */
	@Query("UPDATE T_BookMark SET deleteFlag = :deleteFlag, LastReadTime = datetime('now', 'localtime') WHERE AbsoluteFileName = :fileName")
	int updateDeleteFlag(String fileName, int deleteFlag);

	@Query("UPDATE T_BookMark SET deleteFlag = :deleteFlag, LastReadTime = datetime('now', 'localtime') WHERE BookID = :bookId")
	int updateDeleteFlagByBook(String bookId, int deleteFlag);

	/**
	 * Returns the new rowid. An id of 0 is stored as NULL so that the database assigns the key.
	 */
	@Insert
	long insert(BookMark mark);

	/**
	 * Counts only live marks at one section offset of one file, without regard to chapter.
	 */
	@Query("SELECT COUNT(*) FROM T_BookMark WHERE AbsoluteFileName = :bookName AND SectOffset = :sectOffset AND deleteFlag = 0")
	int countAt(String bookName, int sectOffset);

	/**
	 * Requires every listed position field to match exactly. Returns 0 when no live mark of that
	 * book sits at that spot.
	 */
	@Query("SELECT COUNT(*) FROM T_BookMark WHERE BookID = :bookId AND ChapterIndex = :chapterIndex AND MarkExcursion = :markExcursion AND SectOffset = :sectOffset AND offset = :offset AND deleteFlag = 0")
	int countOnline(String bookId, int chapterIndex, long markExcursion, int sectOffset, int offset);

	/**
	 * A null bookName turns the file test into true, so the count then covers marks of any file
	 * that match the chapter and position.
	 */
	@Query("SELECT COUNT(*) FROM T_BookMark WHERE (:bookName IS NULL OR AbsoluteFileName = :bookName) AND ChapterIndex = :chapterIndex AND ChapterName = :chapterName AND MarkExcursion = :markExcursion AND SectOffset = :sectOffset AND offset = :offset AND deleteFlag = 0")
	int countLocal(String bookName, int chapterIndex, String chapterName, long markExcursion, int sectOffset, int offset);
}
