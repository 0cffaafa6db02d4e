package com.tormelin.zone;

import com.tormelin.zone.ndaction.NdAction;

/**
 * Resource types of books: the "restype" of their urls, also the resType of shelf items.
 */
public class BookType {

	/**
	 * A plain online text book, the type of urls that name none.
	 */
	public static final int TEXT = 5;

	/**
	 * Ximalaya audio books (type 3 of the voice player).
	 */
	public static final int XMLY = 3;

	/**
	 * The shelf's own ad and placeholder cells, apart from every server resource type.
	 */
	public static final int SHELF_AD = 100;
	public static final int SHELF_TEMP = 101;

	/**
	 * The "restype" parameter of url (of an action's url part when url is an action), matched
	 * case-insensitively; TEXT when it is missing or not a number.
	 */
	public static int fromUrl(String url) {
		if (url == null)
			return TEXT;

		NdAction.Entity entity = NdAction.Entity.parse(url, null);
		String query = entity != null ? entity.getQuery() : url;
		if (query == null)
			return TEXT;

		for (String param : query.split("[&?,]")) {
			if (param.toLowerCase().startsWith("restype=")) {
				try {
					return Integer.parseInt(param.substring(8).trim());
				} catch (NumberFormatException e) {
					return TEXT;
				}
			}
		}
		return TEXT;
	}
}
