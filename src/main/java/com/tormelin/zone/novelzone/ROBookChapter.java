package com.tormelin.zone.novelzone;

import com.tormelin.netprotocol.netreader.NetReader;

import java.io.Serializable;

/**
 * One chapter of an online book's chapter list (an item of GetChaptersResponse; the loader sets
 * bookId and bookName).
 */
public class ROBookChapter implements Serializable, NetReader.Readable {

    private static final long serialVersionUID = 1L;

    public String bookId;
    public String bookName;
    public String chapterId;
    /**
     * The chapter's purchase item id.
     */
    public String itemId;
    public String chapterName;
    /**
     * The chapter's position in the whole book, from 0.
     */
    public int realChapterIndex;
    /**
     * The chapter's position in its loaded page, from 0.
     */
    public int chapterIndex;
    /**
     * 1 for a chapter that is sold.
     */
    public int charge;
    public int chapterPrice;
    /**
     * 1 while the chapter can not be read before buying it.
     */
    public int lockType;
    public int iconType;
    /**
     * 1 while the chapter is locked for this user.
     */
    public int isLock;
    /**
     * The buy flag (2) of NovelReadPara.mode that this chapter's pay wall was last asked for with.
     */
    public int buyType;
    public String downloadURL;
    /**
     * The extension of the chapter's file, with its dot (".zip", ".txt", ".gif").
     */
    public String fileEnding;

    public void read(NetReader r) {
        chapterId = r.readString(); itemId = r.readString(); chapterName = r.readString();
        realChapterIndex = r.readInt(); charge = r.readInt(); chapterPrice = r.readInt(); lockType = r.readInt();
        isLock = r.readInt(); iconType = r.readInt(); downloadURL = r.readString(); fileEnding = r.readString();
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getRealChapterIndex() {
        return realChapterIndex;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public boolean isCharge() {
        return charge == 1;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getChapterPrice() {
        return chapterPrice;
    }

    public void setChapterPrice(int chapterPrice) {
        this.chapterPrice = chapterPrice;
    }

    public int getLockType() {
        return lockType;
    }

    public int isLock() {
        return isLock;
    }

    public int getIconType() {
        return iconType;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getFileEnding() {
        return fileEnding == null ? "" : fileEnding;
    }
}
