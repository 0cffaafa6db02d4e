/*
 * Saves a book note, then updates the reader. run works out the note's start as a percent of the
 * chapter and calls TextViewerActivity.saveBookNote with the note content, locations, chapter and
 * open info. It then posts SaveNoteUiRunnable through FrameConst.post, which adds the note to
 * chapterInfo.
 */
package com.tormelin.bookread.text;

import android.app.Activity;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.FrameConst;

import java.lang.ref.WeakReference;

class SaveNoteRunnable implements Runnable {
    final TextViewerActivity activity;
    final BookNoteBean bookNote;
    final BookChapterInfo chapterInfo;
    final int position;
    final TextOpenInfo textOpenInfo;
    final WeakReference activityRef;

    SaveNoteRunnable(TextViewerActivity activity, BookNoteBean bookNote, BookChapterInfo chapterInfo, int position, TextOpenInfo textOpenInfo, WeakReference activityRef) {
        this.activity = activity;
        this.bookNote = bookNote;
        this.chapterInfo = chapterInfo;
        this.position = position;
        this.textOpenInfo = textOpenInfo;
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        // The percent is 0 when the start is at or past totalLength, which also keeps a zero
        // length out of the division. For example, l = 250 in a chapter of length 1000 gives 25.
        long l = bookNote.getNoteBeginLocation();
        long r = bookNote.getNoteEndLocation();

        // 笔记起点在章节中的整数百分比
        float percent = chapterInfo.totalLength > l ? (100L * l / chapterInfo.totalLength) : 0;
        TextViewerActivity.saveBookNote(bookNote.getNoteContent(), bookNote.getNoteBeginLocation(), percent, 0, position, l, r, chapterInfo, textOpenInfo);

        // Posting after saveBookNote returns means addNote runs only after the save call.
        FrameConst.post((Activity) activityRef.get(), new SaveNoteUiRunnable(this));
    }
}
