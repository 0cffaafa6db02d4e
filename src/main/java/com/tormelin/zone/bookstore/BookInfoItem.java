package com.tormelin.zone.bookstore;

/**
 * A one-book row of style A2.
 */
public class BookInfoItem extends BookStoreData1 {
}
