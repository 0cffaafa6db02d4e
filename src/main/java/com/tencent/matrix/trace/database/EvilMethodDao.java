/*
 * Declares the Room data access contract for tb_evil_method records: single and batch inserts,
 * id-ordered reads, counts and deletions.
 */
package com.tencent.matrix.trace.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface EvilMethodDao {

    @Insert
    long insert(@NotNull EvilMethodData evilMethodData);

    /**
     * Suspend-style batch insert whose continuation receives the new row ids.
     */
    @Insert
    @Nullable
    Object insertList(@NotNull List<EvilMethodData> evilMethodDataList, @NotNull final Continuation<? super List<Long>> $completion);

    @Query("SELECT * FROM tb_evil_method")
    @NotNull
    Flow<List<EvilMethodData>> getAllData();

    @Query("SELECT * FROM tb_evil_method ORDER BY id ASC LIMIT :limitSize")
    @NotNull
    List<EvilMethodData> getData(int limitSize);

    /**
     * Returns the row at the given zero-based offset in id order, or an empty list.
     */
    @Query("SELECT * FROM tb_evil_method ORDER BY id ASC LIMIT :offset, 1")
    @NotNull
    List<EvilMethodData> getOneData(int offset);

    /**
     * Deletes every row whose id is below lastId, e.g. lastId 5 removes ids 1 to 4 if present.
     */
    @Query("DELETE FROM tb_evil_method WHERE id < :lastId")
    int deleteById(int lastId);

    @Query("DELETE FROM tb_evil_method")
    int deleteAll();

    @Query("SELECT count(*) FROM tb_evil_method")
    int getTotalCount();

    @Query("SELECT count(*) FROM tb_evil_method")
    @NotNull
    Flow<Integer> getCounts();

    /**
     * Suspend-style delete matched on the entity's id; the result is the number of rows removed.
     */
    @Delete
    @Nullable
    Object delete(@NotNull EvilMethodData evilMethodData, @NotNull final Continuation<? super Integer> $completion);
}
