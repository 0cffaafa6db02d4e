/*
 * Declares the Room queries over tb_history_message, which HistoryMessageDao_Impl runs with the
 * same SQL. The insert returns the new row ids, and the update and delete methods return the
 * number of rows they touched.
 */
package com.tencent.matrix.trace.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The main-thread messages recorded around ANRs. Time bounds compare with recordTime; mark 1 keeps
 * a message from the cleanup of unmarked ones.
 */
@Dao
public interface HistoryMessageDao {

    @Insert
    @NotNull
    List<Long> insertAll(@NotNull List<HistoryMessageData> messages);

    @Query("SELECT * FROM tb_history_message WHERE pid = :pid ORDER BY id ASC")
    @NotNull
    List<HistoryMessageData> getMessagesByPid(int pid);

    @Query("SELECT * FROM tb_history_message WHERE recordTime BETWEEN :startTime AND :endTime ORDER BY id ASC")
    @NotNull
    List<HistoryMessageData> getMessages(long startTime, long endTime);

    /**
     * BETWEEN includes both bounds, so a message recorded exactly at startTime or at endTime is
     * also marked.
     */
    @Query("UPDATE tb_history_message SET mark = :mark WHERE recordTime BETWEEN :startTime AND :endTime")
    int updateMessages(int mark, long startTime, long endTime);

    @Query("DELETE FROM tb_history_message WHERE recordTime < :time")
    int deleteMessagesByTime(long time);

    /**
     * Only rows with mark exactly 0 are removed here, so a row with mark 1 or any other value
     * stays however old it is.
     */
    @Query("DELETE FROM tb_history_message WHERE mark = 0 AND recordTime < :time")
    int deleteMessagesUnMarked(long time);

    @Query("DELETE FROM tb_history_message WHERE mark = 1 AND recordTime BETWEEN :startTime AND :endTime")
    int deleteMessagesMarked(long startTime, long endTime);

    @Query("SELECT count(*) FROM tb_history_message")
    int getTotalCount();
}
