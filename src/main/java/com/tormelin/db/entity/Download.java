/*
 * Room entity for T_Download, with one row per Id. Size, state and times are kept as strings, not
 * numbers.
 */
package com.tormelin.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A download record (T_Download), keyed by the download's id.
 */
@Entity(tableName = "T_Download")
public class Download {

	@ColumnInfo(name = "TYPE")
	public int type;
	/**
	 * The key starts as an empty string so the NonNull key is never null. Two records left at the
	 * default share the same key and conflict.
	 */
	@PrimaryKey
	@NonNull
	@ColumnInfo(name = "Id")
	public String id = "";
	@ColumnInfo(name = "Path")
	public String path;
	@ColumnInfo(name = "DownloadURL")
	public String downloadUrl;
	@ColumnInfo(name = "Size")
	public String size;
	@ColumnInfo(name = "DownloadState")
	public String downloadState;
	@ColumnInfo(name = "DownloadSize")
	public String downloadSize;
	@ColumnInfo(name = "PostFileName")
	public String postFileName;
	@ColumnInfo(name = "CreateTime")
	public String createTime;
	@ColumnInfo(name = "LocalName")
	public String localName;
	@ColumnInfo(name = "Name")
	public String name;
	@ColumnInfo(name = "type_name")
	public String typeName;
	public String bookID;
	public int mode;
	@ColumnInfo(name = "isgame")
	public int isGame;
	@ColumnInfo(name = "package")
	public String packageName;
	@ColumnInfo(name = "totalsize")
	public String totalSize;
	public int flag;
}
