/*
 * Builds and runs bookmark reads and writes on T_BOOKMARK through BookMarkDao. The two flag
 * setters turn a boolean into 1 or 0 for the DAO. queryMarks and deleteMarks build the same
 * page-range clause and pick key columns the same way. A non-empty charset selects by BookID and
 * ChapterIndex. A .rar file selects by AbsoluteFileName and ChapterName, an .epub or .zip file by
 * AbsoluteFileName and ChapterIndex, and any other file by AbsoluteFileName alone. queryMarks
 * returns only rows with deleteFlag 0, while deleteMarks flags rows instead of removing them.
 */
package com.tormelin.db.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.List;

public final class BookMarkQueries {

	/**
	 * Maps true to 1 and false to 0 because the DAO takes an int, and passes the DAO's int result
	 * back unchanged.
	 */
	public static int setFileDeleteFlag(BookMarkDao dao, String fileName, boolean deleteFlag) {
		return dao.updateDeleteFlag(fileName, deleteFlag ? 1 : 0);
	}

	public static int setFileDeleteFlagByBook(BookMarkDao dao, String filename, boolean deleteFlag) {
		return dao.updateDeleteFlagByBook(filename, deleteFlag ? 1 : 0);
	}

	/**
	 * A row is in range when offset <= 0, MarkExcursion equals orginalChapterOffset and SectOffset
	 * >= count. It is also in range when offset lies in [orginalLineOffset, displayLineOffset):
	 * 100 and 250 match offsets 100 to 249. Numbers go into the SQL text; only key values are
	 * bound.
	 */
	public static List queryMarks(BookMarkDao dao, String fullFileName, String key, String charset, int index,
			String chapterName, long orginalChapterOffset, int count, long distChapterOffset, int outindex,
			int orginalLineOffset, int displayLineOffset) {
			
		// Position range of the marks on the current page
		String strQuery = "   ((offset <= 0 And MarkExcursion = " + orginalChapterOffset + " And SectOffset >= "
				+ count + ")   Or (offset >= " + orginalLineOffset + " And offset < " + displayLineOffset + "))";
  
		// SectOffset < outindex is added only when both chapter offsets are equal and
		// displayLineOffset exceeds orginalChapterOffset. With count 3 and outindex 8, the first
		// alternative then matches SectOffset 3 to 7; otherwise it has no upper bound.
		if (orginalChapterOffset == distChapterOffset) {
			if (displayLineOffset > orginalChapterOffset)
				strQuery = "   ((offset <= 0 And MarkExcursion = " + orginalChapterOffset + " And SectOffset >= "
						+ count + " And SectOffset < " + outindex + ")   Or (offset >= " + orginalLineOffset
						+ " And offset < " + displayLineOffset + "))";
		}
	
		// A non-empty charset wins over any extension and fullFileName is not read here, but every
		// later branch calls fullFileName.toLowerCase(), so it must be non-null when charset is
		// null or empty.
		if (charset != null && !charset.equals("")) {
			strQuery = " select *  FROM T_BOOKMARK where BookID=? and ChapterIndex=?   and deleteFlag=0 and " + strQuery;
			return dao.rawQuery(new SimpleSQLiteQuery(strQuery, new Object[]{key, index}));
		} else if (fullFileName.toLowerCase().endsWith(".rar")) {
			strQuery = " select *  FROM T_BOOKMARK where AbsoluteFileName=? and ChapterName=?   and deleteFlag=0 and  "
					+ strQuery;
			return dao.rawQuery(new SimpleSQLiteQuery(strQuery, new Object[]{fullFileName, chapterName}));
		} else if (fullFileName.toLowerCase().endsWith(".epub")
				|| fullFileName.toLowerCase().endsWith(".zip")) {
			strQuery = " select *     FROM T_BOOKMARK where AbsoluteFileName=? and ChapterIndex=?   and deleteFlag=0 and    "
					+ strQuery;
			return dao.rawQuery(new SimpleSQLiteQuery(strQuery, new Object[]{fullFileName, index}));
		} else {
			// No chapter column is filtered; :bookName is the statement's only parameter, so
			// fullFileName binds to it.
			strQuery = " select *  FROM T_BOOKMARK where AbsoluteFileName=:bookName    and deleteFlag=0 and     "
					+ strQuery;
			return dao.rawQuery(new SimpleSQLiteQuery(strQuery, new Object[]{fullFileName}));
		}
	}

	/**
	 * Soft delete: sets deleteFlag to 1 and stamps LastReadTime with local time, so no row is
	 * removed. The range clause has the same offset <= 0 test on MarkExcursion as queryMarks. The
	 * method always returns true, whatever the row count.
	 */
	public static boolean deleteMarks(BookMarkDao dao, String fullFileName, String key, String charset, int index,
			String chapterName, long orginalChapterOffset, int count, long distChapterOffset, int outindex,
			int orginalLineOffset, int displayLineOffset) {
			
		// Position range of the marks on the current page
		String strQuery = "   ((offset <= 0 And MarkExcursion = " + orginalChapterOffset + " And SectOffset >= " + count + ")   Or (offset >= "
				+ orginalLineOffset + " And offset < " + displayLineOffset + "))";

		if (orginalChapterOffset == distChapterOffset) {
			if (displayLineOffset > orginalChapterOffset)
				strQuery = "   ((offset <= 0 And MarkExcursion = " + orginalChapterOffset + " And SectOffset >= " + count + " And SectOffset < "
						+ outindex + ")   Or (offset >= " + orginalLineOffset + " And offset < " + displayLineOffset
						+ "))";
		}
		if (charset != null && !charset.equals("")) {
			// Unlike queryMarks there is no deleteFlag=0 test, so rows already flagged in range
			// get LastReadTime stamped again.
			strQuery = "update    T_BOOKMARK       set deleteFlag= 1   ,LastReadTime= datetime('now', 'localtime') where BookID=?"
					+ "  and ChapterIndex=?  and      " + strQuery;
			dao.rawUpdate(new SimpleSQLiteQuery(strQuery, new Object[]{key, index}));
		} else if (fullFileName.toLowerCase().endsWith(".rar")) {
			strQuery = "update    T_BOOKMARK       set deleteFlag= 1   ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?"
					+ "  and ChapterName=?   and   " + strQuery;
			dao.rawUpdate(new SimpleSQLiteQuery(strQuery, new Object[]{fullFileName, chapterName}));
		} else if (fullFileName.toLowerCase().endsWith(".epub")
				|| fullFileName.toLowerCase().endsWith(".zip")) {
			strQuery = "update    T_BOOKMARK       set deleteFlag= 1   ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?"
					+ "  and ChapterIndex=?  and     " + strQuery;
			dao.rawUpdate(new SimpleSQLiteQuery(strQuery, new Object[]{fullFileName, index}));
		} else {
			strQuery = "update    T_BOOKMARK       set deleteFlag= 1   ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?"
					+ "    and     " + strQuery;
			dao.rawUpdate(new SimpleSQLiteQuery(strQuery, new Object[]{fullFileName}));
		}
		return true;
	}
}
