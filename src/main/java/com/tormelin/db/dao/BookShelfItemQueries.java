/*
 * Writes BookShelfItem rows through BookShelfItemDao, matched by file path or by book id. The
 * update methods pass the whole item plus its own key. The replace methods pass each listed field
 * separately plus a separate key, so the stored path or id can change to the item's value.
 */
package com.tormelin.db.dao;

import com.tormelin.bookshelf.BookShelfItem;

public final class BookShelfItemQueries {

	public static int updateItemByPath(BookShelfItemDao dao, BookShelfItem item) {
		return dao.updateByPath(item, item.absolutePath);
	}

	/**
	 * The row is found by absoluteFileName but item.absolutePath is written, so a different value
	 * moves the row to a new path.
	 */
	public static int replaceItemByPath(BookShelfItemDao dao, BookShelfItem item, String absoluteFileName) {
		return dao.updateFieldsByPath(
				item.absolutePath,
				item.fileMd5,
				item.createTime,
				item.flag,
				item.bookId,
				item.bookCover,
				item.bookClass,
				item.fileType,
				item.readTime,
				item.bookAuthor,
				item.imgUrl,
				item.introduction,
				item.fileName,
				item.readUrl,
				item.resType,
				item.updateTime,
				item.chapterNum,
				item.coverType,
				item.coverIndex,
				item.delFlag,
				item.customCover,
				item.supportDes,
				absoluteFileName);
	}

	public static int updateItemByBookId(BookShelfItemDao dao, BookShelfItem item) {
		return dao.updateByBookId(item, item.bookId);
	}

	/**
	 * Same as replaceItemByPath, keyed on bookId, with item.bookId written as the new id.
	 */
	public static int replaceItemByBookId(BookShelfItemDao dao, BookShelfItem item, String bookId) {
		return dao.updateFieldsByBookId(
				item.absolutePath,
				item.fileMd5,
				item.createTime,
				item.flag,
				item.bookId,
				item.bookCover,
				item.bookClass,
				item.fileType,
				item.readTime,
				item.bookAuthor,
				item.imgUrl,
				item.introduction,
				item.fileName,
				item.readUrl,
				item.resType,
				item.updateTime,
				item.chapterNum,
				item.coverType,
				item.coverIndex,
				item.delFlag,
				item.customCover,
				item.supportDes,
				bookId);
	}

	public static int deleteByClassAndFile(BookShelfItemDao dao, String bookClassId, String fileId) {
		return dao.deleteByClassAndFile(bookClassId, fileId, 0);
	}
}
