package com.tormelin;

import android.os.Handler;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.tormelin.bookread.text.TextOpenInfo;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.BookNote;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.setting.SettingContent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader's notes: the note being marked (its colour and text go into the next saved note),
 * the note selected on the page, and the notes stored for a chapter.
 */
public final class BookNoteHelper {

    public static BookNoteBean current = new BookNoteBean();
    public static BookNoteBean selectedNote;
    public static BookChapterInfo selectedChapterInfo;
    private static WeakReference<TextViewerActivity> activityRef;

    public static void init(TextViewerActivity activity) {
        activityRef = new WeakReference<>(activity);
        current = new BookNoteBean();
        current.color = SettingContent.getInstance().getNoteColor();
    }

    public static void clear(TextViewerActivity activity) {
        if (activityRef != null && activityRef.get() == activity) {
            activityRef = null;
        }
        selectedNote = null;
        selectedChapterInfo = null;
    }

    public static BookNoteBean getCurrent() {
        return current;
    }

    public static BookNoteBean getSelectedNote() {
        return selectedNote;
    }

    public static void setSelectedNote(BookNoteBean note, BookChapterInfo chapterInfo) {
        selectedNote = note;
        selectedChapterInfo = chapterInfo;
        if (note != null) {
            current = note;
        }
    }

    /** Selects the given note (none for null) and closes the reader's note window. */
    public static void dismissNote(BookNoteBean note, BookChapterInfo chapterInfo) {
        setSelectedNote(note, chapterInfo);
        TextViewerActivity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) {
            Handler handler = activity.toolControlHandler;
            handler.sendEmptyMessage(100004);
        }
    }

    public static void save(BookNoteBean note) {
        DataBaseManager.getHistoryDB().saveBookNote(note);
    }

    /** Marks the note's stored rows deleted, on the database thread, after any save of it queued there. */
    public static void delete(BookNoteBean note, BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        String bookName = bookName(chapterInfo, openInfo);
        AppDBHelper.runOnDbThread(() -> AppDBHelper.getDatabase().getOpenHelper().getWritableDatabase().execSQL(
                "UPDATE T_BookNote SET deleteFlag = 1 WHERE AbsoluteFileName = ? AND ChapterIndex = ? AND noteBeginLocation = ? AND noteEndLocation = ?",
                new Object[]{bookName, chapterInfo.chapterIndex, note.noteBeginLocation, note.noteEndLocation}));
    }

    /** The stored notes of the chapter. */
    public static List<BookNoteBean> getChapterNotes(BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        List<BookNote> notes = AppDBHelper.getDatabase().getBookNoteDao().rawQuery(new SimpleSQLiteQuery(
                "SELECT * FROM T_BookNote WHERE deleteFlag = 0 AND AbsoluteFileName = ? AND ChapterIndex = ?",
                new Object[]{bookName(chapterInfo, openInfo), chapterInfo.chapterIndex}));
        List<BookNoteBean> beans = new ArrayList<>();
        for (BookNote note : notes) {
            BookNoteBean bean = new BookNoteBean();
            bean.bookName = note.bookName;
            bean.capter_name = note.chapterName;
            bean.chapterTotalIndex = note.chapterIndex;
            bean.content = note.summary;
            bean.noteContent = note.noteContent;
            bean.noteBeginLocation = note.noteBeginLocation;
            bean.noteEndLocation = note.noteEndLocation;
            bean.color = note.color;
            beans.add(bean);
        }
        return beans;
    }

    /** The name a chapter's notes are kept under, as TextViewerActivity.saveBookNote keys them: a local file's path, else the book's name. */
    private static String bookName(BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        return StringUtil.isEmpty(openInfo.bookId) ? openInfo.filePath : chapterInfo.bookName;
    }
}
