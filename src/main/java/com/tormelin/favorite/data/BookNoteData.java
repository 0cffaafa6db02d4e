/*
 * A mutable BookNote filled field by field before it is stored; each setter writes one inherited
 * field. Besides the place fields it shares with BookMarkData, it sets site fields, the note's
 * begin and end locations, its colour and the note text.
 */
package com.tormelin.favorite.data;

import com.tormelin.changdulib.common.data.NdData;
import com.tormelin.db.entity.BookNote;

/**
 * A reading note as the reader builds it before it is stored; setTime sets the read time.
 */
public class BookNoteData extends BookNote implements NdData {

	public void setBookID(String bookID) {
		this.bookID = bookID;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setPercentum(int percentum) {
		this.percentum = percentum;
	}

	public void setTime(long time) {
		this.readTime = time;
	}

	public void setMarkExcursion(long markExcursion) {
		this.markExcursion = markExcursion;
	}

	public void setSectOffset(int sectOffset) {
		this.sectOffset = sectOffset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	public void setChapterURL(String chapterURL) {
		this.chapterURL = chapterURL;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}

	public void setSiteFlag(int siteFlag) {
		this.siteFlag = siteFlag;
	}

	/**
	 * Begin and end are set independently, so a caller sets both to define the marked range.
	 */
	public void setNoteBeginLocation(long noteBeginLocation) {
		this.noteBeginLocation = noteBeginLocation;
	}

	public void setNoteEndLocation(long noteEndLocation) {
		this.noteEndLocation = noteEndLocation;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * noteContent is the note's own text; BookNoteLabel shows it and falls back to summary when it
	 * is empty.
	 */
	public void setNoteContent(String noteContent) {
		this.noteContent = noteContent;
	}
}
