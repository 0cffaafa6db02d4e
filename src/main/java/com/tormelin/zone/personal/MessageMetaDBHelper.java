package com.tormelin.zone.personal;

import android.text.TextUtils;


import com.tormelin.ObjectUtils;
import com.tormelin.R;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.db.DBtools;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.DbUtils;
import com.tormelin.db.dao.MessageInfoDao;
import com.tormelin.db.entity.BlankInfo;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.DateConst;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.UniformData;
import com.tormelin.netprotocol.data.MsgInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageMetaDBHelper {

    public static String MESSAGE_TIME_FORMAT = DateConst.TIME_PATTERN;

    public static UniformData<MessageMetaData.Entry> getMessage(String uid, int pageIndex, int pageSize) {
        UniformData<MessageMetaData.Entry> result = new UniformData<MessageMetaData.Entry>();
        MessageInfoDao dao = AppDBHelper.getMessageInfoDao();
        int recordNum = dao.countByUid(uid);
        int pageNum = 0;
        if (recordNum != 0) {
            // number of pages needed for recordNum entries
            pageNum = (recordNum - 1) / pageSize + 1;
        }
        List<MessageMetaData.Entry> data = new ArrayList<MessageMetaData.Entry>();
        if (pageIndex < pageNum) {
            List<MessageInfo> infos = dao.queryByUid(uid, pageSize, pageSize * (pageIndex));
            data = ObjectUtils.convertList(infos, MessageMetaData.Entry.class);
        }
        result.pagination = new BaseNdData.Pagination();
        result.pagination.pageIndex = pageIndex;
        result.pagination.pageSize = pageSize;
        result.pagination.pageNum = pageNum;
        result.pagination.recordNum = recordNum;
        result.content = data;
        result.isSuccess = true;
        return result;
    }

    public static long getLastMessageTime(String uid) {
        MessageMetaData.Entry e = getLatestMessage(uid);
        if (e == null) {
            return 0l;
        } else {
            return e.ts2;
        }
    }

    public static MessageMetaData.Entry getLatestMessage(String uid) {
        MessageInfoDao dao = AppDBHelper.getMessageInfoDao();
        List<MessageInfo> infos = dao.queryByUid(uid, 1, 0);
        MessageMetaData.Entry e = null;
        if (infos.size() > 0) {
            e = new MessageMetaData.Entry();
            ObjectUtils.copyProperties(infos.get(0), e);
        }
        return e;
    }

    public static List<MessageMetaData.Entry> getMainList() {
        MessageInfoDao dao = AppDBHelper.getMessageInfoDao();
        List<MessageInfo> feed = dao.queryMainList();
        List<MessageMetaData.Entry> entryList = new ArrayList<MessageMetaData.Entry>();
        if (feed != null) {
            for (MessageInfo msgInfo : feed) {
                MessageMetaData.Entry entry = new MessageMetaData.Entry();
                ObjectUtils.copyProperties(msgInfo, entry);
                entry.noRead = MessageMetaDBHelper.countNoRead(msgInfo.uid);
                entryList.add(entry);

            }
        }
        return entryList;
    }

    private static MessageInfo formatMessage(MsgInfo item) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.uid = item.uid + "";
        messageInfo.nickName = item.nick;
        messageInfo.headUrl = item.head;
        messageInfo.msg = item.msg;
        messageInfo.ts = item.ts;
        messageInfo.msgId_s = item.msgid;
        messageInfo.type = item.type;
        messageInfo.act = item.act;
        messageInfo.sendSuccess = 1;
        messageInfo.isReply = false;
        messageInfo.showTime = false;
        messageInfo.isRead = false;
        messageInfo.ts_long = Utils.parseDateMillis(messageInfo.ts, DbUtils.TIME_PATTERN);
        messageInfo.ts2 = item.ts2;
        messageInfo.isVip = item.isvip;
        messageInfo.headFrameUrl = item.headFrameUrl;
        messageInfo.sensorsData = item.sensorsData;
        return messageInfo;
    }

    public static void addRecvMessage(MsgInfo item, boolean update) {
        MessageInfo messageInfo = formatMessage(item);
        MessageInfoDao dao = AppDBHelper.getMessageInfoDao();
        if (dao.countByMsgId(messageInfo.msgId_s) > 0) {
            if (!update) {
                dao.updateByMsgId(messageInfo, messageInfo.msgId_s);
            }
            return;
        }
        long[] result = dao.insert(messageInfo);
        if (result != null && result.length > 0) {
            messageInfo.msgId = result[0];

        }
    }

    public static void addMessage(MessageMetaData.Entry entry) {
        MessageInfoDao dao = AppDBHelper.getMessageInfoDao();
        long[] result = dao.insert(entry);
        if (result != null && result.length > 0) {
            entry.msgId = result[0];
        }
    }

    public static void updateSendState(int state, MessageMetaData.Entry entry, String ts, long ts2) {
        entry.sendSuccess = state;
        if (TextUtils.isEmpty(ts)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(MESSAGE_TIME_FORMAT);
            long delta = 0;
            if (ResourceExtractor.getBoolean(R.bool.is_use_utc_time_zone))
                delta = (long) (Utils.getTimeZoneOffsetSeconds()) * 1000;
            entry.ts = dateFormat.format(new Date(System.currentTimeMillis() - delta));
        } else {
            entry.ts = ts;
        }
        entry.showTime = ifShowTime(entry.uid, entry.ts);
        entry.ts_long = Utils.parseDateMillis(entry.ts, MESSAGE_TIME_FORMAT);
        if (ts2 > 0) {
            entry.ts2 = ts2;
        } else {
            entry.ts2 = getLastMessageTime(entry.uid) + 1;
        }
        MessageInfoDao dao = AppDBHelper.getMessageInfoDao();
        dao.update(entry);
    }

    public static void setReadState(String uid) {
        AppDBHelper.getMessageInfoDao().markRead(uid);
    }

    // Time is shown when more than five minutes have passed since the latest stored message
    public static boolean ifShowTime(String uid, String ts) {
        try {
            List<MessageMetaData.Entry> lists = getMessage(uid, 1);
            if (lists.size() > 0) {
                String prev = lists.get(0).ts;
                long prevLong = com.tormelin.changdulib.util.Utils.parseDate(DateConst.TIME_FORMAT, prev).getTime();
                long cur = com.tormelin.changdulib.util.Utils.parseDate(DateConst.TIME_FORMAT, ts).getTime();
                if (cur - prevLong > 1000 * 60 * 5) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            LogManager.logError(e);
        }
        return false;
    }

    public static Integer countNoRead(String uid) {
        try {
            return AppDBHelper.getMessageInfoDao().countNoRead(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Integer countNoRead() {
        try {
            return AppDBHelper.getMessageInfoDao().countAllNoRead();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void resetAllBlank(ArrayList<ProtocolData.UserBasicInfo> blanks) {
        if (blanks == null || blanks.size() == 0) return;
        AppDBHelper.getBlankInfoDao().deleteAll();
        ArrayList<BlankInfo> dbBlanks = new ArrayList<BlankInfo>();
        for (ProtocolData.UserBasicInfo info : blanks) {
            BlankInfo dbBlank = new BlankInfo(0);
            dbBlank.userId = info.userId;
            dbBlank.nick = info.nick;
            dbBlank.headUrl = info.headUrl;
            dbBlanks.add(dbBlank);
        }
        AppDBHelper.getBlankInfoDao().insertAll(dbBlanks);
    }

    public static void addToBlank(String uid, String nick, String icon) {
        long osadId = 0;
        try {
            osadId = Long.valueOf(uid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AppDBHelper.getBlankInfoDao().deleteByUserId(osadId);
        BlankInfo dbBlank = new BlankInfo(0);
        dbBlank.userId = osadId;
        dbBlank.nick = nick;
        dbBlank.headUrl = icon;
        AppDBHelper.getBlankInfoDao().insert(dbBlank);
    }

    public static void deleteFromBlank(String uid) {
        long osadId = 0;
        try {
            osadId = Long.valueOf(uid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AppDBHelper.getBlankInfoDao().deleteByUserId(osadId);
    }

    public static boolean checkUserIsInBlank(String uid) {
        long osadId = 0;
        try {
            osadId = Long.valueOf(uid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return AppDBHelper.getBlankInfoDao().countByUserId(osadId) > 0;
    }

    public static void deleteOneMsg(long msgId) {
        AppDBHelper.getMessageInfoDao().deleteById(msgId);
    }

    public static void deleteMsg(String uid) {
        AppDBHelper.getMessageInfoDao().deleteByUid(uid);
    }

    public static List<MessageMetaData.Entry> getMessage(String uid, Integer limit) {
        MessageInfoDao dao = AppDBHelper.getMessageInfoDao();
        List<MessageMetaData.Entry> data = ObjectUtils.convertList(dao.queryByUid(uid, limit, 0), MessageMetaData.Entry.class);
        return data;
    }

    public static void deleteAllMessage() {
        AppDBHelper.getMessageInfoDao().deleteAll();
    }

    public static void updateMessageMsgColumn(final MessageMetaData.Entry entry) {
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppDBHelper.getMessageInfoDao().updateMsg(DBtools.toDbString(entry.msg), entry.msgId);
            }
        });
    }
}
