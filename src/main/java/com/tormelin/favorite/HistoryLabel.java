package com.tormelin.favorite;

import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.History;
import com.tormelin.favorite.data.HistoryData;

import java.util.ArrayList;

/**
 * The reading history, newest first.
 */
public class HistoryLabel {

    /** The last count books read (run it off the main thread). */
    public static ArrayList<HistoryData> getRecentHistory(int count) {
        ArrayList<HistoryData> list = new ArrayList<>();
        for (History history : AppDBHelper.getHistoryDao().queryRecent(count)) {
            list.add(new HistoryData(history));
        }
        return list;
    }
}
