/*
 * Copies a MessageInfo's fields, plus the separate ts_s value, into one updateMessage call and
 * returns its int result.
 */
package com.tormelin.db.dao;

import com.tormelin.db.entity.MessageInfo;

public final class MessageInfoQueries {

	public static int insertMessage(MessageInfoDao dao, MessageInfo message, long ts_s) {
		return dao.updateMessage(
				message.msg,
				message.nickName,
				message.headUrl,
				message.headFrameUrl,
				message.sensorsData,
				message.isVip,
				message.ts,
				message.ts2,
				message.ts_long,
				ts_s);
	}
}
