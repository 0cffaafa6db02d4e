package com.tormelin.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A chapter found in a local book file (T_BookChapter): its title and where it starts.
 */
@Entity(tableName = "T_BookChapter")
public class BookChapter {

	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	public long id;
	@ColumnInfo(name = "AbsoluteFileName")
	public String bookName;
	@ColumnInfo(name = "MarkPlace")
	public String summary;
	@ColumnInfo(name = "MarkExcursion")
	public long markExcursion;
	@ColumnInfo(name = "SectOffset")
	public int sectOffset;
	@ColumnInfo(name = "ChapterName")
	public String chapterName;
	@ColumnInfo(name = "Percentum")
	public int percentum;
}
