/*
 * Defines and opens the SQLite schema behind UserDataBase and hands out its data access objects.
 * The callback built in createOpenHelper creates fifteen tables and stamps an identity hash on a
 * new file, checks every table column by column after migrations, and records the open database
 * and starts change tracking on each open. The fourteen DAO getters each build their object once,
 * passing this instance as its database, and cache it in a volatile field guarded by a lock on
 * this instance. clearAllTables empties every table in one transaction, then checkpoints the log
 * and vacuums the file when no outer transaction is open. The table lists in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables are separate, so a
 * table added or renamed must change in all five.
 */
package com.tormelin.db.base;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tormelin.db.dao.BlankInfoDao;
import com.tormelin.db.dao.BlankInfoDao_UserDataBase_Impl;
import com.tormelin.db.dao.BookChapterDao;
import com.tormelin.db.dao.BookChapterDao_UserDataBase_Impl;
import com.tormelin.db.dao.BookChapterRecognizeDao;
import com.tormelin.db.dao.BookChapterRecognizeDao_UserDataBase_Impl;
import com.tormelin.db.dao.BookChapterRoIsHintDao;
import com.tormelin.db.dao.BookChapterRoIsHintDao_UserDataBase_Impl;
import com.tormelin.db.dao.BookChapterSplitStateDao;
import com.tormelin.db.dao.BookChapterSplitStateDao_UserDataBase_Impl;
import com.tormelin.db.dao.BookMarkDao;
import com.tormelin.db.dao.BookMarkDao_UserDataBase_Impl;
import com.tormelin.db.dao.BookNoteDao;
import com.tormelin.db.dao.BookNoteDao_UserDataBase_Impl;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.db.dao.BookShelfItemDao_UserDataBase_Impl;
import com.tormelin.db.dao.CdlInfoDao;
import com.tormelin.db.dao.CdlInfoDao_UserDataBase_Impl;
import com.tormelin.db.dao.DownloadDao;
import com.tormelin.db.dao.DownloadDao_UserDataBase_Impl;
import com.tormelin.db.dao.HistoryDao;
import com.tormelin.db.dao.HistoryDao_UserDataBase_Impl;
import com.tormelin.db.dao.MessageInfoDao;
import com.tormelin.db.dao.MessageInfoDao_UserDataBase_Impl;
import com.tormelin.db.dao.SearchHistoryDao;
import com.tormelin.db.dao.SearchHistoryDao_UserDataBase_Impl;
import com.tormelin.db.dao.TBookDao;
import com.tormelin.db.dao.TBookDao_UserDataBase_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unchecked and deprecation warnings are silenced for the whole class, so a new unchecked cast or
 * deprecated call added anywhere below will not be reported by the compiler.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDataBase_Impl extends UserDataBase {
  // Cached shelf-item DAO, null until getBookShelfItemDao first runs. It is volatile so a thread
  // reading it outside the lock sees a fully built object once another thread has stored it.
  public volatile BookShelfItemDao _bookShelfItemDao;

  // Cached history DAO, set once by getHistoryDao under the instance lock and read without the
  // lock afterwards; volatile makes that unlocked read see the finished object.
  public volatile HistoryDao _historyDao;

  // Cached note DAO; stays null until getBookNoteDao is called, and is never reset once set.
  public volatile BookNoteDao _bookNoteDao;

  // Cached bookmark DAO, filled lazily by getBookMarkDao; volatile so the null test outside the
  // lock is reliable across threads.
  public volatile BookMarkDao _bookMarkDao;

  // Cached DAO for the T_BOOK table's entity type, created on first use by getTBookDao.
  public volatile TBookDao _tBookDao;

  // Cached download DAO, created on first use by getDownloadDao and shared by every later caller.
  public volatile DownloadDao _downloadDao;

  // Cached DAO returned by getCdlInfoDao; null until that getter first runs.
  public volatile CdlInfoDao _cdlInfoDao;

  // Cached search-history DAO, written once under the instance lock in getSearchHistoryDao.
  public volatile SearchHistoryDao _searchHistoryDao;

  // Cached chapter DAO, published through this volatile field so concurrent first calls to
  // getBookChapterDao end up sharing one object.
  public volatile BookChapterDao _bookChapterDao;

  // Cached split-state DAO, built once by getBookChapterSplitStateDao.
  public volatile BookChapterSplitStateDao _bookChapterSplitStateDao;

  // Cached chapter-recognition DAO, built once by getBookChapterRecognizeDao.
  public volatile BookChapterRecognizeDao _bookChapterRecognizeDao;

  // Cached DAO returned by getBookChapterRoIsHintDao; null until first requested.
  public volatile BookChapterRoIsHintDao _bookChapterRoIsHintDao;

  // Cached DAO for table_blank rows, created lazily by getBlankInfoDao.
  public volatile BlankInfoDao _blankInfoDao;

  // Cached message DAO, created lazily by getMessageInfoDao and then shared.
  public volatile MessageInfoDao _messageInfoDao;

  // Builds the helper the base class uses for every connection. Nothing here touches the file: the
  // schema work lives in the callback and runs when the helper first opens the database for
  // reading or writing.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate carries schema version 109, which the helper compares with the version stored
    // in the file to choose between creating, migrating or only checking identity. The two strings
    // after the delegate are the identity hash, which must equal the one written into
    // room_master_table below, and a second hash the helper also accepts as a match; a stored hash
    // equal to neither makes the open fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(109) {
      // Runs when the helper creates a database, and again after destructive recreation. Every
      // column type, NOT NULL flag and DEFAULT here must agree with the matching TableInfo.Column
      // in onValidateSchema, or validation after a later migration reports the table as changed.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Shelf table with 32 columns, the capacity used on the validation map.
        // LastReadChapterIndex is the only column here with a default, so an insert that omits it
        // stores -1 rather than 0. `flag` is the one nullable INTEGER; every other integer column
        // is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookShelfItems` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `absolute_path` TEXT, `file_md5` TEXT, `create_time` INTEGER NOT NULL, `flag` INTEGER, `book_id` TEXT, `book_cover` TEXT, `book_class` TEXT, `file_type` INTEGER NOT NULL, `read_time` INTEGER NOT NULL, `book_author` TEXT, `img_url` TEXT, `introduction` TEXT, `file_name` TEXT, `read_url` TEXT, `res_type` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `chapter_num` INTEGER NOT NULL, `cover_type` INTEGER NOT NULL, `cover_index` INTEGER NOT NULL, `del_flag` INTEGER NOT NULL, `custom_cover` TEXT, `support_des` TEXT, `LastReadChapterIndex` INTEGER NOT NULL DEFAULT -1, `LastReadChapterName` TEXT, `CornerMarkText` TEXT, `CornerMarkBackColor` TEXT, `CornerMarkForeColor` TEXT, `cornerBgUrl` TEXT, `cornerMarkType` INTEGER NOT NULL, `cornerMarkDto` TEXT, `shelfExtraData` TEXT)");
        // History table with 26 columns. AUTOINCREMENT on `_id` makes SQLite record the highest id
        // ever issued in sqlite_sequence, so ids of deleted rows are not handed out again, even
        // after clearAllTables empties the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_History` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `ChapterName` TEXT, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ReadNum` INTEGER NOT NULL, `ChapterIndex` INTEGER NOT NULL, `BookID` TEXT, `SiteID` TEXT, `SiteFlag` INTEGER NOT NULL, `url` TEXT, `LastReadTime` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `deleteFlag` INTEGER NOT NULL, `extra_flag` INTEGER NOT NULL, `coverUrl` TEXT, `chapterId` TEXT, `screen_shot_path` TEXT, `real_voice_play_time` INTEGER NOT NULL, `videoPosition` INTEGER NOT NULL, `videoTotal` INTEGER NOT NULL)");
        // Chapter-record table, 18 columns with no defaults: every INTEGER column is NOT NULL, so
        // an insert must supply each of them, while TEXT columns such as ChapterName and url may
        // stay NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterRecord` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `ReadNum` INTEGER NOT NULL, `Percentum` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL, `SiteID` TEXT, `BookID` TEXT, `SiteFlag` INTEGER NOT NULL, `LastReadTime` TEXT, `url` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        // Note table with 23 columns; its key column is `id`, not `_id` as in most other tables,
        // and the validation entry uses the same name. noteBeginLocation, noteEndLocation and
        // color are NOT NULL integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `BookID` TEXT, `ReadNum` INTEGER NOT NULL, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `MarkPlace` TEXT, `SectOffset` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL, `LastReadTime` TEXT, `noteBeginLocation` INTEGER NOT NULL, `noteEndLocation` INTEGER NOT NULL, `color` INTEGER NOT NULL, `noteContent` TEXT, `url` TEXT, `type` INTEGER NOT NULL, `deleteFlag` INTEGER NOT NULL, `SiteID` TEXT, `SiteFlag` INTEGER NOT NULL, `offset` INTEGER NOT NULL)");
        // Bookmark table with 17 columns. NewUpDate is the only column with a default (0), so an
        // insert leaving it out stores 0; validation repeats that default as the text "0".
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookMark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BookID` TEXT, `AbsoluteFileName` TEXT, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkPlace` TEXT, `ReadNum` INTEGER NOT NULL, `LastReadTime` TEXT, `url` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL DEFAULT 0, `deleteFlag` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL)");
        // Search history needs four columns: the auto-numbered `Id`, nullable `content`, and NOT
        // NULL integers `date` and `langid`.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_Search_History` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `date` INTEGER NOT NULL, `langid` INTEGER NOT NULL)");
        // Keyed by a TEXT `ID`. SQLite would accept NULL in a non-integer primary key unless it is
        // declared NOT NULL, which it is here, so every row needs a non-null, unique ID. Only
        // READPAGE and TOTALPAGE are integers; the other 12 columns are nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_BOOK` (`ID` TEXT NOT NULL, `NAME` TEXT, `TYPE` TEXT, `EZINEORDER` TEXT, `DATE` TEXT, `DESC` TEXT, `FACE` TEXT, `FILEPATH` TEXT, `ROOTTAG` TEXT, `READTIME` TEXT, `SIZE` TEXT, `PAGEDESC` TEXT, `READPAGE` INTEGER NOT NULL, `TOTALPAGE` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // 18 columns keyed by the TEXT `Id`, declared through a table constraint after the first
        // column `TYPE`. `Size`, `DownloadSize` and `totalsize` hold text, so ordering by them in
        // SQL is textual, where '9' sorts after '10'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_Download` (`TYPE` INTEGER NOT NULL, `Id` TEXT NOT NULL, `Path` TEXT, `DownloadURL` TEXT, `Size` TEXT, `DownloadState` TEXT, `DownloadSize` TEXT, `PostFileName` TEXT, `CreateTime` TEXT, `LocalName` TEXT, `Name` TEXT, `type_name` TEXT, `bookID` TEXT, `mode` INTEGER NOT NULL, `isgame` INTEGER NOT NULL, `package` TEXT, `totalsize` TEXT, `flag` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        // 16 columns with an auto-numbered `_id`; the validation message on failure names the
        // CdlInfo entity for this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_NdlInfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `BookId` TEXT, `BookName` TEXT, `ResType` INTEGER NOT NULL, `LatestUpdateTime` INTEGER NOT NULL, `ReadUrl` TEXT, `NewUpdate` INTEGER NOT NULL, `chapternum` INTEGER NOT NULL, `NewChapterCount` INTEGER NOT NULL, `LatestChapter` TEXT, `NotifyChapterPush` INTEGER NOT NULL, `NotifyBookShelf` INTEGER NOT NULL, `IsFull` INTEGER NOT NULL, `LatestPushShowChapterIndex` INTEGER NOT NULL, `img_url` TEXT)");
        // Smallest chapter table, with 7 columns: a file name, a mark place, two NOT NULL offsets,
        // a chapter name and a NOT NULL Percentum.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookChapter` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ChapterName` TEXT, `Percentum` INTEGER NOT NULL)");
        // Five columns; State and SplitNum are NOT NULL integers, so rows cannot leave either
        // unset.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterSplitState` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `ChapterName` TEXT, `State` INTEGER NOT NULL, `SplitNum` INTEGER NOT NULL)");
        // Six columns; Reserved_1 is a NOT NULL integer and must be given a value on insert, while
        // Reserved_2 is nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterRoIsHint` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `bookid` TEXT, `isHint` INTEGER NOT NULL, `Reserved_1` INTEGER NOT NULL, `Reserved_2` TEXT)");
        // Six columns with lowercase `bookid`, `bookname` and `chapterindex`. SQLite itself
        // ignores case in column names, but validation compares names as exact map keys, so
        // changing only the case here would fail validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterRecognize` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `ChapterName` TEXT, `bookid` TEXT, `bookname` TEXT, `chapterindex` INTEGER NOT NULL)");
        // Message table with 18 columns and an auto-numbered `msg_id`; it stores a TEXT `ts`
        // alongside the NOT NULL integers `ts_long` and `ts1`.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_message` (`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `nick_name` TEXT, `head_url` TEXT, `is_read` INTEGER NOT NULL, `msg` TEXT, `ts` TEXT, `send_success` INTEGER NOT NULL, `is_reply` INTEGER NOT NULL, `show_time` INTEGER NOT NULL, `msgid_s` INTEGER NOT NULL, `type` INTEGER NOT NULL, `act` TEXT, `ts_long` INTEGER NOT NULL, `ts1` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT, `sensors_data` TEXT)");
        // Three columns keyed by the integer `userid`. Without AUTOINCREMENT, SQLite may reuse the
        // largest freed rowid when a row is inserted without a userid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_blank` (`userid` INTEGER NOT NULL, `nick_name` TEXT, `head_url` TEXT, PRIMARY KEY(`userid`))");
        // Holds the schema identity. It is missing from dropAllTables, the tracker's table list
        // and clearAllTables, so it survives those operations and writes to it notify no
        // observers.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 together with INSERT OR REPLACE keeps exactly one identity row: running
        // createAllTables again overwrites the hash instead of adding a second row. The text must
        // stay identical to the identity hash passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '84edeb22226319774a58ec7e2b4c905d')");
      }

      // Used when the schema is rebuilt destructively: drops the fifteen entity tables, leaves
      // room_master_table, then notifies registered callbacks. The helper runs createAllTables
      // afterwards to rebuild them.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS lets this run on a file where some tables were never created, without raising
        // an error part way through the list.
        db.execSQL("DROP TABLE IF EXISTS `T_BookShelfItems`");
        db.execSQL("DROP TABLE IF EXISTS `T_History`");
        db.execSQL("DROP TABLE IF EXISTS `T_ChapterRecord`");
        db.execSQL("DROP TABLE IF EXISTS `T_BookNote`");
        db.execSQL("DROP TABLE IF EXISTS `T_BookMark`");
        db.execSQL("DROP TABLE IF EXISTS `T_Search_History`");
        db.execSQL("DROP TABLE IF EXISTS `T_BOOK`");
        db.execSQL("DROP TABLE IF EXISTS `T_Download`");
        db.execSQL("DROP TABLE IF EXISTS `T_NdlInfo`");
        db.execSQL("DROP TABLE IF EXISTS `T_BookChapter`");
        db.execSQL("DROP TABLE IF EXISTS `T_ChapterSplitState`");
        db.execSQL("DROP TABLE IF EXISTS `T_ChapterRoIsHint`");
        db.execSQL("DROP TABLE IF EXISTS `T_ChapterRecognize`");
        db.execSQL("DROP TABLE IF EXISTS `table_message`");
        db.execSQL("DROP TABLE IF EXISTS `table_blank`");
        // mCallbacks is read once into a local so the loop works on one list reference; it may be
        // null, hence the check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks see the database after the tables are gone and before createAllTables
            // rebuilds them.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables and identity row exist on a new file; it only forwards to registered
      // callbacks, so a callback's onCreate can seed rows into the finished schema.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after create or migrate. The order matters: the database is recorded
      // and change tracking is set up before any callback runs, so writes a callback makes in
      // onOpen are already tracked.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Storing the open database here makes it the one the base class uses for later queries
        // and transactions.
        mDatabase = db;
        // Sets up the invalidation tracker's bookkeeping on this connection; the tracker itself
        // comes from createInvalidationTracker.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration step and removes FTS sync triggers, so migration statements do
      // not fire them; the helper sets them up again after migrating.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing extra runs after migrations; onValidateSchema is what checks their result.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the fifteen tables in createAllTables order. For each, it builds the expected
      // TableInfo from column specs with no foreign keys and no indices, reads the live layout
      // with TableInfo.read, and compares with equals. The first mismatch returns an invalid
      // result naming the table, its entity class and both layouts, and later tables are not
      // checked; only when all fifteen match is the result valid.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Capacity 32 equals the shelf table's column count. Each Column takes the name, declared
        // type, a not-null flag, the primary key position (1 for the key column, 0 for the rest),
        // the default value text or null, and where the definition came from.
        final HashMap<String, TableInfo.Column> _columnsTBookShelfItems = new HashMap<String, TableInfo.Column>(32);
        // `_id` is marked not null with key position 1, matching the INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL declaration.
        _columnsTBookShelfItems.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("absolute_path", new TableInfo.Column("absolute_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("file_md5", new TableInfo.Column("file_md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Not-null is false here, unlike the other INTEGER columns, because the DDL declares
        // `flag` without NOT NULL; setting it to true would fail validation of an existing file.
        _columnsTBookShelfItems.put("flag", new TableInfo.Column("flag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("book_cover", new TableInfo.Column("book_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("book_class", new TableInfo.Column("book_class", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("read_time", new TableInfo.Column("read_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("book_author", new TableInfo.Column("book_author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("read_url", new TableInfo.Column("read_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("res_type", new TableInfo.Column("res_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("chapter_num", new TableInfo.Column("chapter_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("cover_type", new TableInfo.Column("cover_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("cover_index", new TableInfo.Column("cover_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("del_flag", new TableInfo.Column("del_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("custom_cover", new TableInfo.Column("custom_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("support_des", new TableInfo.Column("support_des", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "-1" must match the DDL text DEFAULT -1 as SQLite reports it; every other
        // shelf column passes null because it declares no default.
        _columnsTBookShelfItems.put("LastReadChapterIndex", new TableInfo.Column("LastReadChapterIndex", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("LastReadChapterName", new TableInfo.Column("LastReadChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("CornerMarkText", new TableInfo.Column("CornerMarkText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("CornerMarkBackColor", new TableInfo.Column("CornerMarkBackColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("CornerMarkForeColor", new TableInfo.Column("CornerMarkForeColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("cornerBgUrl", new TableInfo.Column("cornerBgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("cornerMarkType", new TableInfo.Column("cornerMarkType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("cornerMarkDto", new TableInfo.Column("cornerMarkDto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("shelfExtraData", new TableInfo.Column("shelfExtraData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets: a foreign key or index added to the live table without
        // being listed here makes equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBookShelfItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBookShelfItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBookShelfItems = new TableInfo("T_BookShelfItems", _columnsTBookShelfItems, _foreignKeysTBookShelfItems, _indicesTBookShelfItems);
        // Reads the real table layout from the open file; a missing table reads back with no
        // columns, so it fails the comparison below.
        final TableInfo _existingTBookShelfItems = TableInfo.read(db, "T_BookShelfItems");
        // equals compares the table name, columns, foreign keys and indices. Columns are compared
        // as a map keyed by name, so the order of declaration does not matter, but name, type,
        // nullability, key position and default all do.
        if (! _infoTBookShelfItems.equals(_existingTBookShelfItems)) {
          // The message carries the table name, the entity class in parentheses, and the expected
          // and found layouts, so a failed open shows exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "T_BookShelfItems(com.tormelin.bookshelf.BookShelfItem).\n"
                  + " Expected:\n" + _infoTBookShelfItems + "\n"
                  + " Found:\n" + _existingTBookShelfItems);
        }
        // History expects 26 columns; as in the DDL, only the TEXT columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsTHistory = new HashMap<String, TableInfo.Column>(26);
        // Key position 1 marks `_id` as the only primary key column; every other entry uses 0.
        _columnsTHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("MarkPlace", new TableInfo.Column("MarkPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("Percentum", new TableInfo.Column("Percentum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("ReadTime", new TableInfo.Column("ReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("ReadNum", new TableInfo.Column("ReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("ChapterIndex", new TableInfo.Column("ChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("BookID", new TableInfo.Column("BookID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("SiteID", new TableInfo.Column("SiteID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("SiteFlag", new TableInfo.Column("SiteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("LastReadTime", new TableInfo.Column("LastReadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("NewUpDate", new TableInfo.Column("NewUpDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("deleteFlag", new TableInfo.Column("deleteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("extra_flag", new TableInfo.Column("extra_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("chapterId", new TableInfo.Column("chapterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("screen_shot_path", new TableInfo.Column("screen_shot_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("real_voice_play_time", new TableInfo.Column("real_voice_play_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("videoPosition", new TableInfo.Column("videoPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTHistory.put("videoTotal", new TableInfo.Column("videoTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTHistory = new TableInfo("T_History", _columnsTHistory, _foreignKeysTHistory, _indicesTHistory);
        // Read from the file after any migration has run, so a migration that leaves out a column
        // fails here.
        final TableInfo _existingTHistory = TableInfo.read(db, "T_History");
        if (! _infoTHistory.equals(_existingTHistory)) {
          // Returning at the first mismatch means a fault here hides any fault in the tables
          // checked after it.
          return new RoomOpenHelper.ValidationResult(false, "T_History(com.tormelin.db.entity.History).\n"
                  + " Expected:\n" + _infoTHistory + "\n"
                  + " Found:\n" + _existingTHistory);
        }
        // Chapter-record expects 18 columns with no defaults, mirroring the CREATE statement for
        // T_ChapterRecord.
        final HashMap<String, TableInfo.Column> _columnsTChapterRecord = new HashMap<String, TableInfo.Column>(18);
        _columnsTChapterRecord.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("MarkPlace", new TableInfo.Column("MarkPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("NewUpDate", new TableInfo.Column("NewUpDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("ReadTime", new TableInfo.Column("ReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("ReadNum", new TableInfo.Column("ReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("Percentum", new TableInfo.Column("Percentum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("ChapterIndex", new TableInfo.Column("ChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("SiteID", new TableInfo.Column("SiteID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("BookID", new TableInfo.Column("BookID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("SiteFlag", new TableInfo.Column("SiteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("LastReadTime", new TableInfo.Column("LastReadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTChapterRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTChapterRecord = new TableInfo("T_ChapterRecord", _columnsTChapterRecord, _foreignKeysTChapterRecord, _indicesTChapterRecord);
        // Live layout for the chapter-record table, compared on the next line.
        final TableInfo _existingTChapterRecord = TableInfo.read(db, "T_ChapterRecord");
        if (! _infoTChapterRecord.equals(_existingTChapterRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "T_ChapterRecord(com.tormelin.db.entity.ChapterRecord).\n"
                  + " Expected:\n" + _infoTChapterRecord + "\n"
                  + " Found:\n" + _existingTChapterRecord);
        }
        // The note table's key is `id`; a map entry keyed `_id` instead would leave the expected
        // and found column maps unequal.
        final HashMap<String, TableInfo.Column> _columnsTBookNote = new HashMap<String, TableInfo.Column>(23);
        _columnsTBookNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("BookID", new TableInfo.Column("BookID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("ReadNum", new TableInfo.Column("ReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("Percentum", new TableInfo.Column("Percentum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("ReadTime", new TableInfo.Column("ReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("MarkPlace", new TableInfo.Column("MarkPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("NewUpDate", new TableInfo.Column("NewUpDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("ChapterIndex", new TableInfo.Column("ChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("LastReadTime", new TableInfo.Column("LastReadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // noteBeginLocation and noteEndLocation are both not-null integers, matching their NOT
        // NULL declarations.
        _columnsTBookNote.put("noteBeginLocation", new TableInfo.Column("noteBeginLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("noteEndLocation", new TableInfo.Column("noteEndLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("noteContent", new TableInfo.Column("noteContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("deleteFlag", new TableInfo.Column("deleteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("SiteID", new TableInfo.Column("SiteID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("SiteFlag", new TableInfo.Column("SiteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookNote.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBookNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBookNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBookNote = new TableInfo("T_BookNote", _columnsTBookNote, _foreignKeysTBookNote, _indicesTBookNote);
        final TableInfo _existingTBookNote = TableInfo.read(db, "T_BookNote");
        if (! _infoTBookNote.equals(_existingTBookNote)) {
          return new RoomOpenHelper.ValidationResult(false, "T_BookNote(com.tormelin.db.entity.BookNote).\n"
                  + " Expected:\n" + _infoTBookNote + "\n"
                  + " Found:\n" + _existingTBookNote);
        }
        // Bookmark expects 17 columns. The DDL lists BookID before AbsoluteFileName, unlike the
        // other tables, which does not matter because columns are matched by name.
        final HashMap<String, TableInfo.Column> _columnsTBookMark = new HashMap<String, TableInfo.Column>(17);
        _columnsTBookMark.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("BookID", new TableInfo.Column("BookID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("Percentum", new TableInfo.Column("Percentum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("ReadTime", new TableInfo.Column("ReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("MarkPlace", new TableInfo.Column("MarkPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("ReadNum", new TableInfo.Column("ReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("LastReadTime", new TableInfo.Column("LastReadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The "0" default mirrors DEFAULT 0 in the bookmark DDL; it is the only bookmark column
        // with a default.
        _columnsTBookMark.put("NewUpDate", new TableInfo.Column("NewUpDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("deleteFlag", new TableInfo.Column("deleteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("ChapterIndex", new TableInfo.Column("ChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBookMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBookMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBookMark = new TableInfo("T_BookMark", _columnsTBookMark, _foreignKeysTBookMark, _indicesTBookMark);
        final TableInfo _existingTBookMark = TableInfo.read(db, "T_BookMark");
        if (! _infoTBookMark.equals(_existingTBookMark)) {
          return new RoomOpenHelper.ValidationResult(false, "T_BookMark(com.tormelin.db.entity.BookMark).\n"
                  + " Expected:\n" + _infoTBookMark + "\n"
                  + " Found:\n" + _existingTBookMark);
        }
        // Four columns; `Id` is the key and `content` the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsTSearchHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsTSearchHistory.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSearchHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSearchHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSearchHistory.put("langid", new TableInfo.Column("langid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTSearchHistory = new TableInfo("T_Search_History", _columnsTSearchHistory, _foreignKeysTSearchHistory, _indicesTSearchHistory);
        final TableInfo _existingTSearchHistory = TableInfo.read(db, "T_Search_History");
        if (! _infoTSearchHistory.equals(_existingTSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "T_Search_History(com.tormelin.db.entity.SearchHistory).\n"
                  + " Expected:\n" + _infoTSearchHistory + "\n"
                  + " Found:\n" + _existingTSearchHistory);
        }
        // Fourteen columns keyed by a TEXT `ID`.
        final HashMap<String, TableInfo.Column> _columnsTBOOK = new HashMap<String, TableInfo.Column>(14);
        // Marked not null with key position 1, matching the explicit NOT NULL on the TEXT primary
        // key.
        _columnsTBOOK.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("TYPE", new TableInfo.Column("TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("EZINEORDER", new TableInfo.Column("EZINEORDER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("DATE", new TableInfo.Column("DATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("DESC", new TableInfo.Column("DESC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("FACE", new TableInfo.Column("FACE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("FILEPATH", new TableInfo.Column("FILEPATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("ROOTTAG", new TableInfo.Column("ROOTTAG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("READTIME", new TableInfo.Column("READTIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("SIZE", new TableInfo.Column("SIZE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("PAGEDESC", new TableInfo.Column("PAGEDESC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // READPAGE and TOTALPAGE are the only not-null integers of this table.
        _columnsTBOOK.put("READPAGE", new TableInfo.Column("READPAGE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("TOTALPAGE", new TableInfo.Column("TOTALPAGE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBOOK = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBOOK = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBOOK = new TableInfo("T_BOOK", _columnsTBOOK, _foreignKeysTBOOK, _indicesTBOOK);
        final TableInfo _existingTBOOK = TableInfo.read(db, "T_BOOK");
        if (! _infoTBOOK.equals(_existingTBOOK)) {
          return new RoomOpenHelper.ValidationResult(false, "T_BOOK(com.tormelin.db.entity.TBook).\n"
                  + " Expected:\n" + _infoTBOOK + "\n"
                  + " Found:\n" + _existingTBOOK);
        }
        // Eighteen columns; `TYPE` comes first in the DDL but has key position 0, while `Id` has
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsTDownload = new HashMap<String, TableInfo.Column>(18);
        _columnsTDownload.put("TYPE", new TableInfo.Column("TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The TEXT key `Id` is not null, as declared, so two downloads cannot share an Id.
        _columnsTDownload.put("Id", new TableInfo.Column("Id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("Path", new TableInfo.Column("Path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("DownloadURL", new TableInfo.Column("DownloadURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("Size", new TableInfo.Column("Size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("DownloadState", new TableInfo.Column("DownloadState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("DownloadSize", new TableInfo.Column("DownloadSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("PostFileName", new TableInfo.Column("PostFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("CreateTime", new TableInfo.Column("CreateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("LocalName", new TableInfo.Column("LocalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("bookID", new TableInfo.Column("bookID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("isgame", new TableInfo.Column("isgame", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("package", new TableInfo.Column("package", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("totalsize", new TableInfo.Column("totalsize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTDownload.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTDownload = new TableInfo("T_Download", _columnsTDownload, _foreignKeysTDownload, _indicesTDownload);
        // Live layout of the download table; the comparison below also covers the three text-typed
        // size columns.
        final TableInfo _existingTDownload = TableInfo.read(db, "T_Download");
        if (! _infoTDownload.equals(_existingTDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "T_Download(com.tormelin.db.entity.Download).\n"
                  + " Expected:\n" + _infoTDownload + "\n"
                  + " Found:\n" + _existingTDownload);
        }
        // Sixteen columns; eleven are not-null integers, matching their NOT NULL declarations.
        final HashMap<String, TableInfo.Column> _columnsTNdlInfo = new HashMap<String, TableInfo.Column>(16);
        _columnsTNdlInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("BookId", new TableInfo.Column("BookId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("BookName", new TableInfo.Column("BookName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("ResType", new TableInfo.Column("ResType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("LatestUpdateTime", new TableInfo.Column("LatestUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("ReadUrl", new TableInfo.Column("ReadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("NewUpdate", new TableInfo.Column("NewUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("chapternum", new TableInfo.Column("chapternum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("NewChapterCount", new TableInfo.Column("NewChapterCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("LatestChapter", new TableInfo.Column("LatestChapter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("NotifyChapterPush", new TableInfo.Column("NotifyChapterPush", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("NotifyBookShelf", new TableInfo.Column("NotifyBookShelf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("IsFull", new TableInfo.Column("IsFull", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("LatestPushShowChapterIndex", new TableInfo.Column("LatestPushShowChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTNdlInfo.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTNdlInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTNdlInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTNdlInfo = new TableInfo("T_NdlInfo", _columnsTNdlInfo, _foreignKeysTNdlInfo, _indicesTNdlInfo);
        final TableInfo _existingTNdlInfo = TableInfo.read(db, "T_NdlInfo");
        if (! _infoTNdlInfo.equals(_existingTNdlInfo)) {
          // The failure message pairs T_NdlInfo with the CdlInfo entity class, the same table
          // named in the tracker list and in clearAllTables.
          return new RoomOpenHelper.ValidationResult(false, "T_NdlInfo(com.tormelin.bookread.cdl.CdlInfo).\n"
                  + " Expected:\n" + _infoTNdlInfo + "\n"
                  + " Found:\n" + _existingTNdlInfo);
        }
        // Seven columns; MarkExcursion, SectOffset and Percentum are the not-null integers.
        final HashMap<String, TableInfo.Column> _columnsTBookChapter = new HashMap<String, TableInfo.Column>(7);
        _columnsTBookChapter.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookChapter.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookChapter.put("MarkPlace", new TableInfo.Column("MarkPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookChapter.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookChapter.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookChapter.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookChapter.put("Percentum", new TableInfo.Column("Percentum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBookChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBookChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBookChapter = new TableInfo("T_BookChapter", _columnsTBookChapter, _foreignKeysTBookChapter, _indicesTBookChapter);
        final TableInfo _existingTBookChapter = TableInfo.read(db, "T_BookChapter");
        if (! _infoTBookChapter.equals(_existingTBookChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "T_BookChapter(com.tormelin.db.entity.BookChapter).\n"
                  + " Expected:\n" + _infoTBookChapter + "\n"
                  + " Found:\n" + _existingTBookChapter);
        }
        // Five columns; State and SplitNum are not-null integers.
        final HashMap<String, TableInfo.Column> _columnsTChapterSplitState = new HashMap<String, TableInfo.Column>(5);
        _columnsTChapterSplitState.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterSplitState.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterSplitState.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterSplitState.put("State", new TableInfo.Column("State", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterSplitState.put("SplitNum", new TableInfo.Column("SplitNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterSplitState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTChapterSplitState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTChapterSplitState = new TableInfo("T_ChapterSplitState", _columnsTChapterSplitState, _foreignKeysTChapterSplitState, _indicesTChapterSplitState);
        final TableInfo _existingTChapterSplitState = TableInfo.read(db, "T_ChapterSplitState");
        if (! _infoTChapterSplitState.equals(_existingTChapterSplitState)) {
          return new RoomOpenHelper.ValidationResult(false, "T_ChapterSplitState(com.tormelin.db.entity.BookChapterSplitState).\n"
                  + " Expected:\n" + _infoTChapterSplitState + "\n"
                  + " Found:\n" + _existingTChapterSplitState);
        }
        // Six columns; Reserved_1 is not null and Reserved_2 nullable, as in the DDL.
        final HashMap<String, TableInfo.Column> _columnsTChapterRoIsHint = new HashMap<String, TableInfo.Column>(6);
        _columnsTChapterRoIsHint.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRoIsHint.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRoIsHint.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRoIsHint.put("isHint", new TableInfo.Column("isHint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRoIsHint.put("Reserved_1", new TableInfo.Column("Reserved_1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRoIsHint.put("Reserved_2", new TableInfo.Column("Reserved_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterRoIsHint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTChapterRoIsHint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTChapterRoIsHint = new TableInfo("T_ChapterRoIsHint", _columnsTChapterRoIsHint, _foreignKeysTChapterRoIsHint, _indicesTChapterRoIsHint);
        final TableInfo _existingTChapterRoIsHint = TableInfo.read(db, "T_ChapterRoIsHint");
        if (! _infoTChapterRoIsHint.equals(_existingTChapterRoIsHint)) {
          return new RoomOpenHelper.ValidationResult(false, "T_ChapterRoIsHint(com.tormelin.db.entity.BookChapterRoIsHint).\n"
                  + " Expected:\n" + _infoTChapterRoIsHint + "\n"
                  + " Found:\n" + _existingTChapterRoIsHint);
        }
        // Six columns; the lowercase names must match the DDL exactly, since map keys are
        // case-sensitive.
        final HashMap<String, TableInfo.Column> _columnsTChapterRecognize = new HashMap<String, TableInfo.Column>(6);
        _columnsTChapterRecognize.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecognize.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecognize.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecognize.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecognize.put("bookname", new TableInfo.Column("bookname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterRecognize.put("chapterindex", new TableInfo.Column("chapterindex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterRecognize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTChapterRecognize = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTChapterRecognize = new TableInfo("T_ChapterRecognize", _columnsTChapterRecognize, _foreignKeysTChapterRecognize, _indicesTChapterRecognize);
        final TableInfo _existingTChapterRecognize = TableInfo.read(db, "T_ChapterRecognize");
        if (! _infoTChapterRecognize.equals(_existingTChapterRecognize)) {
          return new RoomOpenHelper.ValidationResult(false, "T_ChapterRecognize(com.tormelin.db.entity.BookChapterRecognize).\n"
                  + " Expected:\n" + _infoTChapterRecognize + "\n"
                  + " Found:\n" + _existingTChapterRecognize);
        }
        // Eighteen columns for the message table, keyed by `msg_id`.
        final HashMap<String, TableInfo.Column> _columnsTableMessage = new HashMap<String, TableInfo.Column>(18);
        _columnsTableMessage.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("head_url", new TableInfo.Column("head_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("ts", new TableInfo.Column("ts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("send_success", new TableInfo.Column("send_success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("is_reply", new TableInfo.Column("is_reply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("show_time", new TableInfo.Column("show_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("msgid_s", new TableInfo.Column("msgid_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("act", new TableInfo.Column("act", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("ts_long", new TableInfo.Column("ts_long", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("ts1", new TableInfo.Column("ts1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("headframeurl", new TableInfo.Column("headframeurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("sensors_data", new TableInfo.Column("sensors_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableMessage = new TableInfo("table_message", _columnsTableMessage, _foreignKeysTableMessage, _indicesTableMessage);
        final TableInfo _existingTableMessage = TableInfo.read(db, "table_message");
        if (! _infoTableMessage.equals(_existingTableMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "table_message(com.tormelin.db.entity.MessageInfo).\n"
                  + " Expected:\n" + _infoTableMessage + "\n"
                  + " Found:\n" + _existingTableMessage);
        }
        // Three columns; `userid` is the integer key at position 1 and the two TEXT columns are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsTableBlank = new HashMap<String, TableInfo.Column>(3);
        _columnsTableBlank.put("userid", new TableInfo.Column("userid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBlank.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBlank.put("head_url", new TableInfo.Column("head_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableBlank = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableBlank = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableBlank = new TableInfo("table_blank", _columnsTableBlank, _foreignKeysTableBlank, _indicesTableBlank);
        // Last table checked; reaching it means the fourteen before it all matched.
        final TableInfo _existingTableBlank = TableInfo.read(db, "table_blank");
        if (! _infoTableBlank.equals(_existingTableBlank)) {
          return new RoomOpenHelper.ValidationResult(false, "table_blank(com.tormelin.db.entity.BlankInfo).\n"
                  + " Expected:\n" + _infoTableBlank + "\n"
                  + " Found:\n" + _existingTableBlank);
        }
        // Reached only after all fifteen comparisons pass; the null message is ignored for a valid
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "84edeb22226319774a58ec7e2b4c905d", "12161e4a481b6b4cef6810008097598e");
    // Packs the caller's context, database file name and the callback above into the helper
    // configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory passed in by the database builder decides which SQLite helper is built; the
    // callback takes effect when that helper first opens the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the change tracker that tells observers when tables change. Only the fifteen named
  // tables can be observed; room_master_table is left out, so writes to it notify no one.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Empty because no table here has a full-text shadow table to map back to its content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views whose underlying tables would need tracking.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "T_BookShelfItems","T_History","T_ChapterRecord","T_BookNote","T_BookMark","T_Search_History","T_BOOK","T_Download","T_NdlInfo","T_BookChapter","T_ChapterSplitState","T_ChapterRoIsHint","T_ChapterRecognize","table_message","table_blank");
  }

  // Deletes every row of every entity table in one transaction, then flushes and compacts the
  // file. The row deletes roll back together if one fails, but the checkpoint in the finally block
  // still runs.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // fifteen deletes plus a vacuum can take long.
    super.assertNotMainThread();
    // The writable handle is taken before the transaction starts; the checkpoint and VACUUM below
    // use it after the transaction ends.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through the base class rather than directly on the handle, so its
      // tracking and locking apply.
      super.beginTransaction();
      // A DELETE without WHERE empties the table but keeps its structure and its AUTOINCREMENT
      // counter. No foreign keys are declared, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `T_BookShelfItems`");
      _db.execSQL("DELETE FROM `T_History`");
      _db.execSQL("DELETE FROM `T_ChapterRecord`");
      _db.execSQL("DELETE FROM `T_BookNote`");
      _db.execSQL("DELETE FROM `T_BookMark`");
      _db.execSQL("DELETE FROM `T_Search_History`");
      _db.execSQL("DELETE FROM `T_BOOK`");
      _db.execSQL("DELETE FROM `T_Download`");
      _db.execSQL("DELETE FROM `T_NdlInfo`");
      _db.execSQL("DELETE FROM `T_BookChapter`");
      _db.execSQL("DELETE FROM `T_ChapterSplitState`");
      _db.execSQL("DELETE FROM `T_ChapterRoIsHint`");
      _db.execSQL("DELETE FROM `T_ChapterRecognize`");
      _db.execSQL("DELETE FROM `table_message`");
      _db.execSQL("DELETE FROM `table_blank`");
      // Without this mark, endTransaction rolls back all fifteen deletes and the tables keep their
      // rows.
      super.setTransactionSuccessful();
    } finally {
      // Commits if marked successful, otherwise rolls back; placed in finally so the transaction
      // is closed even when a delete throws.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log content into the main file. Only the side effect
      // is wanted, so the result cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when an outer transaction around this
      // call is still open.
      if (!_db.inTransaction()) {
        // Rebuilds the file so space freed by the deletes goes back to the file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes it needs; the base class checks this map
  // against the converters supplied to the builder. Only the shelf-item DAO asks its
  // implementation; the other thirteen need none.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The shelf-item DAO implementation reports its own converter list, so any converter missing
    // from the builder shows up when the database is set up rather than at the first query.
    _typeConvertersMap.put(BookShelfItemDao.class, BookShelfItemDao_UserDataBase_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BookNoteDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BookMarkDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TBookDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DownloadDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CdlInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SearchHistoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BookChapterDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BookChapterSplitStateDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BookChapterRecognizeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BookChapterRoIsHintDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BlankInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageInfoDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No automatic migration needs a spec class, so the set is empty and the builder need not supply
  // any spec instance.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Contributes no automatic migrations, returning a new empty list on each call, so moving an
  // older file to version 109 relies on the migrations given to the builder.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: the unlocked read returns the cached DAO once it exists, and the
  // second null check inside the lock stops two threads that both saw null from each building one.
  // The lock is this instance, shared by all fourteen getters.
  @Override
  public BookShelfItemDao getBookShelfItemDao() {
    // Fast path with no locking, relying on the field being volatile.
    if (_bookShelfItemDao != null) {
      return _bookShelfItemDao;
    } else {
      // Holding the instance lock makes only one thread at a time create a DAO; first calls to
      // different getters therefore wait for each other briefly.
      synchronized(this) {
        // Checked again because another thread may have set the field between the first test and
        // taking the lock.
        if(_bookShelfItemDao == null) {
          _bookShelfItemDao = new BookShelfItemDao_UserDataBase_Impl(this);
        }
        return _bookShelfItemDao;
      }
    }
  }

  // Same double-checked pattern for the history DAO; after the first call every caller gets the
  // same HistoryDao_UserDataBase_Impl built with this database.
  @Override
  public HistoryDao getHistoryDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_UserDataBase_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  // Returns the one note DAO for this database, creating it under the instance lock on first use.
  @Override
  public BookNoteDao getBookNoteDao() {
    if (_bookNoteDao != null) {
      return _bookNoteDao;
    } else {
      synchronized(this) {
        if(_bookNoteDao == null) {
          _bookNoteDao = new BookNoteDao_UserDataBase_Impl(this);
        }
        return _bookNoteDao;
      }
    }
  }

  // Returns the shared bookmark DAO; concurrent first calls are resolved inside the lock, so only
  // one object is ever stored.
  @Override
  public BookMarkDao getBookMarkDao() {
    if (_bookMarkDao != null) {
      return _bookMarkDao;
    } else {
      synchronized(this) {
        if(_bookMarkDao == null) {
          _bookMarkDao = new BookMarkDao_UserDataBase_Impl(this);
        }
        return _bookMarkDao;
      }
    }
  }

  // Lazily builds the T_BOOK DAO with this database and caches it in _tBookDao.
  @Override
  public TBookDao getTBookDao() {
    if (_tBookDao != null) {
      return _tBookDao;
    } else {
      synchronized(this) {
        if(_tBookDao == null) {
          _tBookDao = new TBookDao_UserDataBase_Impl(this);
        }
        return _tBookDao;
      }
    }
  }

  // Lazily builds the download DAO; the null test is repeated inside the lock so a racing thread
  // reuses the first object.
  @Override
  public DownloadDao getDownloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_UserDataBase_Impl(this);
        }
        return _downloadDao;
      }
    }
  }

  // Lazily builds the DAO cached in _cdlInfoDao and returns the same object on every later call.
  @Override
  public CdlInfoDao getCdlInfoDao() {
    if (_cdlInfoDao != null) {
      return _cdlInfoDao;
    } else {
      synchronized(this) {
        if(_cdlInfoDao == null) {
          _cdlInfoDao = new CdlInfoDao_UserDataBase_Impl(this);
        }
        return _cdlInfoDao;
      }
    }
  }

  // Returns the single search-history DAO, created on first call under the instance lock.
  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_UserDataBase_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  // Returns the single chapter DAO, built once with this database and then read without locking.
  @Override
  public BookChapterDao getBookChapterDao() {
    if (_bookChapterDao != null) {
      return _bookChapterDao;
    } else {
      synchronized(this) {
        if(_bookChapterDao == null) {
          _bookChapterDao = new BookChapterDao_UserDataBase_Impl(this);
        }
        return _bookChapterDao;
      }
    }
  }

  // Lazily builds the split-state DAO; callers after the first see it through the volatile field.
  @Override
  public BookChapterSplitStateDao getBookChapterSplitStateDao() {
    if (_bookChapterSplitStateDao != null) {
      return _bookChapterSplitStateDao;
    } else {
      synchronized(this) {
        if(_bookChapterSplitStateDao == null) {
          _bookChapterSplitStateDao = new BookChapterSplitStateDao_UserDataBase_Impl(this);
        }
        return _bookChapterSplitStateDao;
      }
    }
  }

  // Lazily builds the chapter-recognition DAO under the instance lock and caches it.
  @Override
  public BookChapterRecognizeDao getBookChapterRecognizeDao() {
    if (_bookChapterRecognizeDao != null) {
      return _bookChapterRecognizeDao;
    } else {
      synchronized(this) {
        if(_bookChapterRecognizeDao == null) {
          _bookChapterRecognizeDao = new BookChapterRecognizeDao_UserDataBase_Impl(this);
        }
        return _bookChapterRecognizeDao;
      }
    }
  }

  // Returns the cached DAO held in _bookChapterRoIsHintDao, creating it once on first use.
  @Override
  public BookChapterRoIsHintDao getBookChapterRoIsHintDao() {
    if (_bookChapterRoIsHintDao != null) {
      return _bookChapterRoIsHintDao;
    } else {
      synchronized(this) {
        if(_bookChapterRoIsHintDao == null) {
          _bookChapterRoIsHintDao = new BookChapterRoIsHintDao_UserDataBase_Impl(this);
        }
        return _bookChapterRoIsHintDao;
      }
    }
  }

  // Lazily builds the DAO for table_blank and caches it for every later caller.
  @Override
  public BlankInfoDao getBlankInfoDao() {
    if (_blankInfoDao != null) {
      return _blankInfoDao;
    } else {
      synchronized(this) {
        if(_blankInfoDao == null) {
          _blankInfoDao = new BlankInfoDao_UserDataBase_Impl(this);
        }
        return _blankInfoDao;
      }
    }
  }

  // Last of the fourteen getters: builds the message DAO once under the instance lock and returns
  // the cached object on later calls.
  @Override
  public MessageInfoDao getMessageInfoDao() {
    if (_messageInfoDao != null) {
      return _messageInfoDao;
    } else {
      synchronized(this) {
        if(_messageInfoDao == null) {
          _messageInfoDao = new MessageInfoDao_UserDataBase_Impl(this);
        }
        return _messageInfoDao;
      }
    }
  }
}
