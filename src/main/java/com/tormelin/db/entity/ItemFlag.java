package com.tormelin.db.entity;

/**
 * Mark shown on a shelf item; stored in T_BookShelfItems.flag by ordinal, null for none.
 */
public enum ItemFlag {
	NEW, COMMENT
}
