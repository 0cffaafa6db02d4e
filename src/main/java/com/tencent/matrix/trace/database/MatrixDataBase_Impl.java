/*
 * Builds the Room database of three tables from the COLUMNS specs. The same specs produce both the
 * CREATE TABLE statements and the TableInfo that an opened database is checked against, so schema
 * and validation come from one source. createOpenHelper wires Room's open-helper callbacks for
 * schema version 1. The identity hash is written into room_master_table on creation and is also
 * handed to RoomOpenHelper to compare on open. Each DAO is created lazily, once per database
 * instance.
 */
package com.tencent.matrix.trace.database;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MatrixDataBase_Impl extends MatrixDataBase {
  private static final String IDENTITY_HASH = "90b367b56bd859918d2d4d73c3d781be";

  // A table's index here is its index in COLUMNS, so both arrays must keep the same order.
  private static final String[] TABLES = {"tb_anr_info", "tb_evil_method", "tb_history_message"};

  // Columns of each table as name:type:notNull:primaryKeyPosition, in the order they are created.
  private static final String[][] COLUMNS = {
    {"id:INTEGER:1:1", "scene:TEXT:0:0", "pid:INTEGER:1:0", "duration:INTEGER:1:0", "initTime:INTEGER:1:0",
        "isForeground:INTEGER:1:0", "stack:TEXT:0:0", "recordTime:INTEGER:1:0", "systemInfo:TEXT:0:0", "sdkVer:TEXT:0:0",
        "blockMessages:TEXT:0:0", "anrFilepath:TEXT:0:0", "reserve1:TEXT:0:0", "reserve2:TEXT:0:0"},
    {"id:INTEGER:1:1", "cost:INTEGER:1:0", "stack:TEXT:0:0", "recordTime:INTEGER:1:0", "reserve1:TEXT:0:0", "reserve2:TEXT:0:0"},
    {"id:INTEGER:1:1", "content:TEXT:0:0", "msgType:INTEGER:1:0", "wallTime:INTEGER:1:0", "cpuTime:INTEGER:1:0",
        "duration:INTEGER:1:0", "beginNs:INTEGER:1:0", "stack:TEXT:0:0", "recordTime:INTEGER:1:0", "pid:INTEGER:1:0",
        "mark:INTEGER:1:0", "reserve1:TEXT:0:0", "reserve2:TEXT:0:0"}
  };

  // The three DAO fields are filled lazily by the accessors below. They are volatile so that a DAO
  // built on one thread is seen fully built by the others.
  public volatile AnrInfoDao _anrInfoDao;

  public volatile EvilMethodDao _evilMethodDao;

  public volatile HistoryMessageDao _historyMessageDao;

  // For example, id:INTEGER:1:1 yields `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
  // msgType:INTEGER:1:0 yields `msgType` INTEGER NOT NULL, and content:TEXT:0:0 adds no
  // constraint. A primary-key position of 1 takes precedence over the notNull flag.
  private static String createSql(int table) {
    StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(TABLES[table]).append("` (");
    for (int i = 0; i < COLUMNS[table].length; i++) {
      String[] column = COLUMNS[table][i].split(":");
      sb.append(i == 0 ? "`" : ", `").append(column[0]).append("` ").append(column[1]);
      sb.append(column[3].equals("1") ? " PRIMARY KEY AUTOINCREMENT NOT NULL" : column[2].equals("1") ? " NOT NULL" : "");
    }
    return sb.append(")").toString();
  }

  // Builds the expected shape of a table with no foreign keys or indices. The parsed type, notNull
  // flag and primary-key position must match what TableInfo.read finds in SQLite, or validation
  // fails.
  private static TableInfo tableInfo(int table) {
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(COLUMNS[table].length);
    for (String spec : COLUMNS[table]) {
      String[] column = spec.split(":");
      _columns.put(column[0], new TableInfo.Column(column[0], column[1], column[2].equals("1"), Integer.parseInt(column[3]), null, TableInfo.CREATED_FROM_ENTITY));
    }
    return new TableInfo(TABLES[table], _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
  }

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        for (int i = 0; i < TABLES.length; i++) {
          _db.execSQL(createSql(i));
        }
        // room_master_table holds one row, with id 42, carrying the identity hash. RoomOpenHelper
        // reads it back on later opens to tell whether the schema changed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // Registered callbacks hear of the destructive migration only after all three tables are
        // gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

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
        // This is done before the callbacks run, so that a callback already finds mDatabase set
        // and the invalidation tracker started.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        // Tables are checked in TABLES order, and the first mismatch ends validation with a
        // message showing the expected and the found schema.
        for (int i = 0; i < TABLES.length; i++) {
          final TableInfo _info = tableInfo(i);
          final TableInfo _existing = TableInfo.read(_db, TABLES[i]);
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, TABLES[i] + ".\n Expected:\n" + _info + "\n Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // No views or shadow tables are mapped, so observers are tracked for the three tables by name
    // alone.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Clearing every table blocks, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, after the transaction has ended, because VACUUM
      // cannot run inside a transaction. The inTransaction check skips VACUUM while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // None of the three DAOs needs a type converter, so each maps to an empty list.
    _typeConvertersMap.put(AnrInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EvilMethodDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HistoryMessageDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public AnrInfoDao anrInfoDao() {
    // Double-checked creation: once the field is set, calls skip the lock, and the second check
    // inside the lock keeps two threads from each building a DAO. evilMethodDao and
    // historyMessageDao follow the same pattern.
    if (_anrInfoDao == null) {
      synchronized (this) {
        if (_anrInfoDao == null) {
          _anrInfoDao = new AnrInfoDao_Impl(this);
        }
      }
    }
    return _anrInfoDao;
  }

  @Override
  public EvilMethodDao evilMethodDao() {
    if (_evilMethodDao == null) {
      synchronized (this) {
        if (_evilMethodDao == null) {
          _evilMethodDao = new EvilMethodDao_Impl(this);
        }
      }
    }
    return _evilMethodDao;
  }

  @Override
  public HistoryMessageDao historyMessageDao() {
    if (_historyMessageDao == null) {
      synchronized (this) {
        if (_historyMessageDao == null) {
          _historyMessageDao = new HistoryMessageDao_Impl(this);
        }
      }
    }
    return _historyMessageDao;
  }
}
