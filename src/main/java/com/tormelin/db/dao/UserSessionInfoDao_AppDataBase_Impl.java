/*
 * Room DAO implementation for T_UserSessionInfo. insert and update bind the same 27-value array
 * from values, so its order must follow both column lists. Each call writes all given items in one
 * transaction. queryLogin reads back at most one row and maps every column by name onto a new
 * UserSessionInfo.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.zone.sessionmanage.UserSessionInfo;

public final class UserSessionInfoDao_AppDataBase_Impl implements UserSessionInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserSessionInfo> __insertionAdapterOfUserSessionInfo;

  private final EntityDeletionOrUpdateAdapter<UserSessionInfo> __updateAdapterOfUserSessionInfo;

  public UserSessionInfoDao_AppDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSessionInfo = new EntityInsertionAdapter<UserSessionInfo>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, so every value, uid included, is stored as given. OR REPLACE
        // removes any existing row that clashes on a key, instead of failing.
        return "INSERT OR REPLACE INTO `T_UserSessionInfo` (`password`,`autoLogin`,`remember`,`login`,`lastLoginTime`,`nickName`,`flag`,`sex`,`money`,`giftMoney`,`payUrl`,`userId`,`uid`,`userHeadImg`,`viplv`,`acc`,`eMail`,`explv`,`phone`,`moneyMethod`,`isVip`,`headframeurl`,`facebook`,`introduce`,`hasSignCard`,`loginNum`,`isNewBatchBuy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSessionInfo value) {
        SimpleSQLiteQuery.bind(stmt, values(value));
      }
    };
    this.__updateAdapterOfUserSessionInfo = new EntityDeletionOrUpdateAdapter<UserSessionInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by uid, so the uid column is rewritten with its own value.
        return "UPDATE OR ABORT `T_UserSessionInfo` SET `password` = ?,`autoLogin` = ?,`remember` = ?,`login` = ?,`lastLoginTime` = ?,`nickName` = ?,`flag` = ?,`sex` = ?,`money` = ?,`giftMoney` = ?,`payUrl` = ?,`userId` = ?,`uid` = ?,`userHeadImg` = ?,`viplv` = ?,`acc` = ?,`eMail` = ?,`explv` = ?,`phone` = ?,`moneyMethod` = ?,`isVip` = ?,`headframeurl` = ?,`facebook` = ?,`introduce` = ?,`hasSignCard` = ?,`loginNum` = ?,`isNewBatchBuy` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSessionInfo value) {
        SimpleSQLiteQuery.bind(stmt, values(value));
        // Slots 1 to 27 hold the SET values; slot 28 is the WHERE uid.
        stmt.bindLong(28, value.uid);
      }
    };
  }

  /**
   * Some fields and columns differ in name: vipLevel fills viplv, expLevel fills explv, email
   * fills eMail and facebookOpenId fills facebook. Booleans are bound as 1 or 0.
   */
  private static Object[] values(UserSessionInfo u) {
    return new Object[] {u.password, u.autoLogin, u.remember, u.login, u.lastLoginTime, u.nickName, u.flag, u.sex,
        u.money, u.giftMoney, u.payUrl, u.userId, u.uid, u.userHeadImg, u.vipLevel, u.acc, u.email, u.expLevel,
        u.phone, u.moneyMethod, u.isVip, u.headFrameUrl, u.facebookOpenId, u.introduce, u.hasSignCard, u.loginNum,
        u.isNewBatchBuy};
  }

  /**
   * If any item fails, the transaction is not marked successful, so none of the items are kept.
   */
  @Override
  public long[] insert(final UserSessionInfo... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfUserSessionInfo.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows matched by uid; items with no stored row add 0.
   */
  @Override
  public int update(final UserSessionInfo... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfUserSessionInfo.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserSessionInfo queryLogin() {
    __db.assertNotSuspendingTransaction();
    // lastLoginTime is bound and read as a string, so the sort follows text comparison. When
    // lengths differ, "9" sorts above "10".
    final Cursor c = __db.query("SELECT * FROM T_UserSessionInfo WHERE login = 1 ORDER BY lastLoginTime DESC LIMIT 1", null);
    try {
      // If no row has login set, there is no signed-in session and null is returned.
      if (!c.moveToFirst()) {
        return null;
      }
      final UserSessionInfo u = new UserSessionInfo();
      u.password = c.getString(c.getColumnIndexOrThrow("password"));
      // Flags are stored as integers, and any non-zero value reads as true.
      u.autoLogin = c.getInt(c.getColumnIndexOrThrow("autoLogin")) != 0;
      u.remember = c.getInt(c.getColumnIndexOrThrow("remember")) != 0;
      u.login = c.getInt(c.getColumnIndexOrThrow("login")) != 0;
      u.lastLoginTime = c.getString(c.getColumnIndexOrThrow("lastLoginTime"));
      u.nickName = c.getString(c.getColumnIndexOrThrow("nickName"));
      u.flag = c.getInt(c.getColumnIndexOrThrow("flag"));
      u.sex = c.getInt(c.getColumnIndexOrThrow("sex"));
      u.money = c.getInt(c.getColumnIndexOrThrow("money"));
      u.giftMoney = c.getInt(c.getColumnIndexOrThrow("giftMoney"));
      u.payUrl = c.getString(c.getColumnIndexOrThrow("payUrl"));
      u.userId = c.getString(c.getColumnIndexOrThrow("userId"));
      u.uid = c.getLong(c.getColumnIndexOrThrow("uid"));
      u.userHeadImg = c.getString(c.getColumnIndexOrThrow("userHeadImg"));
      u.vipLevel = c.getInt(c.getColumnIndexOrThrow("viplv"));
      u.acc = c.getInt(c.getColumnIndexOrThrow("acc"));
      u.email = c.getString(c.getColumnIndexOrThrow("eMail"));
      u.expLevel = c.getInt(c.getColumnIndexOrThrow("explv"));
      u.phone = c.getString(c.getColumnIndexOrThrow("phone"));
      u.moneyMethod = c.getInt(c.getColumnIndexOrThrow("moneyMethod"));
      u.isVip = c.getInt(c.getColumnIndexOrThrow("isVip")) != 0;
      u.headFrameUrl = c.getString(c.getColumnIndexOrThrow("headframeurl"));
      u.facebookOpenId = c.getString(c.getColumnIndexOrThrow("facebook"));
      u.introduce = c.getString(c.getColumnIndexOrThrow("introduce"));
      u.hasSignCard = c.getInt(c.getColumnIndexOrThrow("hasSignCard")) != 0;
      u.loginNum = c.getInt(c.getColumnIndexOrThrow("loginNum"));
      u.isNewBatchBuy = c.getInt(c.getColumnIndexOrThrow("isNewBatchBuy")) != 0;
      return u;
    } finally {
      c.close();
    }
  }
}
