package com.tencent.matrix.trace.database;

import androidx.room.RoomDatabase;

/**
 * The monitors' database: ANR records, slow methods and the main-thread message history.
 */
public abstract class MatrixDataBase extends RoomDatabase {

    public abstract AnrInfoDao anrInfoDao();

    public abstract EvilMethodDao evilMethodDao();

    public abstract HistoryMessageDao historyMessageDao();
}
