package com.tormelin.bookread.cdl;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A book whose chapters are downloaded for reading (T_NdlInfo).
 */
@Entity(tableName = "T_NdlInfo")
public class CdlInfo {

	/**
	 * Room assigns a fresh key on insert while id is 0, which is the value both constructors leave
	 * it at.
	 */
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	public long id;
	@ColumnInfo(name = "AbsoluteFileName")
	public String absoluteFileName;
	@ColumnInfo(name = "BookId")
	public String bookId;
	@ColumnInfo(name = "BookName")
	public String bookName;
	@ColumnInfo(name = "ResType")
	public int resType;
	@ColumnInfo(name = "LatestUpdateTime")
	public long latestUpdateTime;
	@ColumnInfo(name = "ReadUrl")
	public String readUrl;
	@ColumnInfo(name = "NewUpdate")
	public boolean updateFlag;
	@ColumnInfo(name = "chapternum")
	public int chapterNum;
	@ColumnInfo(name = "NewChapterCount")
	public int newChapterCount;
	@ColumnInfo(name = "LatestChapter")
	public String latestChapter;
	/** Whether the user subscribed to pushes of new chapters. */
	@ColumnInfo(name = "NotifyChapterPush")
	public boolean subscribe;
	/** Whether chapters of this book are bought automatically. */
	@ColumnInfo(name = "NotifyBookShelf")
	public boolean autoBuy;
	/** Latest state of the book. */
	@ColumnInfo(name = "IsFull")
	public int state;
	@ColumnInfo(name = "LatestPushShowChapterIndex")
	public int latestPushShowChapterIndex;
	@ColumnInfo(name = "img_url")
	public String coverUrl;

	public CdlInfo() {
	}

	/**
	 * Sets ten of the columns; id, subscribe, autoBuy, state, latestPushShowChapterIndex and
	 * coverUrl keep their defaults of 0, false or null.
	 */
	public CdlInfo(String absoluteFileName, String bookId, String bookName, int resType, long latestUpdateTime,
			String readUrl, boolean updateFlag, int chapterNum, int newChapterCount, String latestChapter) {
		this.absoluteFileName = absoluteFileName;
		this.bookId = bookId;
		this.bookName = bookName;
		this.resType = resType;
		this.latestUpdateTime = latestUpdateTime;
		this.readUrl = readUrl;
		this.updateFlag = updateFlag;
		this.chapterNum = chapterNum;
		this.newChapterCount = newChapterCount;
		this.latestChapter = latestChapter;
	}
}
