/*
 * Stores e-book records: initDatabase creates and upgrades the table schema through a raw
 * SQLiteDatabase, while the count, query, insert, update and delete methods all forward to the
 * AppDBHelper singleton. saveCdlInfo tries an update and falls back to insertCdlInfo, which
 * deletes any row with the same bookId before inserting.
 */
package com.tormelin.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.bookread.cdl.CdlInfo;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.db.AppDBHelper;
import com.tormelin.mainutil.tutil.Utils;

import java.util.List;

public class CdlDB {

    public static final String DATABASE_NAME = "NdlDB";
    public static final String TABLE_NAME = "NdlInfo";

    public CdlDB() {
    }

    public CdlDB(int i) {
    }

    public void init() {
    }

    /**
     * 修改表结构
     */
    public static void initDatabase() {
        SQLiteDatabase db = null;
        try {
            // ApplicationInit.appContext must be set before this call; otherwise the exception is
            // swallowed below and nothing is created.
            db = ApplicationInit.appContext.openOrCreateDatabase(DATABASE_NAME,
                    android.content.Context.MODE_PRIVATE, null);

            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                    + " (AbsoluteFileName VARCHAR, " + "BookId VARCHAR, "
                    + "BookName VARCHAR, " + "ResType int, "
                    + "LatestUpdateTime long, " + "ReadUrl VARCHAR, "
                    + "NewUpdate int DEFAULT 0" + ");";

            db.execSQL(sql);
            // The checks are separate ifs, so the steps run as a chain: a new file at version 0
            // goes 0→1→2→3 in one call, while a file at 2 only has its version raised to 3. Each
            // setVersion follows its step's ALTERs, so a failing ALTER leaves the version at the
            // last finished step.
            if (db.getVersion() == 0) {
                db.execSQL("alter table " + TABLE_NAME + " add chapternum int");
                db.execSQL("alter table " + TABLE_NAME
                        + " add NewChapterCount int");
                db.setVersion(1);
            }
            if (db.getVersion() == 1) {
                db.execSQL("alter table " + TABLE_NAME
                        + " add LatestChapter VARCHAR");
                db.execSQL("alter table " + TABLE_NAME
                        + " add NotifyChapterPush int DEFAULT 0");
                db.execSQL("alter table " + TABLE_NAME
                        + " add NotifyBookShelf int DEFAULT 1");
                db.execSQL("alter table " + TABLE_NAME + " add IsFull int ");
                db.execSQL("alter table " + TABLE_NAME
                        + " add LatestPushShowChapterIndex int DEFAULT 0 ");
                db.setVersion(2);
            }
            if (db.getVersion() == 2) {
                db.setVersion(3);
            }
        } catch (Exception e) {
            // Any failure ends here with no rethrow or log; finally still closes the handle.
            e.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 统计电子书个数
     */
    public int getCdlCount() {
        return AppDBHelper.getInstance().countCdlInfo();
    }

    /**
     * 获取电子书列表
     */
    public List<CdlInfo> getCdlList(boolean order) {
        return AppDBHelper.getInstance().queryCdlInfoList(order);
    }

    /**
     * 根据bookid查询bookInfo
     */
    public CdlInfo getCdlInfo(String bookId) {

        if (TextUtils.isEmpty(bookId)) {
            return null;
        }

        return AppDBHelper.getInstance().queryCdlInfo(bookId);
    }

    /**
     * 插入新的电子书
     */
    public boolean insertCdlInfo(CdlInfo cdlinfo, boolean be) {

        // Deleting by bookId first makes a repeat insert replace the record instead of adding a
        // second one.
        AppDBHelper.getInstance().deleteCdlInfo(cdlinfo.bookId);
        // These writes change the caller's own CdlInfo object.
        cdlinfo.updateFlag = be;
        cdlinfo.state = 0;
        AppDBHelper.getInstance().insertCdlInfo(cdlinfo);
        // No helper result is checked, so true comes back whenever no exception escapes.
        Utils.setPersistedFlag(true, ApplicationInit.appContext);
        return true;
    }

    /**
     * 删除电子书
     */
    public boolean deleteCdlInfo(String bookId) {
        return AppDBHelper.getInstance().deleteCdlInfo(bookId) > 0;
    }

    /**
     * 保存电子书
     */
    public boolean saveCdlInfo(CdlInfo cdlInfo, boolean be) {

        if (cdlInfo == null) {
            return false;
        }

        // A count of 0 or less means no row matched, so the record is inserted instead; the update
        // call gets only bookId and be, so other fields of an existing row are not rewritten here.
        if (AppDBHelper.getInstance().updateCdlInfo(cdlInfo.bookId, be) <= 0) {
            try {
                insertCdlInfo(cdlInfo, be);
            } catch (Exception e) {
                e.getMessage();
                return false;
            }
        }
        return true;
    }

    /**
     * 修改电子书最新状态
     */
    public boolean updateCdlInfo(String bookId, int status) {

        if (StringUtil.isEmpty(bookId))
            return false;

        return AppDBHelper.getInstance().updateCdlInfoStatus(bookId, status) > 0;
    }
}
