package com.tormelin.bookread.text;

import com.tormelin.bookdetail.data.BookDetailData;
import com.tormelin.bookshelf.BookShelfExtraData;
import com.tormelin.bookshelf.BookShelfItem;

import java.util.ArrayList;

/**
 * What the reader was asked to open: the book (online by id, or a local file), the chapter and
 * the place in it, and how the opening should go. Made from the reader's intent by
 * ReadBookIntent.parse.
 */
public class TextOpenInfo {
    public String bookId;
    /** The book's id on the server; empty for a local file even when bookId is set (an epub's own id). */
    public String netBookId;
    public String bookName;
    public String filePath;
    public String fileExtension = "";
    /** The action url the book was opened with. */
    public String url;
    public String siteId;
    public int siteFlag;
    public int chapterIndex;
    public String chapterParam;
    public String from;
    public String fromId;
    public String resType;
    public int bookType;
    public String readInfo;
    /** The place read: the file offset in the chapter, the paragraph and the offset in it. */
    public long fileLocation;
    public int sectOffset;
    public int actualOffset;
    public int firstIndex;
    public long readTime;
    public long listenTime;
    public boolean inShelf;
    public boolean autoAction;
    public boolean hasBriefPage;
    public boolean showBriefInfo;
    public boolean skipBriefPage;
    public boolean skipChargeDialog;
    public ArrayList<BookDetailData> briefInfoData;
    public BookShelfItem bookMapping;
    public BookShelfExtraData bookExtra;

    /** Forgets the place read, so the book opens at the chapter's start. */
    public void clear() {
        fileLocation = 0;
        sectOffset = 0;
        actualOffset = 0;
    }
}
