/*
 * Room entity for the T_BookMark table. Most fields map to capitalised column names, but offset,
 * type and deleteFlag have no ColumnInfo and use their field names as columns. The getters expose
 * only position data such as the chapter URL, offsets and chapter index.
 */
package com.tormelin.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A bookmark (T_BookMark). Removed marks keep their row with deleteFlag 1.
 */
@Entity(tableName = "T_BookMark")
public class BookMark {

	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	public long id;
	@ColumnInfo(name = "BookID")
	public String bookID;
	@ColumnInfo(name = "AbsoluteFileName")
	public String bookName;
	@ColumnInfo(name = "Percentum")
	public int percentum;
	@ColumnInfo(name = "ReadTime")
	public long readTime;
	@ColumnInfo(name = "MarkPlace")
	public String summary;
	@ColumnInfo(name = "ReadNum")
	public int readNum;
	@ColumnInfo(name = "LastReadTime")
	public String lastReadTime;
	@ColumnInfo(name = "url")
	public String chapterURL;
	/**
	 * With no ColumnInfo, the column is named offset, and the same holds for type and deleteFlag
	 * below.
	 */
	public int offset;
	public int type;
	/**
	 * The schema gives this column a default of 0 for rows inserted without a value for it.
	 */
	@ColumnInfo(name = "NewUpDate", defaultValue = "0")
	public int newUpdate;
	public int deleteFlag;
	@ColumnInfo(name = "MarkExcursion")
	public long markExcursion;
	@ColumnInfo(name = "SectOffset")
	public int sectOffset;
	@ColumnInfo(name = "ChapterName")
	public String chapterName;
	@ColumnInfo(name = "ChapterIndex")
	public int chapterIndex;

	public String getBookID() {
		return bookID;
	}

	public String getBookName() {
		return bookName;
	}

	public String getSummary() {
		return summary;
	}

	public String getChapterURL() {
		return chapterURL;
	}

	public int getOffset() {
		return offset;
	}

	public long getMarkExcursion() {
		return markExcursion;
	}

	public int getSectOffset() {
		return sectOffset;
	}

	public String getChapterName() {
		return chapterName;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}
}
