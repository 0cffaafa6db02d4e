/*
 * Counts distinct chapter keys in the chapter_record shared preferences and logs ChapterCountSix
 * through AnalyticsFactory once six are reached. The reported flag persists across launches and
 * makes every later call return early.
 */
package com.tormelin.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormelin.frame.FrameConst;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录读过的章节，读满 6 章时上报一次 ChapterCountSix
 */
public class ChapterRecord {
    private static final int COUNT = 6;
    private static final String KEY_CHAPTERS = "chapters";
    private static final String KEY_REPORTED = "reported";
    private static ChapterRecord instance;

    public static synchronized ChapterRecord getInstance() {
        if (instance == null) {
            instance = new ChapterRecord();
        }
        return instance;
    }

    public synchronized void record(String chapterKey) {
        if (FrameConst.appContext == null) {
            return;
        }
        SharedPreferences sp = FrameConst.appContext.getSharedPreferences("chapter_record", Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_REPORTED, false)) {
            return;
        }
        // The set is copied because the set returned by getStringSet must not be modified.
        Set<String> chapters = new HashSet<>(sp.getStringSet(KEY_CHAPTERS, new HashSet<String>()));
        // A key already recorded changes nothing and is not written back.
        if (!chapters.add(chapterKey)) {
            return;
        }
        // The sixth distinct key gives size 6, so one edit empties the stored set and sets
        // reported to true.
        boolean reached = chapters.size() >= COUNT;
        sp.edit().putStringSet(KEY_CHAPTERS, reached ? new HashSet<String>() : chapters)
                .putBoolean(KEY_REPORTED, reached).apply();
        if (reached) {
            AnalyticsFactory.getInstance().logEvent("ChapterCountSix");
        }
    }
}
