package com.tormelin.database;

import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookChapterSplitStateDao;
import com.tormelin.db.entity.BookChapter;

import java.util.List;

/**
 * The chapters found in local book files, and how far splitting a book into chapters got.
 */
public class BookChapterDB {

    private static BookChapterSplitStateDao splitDao() {
        return AppDBHelper.getDatabase().getBookChapterSplitStateDao();
    }

    /** In file order. */
    public List<BookChapter> getChapters(String path) {
        return AppDBHelper.getDatabase().getBookChapterDao().queryByPath(path);
    }

    public void insertChapter(String path, String summary, long markExcursion, int sectOffset, String chapterName,
            int percentum) {
        BookChapter chapter = new BookChapter();
        chapter.bookName = path;
        chapter.summary = summary;
        chapter.markExcursion = markExcursion;
        chapter.sectOffset = sectOffset;
        chapter.chapterName = chapterName;
        chapter.percentum = percentum;
        AppDBHelper.getDatabase().getBookChapterDao().insert(chapter);
    }

    public void deleteChapters(String path) {
        AppDBHelper.getDatabase().getBookChapterDao().deleteByPath(path);
    }

    /** Forgets the split state, so the book is split again. */
    public void deleteChapterIndex(String path) {
        splitDao().deleteByPath(path);
    }

    /** The stored chapter count of the split, -1 when the book was never split. */
    public int getSplitNum(String path, String chapterName) {
        Integer splitNum = splitDao().querySplitNum(path, chapterName);
        return splitNum == null ? -1 : splitNum;
    }

    /** Sets the split state and keeps the stored count. */
    public void setSplitState(String path, String chapterName, int state) {
        if (splitDao().updateState(path, chapterName, state) == 0) {
            splitDao().insert(path, chapterName, state, -1);
        }
    }

    public void saveSplitState(String path, String chapterName, int state, int splitNum) {
        if (splitDao().update(path, chapterName, state, splitNum) == 0) {
            splitDao().insert(path, chapterName, state, splitNum);
        }
    }
}
