/*
 * Declares the Room data access contract for the tb_anr_info table: inserting ANR records, reading
 * them in id order or as observable flows, updating their system info, and deleting by id, id
 * range or record time.
 */
package com.tencent.matrix.trace.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface AnrInfoDao {

    @Insert
    long insert(@NotNull AnrInfoData AnrInfoData);

    /**
     * Takes a Continuation, so it is the compiled form of a Kotlin suspend insert and must be
     * called from a coroutine.
     */
    @Insert
    @Nullable
    Object insertList(@NotNull List<AnrInfoData> AnrInfoDataList, @NotNull final Continuation<? super Unit> $completion);

    @Query("SELECT * FROM tb_anr_info WHERE id < :lastId")
    @NotNull
    List<AnrInfoData> getDataById(int lastId);

    @Query("SELECT * FROM tb_anr_info")
    @NotNull
    Flow<List<AnrInfoData>> getAllData();

    /**
     * LIMIT 0, :limit starts at offset 0, so it returns the same first rows by id as getData.
     */
    @Query("SELECT * FROM tb_anr_info ORDER BY id ASC LIMIT 0, :limit")
    @NotNull
    List<AnrInfoData> getDataByLimit(int limit);

    @Query("SELECT * FROM tb_anr_info ORDER BY id ASC LIMIT :limitSize")
    @NotNull
    List<AnrInfoData> getData(int limitSize);

    /**
     * Skips offset rows and returns at most one; an offset past the end yields an empty list.
     */
    @Query("SELECT * FROM tb_anr_info ORDER BY id ASC LIMIT :offset, 1")
    @NotNull
    List<AnrInfoData> getOneData(int offset);

    @Query("UPDATE tb_anr_info SET systemInfo = :info WHERE id = :dataId")
    int updateAnr(@NotNull final String info, long dataId);

    /**
     * Removes every row with id strictly below lastId.
     */
    @Query("DELETE FROM tb_anr_info WHERE id < :lastId")
    int deleteByIds(int lastId);

    @Query("DELETE FROM tb_anr_info WHERE id = :id")
    int deleteById(int id);

    /**
     * Inclusive: a row recorded exactly at timestamp is removed too.
     */
    @Query("DELETE FROM tb_anr_info WHERE recordTime <= :timestamp")
    int deleteDataByTime(long timestamp);

    @Query("SELECT count(*) FROM tb_anr_info")
    int getTotalCount();

    /**
     * Room re-emits the count whenever the table changes.
     */
    @Query("SELECT count(*) FROM tb_anr_info")
    @NotNull
    Flow<Integer> getCounts();

    @Delete
    @Nullable
    Object delete(@NotNull AnrInfoData AnrInfoData, @NotNull final Continuation<? super Integer> $completion);
}
