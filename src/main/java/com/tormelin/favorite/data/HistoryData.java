/*
 * Holds one reading-history record that the reader and its actions pass around, built empty or
 * copied from a stored History. It adds setters over the inherited fields, so a caller changes the
 * copy without touching the stored record object.
 */
package com.tormelin.favorite.data;

import com.tormelin.changdulib.common.data.NdData;
import com.tormelin.db.entity.History;

/**
 * A reading-history record as the reader and the actions pass it around; setTime sets the read
 * time.
 */
public class HistoryData extends History implements NdData {

	public HistoryData() {
	}

	/** A copy of a stored record. */
	public HistoryData(History history) {
		// Each field is assigned one by one, so a field later added to History stays at its
		// default here until a line is added; object fields such as the strings point to the same
		// objects as the source.
		id = history.id;
		filePath = history.filePath;
		summary = history.summary;
		chapterName = history.chapterName;
		percentum = history.percentum;
		readTime = history.readTime;
		markExcursion = history.markExcursion;
		sectOffset = history.sectOffset;
		readNum = history.readNum;
		chapterIndex = history.chapterIndex;
		bookID = history.bookID;
		siteID = history.siteID;
		siteFlag = history.siteFlag;
		chapterURL = history.chapterURL;
		lastReadTime = history.lastReadTime;
		offset = history.offset;
		type = history.type;
		newUpdate = history.newUpdate;
		deleteFlag = history.deleteFlag;
		extraFlag = history.extraFlag;
		coverUrl = history.coverUrl;
		chapterId = history.chapterId;
		screenShotPath = history.screenShotPath;
		realVoicePlayTime = history.realVoicePlayTime;
		videoPosition = history.videoPosition;
		videoTotal = history.videoTotal;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setPercentum(int percentum) {
		this.percentum = percentum;
	}

	/**
	 * Writes readTime, not lastReadTime.
	 */
	public void setTime(long time) {
		this.readTime = time;
	}

	public void setMarkExcursion(long markExcursion) {
		this.markExcursion = markExcursion;
	}

	public void setSectOffset(int sectOffset) {
		this.sectOffset = sectOffset;
	}

	public void setChapterURL(String chapterURL) {
		this.chapterURL = chapterURL;
	}
}
