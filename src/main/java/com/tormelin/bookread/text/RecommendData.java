/*
 * Holds one recommended book's details as values set once in the constructor, except voteCount,
 * which stays writable so a vote total can change on the same object.
 */
package com.tormelin.bookread.text;

/** A book recommended with a comment result. */
public class RecommendData {
    public final String authorName;
    public final String bookName;
    public final String bookId;
    public final String bookType;
    public final String imgUrl;
    public final String filePath;
    public final String description;
    public int voteCount;

    /**
     * Seven String parameters come in a row, so swapped arguments still compile; keep their order
     * as it is.
     */
    public RecommendData(String authorName, String bookName, String bookId, String bookType, String imgUrl, String filePath, String description, int voteCount) {
        this.authorName = authorName;
        this.bookName = bookName;
        this.bookId = bookId;
        this.bookType = bookType;
        this.imgUrl = imgUrl;
        this.filePath = filePath;
        this.description = description;
        this.voteCount = voteCount;
    }
}
