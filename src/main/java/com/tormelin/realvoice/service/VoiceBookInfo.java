package com.tormelin.realvoice.service;

/**
 * The audiobook being played, as the chapter list (1009) describes it. payType 1 and 2 sell the
 * whole book, other values single chapters.
 */
public class VoiceBookInfo {
    public String bookId = "";
    public String bookName;
    public String author;
    /** The narrator. */
    public String anchor;
    public String source;
    public String description;
    public String coverUrl;
    public String coverImgUrl;
    public String coin;
    public String fullPrice;
    public String fullPriceOriginal;
    /** The action that opens the book's text. */
    public String link;
    public String status;
    public int payType;

    /** The int is not used. */
    public VoiceBookInfo(int unused) {
    }
}
