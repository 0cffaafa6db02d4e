/*
 * Base screen for the text reader that routes main-thread handler messages to subclasses, keeps
 * the open book's info and fills in related data for it. onCreate registers with DbMap and builds
 * a handler that holds the activity only weakly; onDestroy drops pending messages and unregisters.
 * Each DbMap load or change reloads the book's mapping and extras on a background executor. Static
 * helpers save bookmarks, fill a missing cover URL into the download record and the reading
 * history, and read bookId or resType parameters out of action URLs.
 */
package com.tormelin.bookread.text;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tormelin.DbMap;
import com.tormelin.R;
import com.tormelin.TextReaderActivity;
import com.tormelin.bookread.cdl.CDLUtil;
import com.tormelin.bookread.cdl.CdlInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.database.BookMarkDB;
import com.tormelin.database.DataBaseManager;
import com.tormelin.database.HistoryDB;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.db.dao.CdlInfoDao;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.db.entity.History;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.lib.netreader.NovelReadPara;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountProvider;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ViewerActivity extends TextReaderActivity implements DbMap.DBMapChangeListener, RechargeDiscountProvider
 {
     public static final int REQUEST_PURCHASE = 1654;
     public static final int REQUEST_LOGIN = 1655;
     public static final int MSG_PROGRESS = 4;
     /**
      * A message with this what value goes to onAutoScrollStop; every other what value, including
      * the download ones below, is passed to handleViewerMessage.
      */
     public static final int MSG_STOP_AUTO_SCROLL = 8;
     public static final int MSG_DOWNLOAD_PROGRESS = 9990;
     public static final int MSG_DOWNLOAD_DONE = 10010;
     public static final int MSG_DOWNLOAD_FAILED = 10030;
     public static final int RESULT_SUCCESS = 0;
     public static final int RESULT_UNKNOWN = -1;
     public static final int RESULT_ERROR = -2;
     public static final int RESULT_CANCELLED = -4;
     public static final String KEY_REAL_PATH = "real_path";
     public static final String KEY_PURCHASE_HINT = "key_purchase_hint";
     public static final String KEY_END_CONTENT_LIST = "key_end_content_list";
     public static final String KEY_AUTO_SCROLL = "key_auto_scroll";
     public static final String KEY_AUTO_PLAYBOOK = "key_auto_playbook";
     public static final String KEY_AUTO_PLAYBOOK_FROM_BOOKSHOP = "key_auto_playbook_from_bookshop";
     public static final String KEY_JUMP_STATE = "key_jump_state";
     public static final int MODE_NORMAL = 0;
     public static final int MODE_LISTEN = 1;
     public static final int MODE_COMIC = 2;
     public static final int REQUEST_CODE_BOOK = -1430;
     public long startTime = 0L;
     /**
      * Created in onCreate and set to null in onDestroy, so code that runs after destruction must
      * check it for null.
      */
     public Handler uiHandler;
     public String currentUrl = null;
     /**
      * When non-null, getIntent returns this in place of the intent that launched the activity.
      */
     public Intent overrideIntent = null;

     /**
      * Null until setTextOpenInfo is called; the getters below treat null as an empty book rather
      * than failing.
      */
     public TextOpenInfo textOpenInfo;
     public int lastState = 0;
     public boolean hasPendingLoad = false;
     public boolean isReloading = false;

     public RechargeDiscountHelper rechargeHelper = null;

     /**
      * buildCdlInfo returns null while this is unset.
      */
     public ROChapterDownloadUtil chapterDownloadUtil;
     public AtomicBoolean loadingFlag;

     /**
      * Called on the main thread for every message except MSG_STOP_AUTO_SCROLL, and only while the
      * activity has not been destroyed.
      */
     public abstract void handleViewerMessage(Message msg);

     public void onAutoScrollStop() {
     }

     /**
      * Builds a bookmark record from the reading position, rejects a duplicate with a toast, then
      * stores it. Returns true only when the database accepts the new row; a null chapter or open
      * info returns false without any toast.
      */
     public static boolean addBookmark(
         String bookMarkInfo,
         long offset,
         float scale,
         int sectOffset,
         int autoBuyPosition,
         BookChapterInfo chapterInfo,
         TextOpenInfo textOpenInfo
     ) {
         if (chapterInfo == null || textOpenInfo == null) {
             return false;
         }
         boolean success = false;
         BookMarkDB bookMarkDB = DataBaseManager.getBookMarkDB();
         BookMarkData bmd = new BookMarkData();
         bmd.setMarkExcursion(offset);
         bmd.setSummary(bookMarkInfo);
         // The fraction is truncated toward zero, so a scale of 0.456 is stored as 45.
         bmd.setPercentum((int) (scale * 100));
         bmd.setTime(System.currentTimeMillis());
         bmd.setSectOffset(sectOffset);
         String mURL = textOpenInfo.url;
         int bookType = -1;
         // The type comes from the first action that matches: readonline or listenonline gives 0,
         // readcomic gives 1, readbook or listenbook gives 2. An empty URL or any other URL keeps
         // -1.
         if (mURL != null && !mURL.equals("")) {
             if (mURL.contains("ndaction:readonline") || mURL.contains("ndaction:listenonline")) {
                 bookType = 0;
             } else if (mURL.contains("ndaction:readcomic")) {
                 bookType = 1;
             } else if (mURL.contains("ndaction:readbook") || mURL.contains("ndaction:listenbook")) {
                 bookType = 2;
             }
         }
         bmd.setType(bookType);
         bmd.setNewUpdate(1);
         bmd.setOffset(autoBuyPosition);
         bmd.setChapterIndex(chapterInfo.chapterIndex);
         bmd.setChapterName(chapterInfo.chapterName);
         String bookName;
         // Books with no bookId, and epub files, take their name from the open info; other books
         // take the chapter's book name.
         if (StringUtil.isEmpty(textOpenInfo.bookId) || ".epub".equalsIgnoreCase(textOpenInfo.fileExtension)) {
             bookName = textOpenInfo.bookName;
         } else {
             bookName = chapterInfo.bookName;
         }
         bmd.setBookName(bookName);
         bmd.setBookID(textOpenInfo.bookId);
         bmd.setChapterURL(mURL);
         try {
             // Online books are checked for duplicates by bookId, chapter index, summary and the
             // three offsets. Local books use the chapter name instead of a bookId. A duplicate
             // returns false before anything is written.
             if (bmd.getChapterURL() != null && !bmd.getChapterURL().equals("")) {
                 if (bookMarkDB.isOnlineBookMarkExist(bmd.getBookID(), bmd.getChapterIndex(), bookMarkInfo, bmd.getMarkExcursion(), bmd.getSectOffset(), bmd.getOffset())) {
                     com.tormelin.common.ToastHelper.showToast(R.string.textBrowser_label_bookMarkExistAlready);
                     return false;
                 }
             } else if (bookMarkDB.isLocalBookMarkExist(null, bookMarkInfo, bmd.getChapterIndex(), bmd.getChapterName(), bmd.getMarkExcursion(), bmd.getSectOffset(), bmd.getOffset())) {
                 com.tormelin.common.ToastHelper.showToast(R.string.textBrowser_label_bookMarkExistAlready);
                 return false;
             }
             if (bookMarkDB.addBookMark(bmd)) {
                 // success is set before the toast, so the method still returns true if showing
                 // that toast throws.
                 success = true;
                 com.tormelin.common.ToastHelper.showToast(R.string.textBrowser_label_addSuccess);
             } else {
                 com.tormelin.common.ToastHelper.showToast(R.string.textBrowser_label_addFail);
             }
         } catch (android.content.res.Resources.NotFoundException ignored) {
             ignored.getMessage();
         }
         return success;
     }

     /**
      * Fills in a missing cover URL of the book's download record and reading history,
      * taking it from local data or, if none is known, from the server.
      */
     @androidx.annotation.WorkerThread
     public static void syncCoverForBook(final CdlInfo cdlInfo, final String bookId) {
         // needSaveCdl becomes true when a record already exists, or when none exists and the
         // given cdlInfo is inserted. It stays false when the DAO is unavailable or there is
         // nothing to insert.
         if (android.text.TextUtils.isEmpty(bookId)) {
             return;
         }
         final CdlInfoDao cdlDao = AppDBHelper.getCdlInfoDao();
         boolean needSaveCdl = false;
         CdlInfo current = null;
         if (cdlDao != null) {
             current = cdlDao.findByBookId(bookId);
             if (current == null) {
                 if (cdlInfo != null) {
                     cdlDao.insert(cdlInfo);
                     current = cdlInfo;
                     needSaveCdl = true;
                 }
             } else {
                 needSaveCdl = true;
             }
         }
         String cdlCover = current == null ? "" : current.coverUrl;
         // The download record is only updated when its own cover is empty. For example, an
         // existing record whose cover is "" gives true here.
         final boolean needSaveCdl2 = needSaveCdl && StringUtil.isEmpty(cdlCover);
         final com.tormelin.database.HistoryDB historyDb = DataBaseManager.getHistoryDB();
         boolean needSaveHistory = false;
         History history = null;
         if (historyDb != null) {
             history = historyDb.getHistory(bookId);
             // The history is only updated when a history row exists and its cover is empty.
             if (history != null && android.text.TextUtils.isEmpty(history.coverUrl)) {
                 needSaveHistory = true;
             }
         }
         // A cover already known to the history is reused for the download record, so no lookup is
         // needed.
         if (android.text.TextUtils.isEmpty(cdlCover) && history != null && !android.text.TextUtils.isEmpty(history.coverUrl)) {
             cdlCover = history.coverUrl;
         }
         // Returns before any shelf or network lookup when neither record lacks a cover.
         if (!needSaveCdl2 && !needSaveHistory) {
             return;
         }
         // Falls back to the first bookshelf entry for this book, preferring its imgUrl and using
         // bookCover when imgUrl is empty.
         if (android.text.TextUtils.isEmpty(cdlCover)) {
             BookShelfItemDao bookShelfItemDao = AppDBHelper.getBookShelfItemDao();
             List<BookShelfItem> shelfItems = bookShelfItemDao == null ? null : bookShelfItemDao.queryByBookId(bookId);
             if (shelfItems != null && !shelfItems.isEmpty()) {
                 BookShelfItem item = shelfItems.get(0);
                 cdlCover = StringUtil.isEmpty(item.imgUrl) ? item.bookCover : item.imgUrl;
             }
         }
         // Final copies let the anonymous Runnables below read these values.
         final boolean finalNeedSaveCdl = needSaveCdl2;
         final CdlInfo finalCurrent = current;
         final boolean finalNeedSaveHistory = needSaveHistory;
         final History finalHistory = history;
         // With no local cover, the book is fetched on the IO thread by a forced, synchronous
         // request for protocol 8004. Only a resultState of 10000 leads to a write, and that write
         // runs on the database thread. When a local cover was found, it is saved directly on the
         // calling thread.
         if (StringUtil.isEmpty(cdlCover)) {
             KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
                 @Override
                 public void run() {
                     NetWriter writer = new NetWriter();
                     writer.append("BookId", bookId);
                     String url = writer.url(8004);
                     HttpHelper.Builder builder = new HttpHelper().newBuilder();
                     builder.setForcePull(true);
                     builder.setSyncRequest(true);
                     builder.setDataClass(ProtocolData.Response_8004_Book.class);
                     builder.setTag(8004);
                     builder.setUrl(url);
                     ProtocolData.Response_8004_Book book = (ProtocolData.Response_8004_Book) builder.get();
                     if (book != null && book.resultState == 10000) {
                         AppDBHelper.runOnDbThread(new Runnable() {
                             @Override
                             public void run() {
                                 String payloadCover = book.imgUrl;
                                 saveCoverUrl(bookId, finalNeedSaveCdl, cdlDao, payloadCover, finalCurrent, finalNeedSaveHistory, finalHistory, historyDb);
                             }
                         });
                     }
                 }
             });
         } else {
             saveCoverUrl(bookId, needSaveCdl2, cdlDao, cdlCover, current, needSaveHistory, history, historyDb);
         }
     }

     /**
      * Describes the open book as a download record whose chapter count comes from the download
      * helper. Any exception while building it, for example from a null textOpenInfo, yields null.
      */
     public CdlInfo buildCdlInfo() {
         if (this.chapterDownloadUtil == null) {
             return null;
         }
         try {
             return new CdlInfo(null, this.textOpenInfo.bookId, this.textOpenInfo.bookName, 5, CDLUtil.getDefault(), this.textOpenInfo.url, false, this.chapterDownloadUtil.getChapterCount(), 0, "");
         } catch (Exception e) {
             e.printStackTrace();
             return null;
         }
     }

     /**
      * a must not be null; b may be.
      */
     public static boolean equalsText(String a, String b) {
         return a.equals(b);
     }

     public static boolean matchesTypeFlag(String type, int typeFlag) {
         return Utils.endsWithArrayItem(type, typeFlag);
     }

     public boolean isEpubBook() {
         if (textOpenInfo == null) {
             return false;
         }
         return ".epub".equalsIgnoreCase(textOpenInfo.fileExtension);
     }

     /**
      * A missing open info is tested as an empty extension.
      */
     public boolean matchesFormat(int typeFlag) {
         return Utils.endsWithArrayItem(textOpenInfo == null ? "" : textOpenInfo.fileExtension, typeFlag);
     }

     /**
      * The comparison is exact and case-sensitive, unlike isEpubBook, which ignores case.
      */
     public boolean matchesFileType(String type) {
         String fileType = textOpenInfo == null ? "" : textOpenInfo.fileExtension;
         return fileType.equals(type);
     }

     public boolean endsWithSuffix(String name, String suffix) {
         return name.endsWith(suffix);
     }

     /**
      * Returns true at the first flag that matches; an empty array gives false.
      */
     public final boolean containsType(String type, int[] typeFlags) {
         for (int item : typeFlags) {
             if (Utils.endsWithArrayItem(type, item)) {
                 return true;
             }
         }
         return false;
     }

     /**
      * syncCoverForBook only passes needSaveCdl as true with a non-null DAO and record, and
      * needSaveHistory as true with a non-null history and HistoryDB. Other callers must keep
      * those pairings.
      */
     @WorkerThread
     public static void saveCoverUrl(
         String bookId,
         boolean needSaveCdl,
         CdlInfoDao cdlDao,
         String coverUrl,
         CdlInfo current,
         boolean needSaveHistory,
         History history,
         HistoryDB historyDb
     ) {
         if (needSaveCdl) {
             cdlDao.updateCoverUrl(coverUrl, current.bookId);
         }
         if (needSaveHistory) {
             // The in-memory history object is updated as well as the stored row, so callers
             // holding it see the new cover.
             history.coverUrl = coverUrl;
             historyDb.updateCoverUrl(coverUrl, bookId);
         }
     }

     @Override
     public void onDbMapChanged() {
         loadBookExtras();
     }

     @Override
     public void onDbMapLoaded() {
         loadBookExtras();
     }

      /**
       * The open info is captured first, so a later setTextOpenInfo cannot redirect this write.
       * Its mapping and extras are assigned on the executor thread, so they may still be stale
       * when read right after this call.
       */
      public final void loadBookExtras() {
          final TextOpenInfo openInfo = textOpenInfo;
          if (openInfo == null) {
              return;
          }
          ExecutorUtil.getExecutor().execute(new Runnable() {
              @Override
              public void run() {
                  openInfo.bookMapping = DbMap.getBookMapping(openInfo.bookId);
                  openInfo.bookExtra = DbMap.getBookExtra(openInfo.bookId);
              }
          });
      }

     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         DbMap.addListener(this);
         // The weak reference keeps queued messages from holding the activity alive. Messages that
         // arrive after destruction are dropped and report false.
         final java.lang.ref.WeakReference<ViewerActivity> activityRef = new WeakReference<>(this);
         uiHandler = new android.os.Handler(android.os.Looper.getMainLooper(), new android.os.Handler.Callback() {
             @Override
             public boolean handleMessage(@NonNull Message msg) {
                 ViewerActivity self = activityRef.get();
                 if (com.tormelin.frame.Utils.isActivityDestroyed(self)) {
                     return false;
                 }
                 self.dispatchViewerMessage(msg);
                 return true;
             }
         });
         // Starts unset for each new activity instance.
         loadingFlag = new AtomicBoolean(false);
     }

     public final void dispatchViewerMessage(Message msg) {
         if (msg.what == MSG_STOP_AUTO_SCROLL) {
             onAutoScrollStop();
         } else {
             handleViewerMessage(msg);
         }
     }

     @Override
     public void onDestroy() {
         // Pending messages are removed before the handler is cleared, so none is delivered after
         // this point.
         if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
         }
         DbMap.removeListener(this);
         super.onDestroy();
     }

     @Override
     public void onPause() {
         super.onPause();
     }

     public void onChapterChanged() {
     }

     /**
      * Reads the query of an action URL, or the raw string if it does not parse as an action. The
      * key match ignores case, but the value is returned as written. For example,
      * "bookid=12&ResType=3" gives "3"; with no resType parameter the result is "".
      */
     public String getResType(String url) {
         if (url == null || url.equals("")) {
             return "";
         }
         NdAction.Entity action = NdAction.Entity.parse(url, null);
         String finalUrl = action != null ? action.getQuery() : url;
         String[] params = finalUrl.split("&");
         for (int i = 0; i < params.length; i++) {
             // substring(8) skips the eight characters of "restype=".
             if (params[i].toLowerCase().startsWith("restype=")) {
                 return params[i].substring(8);
             }
         }
         return "";
     }

     /**
      * The first bookid parameter wins, matched without regard to case. For example,
      * "BookId=123&x=1" gives "123", and a URL with no query gives "".
      */
     public static String getBookId(String url) {
         if (url == null || url.equals("")) {
             return "";
         }
         NdAction.Entity action = NdAction.Entity.parse(url, null);
         String finalUrl = action != null ? action.getQuery() : url;
         if (TextUtils.isEmpty(finalUrl)) {
             return "";
         }
         String[] params = finalUrl.split("&");
         for (int i = 0; i < params.length; i++) {
             if (params[i].toLowerCase().startsWith("bookid=")) {
                 // substring(7) skips the seven characters of "bookid=".
                 return params[i].substring(7);
             }
         }
         return "";
     }

     public void setTextOpenInfo(TextOpenInfo openInfo) {
         textOpenInfo = openInfo;
     }

     public String getBookID() {
         if (textOpenInfo == null) {
             return "";
         }
         return textOpenInfo.bookId;
     }

     public String getCurrentBookName() {
         // Returns "" both when no book is open and when its name is empty.
         if (textOpenInfo == null || StringUtil.isEmpty(textOpenInfo.bookName)) {
             return "";
         }
         return textOpenInfo.bookName;
     }

     @Override
     public Intent getIntent() {
         if (overrideIntent != null) {
             return overrideIntent;
         }
         return super.getIntent();
     }

     /**
      * Created on first use and reused afterwards, always with the preview source.
      */
     @Override
     public RechargeDiscountHelper getProvider() {
         if (rechargeHelper == null) {
             rechargeHelper = new RechargeDiscountHelper(this, RechargeDiscountHelper.sourcePreview);
         }
         return rechargeHelper;
     }

     /**
      * Plain holder for a reading position: the marked text, its excursion and section offsets,
      * the progress fraction and the chapter.
      */
     public static class Position {
         public String text;
         public long markExcursion;
         public float percentum;
         public int sectOffset;
         public BookChapterInfo chapterInfo;

         public Position(String text, long markExcursion, float percentum, int sectOffset, BookChapterInfo chapterInfo) {
             this.text = text;
             this.markExcursion = markExcursion;
             this.percentum = percentum;
             this.sectOffset = sectOffset;
             this.chapterInfo = chapterInfo;
         }
     }

     /**
      * readInfo is "" when no book is open, so callers never receive a null from here.
      */
     public NovelReadPara createReadPara(boolean isRead, int mode) {
         NovelReadPara para = new NovelReadPara();
         para.isRead = isRead;
         para.mode = mode;
         para.readInfo = textOpenInfo == null ? "" : textOpenInfo.readInfo;
         return para;
     }
 }
