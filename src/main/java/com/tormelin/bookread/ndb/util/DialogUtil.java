package com.tormelin.bookread.ndb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.tormelin.R;
import com.tormelin.changdulib.parser.ndb.Callback;

/** Dialogs of the comic (ndb) reader. */
public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Shows the chapter titles as a single-choice list with the current chapter checked; picking
     * one closes the list and hands its index to the callback. Returns the dialog, or null when
     * there is nothing to show.
     */
    public static Dialog showChapterList(Activity activity, String[] chapterTitles, int currentChapter,
                                         final Callback<Integer> callback) {
        if (activity == null || activity.isFinishing() || chapterTitles == null || chapterTitles.length == 0) {
            return null;
        }
        int checked = currentChapter >= 0 && currentChapter < chapterTitles.length ? currentChapter : -1;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.label_content)
                .setSingleChoiceItems(chapterTitles, checked, (d, which) -> {
                    d.dismiss();
                    if (callback != null) {
                        callback.onResult(which);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
