package com.tormelin.zone;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.novelzone.ROBookChapter;

/**
 * The pages of an online book's chapter list that a reader has, by page number (from 1); a page
 * holds PAGE_SIZE chapters.
 */
public class RoBookChapterWrapper {

	public static final int PAGE_SIZE = 100;

	private final SparseArray<ProtocolData.GetChaptersResponse> pages = new SparseArray<>();

	public synchronized void putPage(int page, ProtocolData.GetChaptersResponse response) {
		pages.put(page, response);
	}

	public synchronized ProtocolData.GetChaptersResponse getPageInfo(int page) {
		return pages.get(page);
	}

	/**
	 * The chapter at a place of the whole book (from 0); null while its page is not there.
	 */
	public synchronized ROBookChapter getChapter(int index) {
		if (index < 0) {
			return null;
		}
		ProtocolData.GetChaptersResponse page = pages.get(index / PAGE_SIZE + 1);
		int position = index % PAGE_SIZE;
		return page == null || page.chapters == null || position >= page.chapters.size() ? null : page.chapters.get(position);
	}

	/**
	 * A chapter of the pages there by its id or its download url.
	 */
	public synchronized ROBookChapter findChapter(String key) {
		for (int i = 0; i < pages.size() && !TextUtils.isEmpty(key); i++) {
			ProtocolData.GetChaptersResponse page = pages.valueAt(i);
			for (int j = 0; page.chapters != null && j < page.chapters.size(); j++) {
				ROBookChapter chapter = page.chapters.get(j);
				if (key.equals(chapter.getChapterId()) || key.equals(chapter.getDownloadURL())) {
					return page.chapters.get(j);
				}
			}
		}
		return null;
	}
}
