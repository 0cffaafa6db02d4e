/*
 * Room entity for table tb_evil_method: one row per recorded method cost with its stack and time.
 */
package com.tencent.matrix.trace.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "tb_evil_method")
data class EvilMethodData(
        @PrimaryKey(autoGenerate = true)
        val id: Int = 0,
        @ColumnInfo(name = "cost")
        val cost: Long,
        @ColumnInfo(name = "stack")
        val stack: String?,
        @ColumnInfo(name = "recordTime")
        val recordTime: Long,
        @ColumnInfo(name = "reserve1")
        val reserve1: String? = "",
        @ColumnInfo(name = "reserve2")
        val reserve2: String? = ""
)
