/*
 * Room DAO for T_BookShelfItems, the bookshelf entries that are found by _id, absolute path, book
 * id, file name or class. Whole items are inserted or updated by _id. Two sets of 22-column
 * updates overwrite an item's stored fields, matched by the old path or the old book id, and
 * lighter updates record the last read chapter or the del_flag. Removal is either a hard delete by
 * id, class, file or path list, or a soft delete that sets del_flag, which queryByClass then
 * hides. The two default methods pass this DAO to BookShelfItemQueries, so callers can replace an
 * item with one call.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.entity.ItemFlag;

import java.util.List;

@Dao
public interface BookShelfItemDao {

	/**
	 * Returns the new rowid. An item whose _id is 0 has its key assigned by the database.
	 */
	@Insert
	long insert(BookShelfItem item);

	/**
	 * Each item is matched by its _id and all of its columns are rewritten. Returns the total
	 * number of rows changed, and an item whose _id matches no row adds 0.
	 */
	@Update
	int update(BookShelfItem... items);

	/**
	 * Returns every row, including items that are soft-deleted.
	 */
	@Query("SELECT * FROM T_BookShelfItems")
	List<BookShelfItem> queryAll();

	/** The items shown in one shelf class (the root or a folder's sub-class). */
	@Query("SELECT * FROM T_BookShelfItems WHERE book_class = :bookClass AND del_flag = 0")
	List<BookShelfItem> queryByClass(String bookClass);

	/**
	 * A hard delete of one row. Returns 1 when the id existed and 0 otherwise.
	 */
	@Query("DELETE FROM T_BookShelfItems WHERE _id = :id")
	int deleteById(long id);

	/** Deletes everything in a folder's class and in the classes below it. */
	@Query("DELETE FROM T_BookShelfItems WHERE book_class = :bookClass OR substr(book_class, 1, length(:bookClass) + 1) = :bookClass || '/'")
	int deleteByClass(String bookClass);

	/**
	 * Several rows can share a book id, so this returns a list, which is empty when none match.
	 */
	@Query("SELECT * FROM T_BookShelfItems WHERE book_id = :bookId")
	List<BookShelfItem> queryByBookId(String bookId);

	/**
	 * Returns null when no row has the path. LIMIT 1 without ORDER BY picks an unspecified row if
	 * several match.
	 */
	@Query("SELECT * FROM T_BookShelfItems WHERE absolute_path = :absolutePath LIMIT 1")
	BookShelfItem findByAbsolutePath(String absolutePath);

	/**
	 * Matches file_name exactly. Returns null when nothing matches, and an unspecified row if
	 * there are duplicates.
	 */
	@Query("SELECT * FROM T_BookShelfItems WHERE file_name = :fileName LIMIT 1")
	BookShelfItem findByName(String fileName);

	/**
	 * Passes this DAO, the item and the path to BookShelfItemQueries.replaceItemByPath and returns
	 * its result.
	 */
	default int updateByPath(BookShelfItem item, String absolutePath) {
		return BookShelfItemQueries.replaceItemByPath(this, item, absolutePath);
	}

	/**
	 * The book-id counterpart of updateByPath, delegating to
	 * BookShelfItemQueries.replaceItemByBookId.
	 */
	default int updateByBookId(BookShelfItem item, String bookId) {
		return BookShelfItemQueries.replaceItemByBookId(this, item, bookId);
	}

	/**
	 * Overwrites 22 columns of every row at oldPath, including absolute_path itself, so moving an
	 * item to a new path takes one call. _id, the last read chapter, the corner mark columns and
	 * shelfExtraData are left unchanged.
	 */
	@Query("UPDATE T_BookShelfItems SET absolute_path = :absolutePath, file_md5 = :fileMd5, create_time = :createTime, flag = :flag, book_id = :bookId, book_cover = :bookCover, book_class = :bookClass, file_type = :fileType, read_time = :readTime, book_author = :bookAuthor, img_url = :imgUrl, introduction = :introduction, file_name = :fileName, read_url = :readUrl, res_type = :resType, update_time = :updateTime, chapter_num = :chapterNum, cover_type = :coverType, cover_index = :coverIndex, del_flag = :delFlag, custom_cover = :customCover, support_des = :supportDes WHERE absolute_path = :oldPath")
	int updateFieldsByPath(String absolutePath, String fileMd5, long createTime, ItemFlag flag, String bookId,
			String bookCover, String bookClass, int fileType, long readTime, String bookAuthor, String imgUrl,
			String introduction, String fileName, String readUrl, int resType, long updateTime, int chapterNum,
			int coverType, int coverIndex, int delFlag, String customCover, String supportDes, String oldPath);

	/**
	 * The same 22 columns as updateFieldsByPath, but rows are matched by oldBookId, so bookId can
	 * replace the id that was used to find them.
	 */
	@Query("UPDATE T_BookShelfItems SET absolute_path = :absolutePath, file_md5 = :fileMd5, create_time = :createTime, flag = :flag, book_id = :bookId, book_cover = :bookCover, book_class = :bookClass, file_type = :fileType, read_time = :readTime, book_author = :bookAuthor, img_url = :imgUrl, introduction = :introduction, file_name = :fileName, read_url = :readUrl, res_type = :resType, update_time = :updateTime, chapter_num = :chapterNum, cover_type = :coverType, cover_index = :coverIndex, del_flag = :delFlag, custom_cover = :customCover, support_des = :supportDes WHERE book_id = :oldBookId")
	int updateFieldsByBookId(String absolutePath, String fileMd5, long createTime, ItemFlag flag, String bookId,
			String bookCover, String bookClass, int fileType, long readTime, String bookAuthor, String imgUrl,
			String introduction, String fileName, String readUrl, int resType, long updateTime, int chapterNum,
			int coverType, int coverIndex, int delFlag, String customCover, String supportDes, String oldBookId);

	/**
	 * Updates every row that carries the book id. Returns 0 if the book has no shelf row.
	 */
	@Query("UPDATE T_BookShelfItems SET read_time = :readTime, LastReadChapterIndex = :chapterIndex, LastReadChapterName = :chapterName WHERE book_id = :bookId")
	int updateReadTimeByBookId(long readTime, int chapterIndex, String chapterName, String bookId);

	/**
	 * The path-keyed form of updateReadTimeByBookId, setting the same three columns.
	 */
	@Query("UPDATE T_BookShelfItems SET read_time = :readTime, LastReadChapterIndex = :chapterIndex, LastReadChapterName = :chapterName WHERE absolute_path = :absolutePath")
	int updateReadTimeByPath(long readTime, int chapterIndex, String chapterName, String absolutePath);

	/**
	 * A hard delete that needs all three values to match. With delFlag 0, only visible items of
	 * that name in that class are removed.
	 */
	@Query("DELETE FROM T_BookShelfItems WHERE book_class = :bookClass AND file_name = :fileName AND del_flag = :delFlag")
	int deleteByClassAndFile(String bookClass, String fileName, int delFlag);

	/**
	 * Rows with a NULL path are skipped, so the list can be shorter than queryAll.
	 */
	@Query("SELECT absolute_path FROM T_BookShelfItems WHERE absolute_path IS NOT NULL")
	List<String> queryAllPaths();

	/**
	 * Gets one placeholder per path, so the statement grows with the list.
	 */
	@Query("DELETE FROM T_BookShelfItems WHERE absolute_path IN (:paths)")
	int deleteByPaths(List<String> paths);

	/**
	 * A soft delete by path. Any value other than 0 hides the row from queryByClass, while
	 * queryAll still returns it.
	 */
	@Query("UPDATE T_BookShelfItems SET del_flag = :delFlag WHERE absolute_path = :absolutePath")
	int updateDelFlag(String absolutePath, int delFlag);

	/** The first row whose path ends with pathSuffix, as a cursor over all columns. */
	@Query("SELECT * FROM T_BookShelfItems WHERE substr(absolute_path, length(absolute_path) - length(:pathSuffix) + 1) = :pathSuffix LIMIT 1")
	Cursor queryByPathSuffix(String pathSuffix);
}
