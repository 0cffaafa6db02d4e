/*
 * Stamps UserSessionInfo items with the current time, formatted by HistoryDao.DATE_FORMAT, into
 * updateTime before inserting or updating them through UserSessionInfoDao.
 */
package com.tormelin.db.dao;

import com.tormelin.zone.sessionmanage.UserSessionInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class UserSessionInfoQueries {

	public static long insertSession(UserSessionInfoDao dao, UserSessionInfo item) {
		SimpleDateFormat s = HistoryDao.DATE_FORMAT;
		Date d = Calendar.getInstance().getTime();
		item.updateTime = s.format(d);
		long[] id = dao.insert(item);
		// The first generated id is written back to the item; a null or empty id array returns -1
		// and leaves the item's id unset.
		if (null != id && 0 < id.length) {
			item.setId(id[0]);
			return id[0];
		}
		return -1;
	}

	public static int updateSessions(UserSessionInfoDao dao, UserSessionInfo... data) {
		SimpleDateFormat s = HistoryDao.DATE_FORMAT;
		for (UserSessionInfo item : data) {
			item.updateTime = s.format(Calendar.getInstance().getTime());
		}
		return dao.update(data);
	}
}
