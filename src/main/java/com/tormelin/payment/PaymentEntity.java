package com.tormelin.payment;

import androidx.annotation.NonNull;


/**
 * One chapter to pay for and download: where it is fetched from, where its file goes, and the
 * server's message once the flow has run.
 */
public class PaymentEntity {
    private final String bookId;
    private final String itemId;
    private final String chapterId;
    private final String downloadUrl;
    private final String filePath;
    private final int bookType;
    private final boolean purchased;
    private String returnMessage;

    public PaymentEntity(String bookId, String itemId, String chapterId, String downloadUrl, String filePath,
                         int bookType, boolean purchased) {
        this.bookId = bookId;
        this.itemId = itemId;
        this.chapterId = chapterId;
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.bookType = bookType;
        this.purchased = purchased;
    }

    public String getBookId() {
        return bookId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** The chapter file, relative to the storage root. */
    public String getFilePath() {
        return filePath;
    }

    /** The book's type, as BookType.fromUrl gives it. */
    public int getBookType() {
        return bookType;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    @NonNull
    @Override
    public String toString() {
        return "PaymentEntity{bookId=" + bookId + ", itemId=" + itemId + ", chapterId=" + chapterId + ", filePath=" + filePath + "}";
    }
}
