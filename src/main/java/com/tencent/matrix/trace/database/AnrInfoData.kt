/*
 * Describes one stored ANR record as a Room entity in table tb_anr_info, with columns for the
 * scene, process, timing, foreground state, stack and system details.
 */
package com.tencent.matrix.trace.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 0 so that, with autoGenerate, Room lets SQLite assign a new key on insert;
 * stack and recordTime are var and may be changed before storing.
 */
@Entity(tableName = "tb_anr_info")
data class AnrInfoData(
        @PrimaryKey(autoGenerate = true)
        val id: Int = 0,
        @ColumnInfo(name = "scene")
        val scene: String?,
        @ColumnInfo(name = "pid")
        val pid: Int,
        @ColumnInfo(name = "duration")
        val duration: Long,
        @ColumnInfo(name = "initTime")
        val initTime: Long,
        @ColumnInfo(name = "isForeground")
        val isForeground: Boolean,
        @ColumnInfo(name = "stack")
        var stack: String?,
        @ColumnInfo(name = "recordTime")
        var recordTime: Long,
        @ColumnInfo(name = "systemInfo")
        val systemInfo: String?,
        @ColumnInfo(name = "sdkVer")
        val sdkVer: String?,
        @ColumnInfo(name = "blockMessages")
        val blockMessages: String?,
        @ColumnInfo(name = "anrFilepath")
        val anrFilepath: String? = "",
        @ColumnInfo(name = "reserve1")
        val reserve1: String? = "",
        @ColumnInfo(name = "reserve2")
        val reserve2: String? = ""
)
