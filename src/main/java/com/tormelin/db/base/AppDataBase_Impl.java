/*
 * Defines the concrete Room database for four tables: a smiley history, a user session record and
 * two purchase order tables. createOpenHelper wraps a delegate that the open helper calls back to
 * create, drop, validate and open the schema at version 102. The invalidation tracker is told
 * about the same four tables so observers hear of writes to them. One DAO per table type is built
 * on first request and cached in a volatile field, with every DAO sharing this database instance.
 * clearAllTables empties all four tables in one transaction and then compacts the file.
 */
package com.tormelin.db.base;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tormelin.db.dao.HuaweiOrderItemDao;
import com.tormelin.db.dao.HuaweiOrderItemDao_AppDataBase_Impl;
import com.tormelin.db.dao.OrderItemDao;
import com.tormelin.db.dao.OrderItemDao_AppDataBase_Impl;
import com.tormelin.db.dao.SmileyDao;
import com.tormelin.db.dao.SmileyDao_AppDataBase_Impl;
import com.tormelin.db.dao.UserSessionInfoDao;
import com.tormelin.db.dao.UserSessionInfoDao_AppDataBase_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each abstract DAO getter and each schema hook of the base database is implemented here. Table
 * names in the SQL, the validation maps and the tracker must stay in step, or opening or observing
 * the database breaks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Cached DAO, null until getSmileyDao first runs. Volatile lets the unlocked read in the getter
  // see a fully built instance that another thread published.
  public volatile SmileyDao _smileyDao;

  // Cached session DAO, filled lazily by getUserSessionInfoDao under the same locking rule.
  public volatile UserSessionInfoDao _userSessionInfoDao;

  // Cached DAO for the T_Order_Google table, filled lazily by getOrderItemDao.
  public volatile OrderItemDao _orderItemDao;

  // Cached DAO for the T_Order_Huawei table, filled lazily by getHuaweiOrderItemDao.
  public volatile HuaweiOrderItemDao _huaweiOrderItemDao;

  // Called by the base class with the builder's configuration. It returns a helper that runs the
  // delegate below when the file is created, upgraded or opened.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 102 is the schema version stored in the file. The first hash after the delegate is the same
    // string createAllTables writes into room_master_table, and RoomOpenHelper compares the stored
    // value with it on open. Changing a table without changing both the version and the hash makes
    // opening fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(102) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // _id is assigned by SQLite on insert. tip and time reject nulls, while name and path may
        // be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_SmileyHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tip` TEXT NOT NULL, `name` TEXT, `path` TEXT, `time` INTEGER NOT NULL)");
        // uid is the primary key without AUTOINCREMENT, so the caller supplies it, and a second
        // row with the same uid collides on the key. Every INTEGER column here is NOT NULL, while
        // the TEXT columns allow null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_UserSessionInfo` (`password` TEXT, `autoLogin` INTEGER NOT NULL, `remember` INTEGER NOT NULL, `login` INTEGER NOT NULL, `lastLoginTime` TEXT, `nickName` TEXT, `flag` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `money` INTEGER NOT NULL, `giftMoney` INTEGER NOT NULL, `payUrl` TEXT, `userId` TEXT, `uid` INTEGER NOT NULL, `userHeadImg` TEXT, `viplv` INTEGER NOT NULL, `acc` INTEGER NOT NULL, `eMail` TEXT, `explv` INTEGER NOT NULL, `phone` TEXT, `moneyMethod` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT, `facebook` TEXT, `introduce` TEXT, `hasSignCard` INTEGER NOT NULL, `loginNum` INTEGER NOT NULL, `isNewBatchBuy` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // Both order tables share purchaseinfo, signature, couponId and a NOT NULL state. This one
        // adds jump_url, shoitemid and cd_orderid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_Order_Google` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jump_url` TEXT, `purchaseinfo` TEXT, `signature` TEXT, `shoitemid` TEXT, `couponId` TEXT, `state` INTEGER NOT NULL, `cd_orderid` TEXT)");
        // Unlike T_Order_Google, this table has orderid, a NOT NULL itemtype and jumpurl, with no
        // underscore in jumpurl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_Order_Huawei` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderid` TEXT, `purchaseinfo` TEXT, `signature` TEXT, `itemtype` INTEGER NOT NULL, `couponId` TEXT, `state` INTEGER NOT NULL, `jumpurl` TEXT)");
        // The bookkeeping table holds the identity hash that is checked on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one hash row, even if this runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4fe78ef93d11fb0061083ceb7ce2ab1')");
      }

      // Used for destructive migration. It drops the four data tables but not room_master_table,
      // and createAllTables is then expected to rebuild them.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `T_SmileyHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `T_UserSessionInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `T_Order_Google`");
        _db.execSQL("DROP TABLE IF EXISTS `T_Order_Huawei`");
        // mCallbacks is null when the builder registered no callbacks. The indexed loop visits
        // each registered callback in order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Tables already exist by the time this runs, so it only forwards the creation event to
      // callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // The database is stored and the tracker initialised before user onOpen callbacks run.
        // That way queries or observers started from a callback find a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It clears full-text-search sync triggers so migrations can
      // alter tables freely.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No post-migration work is needed for this schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. It stops at the first table that differs and returns false with a message.
      // Column arguments are name, type, NOT NULL flag, primary-key position (1 for the key, 0
      // otherwise), default value (none) and origin.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Capacity 5 matches the five columns declared for this table.
        final HashMap<String, TableInfo.Column> _columnsTSmileyHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsTSmileyHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("tip", new TableInfo.Column("tip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table declares no foreign keys and no indices, so both sets stay empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSmileyHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTSmileyHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTSmileyHistory = new TableInfo("T_SmileyHistory", _columnsTSmileyHistory, _foreignKeysTSmileyHistory, _indicesTSmileyHistory);
        // Reads the live column, key and index data of the table from the opened file.
        final TableInfo _existingTSmileyHistory = TableInfo.read(_db, "T_SmileyHistory");
        // Any difference in column name, type, nullability or key position makes this true. For
        // example, `time` stored as nullable would fail here.
        if (!_infoTSmileyHistory.equals(_existingTSmileyHistory)) {
          // The message names the table and its entity class and prints both shapes, so a mismatch
          // can be diagnosed from the exception text.
          return new RoomOpenHelper.ValidationResult(false, "T_SmileyHistory(com.tormelin.chat.smiley.Smiley).\n"
                  + " Expected:\n" + _infoTSmileyHistory + "\n"
                  + " Found:\n" + _existingTSmileyHistory);
        }
        // Sized for the 27 columns of the session table.
        final HashMap<String, TableInfo.Column> _columnsTUserSessionInfo = new HashMap<String, TableInfo.Column>(27);
        _columnsTUserSessionInfo.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("autoLogin", new TableInfo.Column("autoLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("remember", new TableInfo.Column("remember", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("login", new TableInfo.Column("login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("money", new TableInfo.Column("money", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("giftMoney", new TableInfo.Column("giftMoney", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("payUrl", new TableInfo.Column("payUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uid carries key position 1, and it is the only key column, which matches PRIMARY
        // KEY(`uid`) in createAllTables.
        _columnsTUserSessionInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("userHeadImg", new TableInfo.Column("userHeadImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("viplv", new TableInfo.Column("viplv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("acc", new TableInfo.Column("acc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("eMail", new TableInfo.Column("eMail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("explv", new TableInfo.Column("explv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("moneyMethod", new TableInfo.Column("moneyMethod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("headframeurl", new TableInfo.Column("headframeurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("facebook", new TableInfo.Column("facebook", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("introduce", new TableInfo.Column("introduce", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("hasSignCard", new TableInfo.Column("hasSignCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("loginNum", new TableInfo.Column("loginNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("isNewBatchBuy", new TableInfo.Column("isNewBatchBuy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTUserSessionInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTUserSessionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTUserSessionInfo = new TableInfo("T_UserSessionInfo", _columnsTUserSessionInfo, _foreignKeysTUserSessionInfo, _indicesTUserSessionInfo);
        final TableInfo _existingTUserSessionInfo = TableInfo.read(_db, "T_UserSessionInfo");
        if (!_infoTUserSessionInfo.equals(_existingTUserSessionInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "T_UserSessionInfo(com.tormelin.zone.sessionmanage.UserSessionInfo).\n"
                  + " Expected:\n" + _infoTUserSessionInfo + "\n"
                  + " Found:\n" + _existingTUserSessionInfo);
        }
        // The same check for T_Order_Google with its eight columns. Only _id is a key and only _id
        // and state are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTOrderGoogle = new HashMap<String, TableInfo.Column>(8);
        _columnsTOrderGoogle.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("jump_url", new TableInfo.Column("jump_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("purchaseinfo", new TableInfo.Column("purchaseinfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("shoitemid", new TableInfo.Column("shoitemid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("couponId", new TableInfo.Column("couponId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("cd_orderid", new TableInfo.Column("cd_orderid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTOrderGoogle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTOrderGoogle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTOrderGoogle = new TableInfo("T_Order_Google", _columnsTOrderGoogle, _foreignKeysTOrderGoogle, _indicesTOrderGoogle);
        final TableInfo _existingTOrderGoogle = TableInfo.read(_db, "T_Order_Google");
        if (!_infoTOrderGoogle.equals(_existingTOrderGoogle)) {
          return new RoomOpenHelper.ValidationResult(false, "T_Order_Google(com.ralmetix.order.OrderItem).\n"
                  + " Expected:\n" + _infoTOrderGoogle + "\n"
                  + " Found:\n" + _existingTOrderGoogle);
        }
        // The same check for T_Order_Huawei. Its NOT NULL columns are _id, itemtype and state.
        final HashMap<String, TableInfo.Column> _columnsTOrderHuawei = new HashMap<String, TableInfo.Column>(8);
        _columnsTOrderHuawei.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("orderid", new TableInfo.Column("orderid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("purchaseinfo", new TableInfo.Column("purchaseinfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("itemtype", new TableInfo.Column("itemtype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("couponId", new TableInfo.Column("couponId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("jumpurl", new TableInfo.Column("jumpurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTOrderHuawei = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTOrderHuawei = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTOrderHuawei = new TableInfo("T_Order_Huawei", _columnsTOrderHuawei, _foreignKeysTOrderHuawei, _indicesTOrderHuawei);
        final TableInfo _existingTOrderHuawei = TableInfo.read(_db, "T_Order_Huawei");
        if (!_infoTOrderHuawei.equals(_existingTOrderHuawei)) {
          return new RoomOpenHelper.ValidationResult(false, "T_Order_Huawei(com.ralmetix.app.huawei.OrderItem).\n"
                  + " Expected:\n" + _infoTOrderHuawei + "\n"
                  + " Found:\n" + _existingTOrderHuawei);
        }
        // Reached only when all four tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e4fe78ef93d11fb0061083ceb7ce2ab1", "b4b96bd4deb698563288ad31197616ad");
    // Passes the configured file name and the callback above to the helper configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the SQLite helper used underneath can
    // be swapped without touching this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // There are no FTS shadow tables or views, so both maps are empty. Only the four listed tables
  // are watched for changes.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "T_SmileyHistory","T_UserSessionInfo","T_Order_Google","T_Order_Huawei");
  }

  // Removes every row from all four tables but keeps the tables themselves.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, because the
    // deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // setTransactionSuccessful is reached only after all four deletes. If one throws,
      // endTransaction rolls the others back, and no table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `T_SmileyHistory`");
      _db.execSQL("DELETE FROM `T_UserSessionInfo`");
      _db.execSQL("DELETE FROM `T_Order_Google`");
      _db.execSQL("DELETE FROM `T_Order_Huawei`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when a delete failed. It forces the write-ahead log into the main file, and the
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when the caller had an outer
      // transaction open, in which case endTransaction above did not finish it.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each DAO maps to an empty list, meaning no type converters must be supplied to the builder.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SmileyDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserSessionInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(OrderItemDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HuaweiOrderItemDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the set is empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list. Moving from an older version relies on migrations given to the builder
  // or on destructive migration.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns the one cached smiley DAO, building it on first call.
  @Override
  public SmileyDao getSmileyDao() {
    // Fast path without locking once the DAO exists.
    if (_smileyDao != null) {
      return _smileyDao;
    } else {
      synchronized(this) {
        // The second check under the lock stops two threads that both saw null from each building
        // their own DAO.
        if(_smileyDao == null) {
          // The DAO gets this database, and its queries run through this database's helper and
          // transactions.
          _smileyDao = new SmileyDao_AppDataBase_Impl(this);
        }
        return _smileyDao;
      }
    }
  }

  // Same double-checked creation as getSmileyDao, here for the session DAO.
  @Override
  public UserSessionInfoDao getUserSessionInfoDao() {
    if (_userSessionInfoDao != null) {
      return _userSessionInfoDao;
    } else {
      synchronized(this) {
        if(_userSessionInfoDao == null) {
          // Created once and then reused by every caller for the life of this database object.
          _userSessionInfoDao = new UserSessionInfoDao_AppDataBase_Impl(this);
        }
        return _userSessionInfoDao;
      }
    }
  }

  // Lazily creates the DAO for T_Order_Google, with the same locking as the other getters.
  @Override
  public OrderItemDao getOrderItemDao() {
    if (_orderItemDao != null) {
      return _orderItemDao;
    } else {
      synchronized(this) {
        if(_orderItemDao == null) {
          _orderItemDao = new OrderItemDao_AppDataBase_Impl(this);
        }
        return _orderItemDao;
      }
    }
  }

  // Lazily creates the DAO for T_Order_Huawei. Each getter locks on this database, so first calls
  // to different getters wait on one another.
  @Override
  public HuaweiOrderItemDao getHuaweiOrderItemDao() {
    if (_huaweiOrderItemDao != null) {
      return _huaweiOrderItemDao;
    } else {
      synchronized(this) {
        if(_huaweiOrderItemDao == null) {
          _huaweiOrderItemDao = new HuaweiOrderItemDao_AppDataBase_Impl(this);
        }
        return _huaweiOrderItemDao;
      }
    }
  }
}
