package com.tormelin.chat.smiley;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A smiley: its tip text, drawable name (value) or image file. Recently used ones are kept in
 * T_SmileyHistory.
 */
@Entity(tableName = "T_SmileyHistory")
public class Smiley {

	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	public long id;
	@NonNull
	public String tip = "";
	@ColumnInfo(name = "name")
	public String value;
	@ColumnInfo(name = "path")
	public String imagePath;
	public long time;

	public Smiley(long id) {
		this.id = id;
	}
}
