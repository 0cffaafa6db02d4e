package com.tormelin.browser.sort;

import android.content.Context;

import com.tormelin.bookread.ndb.ComicActivity;

/**
 * Orders the pages of a comic archive by entry name, numbers by value ("2.jpg" before
 * "10.jpg"), letters ignoring case.
 */
public class CbzComparator implements FileComparator<ComicActivity.CompressFileItem> {

	/** The context is not needed for this order. */
	public CbzComparator(Context context) {
	}

	@Override
	public int compare(ComicActivity.CompressFileItem item1, ComicActivity.CompressFileItem item2) {
		String s1 = item1.fileName.toLowerCase();
		String s2 = item2.fileName.toLowerCase();
		int i = 0, j = 0;
		while (i < s1.length() && j < s2.length()) {
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(j);
			if (Character.isDigit(c1) && Character.isDigit(c2)) {
				int end1 = i, end2 = j;
				while (end1 < s1.length() && Character.isDigit(s1.charAt(end1))) end1++;
				while (end2 < s2.length() && Character.isDigit(s2.charAt(end2))) end2++;
				String n1 = s1.substring(i, end1).replaceFirst("^0+(?=.)", "");
				String n2 = s2.substring(j, end2).replaceFirst("^0+(?=.)", "");
				int result = n1.length() != n2.length() ? n1.length() - n2.length() : n1.compareTo(n2);
				if (result != 0) {
					return result;
				}
				i = end1;
				j = end2;
			} else {
				if (c1 != c2) {
					return c1 - c2;
				}
				i++;
				j++;
			}
		}
		return (s1.length() - i) - (s2.length() - j);
	}

	@Override
	public void release() {
	}
}
