/*
 * Room contract for table_message, where messages are grouped into conversations by uid. It covers
 * batch insert and update, paged reads of one conversation, and a list that keeps one row per uid.
 * It also updates message text and metadata, tracks reads through is_read, and deletes by message,
 * by uid or all rows. Rows are matched either by msg_id or by msgid_s, depending on the method.
 */
package com.tormelin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.tormelin.db.entity.MessageInfo;

import java.util.List;

@Dao
public interface MessageInfoDao {

	/**
	 * Returns one new row id per message, in the order the messages were passed.
	 */
	@Insert
	long[] insert(MessageInfo... infos);

	@Update
	int update(MessageInfo... infos);

	@Query("SELECT COUNT(*) FROM table_message WHERE uid = :uid")
	int countByUid(String uid);

	/**
	 * Matches on msgid_s, which is a different column from msg_id used by updateMsg and
	 * deleteById.
	 */
	@Query("SELECT COUNT(*) FROM table_message WHERE msgid_s = :msgIdS")
	int countByMsgId(long msgIdS);

	/** Newest first. */
	@Query("SELECT * FROM table_message WHERE uid = :uid ORDER BY ts1 DESC, msg_id DESC LIMIT :limit OFFSET :offset")
	List<MessageInfo> queryByUid(String uid, int limit, int offset);

	/** The newest message of each conversation, newest conversation first. */
	@Query("SELECT *, MAX(ts1) FROM table_message GROUP BY uid ORDER BY ts1 DESC")
	List<MessageInfo> queryMainList();

	/**
	 * Hands this DAO, the message and msgIdS to MessageInfoQueries.insertMessage and returns
	 * whatever that call returns.
	 */
	default int updateByMsgId(MessageInfo info, long msgIdS) {
		return MessageInfoQueries.insertMessage(this, info, msgIdS);
	}

	/**
	 * Rows are matched by msgid_s. The ts2 parameter is written to the ts1 column, which
	 * queryMainList sorts by, so this update can move a conversation in that list.
	 */
	@Query("UPDATE table_message SET msg = :msg, nick_name = :nickName, head_url = :headUrl, headframeurl = :headFrameUrl, sensors_data = :sensorsData, isVip = :isVip, ts = :ts, ts1 = :ts2, ts_long = :tsLong WHERE msgid_s = :msgIdS")
	int updateMessage(String msg, String nickName, String headUrl, String headFrameUrl, String sensorsData, int isVip,
			String ts, long ts2, long tsLong, long msgIdS);

	@Query("UPDATE table_message SET msg = :msg WHERE msg_id = :msgId")
	int updateMsg(String msg, long msgId);

	/**
	 * Sets is_read to 1 for every message of the uid; countNoRead for that uid then returns 0.
	 */
	@Query("UPDATE table_message SET is_read = 1 WHERE uid = :uid")
	int markRead(String uid);

	@Query("SELECT COUNT(*) FROM table_message WHERE uid = :uid AND is_read = 0")
	int countNoRead(String uid);

	/**
	 * Counts unread rows across all uids.
	 */
	@Query("SELECT COUNT(*) FROM table_message WHERE is_read = 0")
	int countAllNoRead();

	@Query("DELETE FROM table_message WHERE msg_id = :msgId")
	int deleteById(long msgId);

	@Query("DELETE FROM table_message WHERE uid = :uid")
	int deleteByUid(String uid);

	/**
	 * Removes every row and returns how many there were.
	 */
	@Query("DELETE FROM table_message")
	int deleteAll();
}
