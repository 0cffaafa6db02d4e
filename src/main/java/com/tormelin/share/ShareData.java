package com.tormelin.share;

/**
 * What a WeChat share needs to ask the server (40076) for its picture or mini program: the book
 * and its type (1 book, 2 audiobook).
 */
public class ShareData {
	public String bookId;
	public int type;
	public String imagePath;

	/** The int is not used. */
	public ShareData(int unused) {
	}

	public String getBookId() {
		return bookId;
	}

	public int getType() {
		return type;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
