package com.tormelin.zone.novelzone;

/**
 * What a loaded chapter list tells of buying the book.
 */
public interface IChapterLoader {

    /**
     * The id of the book's chapter list, which whole-book and batch purchases name.
     */
    String getChapterListId();

    /**
     * 1 or 3: the book is sold whole; 2: chapters are bought through the chapter menu; else one by
     * one.
     */
    int getBuyState();

    int getChapterCount();
}
