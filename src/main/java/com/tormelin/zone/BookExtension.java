package com.tormelin.zone;

import android.text.TextUtils;

import com.tormelin.zone.ndaction.NdAction;

/**
 * Book names and url parameters taken from paths and action urls.
 */
public class BookExtension {

	/**
	 * The file name of path without its extension; bookId when path is empty.
	 */
	public static String getBookNameFromPath(String bookId, String path) {
		if (TextUtils.isEmpty(path))
			return bookId;

		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * The parameters of url (of its url part when url is an action), after prefix when one is
	 * given.
	 */
	public static String getExtension(String prefix, String url) {
		if (url == null)
			return null;

		NdAction.Entity entity = NdAction.Entity.parse(url, null);
		String query = entity != null ? entity.getQuery() : url;
		return TextUtils.isEmpty(prefix) ? query : prefix + query;
	}
}
