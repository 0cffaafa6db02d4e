package com.tormelin.favorite;

import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.History;
import com.tormelin.favorite.data.HistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading history kept on the device.
 */
public class HistoryLabel {

    /**
     * The books read last, latest first, at most count of them (rows not deleted). Reads the
     * database, so it runs off the main thread.
     */
    public static ArrayList<HistoryData> getRecentHistory(int count) {
        ArrayList<HistoryData> list = new ArrayList<>();
        List<History> rows = AppDBHelper.getHistoryDao().queryRecent(count);
        if (rows != null) {
            for (History row : rows) {
                list.add(new HistoryData(row));
            }
        }
        return list;
    }
}
