package com.tormelin.zone.bookstore;

/**
 * A row of a book store channel list; its view type picks the row's holder (StoreViewType).
 */
public abstract class BookStoreData {

    public abstract int getViewType();
}
