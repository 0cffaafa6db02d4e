package com.tormelin.bookshelf;

/**
 * Extra data of a shelf book, stored as JSON in T_BookShelfItems.shelfExtraData.
 */
public class BookShelfExtraData {

	public String sensorsData;
}
