package com.tormelin.zone;

import android.text.TextUtils;

import com.tormelin.zone.ndaction.NdAction;

/**
 * Book names and url parameters taken from paths and action urls.
 */
public class BookExtension {

	/**
	 * The file name of path without its extension; bookId when path is empty. An online book's
	 * (bookId set) path is its chapter's .txt in the book's folder (download/book/chapter.txt):
	 * the folder's name.
	 */
	public static String getBookNameFromPath(String bookId, String path) {
		if (TextUtils.isEmpty(path))
			return bookId;

		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		if (!TextUtils.isEmpty(bookId) && name.toLowerCase().endsWith(".txt") && path.lastIndexOf('/') > 0) {
			String folder = path.substring(0, path.lastIndexOf('/'));
			return folder.substring(folder.lastIndexOf('/') + 1);
		}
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
