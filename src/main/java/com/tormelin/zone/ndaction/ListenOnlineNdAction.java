/*
 * Opens a chapter of an online book in the reader, starting from a bookmark, a note, a chapter
 * index or the reading history carried by the dispatched entity. onDispatch picks the route from
 * the entity's from-type. openLocalBook and openFromHistory open an existing local text file and
 * otherwise fall back to loadChapterAndOpen. That method does the network and disk work on an
 * executor thread: it loads a page of 100 chapters, then reuses a local copy, downloads and
 * extracts the chapter, or hands a charged chapter to a PaymentFlow. The worker never touches the
 * UI; it posts to activityHandler, which shows toasts, hides the waiting indicator and starts or
 * finishes activities, and to loadHandler, which runs the payment flow and builds the reader
 * intent from the public fields the worker and the payment callbacks fill in.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookread.book.Book;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.changdulib.common.data.NdData;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLHelper;
import com.tormelin.database.CdlDB;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.entity.BookMark;
import com.tormelin.db.entity.BookNote;
import com.tormelin.db.entity.History;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.payment.PaymentEntity;
import com.tormelin.payment.PaymentFlow;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.zone.BookType;
import com.tormelin.zone.novelzone.ROBookChapter;
import com.tormelin.zone.novelzone.ROChapterActivity;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.tormelin.zone.novelzone.ROChapterLoader;

import java.io.File;

@Deprecated
public class ListenOnlineNdAction extends ReadMetaNdAction {
    /**
     * Path relative to storage, built by the worker as downloadDir plus "/" plus the chapter name
     * with its file ending; findLocalFile and createPaymentEntity both take it.
     */
    public String chapterFilePath;

    /**
     * The worker copies book, data, entity and chapterIndex here only on the charged path and when
     * a local copy is found, because loadHandler builds its intent later, on its own thread, from
     * these fields; the free-download path uses its locals instead.
     */
    public Book book;
    /**
     * Position source for the reader: a BookMarkData, BookNoteData or HistoryData, or null to open
     * at offset 0, and cast according to entity's from-type.
     */
    public NdData data;
    public Entity entity;
    public int chapterIndex;

    /**
     * A new loader is created on every loadChapterAndOpen call, and loadHandler's payment case
     * reads this field to build the PaymentEntity.
     */
    public ROChapterLoader chapterLoader;
    public ROBookChapter chapter;
    /**
     * Set to "/download/" plus the checked book name, or the book id when the name is empty; the
     * payment flow gets the same value.
     */
    public String downloadDir;
    /**
     * Result of PaymentFlowHelper.needsPayment for the current charged chapter, passed to
     * createPaymentEntity; onResult sets paymentReturned only while this is false.
     */
    public boolean paymentRequired;
    /**
     * When true, loadHandler copies msg.obj, the payment return message, into the reader intent as
     * "returnMsg"; only onResult sets it.
     */
    public boolean paymentReturned;

    /**
     * activityHandler handles all four codes; loadHandler handles 0 and 2 and also the plain
     * values 3 (only hides the indicator) and 4 (starts payment).
     */
    public static final int MSG_HIDE_WAITING2 = 0;
    public static final int MSG_DOWNLOAD_INDEX_FAIL = 1;
    public static final int MSG_START_ACTIVITY2 = 2;
    public static final int MSG_FINISH_WITH_RESULT = 3;
    /**
     * Absolute path of the chapter file loadHandler should open; it builds an intent only when
     * this is non-null and ends with ".txt".
     */
    public String localFilePath = null;

    /**
     * Entry point for an action entity. From-type 1 opens a bookmark, type 2 loads the note's
     * chapter, and any other type uses the numeric index parameter or, failing that, the saved
     * history.
     */
    @Override
    public void onDispatch(Entity entity, final NdActionHandler handler) {
        String bookURL = entity.getUrl();
        final Book book = URLHelper.parseBook(bookURL);
        String bookIndex = entity.getIndexParam();
        File browserFile = FileBrowserHelper.currentFile;
        // The book's CdlInfo row is deleted unless the file browser's current file is also the
        // current bookshelf item, so that case keeps its stored record.
        if (browserFile == null
                || !BookShelfItemHelper
                .isCurrentItem(new BookShelfItem(browserFile.getAbsolutePath()), true)) {
            CdlDB db = DataBaseManager.getCdlDB();
            try {
                db.deleteCdlInfo(book.getId());
            } catch (Exception e1) {
                e1.getMessage();
            }
        }

        Utils.setUserDataFlag(true);

        // Each branch below ends either with a reader intent for an existing .txt file or with
        // loadChapterAndOpen on a worker thread.
        if (entity.getFromType() == 1) {
            openLocalBook(handler, book, entity);
        } else if (entity.getFromType() == 2) {
            // The note itself is passed as data, so the worker restores the note's position once
            // the chapter is available.
            loadChapterAndOpen(handler, entity, book, entity.getBookNote().chapterIndex, entity.getBookNote());
        } else {
            Activity activity = getActivity();
            // When the host is the bookshelf, the index parameter is dropped and the history route
            // is taken; for example an index "250" coming from the shelf is ignored.
            boolean isClearPlayItem = activity != null && activity instanceof BookShelfActivity;
            if (isClearPlayItem) {
                bookIndex = "";
            }
            int chapterIndex = 0;
            // An explicit index is used only if the entity carries no history. A value
            // MathUtils.isNumber accepts becomes the chapter, so "250" gives 250; any other text
            // keeps chapter 0 and no position data is passed.
            if (!TextUtils.isEmpty(bookIndex) && entity.getHistory() == null) {
                if (MathUtils.isNumber(bookIndex)) {
                    chapterIndex = Integer.parseInt(bookIndex);
                }
                loadChapterAndOpen(handler, entity, book, chapterIndex, null);
            } else {
                openFromHistory(handler, book, entity);
            }
        }
    }

    /**
     * Opens the bookmarked file if it exists and ends in .txt, case-insensitively, with the
     * bookmark's byte location, section offset and offset as extras. An existing file with another
     * ending leads to no action. A missing file makes it load the bookmark's chapter online, with
     * the bookmark as the position source.
     */
    public final void openLocalBook(final NdActionHandler handler, Book book, Entity entity) {
        String localFilePath2 = StorageUtils.getAbsolutePath(entity.getBookMark().getBookName());
        if (new File(localFilePath2).exists()) {
            String lowerFilePath = localFilePath2.toLowerCase();
            if (lowerFilePath.endsWith(".txt")) {
                ReadBookIntent.Builder builder = new ReadBookIntent.Builder(getActivity());
                Intent intent = builder.build(builder.context);
                Bundle bundle = new Bundle();
                bundle.putString("absolutePath", entity.getBookMark().getBookName());
                bundle.putLong("file_location", entity.getBookMark().getMarkExcursion());
                bundle.putInt("sectOffset", entity.getBookMark().getSectOffset());
                bundle.putString("key_primeval_url", entity.getBookMark().getChapterURL());
                bundle.putInt("actualOffset", entity.getBookMark().getOffset());
                intent.putExtra("bookID", entity.getBookMark().getBookID());
                intent.putExtra("chapterIndex", entity.getBookMark().getChapterIndex());
                // An "info" file in the chapter's folder marks the book as online content;
                // "/sdcard/download/Foo/ch1.txt" is checked against "/sdcard/download/Foo/info".
                if (new File(localFilePath2.substring(0, lowerFilePath.lastIndexOf("/") + 1) + "info").exists()) {
                    bundle.putString("from", "online");
                }
                bundle.putBoolean("key_auto_scroll", false);
                bundle.putInt("key_auto_playbook_from_bookshop", 1);
                intent.putExtras(bundle);
                // Inside ROChapterActivity the intent is returned as a result and that activity
                // finishes; anywhere else the reader is started.
                Message msg = activityHandler.obtainMessage(getActivity() instanceof ROChapterActivity ? MSG_FINISH_WITH_RESULT : MSG_START_ACTIVITY2, intent);
                activityHandler.sendMessage(msg);
            }
        } else {
            loadChapterAndOpen(handler, entity, book, entity.getBookMark().getChapterIndex(), entity.getBookMark());
        }
    }

    /**
     * Looks up the saved history for the book and opens its file, or reloads its chapter online
     * when the file is gone; with no history it loads chapter 0 from the start.
     */
    public final void openFromHistory(final NdActionHandler handler, Book book, Entity entity) {
        try {
            History history = DataBaseManager.getHistoryDB().queryHistory(
                    book.getId(), 0);
            if (history != null) {
                HistoryData historyData = new HistoryData(history);
                String localPath = StorageUtils.getAbsolutePath(history.filePath);
                historyData.setFilePath(localPath);
                // The history is attached to the entity and the from-type reset to 0, so later
                // code takes the history branch and its HistoryData cast matches the data passed
                // in.
                historyData.setChapterURL(entity.toString());
                entity.setHistory(historyData);
                entity.setFromType(0);

                File localFile = new File(localPath);
                // A zero-length file is passed to IoUtils.deleteFile before the exists() check, so
                // a blank download is reloaded rather than opened.
                if (localFile.length() < 1) {
                    IoUtils.deleteFile(localFile);
                }

                if (localFile.exists()) {
                    String lowerPath = localPath.toLowerCase();
                    if (lowerPath.endsWith(".txt")) {
                        ReadBookIntent.Builder builder = new ReadBookIntent.Builder(getActivity());
                        Intent intent = builder.build(builder.context);
                        Bundle bundle = new Bundle();
                        bundle.putString("absolutePath", localPath);
                        bundle.putLong("file_location", history.markExcursion);
                        bundle.putInt("sectOffset", history.sectOffset);
                        bundle.putString("key_primeval_url", entity.toString());
                        bundle.putInt("actualOffset", history.offset);
                        intent.putExtra("bookID", book.getId());
                        intent.putExtra("chapterIndex", entity.getHistory().getChapterIndex());
                        String infoPath = localPath.substring(0, lowerPath.lastIndexOf("/") + 1) + "info";
                        File f = new File(infoPath);
                        if (f.exists()) {
                            bundle.putString("from", "online");
                        }
                        bundle.putBoolean("key_auto_scroll", false);
                        bundle.putInt("key_auto_playbook_from_bookshop", 1);
                        intent.putExtras(bundle);
                        // Unlike openLocalBook, this starts the reader directly on the calling
                        // thread rather than through activityHandler, so it needs a non-null
                        // activity.
                        getActivity().startActivity(intent);
                    }
                } else {
                    loadChapterAndOpen(handler, entity, book, historyData.getChapterIndex(), historyData);
                }
            } else {
                // No history: chapter 0 with null data, so the reader opens at offset 0 with the
                // entity string as its primeval URL.
                loadChapterAndOpen(handler, entity, book, 0, null);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows the waiting indicator, and first sends 3102 to the caller's handler, only when the
     * host is a BaseActivity; then does all loading on the shared executor. Results reach the UI
     * only as handler messages.
     */
    public final void loadChapterAndOpen(final NdActionHandler handler, final Entity entity1, final Book book, final int chapterIndex, final NdData data) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            if (handler != null) {
                handler.sendEmptyMessage(3102);
            }
            ((BaseActivity) activity).showWaiting(false, 1);
        }

        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This flag decides whether the finally block hides the waiting indicator. It is
                // cleared only when the payment flow takes over. That flow then hides the
                // indicator itself, through loadHandler's MSG_HIDE_WAITING2 on success, through
                // what 3 on a -90 failure, or through activityHandler's MSG_HIDE_WAITING2 on -11.
                boolean finished = true;
                try {
                    // Field assignment: loadHandler's payment case reads this loader later.
                    chapterLoader = new ROChapterLoader();
                    final String bookId = book.getId();
                    String bookName = book.getName();
                    String siteId = book.getSiteId();
                    String bookUrl = book.getBookUrl();
                    int chapterCount = 100;
                    // Chapters are fetched in 1-based pages of 100, so this constant must match
                    // the page size passed to loadChapters. Chapter 250 gives page 3, position 50;
                    // chapter 99 gives page 1, position 99.
                    int page = chapterIndex / chapterCount + 1;
                    int index = chapterIndex % chapterCount;
                    String bookUrl2 = Utils.extractBookUrl(entity1.getUrl());
                    String TrackPosition = entity1.getParameter("TrackPosition");

                    ROBookChapter[] chapters = chapterLoader.loadChapters(bookId, bookName, siteId, page, 100, bookUrl2, TrackPosition);
                    // A page shorter than the position, such as a final page of 30 chapters when
                    // position 50 is wanted, fails with the download-index toast just like a null
                    // result.
                    if (chapters != null && chapters.length > index) {
                        ROBookChapter chapter = chapters[index];
                        ListenOnlineNdAction.this.chapter = chapter;
                        downloadDir = "/download/" + FileUtil.checkFileName(TextUtils.isEmpty(bookName) ? bookId : bookName);
                        String chapterName = chapter.getChapterName();
                        // Names already ending in ".gif" keep their name; any other name gets the
                        // chapter's file ending appended, e.g. "Chapter 1" plus its ending.
                        if (!chapterName.endsWith(".gif"))
                            chapterName += chapter.getFileEnding();
                        chapterFilePath = downloadDir + "/" + chapterName;

                        // State is copied to fields before any message is posted, since
                        // loadHandler reads them when the payment or local-copy message arrives.
                        if (chapter.isCharge()) {
                            ListenOnlineNdAction.this.entity = entity1;
                            ListenOnlineNdAction.this.book = book;
                            ListenOnlineNdAction.this.chapterIndex = chapterIndex;
                            ListenOnlineNdAction.this.data = data;
                            // A charged chapter already on disk opens without payment through
                            // loadHandler's what 2, which builds the intent from the fields above.
                            String localPath = ROChapterDownloadUtil.findLocalFile(chapterFilePath);
                            if (localPath != null) {
                                localFilePath = StorageUtils.getAbsolutePath(localPath);
                                loadHandler.sendEmptyMessage(MSG_START_ACTIVITY2);
                            } else if (NetUtil.isNetworkAvailable()) {
                                // the chapter has to be paid for before it can be read
                                finished = false;
                                // The payment check runs on the worker; what 4 then makes
                                // loadHandler create and start the PaymentFlow on its own thread.
                                // Offline, the failure toast is posted and the finally block hides
                                // the indicator.
                                paymentRequired = PaymentFlowHelper.needsPayment(bookId, BookType.fromUrl(bookUrl), chapter);
                                loadHandler.sendEmptyMessage(4);
                            } else {
                                activityHandler.sendEmptyMessage(MSG_DOWNLOAD_INDEX_FAIL);
                            }
                        } else {
                            // Here an empty path counts as missing as well as null, unlike the
                            // charged branch, which tests only for null.
                            String localPath = ROChapterDownloadUtil.findLocalFile(chapterFilePath);
                            if (!TextUtils.isEmpty(localPath)) {
                                ListenOnlineNdAction.this.entity = entity1;
                                ListenOnlineNdAction.this.book = book;
                                ListenOnlineNdAction.this.chapterIndex = chapterIndex;
                                ListenOnlineNdAction.this.data = data;
                                localFilePath = StorageUtils.getAbsolutePath(localPath);
                                loadHandler.sendEmptyMessage(MSG_START_ACTIVITY2);
                            } else { // download chapter
                                String localDownURL = ROChapterDownloadUtil.formatDownloadUrl(chapter.getDownloadURL());
                                // Full URL is the loader's base URL followed by the formatted
                                // chapter download URL.
                                String downloadURL = chapterLoader.getDownloadBaseUrl() + localDownURL;
                                // Both getWritablePath calls get the same 20971520-byte value,
                                // with the checked file name between them.
                                String filePath = StorageUtils.getWritablePath(
                                        FileUtil.checkFileName(StorageUtils.getWritablePath(
                                                chapterFilePath, 20 * 1024 * 1024)), 20 * 1024 * 1024
                                );

                                HttpHelper httpHelper = new HttpHelper();
                                HttpHelper.Builder builder = httpHelper.newBuilder();
                                builder.setDataClass(String.class);
                                builder.setUrl(downloadURL);
                                builder.setFilePath(filePath);

                                // Synchronous mode makes download() block and return its response,
                                // which is acceptable because this runs on the executor thread.
                                Boolean syncRequest = true;
                                builder.setSyncRequest(syncRequest);

                                DownResponseData responseData = builder.download();

                                // Result stays null when no response comes back; it is 0 only when
                                // the response code equals ResultCode.OK_0, and otherwise -9
                                // carrying the response's throwable for the error report.
                                ResultMessage result = null;
                                if (responseData != null) {
                                    if (ResultCode.OK_0.getCode() == responseData.getCode()) {
                                        result = new ResultMessage(0);
                                    } else {
                                        result = new ResultMessage(-9);
                                        result.throwable = responseData.getT();
                                    }
                                }

                                if (result != null && result.getCode() == 0) {
                                    String chapterPath = null;
                                    try {
                                        // An extraction exception is reported to analytics and
                                        // leaves chapterPath null, so the failure toast is shown.
                                        chapterPath = ROChapterDownloadUtil.extractChapter(downloadURL, chapterFilePath, chapter.getChapterName());
                                    } catch (Exception err) {
                                        AnalyticsSa.reportExtractError(
                                                downloadURL, chapterFilePath, err, chapter.getBookId(),
                                                chapter.getChapterId(), String.valueOf(chapter.getRealChapterIndex()), chapter.getChapterName()
                                        );
                                    }

                                    if (!TextUtils.isEmpty(chapterPath)) {
                                        ReadBookIntent.Builder builder2 = new ReadBookIntent.Builder(getActivity());
                                        Intent intent = builder2.build(builder2.context);
                                        intent.putExtra("absolutePath", chapterPath);
                                        intent.putExtra("ro", true);
                                        intent.putExtra("from", "chapteractivity");
                                        intent.putExtra("chapterIndex", chapterIndex);
                                        intent.putExtra("siteID", siteId);
                                        intent.putExtra("bookID", bookId);
                                        intent.putExtra("siteFlag", 1);
                                        intent.putExtra("chapterURL", bookUrl);
                                        // Null data opens the chapter at offset 0. Otherwise the
                                        // from-type picks the cast: 1 means bookmark, 2 means
                                        // note, anything else history, so data must be of the
                                        // matching class.
                                        if (data == null) {
                                            intent.putExtra("key_primeval_url", entity1.toString());
                                            intent.putExtra("actualOffset", 0);
                                        } else if (entity1.getFromType() == 1) {
                                            // from mark
                                            BookMark bookMark = (BookMarkData) data;
                                            intent.putExtra("key_primeval_url", bookMark.getChapterURL());
                                            intent.putExtra("file_location", bookMark.getMarkExcursion());
                                            intent.putExtra("sectOffset", bookMark.getSectOffset());
                                            intent.putExtra("actualOffset", bookMark.getOffset());
                                        } else if (entity1.getFromType() == 2) {
                                            // from note
                                            BookNote bookNote = (BookNoteData) data;
                                            intent.putExtra("key_primeval_url", bookNote.getChapterURL());
                                            intent.putExtra("file_location", bookNote.getMarkExcursion());
                                            intent.putExtra("sectOffset", bookNote.getSectOffset());
                                            // The note's begin location is narrowed to int for the
                                            // "actualOffset" extra.
                                            intent.putExtra("actualOffset", (int) bookNote.getNoteBeginLocation());
                                        } else {
                                            // from history
                                            History history = (HistoryData) data;
                                            intent.putExtra("key_primeval_url", history.getChapterURL());
                                            intent.putExtra("file_location", history.getMarkExcursion());
                                            intent.putExtra("sectOffset", history.getSectOffset());
                                            intent.putExtra("actualOffset", history.getOffset());
                                        }
                                        intent.putExtra("key_auto_scroll", false);
                                        intent.putExtra("key_auto_playbook_from_bookshop", 1);

                                        Message msg;
                                        // Bookmark opens return a result only inside
                                        // ROChapterActivity, note opens always return a result and
                                        // finish, and everything else starts the reader.
                                        if (entity1.getFromType() == 1)
                                            msg = activityHandler.obtainMessage(
                                                    getActivity() instanceof ROChapterActivity ? MSG_FINISH_WITH_RESULT : MSG_START_ACTIVITY2,
                                                    intent);
                                        else if (entity1.getFromType() == 2)
                                            msg = activityHandler.obtainMessage(
                                                    MSG_FINISH_WITH_RESULT, intent
                                            );
                                        else
                                            msg = activityHandler.obtainMessage(MSG_START_ACTIVITY2, intent);

                                        activityHandler.sendMessage(msg);
                                    } else {
                                        activityHandler.sendEmptyMessage(MSG_DOWNLOAD_INDEX_FAIL);
                                    }
                                } else {
                                    AnalyticsSa.reportDownloadError(downloadURL, chapterFilePath,
                                            result == null ? null : result.throwable,
                                            bookId, chapter.getChapterId(),
                                            String.valueOf(chapter.getRealChapterIndex()),
                                            chapter.getChapterName(), entity1.getParameter("TrackPosition"));
                                    activityHandler.sendEmptyMessage(MSG_DOWNLOAD_INDEX_FAIL);
                                }
                            }
                        }
                    } else {
                        // Reached when loadChapters returns null or too few chapters for the
                        // wanted position.
                        activityHandler.sendEmptyMessage(MSG_DOWNLOAD_INDEX_FAIL);
                    }
                } catch (Exception ep) {
                    ep.getMessage();
                } finally {
                    // Also runs after an exception or any failure branch, so those cases clear the
                    // indicator without posting a separate hide message.
                    if (finished)
                        activityHandler.sendEmptyMessage(MSG_HIDE_WAITING2);
                }
            }
        });
    }

    @Override
    public String getActionName() {
        return "listenonline";
    }

    /**
     * Built at construction with the no-argument Handler constructor, so it handles messages on
     * the looper of the thread that creates this action; worker threads use it for all UI work.
     */
    public Handler activityHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Activity activity = getActivity();
            switch (msg.what) {
                case MSG_HIDE_WAITING2:
                    if (activity != null && activity instanceof BaseActivity)
                        ((BaseActivity) activity).hideWaiting();
                    break;

                case MSG_DOWNLOAD_INDEX_FAIL:
                    ToastHelper.showToast(com.tormelin.R.string.toast_msg_download_index_fail);
                    break;

                // Cases 2 and 3 use the activity without a null check, so a host activity must
                // still be attached when the message arrives; a missing or non-Intent obj is
                // ignored.
                case MSG_START_ACTIVITY2:
                    if (msg.obj != null && msg.obj instanceof Intent) {
                        activity.startActivity((Intent) msg.obj);
                    }
                    break;
                case MSG_FINISH_WITH_RESULT:
                    if (msg.obj != null && msg.obj instanceof Intent) {
                        // The intent goes back to the opener as RESULT_OK data before this
                        // activity finishes, so the opener can read it.
                        activity.setResult(Activity.RESULT_OK, (Intent) msg.obj);
                        activity.finish();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Receives what 2 from the worker when a local copy exists, what 0 from the payment callbacks,
     * 3 on a -90 failure and 4 to start payment. What 0 and 2 share one body that opens the reader
     * from the shared fields; what 0 also hides the indicator.
     */
    public Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_WAITING2:
                case MSG_START_ACTIVITY2:
                    if (msg.what == MSG_HIDE_WAITING2) {
                        Activity activity = getActivity();
                        if (activity != null && activity instanceof BaseActivity)
                            ((BaseActivity) activity).hideWaiting();
                    }

                    if (localFilePath != null) {
                        String bookID = book.getId();
                        String siteID = book.getSiteId();
                        String bookURL = book.getBookUrl();

                        String filePath = localFilePath;
                        // This ending check is case-sensitive, unlike the lowercased checks in
                        // openLocalBook and openFromHistory; a non-.txt path opens nothing.
                        if (filePath.endsWith(".txt")) {
                            ReadBookIntent.Builder builder = new ReadBookIntent.Builder(getActivity());
                            Intent intent = builder.build(builder.context);
                            intent.putExtra("absolutePath", filePath);
                            intent.putExtra("ro", true);
                            intent.putExtra("from", "chapteractivity");
                            intent.putExtra("chapterIndex", chapterIndex);
                            intent.putExtra("siteID", siteID);
                            intent.putExtra("bookID", bookID);
                            intent.putExtra("siteFlag", 1);
                            // Only messages from fireOnResult carry an obj, the payment entity's
                            // return message; what 2 from the worker has none.
                            if (paymentReturned && msg.obj != null)
                                intent.putExtra("returnMsg", msg.obj.toString());

                            intent.putExtra("chapterURL", bookURL);
                            if (data == null) {
                                intent.putExtra("key_primeval_url", entity.toString());
                                intent.putExtra("actualOffset", 0);
                            } else if (entity.getFromType() == 1) {
                                // from mark
                                BookMark bookMark = (BookMarkData) data;
                                intent.putExtra("key_primeval_url", bookMark.getChapterURL());
                                intent.putExtra("file_location", bookMark.getMarkExcursion());
                                intent.putExtra("sectOffset", bookMark.getSectOffset());
                                intent.putExtra("actualOffset", bookMark.getOffset());
                            } else if (entity.getFromType() == 2) {
                                // from note
                                BookNote bookNote = (BookNoteData) data;
                                intent.putExtra("key_primeval_url", bookNote.getChapterURL());
                                intent.putExtra("file_location", bookNote.getMarkExcursion());
                                intent.putExtra("sectOffset", bookNote.getSectOffset());
                                intent.putExtra("actualOffset", (int) bookNote.getNoteBeginLocation());
                            } else {
                                // from history
                                History history = (HistoryData) data;
                                intent.putExtra("key_primeval_url", history.getChapterURL());
                                intent.putExtra("file_location", history.getMarkExcursion());
                                intent.putExtra("sectOffset", history.getSectOffset());
                                intent.putExtra("actualOffset", history.getOffset());
                                intent.putExtra("from_history", true);
                            }
                            intent.putExtra("key_auto_scroll", false);
                            intent.putExtra("key_auto_playbook_from_bookshop", 1);

                            Message msg2;

                            // Same dispatch as on the download path: finish with a result for
                            // notes, and for bookmarks only inside ROChapterActivity; otherwise
                            // start the reader.
                            if (entity.getFromType() == 1)
                                msg2 = activityHandler.obtainMessage(
                                        getActivity() instanceof ROChapterActivity ? MSG_FINISH_WITH_RESULT : MSG_START_ACTIVITY2,
                                        intent);
                            else if (entity.getFromType() == 2)
                                msg2 = activityHandler.obtainMessage(
                                        MSG_FINISH_WITH_RESULT, intent
                                );
                            else
                                msg2 = activityHandler.obtainMessage(MSG_START_ACTIVITY2, intent);

                            activityHandler.sendMessage(msg2);
                        }
                    }
                    break;

                case 3:
                    Activity activity = getActivity();
                    if (activity != null && activity instanceof BaseActivity)
                        ((BaseActivity) activity).hideWaiting();
                    break;

                case 4:
                    // start the payment flow for a charged chapter
                    ROChapterLoader chapterLoader = ListenOnlineNdAction.this.chapterLoader;
                    // Builds the payment request from the chapter, its relative file path and
                    // paymentRequired, all stored by the worker before it posted what 4.
                    PaymentEntity entity = chapterLoader.createPaymentEntity(chapter, chapterFilePath, BookType.fromUrl(
                    ListenOnlineNdAction.this.entity.toString()), paymentRequired);

                    PaymentFlow flow = new PaymentFlow(getActivity(), entity) {

                        @Override
                        public boolean isChapterExists(PaymentEntity entity) {
                            return new File(
                                    StorageUtils.getAbsolutePath(entity.getFilePath())
                            ).exists();
                        }

                        @Override
                        public void onResult(ResultMessage result,
                                             PaymentEntity entity) {
                            // Code 10000 marks the payment as returned only when needsPayment said
                            // no payment was required; the following open then carries
                            // "returnMsg".
                            if (result != null && 10000 == result.getCode() && !ListenOnlineNdAction.this.paymentRequired)
                                ListenOnlineNdAction.this.paymentReturned = true;
                        }

                        @Override
                        public void onFail(ResultMessage result,
                                              PaymentEntity entity) {
                            // -11 shows the failure toast and hides the indicator; -90 hides the
                            // indicator only, through what 3.
                            if (result != null && result.getCode() == -11) {
                                ListenOnlineNdAction.this.activityHandler.sendEmptyMessage(MSG_DOWNLOAD_INDEX_FAIL);
                                ListenOnlineNdAction.this.activityHandler.sendEmptyMessage(MSG_HIDE_WAITING2);
                            }
                            if (result != null && result.getCode() == -90) {
                                ListenOnlineNdAction.this.loadHandler.sendEmptyMessage(3);
                            }
                            // A pay wall leaves no text: the reader opens at the chapter's text
                            // path and shows the wall itself.
                            if (result != null && result.getCode() == PaymentFlow.CODE_PAY_WALL) {
                                // The archive path is turned into its text path, e.g.
                                // "/download/Book/ch1.zip" becomes "/download/Book/ch1.txt";
                                // replace changes every ".zip" in the string.
                                ListenOnlineNdAction.this.localFilePath = StorageUtils.getAbsolutePath(entity.getFilePath().replace(".zip", ".txt"));
                                fireOnResult(entity);
                            }
                        }

                        @Override
                        public void onSuccess(PaymentEntity entity) {
                            // The flow leaves the chapter at the entity's path; its absolute path
                            // becomes the one loadHandler opens.
                            String localFilePath2 = StorageUtils.getAbsolutePath(ROChapterDownloadUtil.findLocalFile(entity.getFilePath()));
                            ListenOnlineNdAction.this.localFilePath = localFilePath2;
                            fireOnResult(entity);
                        }

                        // Posts what 0, so loadHandler hides the indicator and opens
                        // localFilePath, with the entity's return message as obj.
                        private void fireOnResult(PaymentEntity entity) {
                            Message msg = ListenOnlineNdAction.this.loadHandler.obtainMessage();
                            msg.what = MSG_HIDE_WAITING2;
                            msg.obj = entity.getReturnMessage();
                            ListenOnlineNdAction.this.loadHandler.sendMessage(msg);
                        }

                        @Override
                        public void onCancel() {
                        }
                    };
                    // The flow gets the same download folder that chapterFilePath was built from,
                    // so findLocalFile can locate the file afterwards.
                    flow.downloadDir = downloadDir;
                    // Started only after downloadDir is set, so the flow writes to the folder
                    // chapterFilePath was built from.
                    flow.start();
                    break;
            }
        }
    };

}
