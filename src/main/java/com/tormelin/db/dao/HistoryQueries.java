/*
 * Thin wrappers over HistoryDao that fix limits and mark values: 9999 is passed as the row cap
 * where the caller gives none, and marking writes 1 or 0.
 */
package com.tormelin.db.dao;

import java.util.List;

public final class HistoryQueries {

	public static List getRecentHistory(HistoryDao dao) {
		return dao.queryRecent(9999);
	}

	public static List getTopHistory(HistoryDao dao, int maxSize) {
		return dao.queryTop(maxSize);
	}

	public static List getTopHistoryList(HistoryDao dao, int itemTypeTreeWithHead) {
		return dao.queryTopList(itemTypeTreeWithHead);
	}

	public static List getHistoryByFlags(HistoryDao dao, int[] flags) {
		return dao.queryByFlags(flags, 9999, true);
	}

	/**
	 * includeDeleted picks the DAO method: true calls queryByFlagsDesc with the caller's limit,
	 * false calls queryByFlagsAsc with 9999 and does not use limit.
	 */
	public static List getHistoryByFlagsOrdered(HistoryDao dao, int[] flags, int limit, boolean includeDeleted) {
		return includeDeleted ? dao.queryByFlagsDesc(flags, limit) : dao.queryByFlagsAsc(flags, 9999);
	}

	public static int markHistoryValue(HistoryDao dao, String value) {
		return dao.updateMark(1, value);
	}

	public static int unmarkHistoryValue(HistoryDao dao, String value) {
		return dao.updateMark(0, value);
	}
}
