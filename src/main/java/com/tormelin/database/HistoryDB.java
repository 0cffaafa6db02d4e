/*
 * Keeps per-book progress rows through HistoryDao, recently used smileys through SmileyDao and
 * reading notes through the book note DAO, fetching each DAO from AppDBHelper on every call.
 * Listening and comic progress share one path: forBook loads the row for that book and type or
 * builds an unsaved one, the caller sets its fields, and save stamps both read times and then
 * inserts or updates by id. The class has no fields of its own, so all state lives in the
 * database.
 */
package com.tormelin.database;

import com.tormelin.chat.smiley.Smiley;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.HistoryDao;
import com.tormelin.db.dao.SmileyDao;
import com.tormelin.db.entity.BookNote;
import com.tormelin.db.entity.History;
import com.tormelin.favorite.data.BookNoteBean;

import java.util.Date;
import java.util.List;

/**
 * Reading history (one row per book, keyed by file path or book id), reading notes and the
 * recently used smileys.
 */
public class HistoryDB {

    /** History types, as the reader sets them from the book's url. */
    private static final int TYPE_COMIC = 1;
    /**
     * TYPE_LISTEN rows keep a chapter index with the play position in realVoicePlayTime;
     * TYPE_COMIC rows keep the page index in sectOffset.
     */
    private static final int TYPE_LISTEN = 2;

    /** Puts the smiley first in the recent list, which keeps at most maxSize entries. */
    public static boolean addHistory(Smiley smiley, int maxSize) {
        SmileyDao dao = AppDBHelper.getSmileyDao();
        // Removing any row with the same tip first keeps each smiley in the list once and lets the
        // re-added one count as the newest.
        dao.deleteByTip(smiley.tip);
        smiley.id = 0;
        dao.insert(smiley);
        // Trimming after the insert means the new entry counts toward maxSize.
        dao.trim(maxSize);
        return true;
    }

    /** Most recent first. */
    public static List<Smiley> loadSmileyHistory() {
        return AppDBHelper.getSmileyDao().queryAll();
    }

    private static HistoryDao dao() {
        return AppDBHelper.getHistoryDao();
    }

    public History getHistory(String key) {
        return dao().findByKey(key);
    }

    public History queryHistory(String key, int type) {
        return dao().findByKeyAndType(key, type);
    }

    public boolean isAbsent(String key) {
        return getHistory(key) == null;
    }

    /**
     * A missing row and a row saved at offset 0 both give 0; isAbsent tells them apart. The lookup
     * is by key alone, not by type.
     */
    public int getSectOffset(String key) {
        History history = getHistory(key);
        return history == null ? 0 : history.sectOffset;
    }

    public void deleteHistory(String key) {
        dao().deleteByKey(key);
    }

    public void insertHistory(History history) {
        // Only lastReadTime is stamped here; unlike save, readTime is left as the caller set it.
        history.lastReadTime = HistoryDao.DATE_FORMAT.format(new Date());
        dao().insert(history);
    }

    public void updateCoverUrl(String coverUrl, String bookId) {
        dao().updateCoverUrl(coverUrl, bookId);
    }

    /** The chapter and the saved play position in it: {chapterIndex, position}, 0 if not saved. */
    public int[] getHistoryProgress(String bookId, int chapterIndex) {
        // Example: asking for chapter 3 when the listen row is on chapter 3 at 12000 gives {3,
        // 12000}; if the row is on chapter 2, or is absent, the result is {3, 0}.
        int[] progress = {chapterIndex, 0};
        History history = queryHistory(bookId, TYPE_LISTEN);
        if (history != null && history.chapterIndex == chapterIndex) {
            progress[1] = (int) history.realVoicePlayTime;
        }
        return progress;
    }

    public void saveVoiceHistory(String bookId, int chapterIndex, String chapterName, long position, boolean xmlyBook) {
        History history = forBook(bookId, TYPE_LISTEN);
        history.chapterIndex = chapterIndex;
        history.chapterName = chapterName;
        history.realVoicePlayTime = position;
        history.extraFlag = xmlyBook ? 1 : 0;
        save(history);
    }

    public void saveReadProgress(String bookId, int pageIndex, String chapterTitle) {
        History history = forBook(bookId, TYPE_COMIC);
        history.sectOffset = pageIndex;
        history.chapterName = chapterTitle;
        save(history);
    }

    public void insertNote(BookNote note) {
        note.lastReadTime = HistoryDao.DATE_FORMAT.format(new Date());
        AppDBHelper.getDatabase().getBookNoteDao().insert(note);
    }

    /**
     * Each call adds a new note row; nothing here looks for an existing note at the same location.
     */
    public void saveBookNote(BookNoteBean bean) {
        BookNote note = new BookNote();
        note.bookName = bean.bookName;
        note.chapterName = bean.capter_name;
        note.chapterIndex = bean.chapterTotalIndex;
        note.summary = bean.content;
        note.noteContent = bean.noteContent;
        note.noteBeginLocation = bean.getNoteBeginLocation();
        note.noteEndLocation = bean.getNoteEndLocation();
        note.color = bean.getColor();
        note.readTime = System.currentTimeMillis();
        insertNote(note);
    }

    /** The book's history row of that type, or a new one. */
    private static History forBook(String bookId, int type) {
        // Example: saveReadProgress("b1", 7, t) with no comic row for b1 starts a new History with
        // bookID b1 and type 1, which save then inserts.
        History history = dao().findByKeyAndType(bookId, type);
        if (history == null) {
            history = new History();
            history.bookID = bookId;
            history.type = type;
        }
        return history;
    }

    private static void save(History history) {
        history.readTime = System.currentTimeMillis();
        history.lastReadTime = HistoryDao.DATE_FORMAT.format(new Date());
        // An id of 0 marks a row that is not yet stored, which is how a fresh row from forBook is
        // told apart from a loaded one.
        if (history.id == 0) {
            dao().insert(history);
        } else {
            dao().update(history);
        }
    }
}
