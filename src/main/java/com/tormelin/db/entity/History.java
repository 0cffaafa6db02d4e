package com.tormelin.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the reading history (T_History): where a book was last read.
 */
@Entity(tableName = "T_History")
public class History {

	/**
	 * An id of 0 on insert lets the database assign _id.
	 */
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	public long id;
	@ColumnInfo(name = "AbsoluteFileName")
	public String filePath;
	@ColumnInfo(name = "MarkPlace")
	public String summary;
	@ColumnInfo(name = "ChapterName")
	public String chapterName;
	@ColumnInfo(name = "Percentum")
	public int percentum;
	@ColumnInfo(name = "ReadTime")
	public long readTime;
	@ColumnInfo(name = "MarkExcursion")
	public long markExcursion;
	@ColumnInfo(name = "SectOffset")
	public int sectOffset;
	@ColumnInfo(name = "ReadNum")
	public int readNum;
	@ColumnInfo(name = "ChapterIndex")
	public int chapterIndex;
	@ColumnInfo(name = "BookID")
	public String bookID;
	@ColumnInfo(name = "SiteID")
	public String siteID;
	@ColumnInfo(name = "SiteFlag")
	public int siteFlag;
	@ColumnInfo(name = "url")
	public String chapterURL;
	@ColumnInfo(name = "LastReadTime")
	public String lastReadTime;
	public int offset;
	public int type;
	@ColumnInfo(name = "NewUpDate")
	public int newUpdate;
	public int deleteFlag;
	@ColumnInfo(name = "extra_flag")
	public int extraFlag;
	public String coverUrl;
	public String chapterId;
	/**
	 * Unlike most columns here, this one and real_voice_play_time below use lower-case names with
	 * underscores.
	 */
	@ColumnInfo(name = "screen_shot_path")
	public String screenShotPath;
	@ColumnInfo(name = "real_voice_play_time")
	public long realVoicePlayTime;
	public long videoPosition;
	public long videoTotal;

	public long getMarkExcursion() {
		return markExcursion;
	}

	public int getSectOffset() {
		return sectOffset;
	}

	public int getOffset() {
		return offset;
	}

	public String getChapterId() {
		return chapterId;
	}

	public String getChapterURL() {
		return chapterURL;
	}
}
