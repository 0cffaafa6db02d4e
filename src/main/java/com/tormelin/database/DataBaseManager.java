package com.tormelin.database;

import android.database.Cursor;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.DownloadDao;
import com.tormelin.db.dao.HistoryDao;
import com.tormelin.db.entity.Download;
import com.tormelin.db.entity.History;
import com.tormelin.download.DownloadData;

import java.util.ArrayList;
import java.util.Date;

/**
 * Entry to the older database helpers, and the shelf, history and download lookups that callers
 * make through it. All of it is kept in the user database of AppDBHelper.
 */
public class DataBaseManager {

    private static final DataBaseManager INSTANCE = new DataBaseManager();
    private static final HistoryDB HISTORY_DB = new HistoryDB();
    private static final BookMarkDB BOOK_MARK_DB = new BookMarkDB();
    private static final BookChapterDB BOOK_CHAPTER_DB = new BookChapterDB();
    private static final BookShelfItemDB BOOK_SHELF_DB = new BookShelfItemDB();
    private static final CdlDB CDL_DB = new CdlDB();

    public static DataBaseManager getInstance() {
        return INSTANCE;
    }

    public static HistoryDB getHistoryDB() {
        return HISTORY_DB;
    }

    public static BookMarkDB getBookMarkDB() {
        return BOOK_MARK_DB;
    }

    public static BookChapterDB getBookChapterDB() {
        return BOOK_CHAPTER_DB;
    }

    public static BookShelfItemDB getBookShelfDB() {
        return BOOK_SHELF_DB;
    }

    public static CdlDB getCdlDB() {
        return CDL_DB;
    }

    /** Opens the database file, creating or upgrading it if needed. */
    public void open() {
        AppDBHelper.getDatabase().getOpenHelper().getWritableDatabase();
    }

    public History getHistory(String key) {
        return HISTORY_DB.getHistory(key);
    }

    public History getHistory(String key, int type) {
        return HISTORY_DB.queryHistory(key, type);
    }

    /** 1 when the book (by its key or id) has been read before, else 0. */
    public int queryBookState(String key, String bookId) {
        HistoryDao dao = AppDBHelper.getHistoryDao();
        return dao.findByKey(key) != null || dao.findByKey(bookId) != null ? 1 : 0;
    }

    public ArrayList<BookShelfItem> queryByBookId(String bookId) {
        return new ArrayList<>(AppDBHelper.getBookShelfItemDao().queryByBookId(bookId));
    }

    public BookShelfItem queryByPath(String absolutePath) {
        return AppDBHelper.getBookShelfItemDao().findByAbsolutePath(absolutePath);
    }

    public void insertShelfItem(BookShelfItem item) {
        item._id = AppDBHelper.getBookShelfItemDao().insert(item);
    }

    public void updateDelFlag(String absolutePath, int delFlag) {
        AppDBHelper.getBookShelfItemDao().updateDelFlag(absolutePath, delFlag);
    }

    /** Whether a shelf file's path ends with pathSuffix. */
    public boolean exists(String pathSuffix) {
        return query(pathSuffix) != null;
    }

    /** The given columns of the shelf file whose path ends with pathSuffix, or null if there is none. */
    public String[] query(String pathSuffix, String... columns) {
        Cursor cursor = AppDBHelper.getBookShelfItemDao().queryByPathSuffix(pathSuffix);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String[] values = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int index = cursor.getColumnIndex(columns[i]);
                values[i] = index < 0 ? null : cursor.getString(index);
            }
            return values;
        } finally {
            cursor.close();
        }
    }

    /** Whether downloads are waiting or running, so the download service must stay. */
    public boolean isKeepAlive() {
        return AppDBHelper.getDatabase().getDownloadDao().countActive() > 0;
    }

    public DownloadData queryDownloadData(int type, String id) {
        Download download = AppDBHelper.getDatabase().getDownloadDao().query(type, id);
        if (download == null) {
            return null;
        }
        DownloadData data = new DownloadData();
        data.setType(download.type);
        data.setId(download.id);
        data.setPath(download.path);
        data.setUrl(download.downloadUrl);
        data.setSize(download.size);
        data.setState(parseState(download.downloadState, -1));
        data.setCurrentSize(download.downloadSize);
        data.setName(download.name);
        data.setTypeName(download.typeName);
        data.setMode(download.mode);
        data.setFlags(download.flag);
        return data;
    }

    /** The stored state of the download, defaultState when there is no record. */
    public int getDownloadState(int type, String id, int defaultState) {
        Download download = AppDBHelper.getDatabase().getDownloadDao().query(type, id);
        return download == null ? defaultState : parseState(download.downloadState, defaultState);
    }

    /** The stored state of the download of that file, -1 when there is no record. */
    public int queryDownloadState(int type, String id, String path) {
        Download download = AppDBHelper.getDatabase().getDownloadDao().query(type, id);
        if (download == null || path != null && download.path != null && !path.equals(download.path)) {
            return -1;
        }
        return parseState(download.downloadState, -1);
    }

    /** Where the download was saved, null when there is no record. */
    public String getDownloadPath(int type, String id) {
        Download download = AppDBHelper.getDatabase().getDownloadDao().query(type, id);
        return download == null ? null : download.path;
    }

    public void updateDownloadData(DownloadData data) {
        DownloadDao dao = AppDBHelper.getDatabase().getDownloadDao();
        Download download = dao.query(data.getType(), data.getId());
        if (download == null) {
            download = new Download();
            download.createTime = HistoryDao.DATE_FORMAT.format(new Date());
        }
        download.type = data.getType();
        download.id = data.getId();
        download.path = data.getPath();
        download.downloadUrl = data.getUrl();
        download.size = data.getSize();
        download.downloadState = String.valueOf(data.getState());
        download.downloadSize = data.getCurrentSize();
        download.name = data.getName();
        download.typeName = data.getTypeName();
        download.mode = data.getMode();
        download.flag = data.getFlags();
        dao.insert(download);
    }

    private static int parseState(String state, int defaultState) {
        try {
            return Integer.parseInt(state);
        } catch (NumberFormatException e) {
            return defaultState;
        }
    }
}
