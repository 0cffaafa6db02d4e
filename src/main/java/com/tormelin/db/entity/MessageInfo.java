/*
 * Room entity for one row of table_message; each public field maps to a column named by its
 * @ColumnInfo or, without one, by the field name. The msg_id key is generated by Room on insert
 * when the field is left at 0, and @Ignore keeps noRead out of the table.
 */
package com.tormelin.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A private message (table_message). msgId is the local row id, msgId_s the server's id.
 */
@Entity(tableName = "table_message")
public class MessageInfo {

	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "msg_id")
	public long msgId;
	public String uid;
	@ColumnInfo(name = "nick_name")
	public String nickName;
	@ColumnInfo(name = "head_url")
	public String headUrl;
	@ColumnInfo(name = "is_read")
	public boolean isRead;
	public String msg;
	public String ts;
	@ColumnInfo(name = "send_success")
	public int sendSuccess;
	@ColumnInfo(name = "is_reply")
	public boolean isReply;
	@ColumnInfo(name = "show_time")
	public boolean showTime;
	@ColumnInfo(name = "msgid_s")
	public long msgId_s;
	public int type;
	public String act;
	public long ts_long;
	/**
	 * The field ts2 is stored in the column named ts1, so queries must use ts1.
	 */
	@ColumnInfo(name = "ts1")
	public long ts2;
	public int isVip;
	@ColumnInfo(name = "headframeurl")
	public String headFrameUrl;
	@ColumnInfo(name = "sensors_data")
	public String sensorsData;
	/** Unread count of the conversation; not stored. */
	@Ignore
	public int noRead;
}
