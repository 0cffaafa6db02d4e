/*
 * Implements the bookshelf DAO by hand on a Room database, mapping T_BookShelfItems rows to
 * BookShelfItem objects and back. Whole-row writes go through an insertion adapter and an update
 * adapter, and both bind the 32 values built by values(). Partial UPDATEs and DELETEs go through
 * execute(), and each write runs in its own transaction that commits only when the statement
 * returns. Most reads use query(), which turns every cursor row into an item with read(), while
 * queryAllPaths and queryByPathSuffix handle the cursor themselves. Two columns are converted on
 * the way: flag is stored as the ItemFlag ordinal and shelfExtraData as Gson JSON.
 */
package com.tormelin.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.tormelin.bookshelf.BookShelfExtraData;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.entity.ItemFlag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookShelfItemDao_UserDataBase_Impl implements BookShelfItemDao {
  /**
   * One Gson instance, shared by all DAO instances, turns shelfExtraData into JSON in values() and
   * parses it back in read(). Gson can be shared across threads.
   */
  private static final Gson GSON = new Gson();

  private final RoomDatabase __db;

  /**
   * Used only by insert(). It builds the INSERT and binds a full row through values().
   */
  private final EntityInsertionAdapter<BookShelfItem> __insertionAdapterOfBookShelfItem;

  /**
   * Used only by update(). It rewrites every column of the row whose _id matches the item.
   */
  private final EntityDeletionOrUpdateAdapter<BookShelfItem> __updateAdapterOfBookShelfItem;

  public BookShelfItemDao_UserDataBase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookShelfItem = new EntityInsertionAdapter<BookShelfItem>(__db) {
      @Override
      public String createQuery() {
        // Has 32 columns and 32 placeholders. nullif(?, 0) stores an _id of 0 as NULL so that the
        // database assigns the key, and OR ABORT makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `T_BookShelfItems` (`_id`,`absolute_path`,`file_md5`,`create_time`,`flag`,`book_id`,`book_cover`,`book_class`,`file_type`,`read_time`,`book_author`,`img_url`,`introduction`,`file_name`,`read_url`,`res_type`,`update_time`,`chapter_num`,`cover_type`,`cover_index`,`del_flag`,`custom_cover`,`support_des`,`LastReadChapterIndex`,`LastReadChapterName`,`CornerMarkText`,`CornerMarkBackColor`,`CornerMarkForeColor`,`cornerBgUrl`,`cornerMarkType`,`cornerMarkDto`,`shelfExtraData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookShelfItem value) {
        // values() supplies all 32 arguments in column order, with _id landing on the nullif
        // placeholder.
        SimpleSQLiteQuery.bind(stmt, values(value));
      }
    };
    this.__updateAdapterOfBookShelfItem = new EntityDeletionOrUpdateAdapter<BookShelfItem>(__db) {
      @Override
      public String createQuery() {
        // The SET list takes placeholders 1 to 32 and the WHERE _id takes placeholder 33.
        return "UPDATE OR ABORT `T_BookShelfItems` SET `_id` = ?,`absolute_path` = ?,`file_md5` = ?,`create_time` = ?,`flag` = ?,`book_id` = ?,`book_cover` = ?,`book_class` = ?,`file_type` = ?,`read_time` = ?,`book_author` = ?,`img_url` = ?,`introduction` = ?,`file_name` = ?,`read_url` = ?,`res_type` = ?,`update_time` = ?,`chapter_num` = ?,`cover_type` = ?,`cover_index` = ?,`del_flag` = ?,`custom_cover` = ?,`support_des` = ?,`LastReadChapterIndex` = ?,`LastReadChapterName` = ?,`CornerMarkText` = ?,`CornerMarkBackColor` = ?,`CornerMarkForeColor` = ?,`cornerBgUrl` = ?,`cornerMarkType` = ?,`cornerMarkDto` = ?,`shelfExtraData` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookShelfItem value) {
        // Fills placeholders 1 to 32 with the new column values, _id included.
        SimpleSQLiteQuery.bind(stmt, values(value));
        // Binds the WHERE _id as the 33rd argument. Adding a column means changing this index
        // together with the values() array.
        stmt.bindLong(33, value._id);
      }
    };
  }

  /** The bind arguments of all columns, in table order. */
  private static Object[] values(BookShelfItem item) {
    // Must follow the table's column order exactly. cornerMarkDto is always bound to null, so
    // every insert or full update stores NULL in that column, and shelfExtraData becomes JSON or
    // NULL.
    return new Object[] {item._id, item.absolutePath, item.fileMd5, item.createTime, flag(item.flag), item.bookId,
        item.bookCover, item.bookClass, item.fileType, item.readTime, item.bookAuthor, item.imgUrl,
        item.introduction, item.fileName, item.readUrl, item.resType, item.updateTime, item.chapterNum,
        item.coverType, item.coverIndex, item.delFlag, item.customCover, item.supportDes,
        item.lastReadChapterIndex, item.lastReadChapterName, item.cornerMarkText, item.cornerMarkBackColor,
        item.cornerMarkForeColor, item.cornerBgUrl, item.cornerMarkType, null,
        item.shelfExtraData == null ? null : GSON.toJson(item.shelfExtraData)};
  }

  /**
   * Stores the enum by ordinal and keeps null as NULL. For example, the third ItemFlag constant is
   * stored as 2, so reordering the constants changes what stored rows mean.
   */
  private static Integer flag(ItemFlag flag) {
    return flag == null ? null : flag.ordinal();
  }

  /**
   * Looks up each column by name, so it suits SELECT * in any column order. The cornerMarkDto
   * column is not read.
   */
  private static BookShelfItem read(Cursor c) {
    final BookShelfItem item = new BookShelfItem();
    item._id = c.getLong(c.getColumnIndexOrThrow("_id"));
    item.absolutePath = c.getString(c.getColumnIndexOrThrow("absolute_path"));
    item.fileMd5 = c.getString(c.getColumnIndexOrThrow("file_md5"));
    item.createTime = c.getLong(c.getColumnIndexOrThrow("create_time"));
    // The flag column is checked for NULL before getInt, so a NULL flag stays null instead of
    // being read as a number.
    final int flag = c.getColumnIndexOrThrow("flag");
    // Turns the stored ordinal back into a constant through values(). A number outside the enum's
    // range throws ArrayIndexOutOfBoundsException.
    item.flag = c.isNull(flag) ? null : ItemFlag.values()[c.getInt(flag)];
    item.bookId = c.getString(c.getColumnIndexOrThrow("book_id"));
    item.bookCover = c.getString(c.getColumnIndexOrThrow("book_cover"));
    item.bookClass = c.getString(c.getColumnIndexOrThrow("book_class"));
    item.fileType = c.getInt(c.getColumnIndexOrThrow("file_type"));
    item.readTime = c.getLong(c.getColumnIndexOrThrow("read_time"));
    item.bookAuthor = c.getString(c.getColumnIndexOrThrow("book_author"));
    item.imgUrl = c.getString(c.getColumnIndexOrThrow("img_url"));
    item.introduction = c.getString(c.getColumnIndexOrThrow("introduction"));
    item.fileName = c.getString(c.getColumnIndexOrThrow("file_name"));
    item.readUrl = c.getString(c.getColumnIndexOrThrow("read_url"));
    item.resType = c.getInt(c.getColumnIndexOrThrow("res_type"));
    item.updateTime = c.getLong(c.getColumnIndexOrThrow("update_time"));
    item.chapterNum = c.getInt(c.getColumnIndexOrThrow("chapter_num"));
    item.coverType = c.getInt(c.getColumnIndexOrThrow("cover_type"));
    item.coverIndex = c.getInt(c.getColumnIndexOrThrow("cover_index"));
    item.delFlag = c.getInt(c.getColumnIndexOrThrow("del_flag"));
    item.customCover = c.getString(c.getColumnIndexOrThrow("custom_cover"));
    item.supportDes = c.getString(c.getColumnIndexOrThrow("support_des"));
    item.lastReadChapterIndex = c.getInt(c.getColumnIndexOrThrow("LastReadChapterIndex"));
    item.lastReadChapterName = c.getString(c.getColumnIndexOrThrow("LastReadChapterName"));
    item.cornerMarkText = c.getString(c.getColumnIndexOrThrow("CornerMarkText"));
    item.cornerMarkBackColor = c.getString(c.getColumnIndexOrThrow("CornerMarkBackColor"));
    item.cornerMarkForeColor = c.getString(c.getColumnIndexOrThrow("CornerMarkForeColor"));
    item.cornerBgUrl = c.getString(c.getColumnIndexOrThrow("cornerBgUrl"));
    item.cornerMarkType = c.getInt(c.getColumnIndexOrThrow("cornerMarkType"));
    // Reads the JSON text that values() wrote for shelfExtraData.
    final String extra = c.getString(c.getColumnIndexOrThrow("shelfExtraData"));
    // A NULL column gives a null field. Text that is not valid JSON makes Gson throw
    // JsonSyntaxException.
    item.shelfExtraData = extra == null ? null : GSON.fromJson(extra, BookShelfExtraData.class);
    return item;
  }

  /**
   * Maps every row through read(), so the SELECT must return all the columns that read() asks for,
   * as SELECT * does.
   */
  private List<BookShelfItem> query(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(sql, args);
    try {
      // The list is sized to the cursor's row count before reading.
      final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Binds args to the placeholders in the order given and returns the changed-row count. The
   * statement is closed after the transaction ends, and any close failure is ignored.
   */
  private int execute(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    SimpleSQLiteQuery.bind(_stmt, args);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Reports no type converters, because this class converts ItemFlag and the JSON column itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final BookShelfItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Commits only if insertAndReturnId returns, so a throwing insert leaves nothing behind.
      final long _result = __insertionAdapterOfBookShelfItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BookShelfItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once for each item and adds up the changed rows. Because
      // all of them share one transaction, a failure partway through rolls back the earlier
      // updates too.
      final int _total = __updateAdapterOfBookShelfItem.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookShelfItem> queryAll() {
    // Includes soft-deleted rows, because there is no del_flag filter.
    return query("SELECT * FROM T_BookShelfItems");
  }

  @Override
  public List<BookShelfItem> queryByClass(final String bookClass) {
    // Matches the class exactly, so items in classes below it are not included, unlike
    // deleteByClass.
    return query("SELECT * FROM T_BookShelfItems WHERE book_class = ? AND del_flag = 0", bookClass);
  }

  @Override
  public int deleteById(final long id) {
    // The long id binds to the _id placeholder.
    return execute("DELETE FROM T_BookShelfItems WHERE _id = ?", id);
  }

  @Override
  public int deleteByClass(final String bookClass) {
    // bookClass is bound three times. For "A", the row "A" matches exactly. "A/B" also matches,
    // because its first 2 characters are "A/" (length 1 plus 1). "AB" is kept, because its first 2
    // characters are "AB".
    return execute("DELETE FROM T_BookShelfItems WHERE book_class = ? OR substr(book_class, 1, length(?) + 1) = ? || '/'", bookClass, bookClass, bookClass);
  }

  @Override
  public List<BookShelfItem> queryByBookId(final String bookId) {
    return query("SELECT * FROM T_BookShelfItems WHERE book_id = ?", bookId);
  }

  @Override
  public BookShelfItem findByAbsolutePath(final String absolutePath) {
    // The query returns at most one row because of LIMIT 1.
    final List<BookShelfItem> _list = query("SELECT * FROM T_BookShelfItems WHERE absolute_path = ? LIMIT 1", absolutePath);
    // An empty result becomes null rather than an exception.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public BookShelfItem findByName(final String fileName) {
    final List<BookShelfItem> _list = query("SELECT * FROM T_BookShelfItems WHERE file_name = ? LIMIT 1", fileName);
    // Returns the first and only row of the LIMIT 1 query, or null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public int updateFieldsByPath(final String absolutePath, final String fileMd5, final long createTime,
      final ItemFlag flag, final String bookId, final String bookCover, final String bookClass, final int fileType,
      final long readTime, final String bookAuthor, final String imgUrl, final String introduction,
      final String fileName, final String readUrl, final int resType, final long updateTime, final int chapterNum,
      final int coverType, final int coverIndex, final int delFlag, final String customCover, final String supportDes,
      final String oldPath) {
    // flag is stored through flag() as in values(), and oldPath binds the final WHERE placeholder.
    return execute("UPDATE T_BookShelfItems SET absolute_path = ?, file_md5 = ?, create_time = ?, flag = ?, book_id = ?, book_cover = ?, book_class = ?, file_type = ?, read_time = ?, book_author = ?, img_url = ?, introduction = ?, file_name = ?, read_url = ?, res_type = ?, update_time = ?, chapter_num = ?, cover_type = ?, cover_index = ?, del_flag = ?, custom_cover = ?, support_des = ? WHERE absolute_path = ?",
        absolutePath, fileMd5, createTime, flag(flag), bookId, bookCover, bookClass, fileType, readTime, bookAuthor,
        imgUrl, introduction, fileName, readUrl, resType, updateTime, chapterNum, coverType, coverIndex, delFlag,
        customCover, supportDes, oldPath);
  }

  @Override
  public int updateFieldsByBookId(final String absolutePath, final String fileMd5, final long createTime,
      final ItemFlag flag, final String bookId, final String bookCover, final String bookClass, final int fileType,
      final long readTime, final String bookAuthor, final String imgUrl, final String introduction,
      final String fileName, final String readUrl, final int resType, final long updateTime, final int chapterNum,
      final int coverType, final int coverIndex, final int delFlag, final String customCover, final String supportDes,
      final String oldBookId) {
    // The same bindings as updateFieldsByPath, except that oldBookId fills the WHERE placeholder.
    return execute("UPDATE T_BookShelfItems SET absolute_path = ?, file_md5 = ?, create_time = ?, flag = ?, book_id = ?, book_cover = ?, book_class = ?, file_type = ?, read_time = ?, book_author = ?, img_url = ?, introduction = ?, file_name = ?, read_url = ?, res_type = ?, update_time = ?, chapter_num = ?, cover_type = ?, cover_index = ?, del_flag = ?, custom_cover = ?, support_des = ? WHERE book_id = ?",
        absolutePath, fileMd5, createTime, flag(flag), bookId, bookCover, bookClass, fileType, readTime, bookAuthor,
        imgUrl, introduction, fileName, readUrl, resType, updateTime, chapterNum, coverType, coverIndex, delFlag,
        customCover, supportDes, oldBookId);
  }

  @Override
  public int updateReadTimeByBookId(final long readTime, final int chapterIndex, final String chapterName,
      final String bookId) {
    // The arguments follow the placeholder order, with bookId last for the WHERE.
    return execute("UPDATE T_BookShelfItems SET read_time = ?, LastReadChapterIndex = ?, LastReadChapterName = ? WHERE book_id = ?",
        readTime, chapterIndex, chapterName, bookId);
  }

  @Override
  public int updateReadTimeByPath(final long readTime, final int chapterIndex, final String chapterName,
      final String absolutePath) {
    return execute("UPDATE T_BookShelfItems SET read_time = ?, LastReadChapterIndex = ?, LastReadChapterName = ? WHERE absolute_path = ?",
        readTime, chapterIndex, chapterName, absolutePath);
  }

  @Override
  public int deleteByClassAndFile(final String bookClass, final String fileName, final int delFlag) {
    // The arguments bind to the WHERE placeholders in order: class, file name, then del flag.
    return execute("DELETE FROM T_BookShelfItems WHERE book_class = ? AND file_name = ? AND del_flag = ?",
        bookClass, fileName, delFlag);
  }

  @Override
  public List<String> queryAllPaths() {
    __db.assertNotSuspendingTransaction();
    // There are no placeholders, so the bind arguments are null. Column 0 is absolute_path.
    final Cursor _cursor = __db.query("SELECT absolute_path FROM T_BookShelfItems WHERE absolute_path IS NOT NULL", null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int deleteByPaths(final List<String> paths) {
    // Builds the SQL when the method is called, because the placeholder count depends on the list
    // size.
    final StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append("DELETE FROM T_BookShelfItems WHERE absolute_path IN (");
    // Writes one placeholder per path, for example ?,?,? for three paths. A null list throws
    // NullPointerException here.
    StringUtil.appendPlaceholders(_sql, paths.size());
    _sql.append(")");
    // toArray keeps the list order, so each path binds to its own placeholder.
    return execute(_sql.toString(), paths.toArray());
  }

  @Override
  public int updateDelFlag(final String absolutePath, final int delFlag) {
    // delFlag binds before the path, following the placeholder order.
    return execute("UPDATE T_BookShelfItems SET del_flag = ? WHERE absolute_path = ?", delFlag, absolutePath);
  }

  @Override
  public Cursor queryByPathSuffix(final String pathSuffix) {
    __db.assertNotSuspendingTransaction();
    // Returns the open cursor without reading or closing it, so the caller must close it.
    // pathSuffix is bound twice. For example, the path "/a/b.txt" has 8 characters and the suffix
    // "b.txt" has 5, so substr starts at 8 - 5 + 1 = 4, gives "b.txt" and matches.
    return __db.query("SELECT * FROM T_BookShelfItems WHERE substr(absolute_path, length(absolute_path) - length(?) + 1) = ? LIMIT 1", new Object[] {pathSuffix, pathSuffix});
  }
}
