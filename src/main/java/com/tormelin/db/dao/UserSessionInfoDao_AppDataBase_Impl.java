package com.tormelin.db.dao;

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
        return "UPDATE OR ABORT `T_UserSessionInfo` SET `password` = ?,`autoLogin` = ?,`remember` = ?,`login` = ?,`lastLoginTime` = ?,`nickName` = ?,`flag` = ?,`sex` = ?,`money` = ?,`giftMoney` = ?,`payUrl` = ?,`userId` = ?,`uid` = ?,`userHeadImg` = ?,`viplv` = ?,`acc` = ?,`eMail` = ?,`explv` = ?,`phone` = ?,`moneyMethod` = ?,`isVip` = ?,`headframeurl` = ?,`facebook` = ?,`introduce` = ?,`hasSignCard` = ?,`loginNum` = ?,`isNewBatchBuy` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSessionInfo value) {
        SimpleSQLiteQuery.bind(stmt, values(value));
        stmt.bindLong(28, value.uid);
      }
    };
  }

  private static Object[] values(UserSessionInfo u) {
    return new Object[] {u.password, u.autoLogin, u.remember, u.login, u.lastLoginTime, u.nickName, u.flag, u.sex,
        u.money, u.giftMoney, u.payUrl, u.userId, u.uid, u.userHeadImg, u.vipLevel, u.acc, u.email, u.expLevel,
        u.phone, u.moneyMethod, u.isVip, u.headFrameUrl, u.facebook, u.introduce, u.hasSignCard, u.loginNum,
        u.isNewBatchBuy};
  }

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
}
