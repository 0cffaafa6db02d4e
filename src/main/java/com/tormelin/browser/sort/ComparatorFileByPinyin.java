/*
 * Orders file, archive-entry, library and bookshelf items by name using a pinyin rank table read
 * from a raw resource. The constructor fills charOrder once; compare picks a name string for each
 * pair and hands both to compareByPinyin, which walks them character by character. CJK ideographs
 * rank by the table, other characters by sortKey, and an ideograph sorts after any other
 * character.
 */
package com.tormelin.browser.sort;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.browser.iconifiedText.BookLibraryIconifiedText;
import com.tormelin.mainutil.tutil.Utils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.zip.ZipEntry;

public class ComparatorFileByPinyin implements FileComparator<Object> {
	public static final String TAG = Utils.getClassTag(ComparatorFileByPinyin.class);
	/**
	 * One short for each character from U+4E00 to U+9FA5 inclusive: 0x9FA5 - 0x4E00 + 1 = 20902
	 * entries.
	 */
	public static final int TABLE_SIZE = 20902;
	public short[] charOrder = new short[TABLE_SIZE];

	public ComparatorFileByPinyin() {
		try (BufferedInputStream is = new BufferedInputStream(ApplicationInit.appContext.getResources()
				.openRawResource(R.raw.pinyin))) {
			DataInputStream dis = new DataInputStream(is);
			for (int i = 0; i < TABLE_SIZE; i++) {
				// DataInputStream reads big-endian shorts; a resource shorter than the table
				// throws EOFException and leaves charOrder null.
				charOrder[i] = dis.readShort();
			}
			dis.close();
		} catch (Exception e) {
			charOrder = null;
			// 加载表数据失败时将表引用设空，再做调用时，直接返回0，即不进行排序
		}
	}

	@Override
	public int compare(Object object1, Object object2) {
		if (charOrder == null) {
			// 表数据加载失败，直接返回0，即不进行排序
			return 0;
		}

		String s1, s2;
		// A name is used only when both objects are the same kind; mixed kinds or nulls fall
		// through to String.valueOf.
		if (object1 instanceof ZipEntry && object2 instanceof ZipEntry) {
			s1 = ((ZipEntry) object1).getName();
			s2 = ((ZipEntry) object2).getName();
		} else if (object1 instanceof File && object2 instanceof File) {
			s1 = ((File) object1).getName();
			s2 = ((File) object2).getName();
		} else if (object1 instanceof BookLibraryIconifiedText && object2 instanceof BookLibraryIconifiedText) {
			s1 = ((BookLibraryIconifiedText) object1).getName();
			s2 = ((BookLibraryIconifiedText) object2).getName();
		} else if (object1 instanceof BookShelfItem && object2 instanceof BookShelfItem) {
			s1 = ((BookShelfItem) object1).fileName;
			s2 = ((BookShelfItem) object2).fileName;
		} else {
			s1 = String.valueOf(object1);
			s2 = String.valueOf(object2);
		}

		return compareByPinyin(s1, s2);
	}

	@Override
	public void release() {
	}

	/**
	 * 依照拼音排序比较两个字符串
	 */
	private int compareByPinyin(String s1, String s2) {
		char c1;
		char c2;
		int len1 = s1.length();
		int len2 = s2.length();
		int len = Math.min(len1, len2);

		for (int i = 0; i < len; i++) {
			c1 = s1.charAt(i);
			c2 = s2.charAt(i);
			if (c1 == c2)
				continue;

			// When both are ideographs the table value decides, indexed by the character's offset
			// from U+4E00.
			if (c1 >= 0x4e00 && c1 <= 0x9fa5 && c2 >= 0x4e00
					&& c2 <= 0x9fa5) {
				if (charOrder[c1 - 0x4e00] > charOrder[c2 - 0x4e00])
					return 1;
				else
					return -1;
			}

			// When exactly one is an ideograph, that one sorts after the other character.
			if ((c1 >= 0x4e00 && c1 <= 0x9fa5)
					|| (c2 >= 0x4e00 && c2 <= 0x9fa5)) {
				if (c1 >= 0x4e00 && c1 <= 0x9fa5
						&& (c2 < 0x4e00 || c2 > 0x9fa5))
					return 1;
				else
					return -1;
			}

			// 大写字母与小写字母比较时，除同一字母外按小写比较
			// Letters rank by their lowercase form, a capital just before its lowercase letter
			// (e.g. 'A' < 'a' < 'B'); the same rank is used against every other character.
			return sortKey(c1) - sortKey(c2);

		}
		// The names match up to the shorter length, so the shorter sorts first, e.g. "ab" before
		// "abc".
		return len1 - len2;
	}

	/**
	 * Non-letters keep their code order, doubled, e.g. '_' (95) gets 190 and so sorts before 'A'
	 * at 194.
	 */
	private static int sortKey(char c) {
		if (c >= 'A' && c <= 'Z')
			return (c + 32) * 2;
		if (c >= 'a' && c <= 'z')
			return c * 2 + 1;
		return c * 2;
	}
}
