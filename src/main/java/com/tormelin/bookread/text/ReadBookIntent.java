/*
 * Builder collects the fields of one opening, and build writes them as extras on an intent made by
 * create, which targets TextViewerActivity and adds the task flag and the "from" marker. parse
 * works the other way: it merges the intent's extras with any saved state and derives what is
 * missing, such as the book id from the URL, the name from an action URL or from the file name,
 * and the file's extension. The keys written by build and read by parse must stay in step,
 * although parse also reads keys Builder never writes, such as siteFlag, from_id and the auto-play
 * flags.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.DbMap;
import com.tormelin.common.URLHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.zone.ndaction.NdAction;

import java.io.File;

/**
 * Intents that open the text reader, and the reading of them back into a TextOpenInfo.
 */
public final class ReadBookIntent {

    /** The extras of an opening; the fields left unset are not put. */
    public static class Builder {
        public final Context context;
        public String bookId;
        public String bookName;
        public String siteId;
        public String filePath;
        public String chapterId;
        public int chapterIndex;
        public String chapterName;
        public String chaptersUrl;
        public String downloadUrl;
        public String primevalUrl;
        public String from;
        public boolean fromChapterList;
        public boolean hasHistory;
        public long markExcursion;
        public int sectOffset;
        public int offset;
        public int openType;
        public int readType;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Strings go in only when non-null, while numeric and boolean fields are always written,
         * as 0 or false when unset.
         */
        public Intent build(Context context) {
            Intent intent = create(context);
            putIfSet(intent, "bookID", bookId);
            putIfSet(intent, "book_name", bookName);
            putIfSet(intent, "siteID", siteId);
            putIfSet(intent, "absolutePath", filePath);
            putIfSet(intent, "chapterId", chapterId);
            putIfSet(intent, "chapterName", chapterName);
            putIfSet(intent, "chapterURL", chaptersUrl);
            putIfSet(intent, "downloadUrl", downloadUrl);
            putIfSet(intent, "key_primeval_url", primevalUrl);
            putIfSet(intent, "from", from);
            intent.putExtra("chapterIndex", chapterIndex);
            intent.putExtra("file_location", markExcursion);
            intent.putExtra("sectOffset", sectOffset);
            intent.putExtra("actualOffset", offset);
            intent.putExtra("key_from_chapter_list", fromChapterList);
            intent.putExtra("has_history", hasHistory);
            intent.putExtra("openType", openType);
            intent.putExtra("readType", readType);
            return intent;
        }

        public static void putIfSet(Intent intent, String key, String value) {
            if (value != null) {
                intent.putExtra(key, value);
            }
        }
    }

    public static Intent create(Context context) {
        // A null context falls back to the application context, and whichever context is used
        // decides the flags below.
        Context from = context == null ? FrameConst.appContext : context;
        Intent intent = new Intent(from, TextViewerActivity.class);
        applyExtras(from, intent);
        return intent;
    }

    /** Outside an activity the intent needs a task of its own; from the reader it says so. */
    public static void applyExtras(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Through create, this runs before build puts its fields, so a "from" set on the Builder
        // later replaces this marker.
        if (context instanceof TextViewerActivity && !intent.hasExtra("from")) {
            intent.putExtra("from", "TextViewer");
        }
    }

    /** The opening asked for by the intent; a saved state, after recreation, wins over it. */
    public static TextOpenInfo parse(Intent intent, Bundle savedInstanceState) {
        Bundle extras = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            // The extras are copied into a fresh bundle, so the saved state can then override
            // matching keys without changing the intent.
            extras.putAll(intent.getExtras());
        }
        if (savedInstanceState != null) {
            extras.putAll(savedInstanceState);
        }
        TextOpenInfo info = new TextOpenInfo();
        // The primeval URL wins; chapterURL is used only when that key is absent or null.
        info.url = extras.getString("key_primeval_url", extras.getString("chapterURL"));
        info.bookId = extras.getString("bookID");
        if (info.bookId == null || info.bookId.isEmpty()) {
            // A missing or empty bookID is derived from the URL.
            info.bookId = ViewerActivity.getBookId(info.url);
        }
        info.netBookId = info.bookId;
        info.bookName = extras.getString("book_name", extras.getString("bookName"));
        // Action parsing happens only when the name is missing and a URL exists; the name then
        // comes from the action's inner URL.
        NdAction.Entity action = info.bookName == null && info.url != null ? NdAction.Entity.parse(info.url, null) : null;
        if (action != null) {
            info.bookName = URLHelper.parseBook(action.getUrl()).getName();
        }
        info.filePath = extras.getString("absolutePath");
        if (info.filePath != null) {
            int dot = info.filePath.lastIndexOf('.');
            // The extension keeps its dot, is lower-cased, and counts only when the dot comes
            // after the last separator: "/a/b.TXT" gives ".txt", while "/a.dir/book" gives "".
            info.fileExtension = dot >= 0 && dot > info.filePath.lastIndexOf(File.separatorChar) ? info.filePath.substring(dot).toLowerCase() : "";
            if (info.bookName == null) {
                // A still-missing name becomes the file name with its extension, for example
                // "b.TXT".
                info.bookName = new File(info.filePath).getName();
            }
        }
        info.siteId = extras.getString("siteID");
        info.siteFlag = extras.getInt("siteFlag");
        Object chapterIndex = extras.get("chapterIndex");
        // Any stored Number type is accepted as the index; anything else gives 0.
        info.chapterIndex = chapterIndex instanceof Number ? ((Number) chapterIndex).intValue() : 0;
        info.chapterParam = extras.getString("chapterName");
        info.from = extras.getString("from");
        info.fromId = extras.getString("from_id");
        info.fileLocation = extras.getLong("file_location");
        info.sectOffset = extras.getInt("sectOffset");
        info.actualOffset = extras.getInt("actualOffset");
        // True when the play value is non-zero or the scroll flag is set.
        info.autoAction = extras.getInt("key_auto_playbook") != 0 || extras.getBoolean("key_auto_scroll");
        // The book counts as in the shelf only when its id is non-empty and has a mapping in
        // DbMap.
        info.inShelf = info.bookId != null && !info.bookId.isEmpty() && DbMap.getBookMapping(info.bookId) != null;
        return info;
    }
}
