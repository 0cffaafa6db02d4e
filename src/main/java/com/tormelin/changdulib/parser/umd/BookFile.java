/*
 * Abstract base for a parsed book: subclasses implement readFile and decodeBlock to fill the
 * metadata fields, chapters, per-chapter offsets and position sequences, and the getters here only
 * read that state. saveImage uses the shared reader and the current position to write one image
 * out as a .jpg file, opening and closing the reader within the call.
 */
package com.tormelin.changdulib.parser.umd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.DataFormatException;

abstract class BookFile {
	public String path;
	public BinaryReader reader = new BinaryReader();
	public String publisher, author, subject, edition, ISBN, version;
	public String encrypted;
	public int totalPage;
	public String title, language;
	public ChapterCollection chapters = new ChapterCollection();
	public int[] offsets;
	public ArrayList<PosSequence> posSequences = new ArrayList<PosSequence>();
	public PosSequence position = new PosSequence();

	public enum BookType {
		BookType_Text, BookType_Photo, BookType_Cartoon
	}

	public enum ImgType {
		ImgType_GIF, ImgType_BMP, ImgType_JPG, ImgType_OTHER
	}

	public BookType bookType;
	private static final String tempTag = "nd_temp";

	public BookFile() {
	}

	public void reset() {
	}

	public abstract boolean readFile(String szPath) throws IOException;

	public abstract boolean decodeBlock(String szPath, int index)
			throws IOException, DataFormatException;

	public String getPath() {
		return path;
	}

	public BookType getBookType() {
		return bookType;
	}

	public int getChapterOffset(int index) {
		int offset = -1;
		// An out-of-range index returns -1 instead of throwing.
		if (index >= 0 && index < offsets.length) {
			offset = offsets[index];
		}
		return offset;
	}

	public int getChapterCount() {
		int count = 0;
		int size = this.chapters.size();
		if (size > 0) {
			count = size;
		}
		return count;
	}

	public ChapterCollection getChapters() {
		return chapters;
	}

	public boolean saveImage(String path) throws IOException {
		String newPath;
		boolean ret = true;
		if (reader.open(encrypted)) {
			try {
				newPath = path + ".jpg";
				// Seeks to position.start, then passes position.end as the second argument of
				// saveToFile; an end below 1 writes nothing and returns false.
				reader.seek(position.getStart(), 1);
				if (position.getEnd() < 1) {
					ret = false;
				} else {
					reader.saveToFile(newPath, position.getEnd());
				}
			} finally {
				// Closing in finally releases the reader even when seeking or saving throws.
				reader.close();
			}
		}
		return ret;
	}

	public String getTitle() {
		return title;
	}

	public String getVersion() {
		return version;
	}

	public int getPosCount() {
		return this.countPositions();
	}

	public String getAuthor() {
		return author;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * The larger of the chapter count and the position count, e.g. 12 chapters and 30 positions
	 * give 30.
	 */
	public int getMaxCount() {
		int ret = chapters.size();
		int posSize = posSequences.size();
		if (ret <= posSize) {
			ret = posSize;
		}
		return ret;
	}

	public String getIsbn() {
		return ISBN;
	}

	public String getSubject() {
		return subject;
	}

	public int countPositions() {
		int count = 0;
		int size = posSequences.size();
		if (size > 0) {
			count = size;
		}
		return count;
	}

	/**
	 * Replaces the last path segment with "nd_temp", e.g. "/books/a.umd" becomes "/books/nd_temp";
	 * a path with no '/' gives null.
	 */
	public static String tempPathOf(String srcPath) {
		int pos = srcPath.lastIndexOf('/');
		String tempPath = null;
		if (pos != -1)
			tempPath = srcPath.substring(0, pos + 1) + tempTag;
		return tempPath;
	}

	/**
	 * Non-static inner class, so each instance is tied to a BookFile instance.
	 */
	public class PosSequence {
		public int start;
		public int end;

		public void setEnd(int end) {
			this.end = end;
		}

		public int getEnd() {
			return end;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public int getStart() {
			return start;
		}

	}
}
