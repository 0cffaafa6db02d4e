/*
 * Second step of SaveNoteRunnable: if the activity is alive, it adds the note to the owner's
 * chapterInfo and, when callGetTextDraw returns a draw object, refreshes the notes on
 * activity.textDraw.
 */
package com.tormelin.bookread.text;

import com.tormelin.frame.Utils;

class SaveNoteUiRunnable implements Runnable {
    private final SaveNoteRunnable owner;

    SaveNoteUiRunnable(SaveNoteRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TextViewerActivity activity = (TextViewerActivity) owner.activityRef.get();
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }
        owner.chapterInfo.addNote(owner.bookNote);

        if (TextViewerActivity.callGetTextDraw(activity) != null) {
            activity.textDraw.refreshNotes();
        }
    }
}
