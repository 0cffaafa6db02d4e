package com.tormelin.bookshelf;

import java.io.Serializable;

/**
 * Extra data of a shelf book, stored as JSON in T_BookShelfItems.shelfExtraData.
 */
public class BookShelfExtraData implements Serializable {

	public String sensorsData;
}
