/*
 * Room entity for T_BookNote. It holds a book position, as a bookmark does, plus the note's range,
 * colour and text. Its key column is named id rather than _id, because the key has no ColumnInfo.
 */
package com.tormelin.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A reading note (T_BookNote): the marked text and the note written on it.
 */
@Entity(tableName = "T_BookNote")
public class BookNote {

	@PrimaryKey(autoGenerate = true)
	public long id;
	@ColumnInfo(name = "AbsoluteFileName")
	public String bookName;
	@ColumnInfo(name = "BookID")
	public String bookID;
	@ColumnInfo(name = "ReadNum")
	public int readNum;
	@ColumnInfo(name = "Percentum")
	public int percentum;
	@ColumnInfo(name = "ReadTime")
	public long readTime;
	@ColumnInfo(name = "MarkExcursion")
	public long markExcursion;
	@ColumnInfo(name = "MarkPlace")
	public String summary;
	@ColumnInfo(name = "SectOffset")
	public int sectOffset;
	@ColumnInfo(name = "NewUpDate")
	public int newUpdate;
	@ColumnInfo(name = "ChapterName")
	public String chapterName;
	@ColumnInfo(name = "ChapterIndex")
	public int chapterIndex;
	@ColumnInfo(name = "LastReadTime")
	public String lastReadTime;
	/**
	 * Start and end of the noted text. These columns, like color and noteContent, take their field
	 * names.
	 */
	public long noteBeginLocation;
	public long noteEndLocation;
	public int color;
	public String noteContent;
	@ColumnInfo(name = "url")
	public String chapterURL;
	public int type;
	public int deleteFlag;
	@ColumnInfo(name = "SiteID")
	public String siteID;
	@ColumnInfo(name = "SiteFlag")
	public int siteFlag;
	public int offset;

	public String getChapterURL() {
		return chapterURL;
	}

	public long getMarkExcursion() {
		return markExcursion;
	}

	public int getSectOffset() {
		return sectOffset;
	}

	public long getNoteBeginLocation() {
		return noteBeginLocation;
	}
}
