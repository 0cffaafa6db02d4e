/*
 * Room entity for table_blank with userid as the primary key, so there is one row per user. The
 * only constructor requires that id.
 */
package com.tormelin.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A user on the block list (table_blank).
 */
@Entity(tableName = "table_blank")
public class BlankInfo {

	@PrimaryKey
	@ColumnInfo(name = "userid")
	public long userId;
	@ColumnInfo(name = "nick_name")
	public String nick;
	@ColumnInfo(name = "head_url")
	public String headUrl;

	public BlankInfo(long userId) {
		this.userId = userId;
	}
}
