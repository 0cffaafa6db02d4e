package com.tormelin.favorite.data;

/**
 * A note the reader shows on a chapter: the marked range, its colour and the note text.
 */
public class BookNoteBean {
	public String bookName;
	public String capter_name;
	public int chapterTotalIndex;
	/** The marked text. */
	public String content;
	public String noteContent;
	public long noteBeginLocation;
	public long noteEndLocation;
	public int color;

	public long getNoteBeginLocation() {
		return noteBeginLocation;
	}

	public long getNoteEndLocation() {
		return noteEndLocation;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getNoteContent() {
		return noteContent;
	}
}
