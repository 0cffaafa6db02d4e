package com.tormelin.db;

/**
 * Formats of values stored in the databases.
 */
public final class DbUtils {

	/** Format of the message times in table_message.ts. */
	public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private DbUtils() {
	}
}
