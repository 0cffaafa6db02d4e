/*
 * Shows one book's online chapter list in pages of 100 and opens the chapter the user picks in the
 * reader. An AsyncTask in loadChapters fetches a page through ROChapterLoader and wraps each
 * chapter in a RoBookChapterInfo row whose download or purchase state updateChapterState works out
 * off the main thread. loadChapter then finds a local file, downloads a free chapter, or runs a
 * PaymentFlow for a charged one, and ends in readChapterAsync, onChapterReturned and
 * startReadActivity. The page counters, the chapters arrays and the loading flag are shared by all
 * these steps, and loading makes taps and page changes wait while a load runs. Download progress
 * comes back through a ChapterAdvancer listener and two weakly referencing Handlers.
 */
package com.tormelin.zone.novelzone;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.tormelin.ActivityType;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.LoadDataReportHelper;
import com.tormelin.analytics.PathStack;
import com.tormelin.bookread.book.Book;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.ChapterPreviewHelper;
import com.tormelin.bookread.text.FullBookBuyPopupWindow;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLHelper;
import com.tormelin.common.content.ContentActivity;
import com.tormelin.common.view.CountdownView;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.entity.History;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.common.ActivityManager;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.activity.DayModeHelper;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.mainutil.tutil.CountHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.payment.PaymentEntity;
import com.tormelin.payment.PaymentFlow;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.payment.PaymentInfo;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.utils.dialog.DialogViewUtil;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.BookType;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.loder.ChapterAdvancer;
import com.tormelin.zone.loder.ChapterMenuUser;
import com.tormelin.zone.loder.ChapterMenuUserHelper;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@TrackExpose(pageId = "100492")
public class ROChapterActivity extends ContentActivity implements NavigationBarCompatible.ReadView, DarkModeAvailable, CountdownView.CountDownListener<CustomCountDowView> {
    /**
     * Chapter last passed to loadChapter; startReadActivity builds the reader intent from it and
     * does nothing while it is null.
     */
    public ROBookChapter pendingChapter;
    /**
     * Created anew on the main thread each time a charged chapter without a local file is opened;
     * onDestroy drops its queued messages.
     */
    public PaymentFlow paymentFlow;
    /**
     * Copied in onCreate from the activity on top of the stack, and true when there is none.
     */
    public boolean dayMode;
    /**
     * The same instance must be passed to ChapterAdvancer.removeListener in onDestroy, so it is
     * kept here after being registered in onCreate.
     */
    public ChapterAdvancer.OnAdvanceListener advanceListener;
    public String siteId;
    public ChapterItemListAdapter itemAdapter;

    /**
     * One-based number of the page on screen; the page buttons change it before loading, and
     * loadChapters sets it again from the page it fetched.
     */
    public int currentPage;
    /**
     * Page count reported by the loader for the most recent successful page load.
     */
    public int totalPages;
    /**
     * Page the activity opened on; handleExit returns to it and onChapterReturned compares against
     * it.
     */
    public int firstPage;

    /**
     * Number of chapters on the loaded page; the reader's next-chapter result moves to the next
     * page once chapterOffset reaches this minus one.
     */
    public int chaptersCount;
    /**
     * Position within its page of the chapter the activity was opened for; the delete listener
     * reads originalChapters at this position to keep that chapter's files.
     */
    public int selectedIndex;
    /**
     * Row to scroll to and select when the opening page is shown, and the row opened once for an
     * ndaction start index.
     */
    public int startIndex;
    /**
     * Integer.MIN_VALUE means no ndaction start chapter; any other value makes onChaptersReceived
     * open startIndex once and then reset this back.
     */
    public int ndActionChapterIndex = Integer.MIN_VALUE;
    /**
     * Page number whose display scrolls to startIndex; -1 until initData sets it.
     */
    public int initialPage = -1;

    /**
     * Set by loadChapters and selectChapterIndex and cleared when the load, download or payment
     * finishes or fails; while true, item taps and page buttons are ignored.
     */
    public boolean loading = false;
    /**
     * Absolute path of the chapter file to open; onChapterReturned only starts the reader when it
     * ends with ".txt".
     */
    public String localFilePath;
    /**
     * Once true, handleDownloadHandlerMessage only clears the waiting state and the loading flag,
     * so late download messages cannot open a chapter while leaving.
     */
    public boolean exiting = false;
    public String bookId;
    public String bookName;
    public Book book = null;
    public String chaptersUrl;

    /**
     * Dialog id handled by onCreateDialog for the confirm-exit prompt shown while chapters are
     * downloading.
     */
    public static final int DIALOG_EXIT_CONFIRM = 4400;

    /**
     * Message codes for listenerHandler: a batch-purchase prompt and a per-chapter download
     * result, both carrying a ResultMessage in obj.
     */
    public static final int MSG_BATCH_DOWNLOAD = 4301;
    public static final int MSG_DOWNLOAD_RESULT = 4302;

    public final int listPageStep = 10;
    public final int whatRefresh = 2;
    public final int whatError = 3;
    public final int whatReserved = 4;

    public ProtocolData.GetBuyChaptersInfoResponse buyChaptersInfo;

    /**
     * Set when the reader asks for the chapter before or after the loaded page; onChaptersReceived
     * then opens row 99 or row 0 of the newly loaded page and clears the flag.
     */
    public boolean pendingLastChapter = false;
    public boolean pendingFirstChapter = false;
    /**
     * Reset for every chapter opened and set only when a payment succeeds for a chapter not yet
     * bought; it decides whether the payment's return message goes to the reader.
     */
    public boolean returnMessageEnabled = false;

    public String reservedKey;

    /**
     * Loader for this book's chapter pages, taken from RoChapterDownloadFactory in
     * onCreateContent; it also supplies the page count, caption, discount tip and payment
     * entities.
     */
    public ROChapterLoader chapterLoader;
    /**
     * Chapters of the page currently loaded; list positions index straight into this array because
     * the adapter rows are built from it in the same order.
     */
    public ROBookChapter[] chapters;
    /**
     * First chapter page ever loaded; it is kept so that returning to the reader restores it and
     * the delete action knows which chapter to keep.
     */
    public ROBookChapter[] originalChapters = null;
    /**
     * Cache key and book name of a page load whose page count came back smaller than maxPages;
     * flushPendingCache removes that cache entry.
     */
    public String pendingKey = "";
    public String pendingName = "";

    /**
     * Largest page count seen so far, -1 before the first load; the page label and the wrap to the
     * last page use it when the latest count is smaller.
     */
    public int maxPages = -1;
    /**
     * Index within the current page of the chapter being opened; initData fills a local variable
     * of the same name, so this field is set only by selectChapterIndex and the reader results.
     */
    public int chapterOffset;

    public ChapterMenuUser chapterMenuUser;
    public LoadDataReportHelper loadReportHelper = new LoadDataReportHelper(60000013L);
    /**
     * Latest page load; cancelLoadTask stops it before a new one begins so only one page request
     * is in flight.
     */
    public AsyncTask loadTask = null;

    /**
     * Order matters: day mode and the advance listener are set up first, initData needs the views
     * created by super.onCreate for the adapter, and onCreateContent then starts the first page
     * load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateDayMode();
        ChapterAdvancer.addListener(advanceListener = new MyOnAdvanceListener(this));
        initData();
        onCreateContent();
    }

    /**
     * Builds extras with type 1, taking the book name from "absolutePath", the book id, original
     * url, chapter index (default -1) and chapter name from the launch intent.
     */
    @Override
    public Bundle getIntentExtras() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("bookName", getIntent().getStringExtra("absolutePath"));
        bundle.putString("bookID", getIntent().getStringExtra("bookID"));
        bundle.putString("url", getIntent().getStringExtra("key_primeval_url"));
        bundle.putInt("chapterIndex", getIntent().getIntExtra("chapterIndex", -1));
        bundle.putString("chapterName", getIntent().getStringExtra("chapterName"));
        return bundle;
    }

    /**
     * Uses type 0 with the "booknoteids" extra as book name when both the file path and the
     * original url are empty; otherwise type 1 with the path, id, url, chapter index and name.
     */
    @Override
    public Bundle getLaunchExtras() {
        Bundle bundle = new Bundle();
        String filePath = getIntent().getStringExtra("filepath");
        String bookId = getIntent().getStringExtra("bookID");
        String url = getIntent().getStringExtra("key_primeval_url");
        int chapterIndex = getIntent().getIntExtra("chapterIndex", -1);
        String chapterName = getIntent().getStringExtra("chapterName");

        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(url)) {
            bundle.putInt("type", 0);
            bundle.putString("bookName", getIntent().getStringExtra("booknoteids"));
        } else {
            bundle.putInt("type", 1);
            bundle.putString("bookName", filePath);
            bundle.putString("bookID", bookId);
            bundle.putString("url", url);
            bundle.putInt("chapterIndex", chapterIndex);
            bundle.putString("chapterName", chapterName);
        }
        return bundle;
    }

    /**
     * True only when the launch intent's "from" extra is "readuserdo"; a null intent gives false.
     */
    public final boolean isReadUserDo() {
        return getIntent() != null ? "readuserdo".equals(getIntent().getStringExtra("from")) : false;
    }

    @Override
    public boolean isDayMode() {
        return dayMode;
    }

    private void updateDayMode() {
        BaseActivity activity = ActivityManager.getInstance().getTopActivity();
        dayMode = activity != null ? DayModeHelper.isDayMode(activity) : true;
    }

    /**
     * Takes the Book from the intent, or builds one from separate extras starting at chapter 0,
     * then turns the starting chapter index into a page number and a row within that page.
     */
    private void initData() {

        book = getIntent().getParcelableExtra("book");
        if (book == null) {
            bookId = getIntent().getStringExtra("bookid");
            bookName = getIntent().getStringExtra("bookname");
            siteId = getIntent().getStringExtra("siteid");
            chaptersUrl = getIntent().getStringExtra("chaptersurl");
            book = new Book();
            book.setId(bookId);
            book.setName(bookName);
            book.setSiteId(siteId);
            book.setChaptersUrl(chaptersUrl);
            book.setChapterIndex(0);
        } else {
            bookId = book.getId();
            bookName = book.getName();
            siteId = book.getSiteId();
            chaptersUrl = book.getChaptersUrl();
        }

        // Later code joins and compares siteId, so a missing one becomes an empty string here.
        if (siteId == null)
            siteId = "";

        int chapterOffset = getIntent().getIntExtra("chapterIndex", 0);
        String oIndex = getIntent().getStringExtra("ndaction_chapter_index");
        // A numeric ndaction_chapter_index extra overrides the chapterIndex extra and is
        // remembered so the chapter opens automatically after the first page loads.
        if (MathUtils.isNumber(oIndex)) {
            ndActionChapterIndex = Integer.valueOf(oIndex);
            if (ndActionChapterIndex != Integer.MIN_VALUE) {
                chapterOffset = ndActionChapterIndex;
            }
        }

        // Pages hold 100 chapters: a start index of 234 gives page 234 / 100 + 1 = 3 and row 234 %
        // 100 = 34, which becomes both selectedIndex and startIndex.
        currentPage = (chapterOffset / 100) + 1;
        selectedIndex = startIndex = chapterOffset % 100;
        initialPage = currentPage;
        firstPage = currentPage;

        // The adapter starts empty; loadChapters fills it with setDataArray once a page arrives.
        itemAdapter = new ChapterItemListAdapter(this, null);
        contentList.setAdapter(itemAdapter);

        ROChapterLoader.setCurrentBookName(bookName);
    }

    @Override
    public void initContentViews() {
        super.initContentViews();
    }

    /**
     * Creates the download menu only for readonline or listenonline ndaction urls, so every use of
     * chapterMenuUser elsewhere checks it for null, then requests the opening page.
     */
    public void onCreateContent() {

        //获取本地章节下载列表
        chapterLoader = RoChapterDownloadFactory.getLoader(bookId);
        String dataUrl = getIntent().getStringExtra("key_primeval_url");
        if (!TextUtils.isEmpty(dataUrl) && (dataUrl.contains("ndaction:readonline") || dataUrl.contains("ndaction:listenonline"))) {
            NdAction.Entity entity = NdAction.Entity.parse(dataUrl , null);
            // Resource type 5 is used when the ndaction url cannot be parsed; otherwise it comes
            // from the book url inside the action.
            int urlPageType =entity !=null ? URLHelper.parseBook(entity.getUrl()).getResourceType(): 5;

            chapterMenuUser = new ChapterMenuUser(this, bookId, urlPageType, bookName, chapterLoader);
            chapterMenuUser.setOnStopDownloadListener(stopDownloadListener);
            chapterMenuUser.setOnDeleteChapterListener(deleteChapterListener);
            chapterMenuUser.init();

            // The dstat query value of the original url is handed to the menu as its source id
            // when present.
            String from_id = Utils.getQueryParamValue(dataUrl, "dstat");
            if (!TextUtils.isEmpty(from_id)) {
                chapterMenuUser.setFromId(from_id);
            }
        }
        loadChapters(bookId, siteId, currentPage, 100, false, null);
    }

    /**
     * Skips the refresh while a page load runs, because that load's onPostExecute fills the list
     * itself.
     */
    @Override
    public void onContentShown() {
        if (!loading) {
            refreshList();
        }
    }

    /**
     * Resets the menu's download state when a wait indicator is up, then exits through handleExit;
     * returning true marks the key as handled.
     */
    @Override
    public boolean handleBackKey() {
        if (isWaiting() && chapterMenuUser != null) {
            chapterMenuUser.resetDownloadState(false);
        }
        handleExit();
        return true;
    }

    /**
     * Drops the cached shorter page listing first; a caller that is the reader gets
     * RESULT_CANCELED, and otherwise an active download triggers the confirm dialog instead of
     * finishing.
     */
    @Override
    public void onBackClick() {
        if (totalPages < maxPages) {
            ROChapterLoader.removeCache(pendingKey, pendingName);
            maxPages = -1;
            pendingKey = pendingName = null;
        }
        //从阅读器跳转过来
        if ("TextViewer".equals(getIntent().getStringExtra("from"))) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            if (ChapterMenuUserHelper.isDownloading()) {
                if (!isFinishing() && !isDestroyed()) {
                    showDialog(DIALOG_EXIT_CONFIRM);
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Only DIALOG_EXIT_CONFIRM is built here; every other id goes to the superclass.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog;
        if (id != DIALOG_EXIT_CONFIRM) {
            dialog = super.onCreateDialog(id);
        } else {
            final DialogUtil exitDialog = new DialogUtil(this, R.string.hite_humoral,
                    R.string.hint_exit_textviewer, R.string.cancel, R.string.common_btn_confirm);
            dialog = exitDialog;
            exitDialog.listener = new DialogUtil.ClickListenerInterface() {
                @Override
                public void doButton1() {
                    exitDialog.cancel();
                }

                @Override
                public void doButton2() {
                    // exiting is set before the download is cancelled so that any download message
                    // arriving afterwards only clears the waiting state.
                    exiting = true;
                    flushPendingCache();
                    ChapterMenuUserHelper.cancelDownload(true, false);
                    finish();
                }
            };
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Marks the tapped row as selected in the adapter before opening it, so getCurrentChapter and
     * the row highlight match the chapter being loaded.
     */
    @Override
    public void onContentItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        itemAdapter.setSelectItem(
                (RoBookChapterInfo) parent.getItemAtPosition(position));
        onChapterSelected(position);
    }

    /**
     * Ignores a negative index, a load already running, or an index outside the loaded page; a
     * charged chapter whose loader charge type is 3 first shows the full-book purchase popup, and
     * every other chapter opens directly.
     */
    public final void onChapterSelected(final int chapterIdx) {
        if (chapterIdx < 0) {
            return;
        }

        if (loading) {
            return;
        }

        if (chapters == null || chapterIdx >= chapters.length) {
            return;
        }

        ROBookChapter chapter = chapters[chapterIdx];

        if (chapter.isCharge()) {
            if (chapterLoader.getChargeType() == 3) {
                FullBookBuyPopupWindow fullPopupWindow = new FullBookBuyPopupWindow(this, bookId, bookName, chapterLoader.getFullBookPrice(),
                        new FullBookBuyPopupWindow.FullBuyOperate() {
                            @Override
                            public void onBuySuccess(ProtocolData.BuyFullBookResponse response) {
                                // A full-book purchase sets every chapter on the page to price 0
                                // and setCharge(1) before opening the chosen one.
                                for (ROBookChapter bookChapter : chapters) {
                                    bookChapter.setChapterPrice(0);
                                    bookChapter.setCharge(1);
                                }
                                selectChapterIndex(chapterIdx);
                                String ad_id = bookId, from, from_id, from_type;
                                from = CountHelper.pageFrom;
                                from_type = CountHelper.pageFromType;
                                from_id = getIntent().getExtras().getString("from_id");
                            }

                            @Override
                            public void dismiss() {
                                hideWaiting();
                            }
                        }
                );
                if (!isFinishing() && !isDestroyed()) {
                    fullPopupWindow.show();
                }

            } else {
                selectChapterIndex(chapterIdx);
            }
        } else {
            selectChapterIndex(chapterIdx);
        }
    }

    /**
     * A chapter counts as bought when the book's bought set holds either its chapter id or its
     * item id; a null chapter or set gives false.
     */
    public boolean isPurchased(ROBookChapter chapter) {
        Set<String> purchasedMap = getPurchasedIds();
        return chapter != null && purchasedMap != null &&
                (purchasedMap.contains(chapter.getChapterId()) || purchasedMap.contains(chapter.getItemId()));
    }

    /**
     * Acts only when the latest page count is below the largest seen: it removes the cached
     * listing saved under pendingKey and resets maxPages to -1 so the next load starts tracking
     * again.
     */
    public final void flushPendingCache() {
        if (totalPages < maxPages) {
            ROChapterLoader.removeCache(pendingKey, pendingName);
            maxPages = -1;
            pendingKey = pendingName = null;
        }
    }

    /**
     * With 5 pages, page 1 shows the last-page text on the previous button because previous wraps
     * around, and page 5 shows refresh on the next button; with one page or none the bar is
     * hidden.
     */
    public final void updatePageButtons() {
        if (totalPages > 1) {
            if (floorLayout != null) {
                floorLayout.setVisibility(View.VISIBLE);
            }
            if (prevPageButton != null) {
                prevPageButton.setText(currentPage <= 1 ? R.string.contents_last_page : R.string.prev_page);
            }

            if (nextPageButton != null) {
                nextPageButton.setText(currentPage >= totalPages ? R.string.refresh : R.string.next_page);
            }
        } else {
            if (floorLayout != null) {
                floorLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any earlier reload timer is cancelled first so at most one is pending; when the response's
     * limit-free end time is 90 seconds away, delay is 90000 ms and reloadData runs then.
     */
    public final void onChaptersLoaded(ROChapterLoader.ChapterDownLoadResult loadResult) {
        cancelLimitFreeTimer();
        if (loadResult == null || loadResult.response == null) {
            return;
        }
        long delay = loadResult.response.limitFreeEndTime - System.currentTimeMillis();

        if (delay > 0) {
            // The runnable holds the activity only weakly and skips the reload if it has been
            // destroyed by the time the delay ends.
            final WeakReference<ROChapterActivity> activityWeakReference = new WeakReference<ROChapterActivity>(this);
            limitFreeRunnable = new Runnable() {
                @Override
                public void run() {
                    ROChapterActivity activity = activityWeakReference.get();
                    if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                        return;
                    }
                    activity.reloadData();
                }
            };
            //限免结束则重新拉取数据
            delayWork(limitFreeRunnable, delay);
        }
    }

    /**
     * Called on the main thread when a chapter file is ready. If the activity was opened from a
     * running reader (not readuserdo) and the chosen chapter is the starting one, it just
     * finishes.
     */
    public final void onChapterReturned(String payMsg) {
        loading = false;

        if (!isReadUserDo() && BookReadReceiver.isReading() && currentPage == firstPage && selectedIndex == chapterOffset) {
            finish();
            return;
        }

        if (book == null)
            book = new Book();

        book.setName(bookName);
        book.setId(bookId);
        book.setSiteId(siteId);
        // Stores the absolute chapter index: page 3 with row 34 gives (3 - 1) * 100 + 34 = 234.
        book.setChapterIndex((currentPage - 1) * 100 + chapterOffset);

        // Only .txt files start the reader here; any other localFilePath leaves the activity on
        // the list with loading cleared.
        if (!TextUtils.isEmpty(localFilePath) && localFilePath.endsWith(".txt")) {
            startReadActivity(payMsg, localFilePath);
        }
    }

    public void setChaptersReady(boolean ready) {
        chaptersReady = ready;
    }

    /**
     * Cleared whenever loadChapter starts and set only through setChaptersReady;
     * readCurrentOrRefresh reopens the selected chapter only while it is true.
     */
    public boolean chaptersReady = false;
    public Runnable limitFreeRunnable;
    /**
     * Hides the wait indicator, recomputes every row's state on the shared executor because that
     * step may touch files, then redraws the list on the main thread.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (contentList == null)
                return;

            hideWaiting();

            new AsyncTask() {
                @Override
                public Object doInBackground(Object[] params) {
                    if (itemAdapter != null) {
                        updateChapterStates(itemAdapter.getData());
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (itemAdapter != null) {
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }.executeOnExecutor(ExecutorUtil.getExecutor());
        }
    };

    /**
     * Calls within 300 ms collapse into one run, because refreshListDelayed removes the queued
     * runnable before posting it again.
     */
    public void refreshList() {
        refreshListDelayed(300);
    }

    public void refreshListDelayed(int delay) {
        if (contentList == null) {
            return;
        }

        contentList.removeCallbacks(refreshRunnable);
        contentList.postDelayed(refreshRunnable, delay);
    }

    private void refreshChapterList() {
        refreshList();
    }

    /**
     * A caller that is the reader first gets back the first page loaded and the starting page
     * number before the cached shorter listing is dropped; other callers confirm first if a
     * download is running.
     */
    private void handleExit() {
        if ("TextViewer".equals(getIntent().getStringExtra("from"))) {
            if (originalChapters != null) {
                chapters = originalChapters;
                currentPage = firstPage;
            }

            flushPendingCache();

            setResult(RESULT_CANCELED);
            finish();
        } else {
            if (ChapterMenuUserHelper.isDownloading()) {
                if (!isFinishing() && !isDestroyed()) {
                    showDialog(DIALOG_EXIT_CONFIRM);
                }
            } else {
                exiting = true;
                flushPendingCache();
                finish();
            }
        }
    }

    /**
     * The discount countdown has ended, so the current page is reloaded to pick up the changed
     * prices, unless the view is gone or no loader exists.
     */
    @Override
    public void onEnd(CustomCountDowView v) {
        if (com.tormelin.frame.Utils.isDestroyed(v)) {
            return;
        }

        if (chapterLoader != null) {
            loadChapters(bookId, siteId, currentPage, 100, false, null);
        }
    }

    @Override
    public void onInterval(CustomCountDowView v, long countdown) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * An empty string does nothing, text that is not a number jumps to the last page, and the page
     * is clamped to 1..totalPages: "0" gives 1, and "99" with 5 pages gives 5.
     */
    @Override
    public void onPageJump(String p) {
        if (p.equals("")) {
            return;
        }

        int page;
        try {
            page = Integer.parseInt(p);
        } catch (NumberFormatException e) {
            page = totalPages;
            e.getMessage();
        }

        page = (page <= 0) ? 1 : ((page > totalPages) ? totalPages : page);
        jumpToPage(page, null);
    }

    /**
     * On the last page the button acts as refresh instead of loading a further page.
     */
    @Override
    public void onNextPageClick(View v) {
        if (loading) {
            return;
        }
        if (currentPage >= totalPages) {
            refreshList();
            return;
        }

        currentPage++;
        loadChapters(bookId, siteId, currentPage, 100, false, null);
    }

    /**
     * From page 1 this wraps to the last page, using maxPages when the latest count shrank: with
     * totalPages 4 and maxPages 6 it loads page 6.
     */
    @Override
    public void onPrevPageClick(View v) {
        if (loading) {
            return;
        }
        int nextPage = currentPage <= 1 ? ((totalPages < maxPages) ? maxPages : totalPages) : currentPage - 1;
        currentPage = nextPage;
        loadChapters(bookId, siteId, currentPage, 100, false, null);
    }

    /**
     * cancel(true) may interrupt the background load; any error from cancelling is swallowed so a
     * new load can still start.
     */
    private void cancelLoadTask() {
        if (loadTask != null) {
            try {
                if (!loadTask.isCancelled()) {
                    loadTask.cancel(true);
                }
            } catch (Throwable ignore) {
            }
        }
    }

    private void cancelLimitFreeTimer() {
        if (limitFreeRunnable != null) {
            removeWork(limitFreeRunnable);
            limitFreeRunnable = null;
        }
    }

    public final Set<String> getPurchasedIds() {
        return PaymentInfo.getBoughtIds(bookId);
    }

    /**
     * Flag 1 removes only the queued task for key; any other flag cancels all downloads and resets
     * the menu.
     */
    public ChapterMenuUser.OnStopDownloadListener stopDownloadListener = new ChapterMenuUser.OnStopDownloadListener() {
        @Override
        public void onStop(int flag, String key) {
            if (flag == 1) {
                ChapterMenuUserHelper.removeTask(key);
            } else {
                ChapterMenuUserHelper.cancelDownload(true, false);
                if (chapterMenuUser != null) {
                    chapterMenuUser.resetDownloadState(false);//取消下载
                }
            }
        }
    };

    /**
     * Stops the download queue, then deletes the book's cached files on the executor, keeping the
     * file or files of the chapter at selectedIndex in originalChapters, its ".NDE" variant, the
     * "NDE" entry and "info" files; nothing happens if the folder does not exist.
     */
    public ChapterMenuUser.OnDeleteChapterListener deleteChapterListener = new ChapterMenuUser.OnDeleteChapterListener() {

        @Override
        public void onDelete() {
            ChapterMenuUserHelper.cancelDownload(false, true);
            String chapterName = null;
            if (originalChapters != null && selectedIndex >= 0 && selectedIndex < originalChapters.length) {
                ROBookChapter chapter = originalChapters[selectedIndex];
                if (chapter != null) {
                    chapterName = chapter.getChapterName();
                }
            }
            final String currentName = chapterName;
            // The encrypted copy of a chapter shares its name with ".txt" replaced by ".NDE", so
            // files starting with that prefix are kept as well.
            final String encryptedPrefix = !TextUtils.isEmpty(currentName) ? currentName.replace(".txt", ".NDE") : "";
            String folderPath = StorageUtils.getAbsolutePath("/download/" + Utils.encodeUrlSafe(TextUtils.isEmpty(bookName) ? bookId : bookName));
            final File folder = new File(folderPath);
            if (folder.exists()) {
                showWaiting(0);
                final WeakReference<ROChapterActivity> activityRef = new WeakReference<ROChapterActivity>(ROChapterActivity.this);
                ExecutorUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // 保留当前章节、加密文件及 info 文件，删除其余缓存
                        FileUtil.deleteFiles(folder, new FileFilter() {
                            @Override
                            public boolean accept(File file) {
                                String name = file.getName();
                                // Directories are deleted unless named "NDE" or starting with the
                                // encrypted prefix; the "info" and current-name checks apply only
                                // to plain files.
                                return !name.equals("NDE") && !name.startsWith(encryptedPrefix) && !TextUtils.isEmpty(name)
                                        && (file.isDirectory()
                                        || !name.equals("info") && (TextUtils.isEmpty(currentName) || !name.startsWith(currentName)));
                            }
                        });
                        // The toast is shown first, but hiding the wait and refreshing only happen
                        // if the activity still exists.
                        FrameConst.post(activityRef.get(), new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToast(R.string.delete_success);
                                ROChapterActivity activity = activityRef.get();
                                if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                                    return;
                                }
                                activity.hideWaiting();
                                activity.refreshList();
                                if (activity.chapterMenuUser != null) {
                                    activity.chapterMenuUser.resetDownloadState(false);
                                }
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * Sets state to 4 when an ad-based purchase record is marked invalid and the chapter is not
     * bought; 0 for a priced charged chapter bought neither way, after deleting its local file;
     * otherwise 3 with progress while queued, 2 with a local file, 1 when bought but not stored.
     */
    public final void updateChapterState(RoBookChapterInfo chapterInfo) {
        if (chapterInfo == null) {
            return;
        }

        ROBookChapter chapter = chapterInfo.chapter;
        if (chapter == null) {
            return;
        }

        // Rows default to state 0, so a row matching none of the cases below, such as a locked
        // charged chapter not bought, stays at 0.
        chapterInfo.state = 0;
        PaymentInfo.BuyInfo buyInfo = PaymentInfo.getBuyInfo(bookId);
        ProtocolData.BuyChapterFromAd buyChapterFromAd = buyInfo == null ? null : buyInfo.getAdBuy(chapter.getChapterId());
        boolean isAlreadyBuy = (buyInfo == null ? false : buyInfo.isBought(chapter));
        boolean isAlreadyBuyAndBuyChapterFromAdForm = (buyChapterFromAd == null ? false : buyChapterFromAd.invalid);
        boolean isAlreadyBuyAndBuyForAd = (buyChapterFromAd != null && !buyChapterFromAd.invalid);
        boolean isAlreadyBuyTemp = (isAlreadyBuy || (buyChapterFromAd != null && !buyChapterFromAd.invalid));
        if (!isAlreadyBuy && isAlreadyBuyAndBuyChapterFromAdForm) {
            chapterInfo.state = 4;
        } else if (chapter.getChapterPrice() > 0 && chapter.isCharge() && !isAlreadyBuy && !isAlreadyBuyAndBuyForAd) {
            // 免费用户就算广告下来了，也要把章节删除
            try {
                String s = ROChapterDownloadUtil.getLocalChapterPath(chapter);
                if (!StringUtil.isEmpty(s)) {
                    FileUtil.deleteFile(StorageUtils.getAbsolutePath(s));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            chapterInfo.state = 0;
        } else if (chapter.getLockType() != 1 || !chapter.isCharge() || isAlreadyBuyTemp) {
            String key = ChapterMenuUserHelper.buildKey(chapter.getItemId(), chapter.getChapterName());
            if (ChapterMenuUserHelper.isInQueue(key)) {
                chapterInfo.state = 3;// 缓存中
                chapterInfo.progress = ChapterMenuUserHelper.getProgress(key);
            } else if (!TextUtils.isEmpty(ROChapterDownloadUtil.getLocalChapterPath(chapter))) {
                chapterInfo.state = 2;
            } else if (isAlreadyBuyTemp) {
                chapterInfo.state = 1;
            }
        }
    }

    /**
     * Called from background threads; an exception stops the loop, so rows before the failing one
     * keep their new state and later rows keep their old one.
     */
    public final void updateChapterStates(List<RoBookChapterInfo> chapterInfoList) {
        try {
            for (RoBookChapterInfo chapterInfo : chapterInfoList) {
                updateChapterState(chapterInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A success lets the download queue go on; any other outcome cancels it.
     */
    public final void applyMenuState(boolean isSucceed, boolean isError) {
        if (isSucceed) {
            ChapterMenuUserHelper.continueDownload();
        } else {
            ChapterMenuUserHelper.cancelDownload(true, false);
        }
    }

    /**
     * 更新列表中可见章节的下载状态
     */
    @MainThread
    private void applyChapterState(String key, int loadingProgress) {
        if (StringUtil.isEmpty(key)) {
            return;
        }
        if (contentList != null) {
            int childCount = contentList.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = contentList.getChildAt(i);
                if (view != null && view.getTag() instanceof ROBookChapterViewHolder) {
                    ROBookChapterViewHolder holder = (ROBookChapterViewHolder) view.getTag();
                    RoBookChapterInfo chapterInfo = (RoBookChapterInfo) holder.getData();
                    ROBookChapter chapter = chapterInfo.chapter;
                    String curKey = ChapterMenuUserHelper.buildKey(chapter.getItemId(), chapter.getChapterName());
                    if (curKey.equals(key)) {
                        if (loadingProgress >= 0) {
                            chapterInfo.state = 3;
                            chapterInfo.progress = loadingProgress;
                        } else {
                            chapterInfo.state = 2;
                        }
                        // The matching row is redrawn at once, and a full list refresh is also
                        // scheduled to recompute all rows.
                        holder.rebindData();
                        refreshList();
                    }
                }
            }
        }
    }

    private void updateChapterStateAsync(final String key) {
        // applyChapterState must run on the main thread. When Utils.checkFrameState() is false, the
        // call is posted with runOnUiThread instead.
        if (Utils.checkFrameState()) {
            applyChapterState(key, ChapterMenuUserHelper.getProgress(key));
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    applyChapterState(key, ChapterMenuUserHelper.getProgress(key));
                }
            });
        }
    }

    /**
     * Reads the loader's discount tip, so it needs chapterLoader; the tip area shows only when the
     * chapter tab is visible and the tip is not empty.
     */
    private void updateDownloadTip(boolean containerVisible) {
        int visibility = (containerVisible && !StringUtil.isEmpty(chapterLoader.getDiscountTip())) ? View.VISIBLE : View.GONE;
        downloadTipLayout.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            return;
        }
        updateTipsDiscount();
    }

    /**
     * Registers this activity as the countdown listener, so onEnd reloads the page when the
     * discount period runs out.
     */
    private void updateTipsDiscount() {
        if (chapterLoader == null || downloadTipLayout == null || downloadTipLayout.getVisibility() != View.VISIBLE || this.tipsDiscountHolder == null) {
            return;
        }
        ActiveData activeData = chapterLoader.getActiveData();
        this.tipsDiscountHolder.setCountdownListener(this);
        this.tipsDiscountHolder.updateTip(chapterLoader.getDiscountTip(), activeData, true);
        this.tipsDiscountHolder.reportExposure();
    }

    /**
     * Posted so it runs after the current work; it reopens the selected chapter only when
     * chaptersReady has been set, else it just refreshes the list.
     */
    private void readCurrentOrRefresh() {
        postWork(new Runnable() {
            @Override
            public void run() {
                if (chaptersReady) {
                    ROBookChapter chapter = getCurrentChapter();
                    loadChapter(chapter);
                } else {
                    refreshList();
                }
            }
        });
    }

    /**
     * First selected row's chapter, or null when nothing is selected.
     */
    public ROBookChapter getCurrentChapter() {
        List<RoBookChapterInfo> selectedData = itemAdapter.getSelectItems();
        ROBookChapter curChapter = null;
        if (!selectedData.isEmpty()) {
            curChapter = selectedData.get(0).chapter;
        }
        return curChapter;
    }

    /**
     * Runs on a worker thread from startReadActivity, since it may query the history database. The
     * reader source is "online" when launched from the reader and "chapteractivity" otherwise.
     */
    @NonNull
    public final Intent buildReadIntent(@NonNull ROBookChapter cur, String msg, String path) {
        ReadBookIntent.Builder builder = new ReadBookIntent.Builder(this);
        String chapterName = cur.getChapterName();
        String chapterId = cur.getChapterId();
        int nIndex = cur.getRealChapterIndex();
        builder.filePath = path;
        builder.chapterId = chapterId;
        builder.chapterIndex = nIndex;
        builder.fromChapterList = true;
        builder.from = getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("TextViewer") ? "online" : "chapteractivity";
        builder.siteId = siteId;
        builder.bookId = bookId;
        builder.chapterName = chapterName;
        builder.bookName = bookName;
        builder.readType = 1;
        builder.chaptersUrl = chaptersUrl;
        builder.primevalUrl = getIntent().getStringExtra("key_primeval_url");

        long markExcursion = 0;
        int sectOffset = 0;
        int offset = getIntent().getIntExtra("actualOffset", 0);
        // Returning to the same chapter the reader came from reuses the reader's file position and
        // section offset; any other chapter takes its saved position from the history stored under
        // the file path.
        if ("TextViewer".equals(getIntent().getStringExtra("from"))
                && getIntent().getIntExtra("chapterIndex", 0) == nIndex) {
            markExcursion = getIntent().getLongExtra("file_location", 0);
            sectOffset = getIntent().getIntExtra("sectOffset", 0);
        } else {
            History history = DataBaseManager.getHistoryDB().getHistory(path);
            if (history != null) {
                markExcursion = history.markExcursion;
                sectOffset = history.sectOffset;
                builder.hasHistory = true;
                // A non-zero actualOffset extra wins over the offset stored in history.
                if (offset == 0)
                    offset = history.offset;
            }
        }

        builder.sectOffset = sectOffset;
        builder.offset = offset;
        builder.markExcursion = markExcursion;

        Intent intent = builder.build(builder.context);

        // The payment return message goes to the reader only after a purchase made in this visit
        // and only when it is not empty.
        if (returnMessageEnabled) {
            if (!StringUtil.isEmpty(msg)) {
                intent.putExtra("returnMsg", msg);
            }
        }
        intent.putExtra("key_auto_scroll", getIntent().getBooleanExtra("key_auto_scroll", false));
        intent.putExtra("key_auto_playbook_from_bookshop", getIntent().getIntExtra("key_auto_playbook_from_bookshop", 0));
        return intent;
    }

    /**
     * Saves the book info and builds the intent on the executor, then on the main thread either
     * hands the intent back as RESULT_OK to the reader that launched this list or starts the
     * reader with request code 3; the list finishes in both cases.
     */
    public final void startReadActivity(final String msg, final String path) {
        final ROBookChapter chapter = pendingChapter;
        if (chapter == null) {
            return;
        }
        ExecutorUtil.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                Book.saveInfo(TextUtils.isEmpty(bookName) ? bookId : bookName, book);
                final Intent intent = buildReadIntent(chapter, msg, path);
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideWaiting();
                        applyMenuState(true, false);
                        if(getIntent().getStringExtra("from")!=null &&
                            getIntent().getStringExtra("from").equals("TextViewer") ){
                            passPublicPara(getActivity().getIntent(),  intent);
                            setResult(RESULT_OK,  intent);
                        } else {
                            startActivityForResult(intent, 3);
                        }
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Recomputes the list states on the executor, then calls onChapterReturned on the main thread;
     * both steps stop if the activity has been collected.
     */
    public final void readChapterAsync(final String payMsg) {
        final WeakReference<ROChapterActivity> activityWeakReference = new WeakReference<ROChapterActivity>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ROChapterActivity activity = activityWeakReference.get();
                if (activity == null) {
                    return;
                }
                activity.updateStatesFromAdapter();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ROChapterActivity hostActivity = activityWeakReference.get();
                        if (hostActivity == null) {
                            return;
                        }
                        hostActivity.onChapterReturned(payMsg);
                    }
                });
            }
        });
    }


    public final void updateStatesFromAdapter() {
        AbstractAdapter adapter = itemAdapter;
        if (adapter == null) {
            return;
        }
        List chapterInfoList = adapter.getData();
        updateChapterStates(chapterInfoList);
    }

    public final void recordPurchase(String chapterId) {
        PaymentInfo.addBought(bookId, chapterId);
    }

    /**
     * Index must lie within the loaded page, since chapters[index] is read without a bound check;
     * loading is set before the null check and is cleared by the load's own completion paths.
     */
    public final void selectChapterIndex(int index) {
        loading = true;
        returnMessageEnabled = false;

        if (chapters == null) {
            return;
        }

        ROBookChapter chapter = chapters[index];
        chapterOffset = index;
        loadChapter(chapter);
    }

    /**
     * Finds or fetches the chapter file and ends in readChapterAsync, or in a handler message on
     * failure; charged chapters go through the payment flow, free ones through a direct download.
     */
    public final void loadChapter(final ROBookChapter chapter) {
        chaptersReady = false;
        pendingChapter = chapter;

        final String chapterId = chapter.getChapterId();
        final String folderName = Utils.encodeUrlSafe(TextUtils.isEmpty(bookName) ? bookId : bookName);
        UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        boolean isVip = sessionInfo != null ? sessionInfo.isVip : false;

        // VIP users keep files under an extra "vip/" folder. A non-VIP chapter named "Ch1" with
        // ending ".zip" maps to "/download/<folder>/Ch1.zip", and a name already ending in ".gif"
        // is used as is.
        final String key1 = "/download/" + (isVip ? "vip/" : "") + folderName;
        final String filePath = key1 + "/" + (chapter.getChapterName().endsWith(".gif") ? chapter.getChapterName() : chapter.getChapterName() + chapter.getFileEnding());

        if (chapter.isCharge()) {
            String localChapterFile = ROChapterDownloadUtil.findLocalFile(filePath);
            if (localChapterFile != null) {
                String localPath = StorageUtils.getAbsolutePath(localChapterFile);
                if (!TextUtils.isEmpty(localPath)) {
                    localFilePath = localPath;
                    readChapterAsync(null);
                }
            } else {
                // Without a network, message 1 shows the connection error toast and cancels the
                // download queue.
                if (!NetUtil.isNetworkAvailable()) {
                    showWaiting(0);
                    if (downloadHandler != null) {
                        downloadHandler.sendEmptyMessage(1);
                    }
                } else {
                    if (chapterLoader == null) {
                        return;
                    }
                    showWaiting(0);
                    ExecutorUtil.getExecutor().execute(new Runnable() {

                        @Override
                        public void run() {
                            if (chapterLoader == null) {
                                return;
                            }
                            // Built on the executor because isPurchased and the bookshelf lookup
                            // read stored data; the user data flag ends false when the bookshelf
                            // source for this url equals 1.
                            final PaymentEntity entity = chapterLoader.createPaymentEntity(chapter, filePath, BookType.fromUrl(getIntent().getStringExtra("key_primeval_url")), isPurchased(chapter));
                            String dstat = getIntent().getStringExtra("key_primeval_url");
                            Utils.setUserDataFlag(true);
                            if (dstat != null) {
                                String url = Utils.wrapUrlFunction(dstat);
                                String key = getBookId(url);
                                if (DataBaseManager.getBookShelfDB().getGuidSource(url, key) == 1) {
                                    Utils.setUserDataFlag(false);
                                }
                            }
                            // The payment flow is not started if the activity began finishing
                            // while the entity was being built.
                            if (isDestroyed() || isFinishing()) {
                                return;
                            }
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    paymentFlow = new PaymentFlow(ROChapterActivity.this, entity) {

                                        @Override
                                        public void onFail(ResultMessage result, PaymentEntity entity) {
                                            loading = false;
                                            hideWaiting();
                                            // Code -11 is handled like a network failure through
                                            // message 1; other failure codes only clear loading
                                            // and the wait indicator.
                                            if (result != null && result.getCode() == -11) {
                                                if (downloadHandler != null) {
                                                    downloadHandler.sendEmptyMessage(1);
                                                }
                                            } else if (result != null && result.getCode() == PaymentFlow.CODE_PAY_WALL) {
                                                // Not bought: the reader opens at the chapter and shows its pay wall.
                                                localFilePath = StorageUtils.getAbsolutePath(entity.getFilePath().replace(".zip", ".txt"));
                                                readChapterAsync(null);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(PaymentEntity entity) {
                                            // 预览章节不记录购买信息
                                            if (!ChapterPreviewHelper.isPreview(entity.getFilePath())) {
                                                PaymentFlowHelper.saveBuyRecord(bookId, entity.getItemId(), chapterId);
                                            }
                                            // After a successful payment the stored file is looked
                                            // up again from the entity's path before the chapter
                                            // is opened.
                                            localFilePath = StorageUtils.getAbsolutePath(ROChapterDownloadUtil.findLocalFile(entity.getFilePath()));
                                            readChapterAsync(entity.getReturnMessage());
                                        }

                                        @Override
                                        public void onCancel() {
                                            loading = false;
                                            hideWaiting();
                                            refreshList();
                                        }

                                        // Returning true tells the flow the file already exists
                                        // and the chapter is being opened from it.
                                        @Override
                                        public boolean useLocalFile(PaymentEntity entity) {
                                            // 是否使用本地文件
                                            String localChapterFile = entity.getFilePath();
                                            String filePath = StorageUtils.getAbsolutePath(localChapterFile);
                                            if (new File(filePath).exists()) {
                                                localFilePath = filePath;
                                                readChapterAsync(null);
                                                return true;
                                            } else {
                                                return false;
                                            }
                                        }

                                        @Override
                                        public void onResult(ResultMessage result, PaymentEntity entity) {
                                            // 购买本章成功
                                            if (result != null && 10000 == result.getCode()) {
                                                // Marks the return message for the reader only if
                                                // this purchase is new; a logged-in non-VIP user
                                                // also gets the chapter id added to the bought set.
                                                if (!isPurchased(chapter)) {
                                                    returnMessageEnabled = true;
                                                }
                                                UserSessionInfo sessionInfo = SessionManage.sessionInfo;
                                                if (sessionInfo != null && !sessionInfo.isVip) {
                                                    recordPurchase(chapterId);
                                                }
                                                refreshList();
                                            }
                                        }
                                    };
                                    // The flow saves into the same folder used to compute
                                    // filePath, so later local lookups find the file.
                                    paymentFlow.setFolder(key1);
                                    paymentFlow.start();
                                }
                            });
                        }
                    });
                }
            }
        } else {
            // Free chapters are fetched from the loader's download base url followed by the
            // chapter's formatted download path.
            String chapterKey = ROChapterDownloadUtil.formatDownloadUrl(chapter.getDownloadURL());
            final String params = chapterKey;
            final String requestURL = chapterLoader.getDownloadBaseUrl() + params;
            // For a ".zip" path the ".gif" copy is tried, then the ".txt" copy; a zero-length
            // ".txt" is deleted and the chapter is downloaded again.
            if (filePath.endsWith(".zip")) {
                String gifChapterPath = filePath.replace(".zip", ".gif");
                String gifFile = ROChapterDownloadUtil.findLocalFile(gifChapterPath);
                if (gifFile != null) {
                    localFilePath = StorageUtils.getAbsolutePath(gifChapterPath);
                    readChapterAsync(null);
                    return;
                } else {
                    String gifNextPath = gifChapterPath.replace(".gif", ".txt");
                    String gifPath = ROChapterDownloadUtil.findLocalFile(gifNextPath);
                    if (gifPath != null) {
                        localFilePath = StorageUtils.getAbsolutePath(gifNextPath);
                        readChapterAsync(null);
                        return;
                    } else {
                        String zipChapterPath = filePath.replace(".zip", ".txt");
                        String zipPath = ROChapterDownloadUtil.findLocalFile(zipChapterPath);
                        if (zipPath != null) {
                            localFilePath = StorageUtils.getAbsolutePath(zipChapterPath);
                            File localFile = new File(localFilePath);
                            if (localFile.length() < 1) {
                                FileUtil.deleteFile(localFile);
                            } else {
                                readChapterAsync(null);
                                return;
                            }
                        }
                    }
                }
            } else if (StorageUtils.exists(filePath)) {
                localFilePath = StorageUtils.getAbsolutePath(filePath);
                readChapterAsync(null);
                return;
            }

            showWaiting(0);
            // Downloads synchronously on the executor: result 0 on success, -9 with the error for
            // a non-OK response code, -90 when no response came back.
            new AsyncTask<Void, Void, ResultMessage>() {

                @Override
                public ResultMessage doInBackground(Void... params) {
                    String url = requestURL;
                    String savePath = FileUtil.prepareFile(StorageUtils.getWritablePath(filePath, 20971520L));
                    savePath = StorageUtils.getWritablePath(savePath, 20971520L);
                    HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                    builder.setDataClass(String.class);
                    builder.setUrl(url);
                    builder.setFilePath(savePath);
                    builder.setSyncRequest(true);
                    DownResponseData downResponseData = builder.download();

                    if (downResponseData != null) {
                        if (ResultCode.OK_0.getCode() == downResponseData.getCode()) {
                            return new ResultMessage(0);// 下载成功
                        } else {
                            ResultMessage resultMessage = new ResultMessage(-9);
                            resultMessage.throwable = downResponseData.getT();
                            return resultMessage;
                        }
                    }
                    return new ResultMessage(-90);
                }

                @Override
                public void onPostExecute(ResultMessage result) {
                    hideWaiting();
                    if (result != null && result.getCode() == 0) {
                        try {
                            // A failed extraction clears localFilePath and is reported; it then
                            // falls through to message 1 like a failed download.
                            localFilePath = ROChapterDownloadUtil.extractChapter(requestURL, filePath, chapter.getChapterName());
                        } catch (Exception e) {
                            localFilePath = null;
                            AnalyticsSa.reportExtractError(requestURL, filePath, e, chapter.getBookId(), chapter.getChapterId()
                                    , String.valueOf(chapter.getRealChapterIndex()), chapter.getChapterName());
                        }
                        if (!StringUtil.isEmpty(localFilePath)) {
                            readChapterAsync(null);
                            return;
                        }
                    } else {
                        AnalyticsSa.reportDownloadError(requestURL, filePath, result == null ? null : result.getT(), chapter.getBookId(), chapter.getChapterId()
                                , String.valueOf(chapter.getRealChapterIndex()), chapter.getChapterName(), PathStack.getCurrentPath());
                    }

                    if (downloadHandler != null) {
                        downloadHandler.sendEmptyMessage(1);
                    }
                }
            }.executeOnExecutor(ExecutorUtil.getExecutor());
        }
    }

    @Override
    public void reloadData() {
        loadChapters(bookId, siteId, currentPage, 100, false, null);
    }

    /**
     * Receives batch-purchase prompts and per-chapter download results; holding the activity
     * weakly keeps queued messages from keeping it alive.
     */
    public ListenerHandler listenerHandler = new ListenerHandler(this);

    public static class ListenerHandler extends Handler {

        public final WeakReference<ROChapterActivity> activityRef;

        public ListenerHandler(ROChapterActivity activity) {
            this.activityRef = new WeakReference<ROChapterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ROChapterActivity hostActivity = activityRef.get();
            if (hostActivity != null) {
                hostActivity.handleDownloadMessage(msg);
            }
        }
    }

    /**
     * Batch state 1 continues the queue at once; any other batch state asks first, with the
     * auto-buy box ticked by default, and confirming stores the box's state before continuing.
     */
    public final void handleDownloadMessage(Message msg) {
        // 批量购买弹窗
        if (msg.what == MSG_BATCH_DOWNLOAD && msg.obj != null && msg.obj instanceof ResultMessage) {
            ResultMessage rm = (ResultMessage) msg.obj;
            if (rm.getBatchState() == 1) {
                ChapterMenuUserHelper.continueDownload();
                return;
            }
            View dialogLayout = View.inflate(ROChapterActivity.this, R.layout.dialog_hit_download, null);
            if (dialogLayout != null) {
                TextView viewText = (TextView) dialogLayout.findViewById(R.id.txt_batch_download);
                viewText.setText(rm.getTip());
                final View chkBox = dialogLayout.findViewById(R.id.chk_batch_payment);
                chkBox.setSelected(true);
                chkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        v.setSelected(!v.isSelected());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                final DialogViewUtil dialog = new DialogViewUtil(ROChapterActivity.this, R.string.hite_humoral, dialogLayout, R.string.cancel, R.string.common_btn_confirm, null);
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
                dialog.listener = new DialogViewUtil.ClickListenerInterface() {
                    @Override
                    public void doButton1(int button) {
                        dialog.cancel();
                        hideWaiting();
                        ChapterMenuUserHelper.cancelDownload(false, false);
                    }

                    @Override
                    public void doButton2(int button) {
                        ChapterMenuUserHelper
                                .setBatchAutoBuy(chkBox != null && chkBox.isSelected());
                        ChapterMenuUserHelper.continueDownload();
                    }
                };
            }
            return;
        }

        // 下载结果
        if (msg.what == MSG_DOWNLOAD_RESULT && msg.obj != null && msg.obj instanceof ResultMessage) {
            // Result 0 refreshes and continues the queue, 10000 is sent back through
            // listenerHandler as a batch-purchase prompt, -9 only refreshes, and any other code
            // resets the menu and lets ChapterMenuUserHelper handle the result.
            ResultMessage rm = (ResultMessage) msg.obj;
            if (rm.getCode() == 0) {//下载成功
                refreshList();
                ChapterMenuUserHelper.continueDownload();
            } else if (rm.getCode() == 10000) {
                hideWaiting();
                if (listenerHandler != null) {
                    listenerHandler.sendMessage(listenerHandler.obtainMessage(MSG_BATCH_DOWNLOAD, rm));
                }
            } else if (rm.getCode() == -9) {
                hideWaiting();
                refreshList();
            } else {
                if (chapterMenuUser != null) {
                    chapterMenuUser.resetDownloadState(false);//取消下载
                }
                hideWaiting();
                ChapterMenuUserHelper.dispatchResult(this, rm, new ChapterMenuUserHelper.OnDispatchListener() {

                    @Override
                    public void onDispatched() {
                        hideWaiting();
                        refreshList();
                    }
                });
            }
        }
    }

    /**
     * Handles chapter-open outcomes: 1 is a network failure, 3 an error text in obj, and any other
     * code opens the returned chapter.
     */
    public ChapterDownloadHandler downloadHandler = new ChapterDownloadHandler(this);

    public static class ChapterDownloadHandler extends Handler {

        public final WeakReference<ROChapterActivity> activityRef;

        public ChapterDownloadHandler(ROChapterActivity activity) {
            this.activityRef = new WeakReference<ROChapterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ROChapterActivity hostActivity = activityRef.get();
            if (hostActivity != null) {
                hostActivity.handleDownloadHandlerMessage(msg);
            }
        }
    }

    /**
     * Calls setHasFlagSendId(false) before every launch made through this overload.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        setHasFlagSendId(false);
        super.startActivityForResult(intent, requestCode, options);
    }


    public final boolean hasSession() {
        return SessionManage.sessionInfo != null;
    }

    /**
     * Code 2 refreshes the list and then, like every code other than 1 and 3, reaches the final
     * branch and calls onChapterReturned with obj as the payment message when it is a String.
     */
    public final void handleDownloadHandlerMessage(Message msg) {
        if (exiting) {
            hideWaiting();
            loading = false;
            return;
        }

        if (msg.what == 2) {
            refreshList();
        }

        if (msg.what == 1) {
            loading = false;
            hideWaiting();
            ToastHelper.showToast(NetUtil.isNetworkAvailable() ? R.string.network_error : R.string.common_message_netConnectFail);
            applyMenuState(false, true);
        } else if (msg.what == 3) {
            loading = false;
            hideWaiting();
            String text = (String) msg.obj;
            ToastHelper.showToast(text);
            applyMenuState(false, true);
        } else {
            Object object = msg.obj;
            String path = (object instanceof String) ? (String) object : null;
            onChapterReturned(path);
        }
    }

    public final void refreshListAgain() {
        refreshList();
    }

    /**
     * Clamps to 1..totalPages first, so with 8 pages a request for 12 loads page 8; the current
     * page or a running load makes it return without loading.
     */
    public void jumpToPage(int page, ClickEvent event) {
        page = page <= 0 ? 1 : (page > totalPages ? totalPages : page);

        if (page == currentPage) {
            return;
        }

        if (loading) {
            return;
        }
        loadChapters(bookId, siteId, page, 100, false, event);
    }

    public final void loadPageForward(final String bookId, final String siteId, final int pageNo, final int pageSize, ClickEvent event) {
        loadChapters(bookId, siteId, pageNo, pageSize, false, event);
    }

    /**
     * Tab 0 is the chapter list: it shows the download menu and its discount tip; any other tab
     * hides both. Nothing changes when no menu exists.
     */
    @Override
    public void onTabSelecting(int index) {
        if (chapterMenuUser != null) {
            if (index == 0) {// 章节标签按钮
                chapterMenuUser.show();
                updateDownloadTip(true);
            } else {
                chapterMenuUser.hide(false);
                updateDownloadTip(false);
            }
        }
    }

    /**
     * With from_id "abc", an empty dstat gives "&dstat=abc" and "x=1" gives "x=1&dstat=abc";
     * without from_id the result is empty even when dstat is set. The intent must have extras.
     */
    public String buildDstatParam(String dstat) {
        Bundle bundle = getIntent().getExtras();
        if (TextUtils.isEmpty(bundle.getString("from_id"))) {
            return "";
        }
        if (TextUtils.isEmpty(dstat)) {
            return "&dstat=" + bundle.getString("from_id");
        }
        return dstat + "&dstat=" + bundle.getString("from_id");
    }

    @Override
    public boolean isFromBookShelf() {
        // Reports the opposite of the inherited fromBookstore flag.
        return !fromBookstore;
    }

    @Override
    public void applyScreenSettings() {
    }

    public static class ClickEvent {

        public boolean flag;
        public int value;

        public ClickEvent(boolean flag, int value) {
            this.flag = flag;
            this.value = value;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                refreshList();
                break;
            case 3:
                // Result 1 asks for the previous chapter: row 0 of page 3 loads page 2 with
                // pendingLastChapter set, and on page 1 a toast says it is the first chapter.
                if (resultCode == 1) {// 上一章
                    if (chapterOffset > 0) {
                        chapterOffset--;
                        selectChapterIndex(chapterOffset);
                    } else if (currentPage > 1) {
                        currentPage--;
                        pendingLastChapter = true;
                        loadChapters(bookId, siteId, currentPage, 100, false, null);
                    } else {
                        ToastHelper.showToast(R.string.first_chapter);
                    }
                } else if (resultCode == 2) {// 下一章
                    // Result 2 asks for the next chapter: the last row loads the next page with
                    // pendingFirstChapter set, and on the last page a toast says it is the last
                    // chapter.
                    if (chapterOffset < chaptersCount - 1) {
                        chapterOffset++;
                        selectChapterIndex(chapterOffset);
                    } else if (currentPage < totalPages) {
                        currentPage++;
                        pendingFirstChapter = true;
                        loadChapters(bookId, siteId, currentPage, 100, false, null);
                    } else {
                        ToastHelper.showToast(R.string.last_chapter);
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    readChapterAsync(null);
                }
                break;
            case 7040:
                refreshList();
                hideWaiting();
                break;
            case 11:
                // When the launched screen is cancelled, the list is refreshed and the chapter at
                // chapterOffset is opened again.
                if (resultCode == RESULT_CANCELED) {
                    refreshList();
                    if (chapterOffset > -1) {
                        selectChapterIndex(chapterOffset);
                    }
                }
                break;
        }
    }

    /**
     * Only one load runs at a time because the previous task is cancelled first. The background
     * step fills chapters, the page counters and the row states, and onPostExecute gives the rows
     * to the adapter.
     */
    public final void loadChapters(final String bookId, final String siteId,
                              final int pageNo, final int pageSize, final boolean bookInfoNeeded, final ClickEvent event) {
        cancelLoadTask();

        showWaiting(0);
        loading = true;

        final WeakReference<ROChapterActivity> weakReference = new WeakReference<ROChapterActivity>(this);

        loadTask = new AsyncTask<Void, Void, List<RoBookChapterInfo>>() {

            public ROChapterLoader.ChapterDownLoadResult loadResult = null;

            @Override
            public List<RoBookChapterInfo> doInBackground(Void... params) {
                // An empty book id or "0" returns null, so onPostExecute clears loading and stops
                // without touching the list.
                if (TextUtils.isEmpty(bookId) || bookId.equalsIgnoreCase("0"))
                    return null;
                try {
                    loadReportHelper.begin();
                    loadResult = new ROChapterLoader.ChapterDownLoadResult(0);
                    chapterLoader.loadChapters(
                            bookId,
                            bookName,
                            siteId,
                            pageNo,
                            pageSize,
                            buildDstatParam(""),
                            PathStack.getCurrentPath(),
                            loadResult);
                    final ROBookChapter[] chapter_list = loadResult.chapters;
                    loadReportHelper.end();
                    String reservedKey = chapterLoader.getCacheKey(bookId, bookName, siteId, pageNo, pageSize, chapterLoader.getPageParam(pageNo), buildDstatParam(""));
                    if (chapter_list != null) {
                        ChapterMenuUser chapterMenuUser = ROChapterActivity.this.chapterMenuUser;

                        chapters = chapter_list;
                        int count = chapter_list.length;

                        if (originalChapters == null) {
                            originalChapters = chapter_list;
                        }

                        chaptersCount = count;

                        if (book != null) {
                            book.setResourceType(chapterLoader.getResourceType());
                        }

                        totalPages = chapterLoader.getPageCount();
                        currentPage = pageNo;

                        // Tracks the largest page count: with maxPages 6 and a new count of 4,
                        // maxPages stays 6 and this load's cache key is kept so flushPendingCache
                        // can drop it later.
                        if (maxPages == -1 || totalPages >= maxPages) {
                            maxPages = totalPages;
                        } else {
                            if (maxPages != -1 && totalPages < maxPages) {
                                pendingKey = reservedKey;
                                pendingName = bookName;
                            }
                        }

                    }
                } catch (Throwable error) {
                    // Any failure sends the error text as message 3 and returns an empty list,
                    // which onChaptersReceived also treats as a failed load.
                    if (downloadHandler != null) {
                        downloadHandler.sendMessage(downloadHandler.obtainMessage(3, error.getMessage()));
                    }
                    return new ArrayList<RoBookChapterInfo>();
                }
                ROChapterDownloadUtil downloadUtil = RoChapterDownloadFactory.getDownloadUtil();
                if (downloadUtil != null) {
                    downloadUtil.onChaptersLoaded(bookId, pageNo, loadResult);
                }

                int count = chapters == null ? 0 : chapters.length;
                ArrayList<RoBookChapterInfo> chapterInfoData = new ArrayList<RoBookChapterInfo>(count);
                for (int i = 0; i < count; i++) {
                    RoBookChapterInfo chapterInfo = new RoBookChapterInfo(0);
                    chapterInfo.chapter = chapters[i];
                    chapterInfoData.add(chapterInfo);
                }

                // Purchase info and row states are computed here, off the main thread, before the
                // rows are handed to the adapter.
                buyChaptersInfo = PaymentFlowHelper.getBuyChaptersInfo(ROChapterActivity.this.bookId, -1);

                updateChapterStates(chapterInfoData);
                return chapterInfoData;
            }

            @Override
            public void onPostExecute(List<RoBookChapterInfo> result) {
                super.onPostExecute(result);
                ROChapterActivity activity = weakReference.get();
                if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                    return;
                }
                // The limit-free timer is updated from the load result before the view checks,
                // even when no rows came back.
                activity.onChaptersLoaded(loadResult);

                if (contentList == null) {
                    return;
                }

                hideWaiting();
                loading = false;

                if (result == null) {
                    return;
                }

                itemAdapter.setDataArray(result);

                onChaptersReceived(result);

                loadReportHelper.end();
            }
        }.executeOnExecutor(ExecutorUtil.getExecutor());
    }

    /**
     * An empty result restores currentPage from the page label: "3/8" gives 3. A null or missing
     * chapter page shows the error state. Otherwise it updates the caption, buttons and label,
     * then any automatic chapter selection.
     */
    public final void onChaptersReceived(List<RoBookChapterInfo> result) {
        if (result == null || result.size() == 0) {

            String pageNoStr = pageNumberText.getText().toString();

            if (!TextUtils.isEmpty(pageNoStr)) {
                int t = pageNoStr.lastIndexOf("/");
                if (t != -1) {
                    pageNoStr = pageNoStr.substring(0, t);
                    if (!TextUtils.isEmpty(pageNoStr)) {
                        try {
                            currentPage = Integer.parseInt(pageNoStr);
                        } catch (NumberFormatException e) {
                            e.getMessage();
                        }
                    }
                }
            }

            selectContentTab(0);
            setLoadState(1);
            ToastHelper.showToast(NetUtil.isNetworkAvailable() ? R.string.network_error : R.string.common_message_netConnectFail);
            applyMenuState(false, true);

            return;
        } else if (chapters == null) {
            try {
                selectContentTab(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setLoadState(1);
            ToastHelper.showToast(NetUtil.isNetworkAvailable() ? R.string.network_error : R.string.common_message_netConnectFail);
            applyMenuState(false, true);

            return;
        }

        if (captionView != null) {
            if (!TextUtils.isEmpty(chapterLoader.getCaption())) {
                captionView.setText(chapterLoader.getCaption());
                captionView.setVisibility(View.VISIBLE);
            } else {
                captionView.setText("");
                captionView.setVisibility(View.GONE);
            }
        }

        updatePageButtons();

        if (pageNumberText != null) {
            // With page 2, totalPages 4 and maxPages 6 the label reads "2/6".
            if (maxPages > totalPages) {
                pageNumberText.setText(currentPage + "/" + maxPages);
            } else {
                pageNumberText.setText(currentPage + "/" + totalPages);
            }
        }

        if (initialPage == currentPage) {
            contentList.setSelection(startIndex);
            itemAdapter.setSelectPosition(startIndex);
        }

        // ndActionChapterIndex is assigned only in initData; once set, the start position is
        // opened after the first successful load only.
        if (ndActionChapterIndex != Integer.MIN_VALUE) {
            ndActionChapterIndex = Integer.MIN_VALUE;
            selectChapterIndex(startIndex);
        }

        // Row 99 assumes the previous page is full, at 100 chapters; pendingLastChapter wins if
        // both flags are set.
        if (pendingLastChapter) {
            pendingLastChapter = false;
            selectChapterIndex(99);
        } else if (pendingFirstChapter) {
            pendingFirstChapter = false;
            selectChapterIndex(0);
        }

        selectContentTab(0);
        setLoadState(0);
        if (showContentMenu) {
            showContentMenu = false;
        }
    }

    /**
     * Pending refreshes, handler messages, payment callbacks and the page load are all cancelled,
     * and the advance listener is unregistered, before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (contentList != null) {
            contentList.removeCallbacks(refreshRunnable);
        }

        if (downloadHandler != null) {
            downloadHandler.removeCallbacksAndMessages(null);
        }

        if (chapterMenuUser != null) {
            chapterMenuUser.destroy();
        }

        if (paymentFlow != null) {
            paymentFlow.removeCallbacksAndMessages(null);
        }

        cancelLoadTask();
        ChapterAdvancer.removeListener(advanceListener);
        super.onDestroy();
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.ro_chapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        reportTimingOnCreate(60000013L);
    }

    /**
     * Returns the value after a case-insensitive "bookid=" among the '&'-separated parts of the
     * action's url: "a=1&bookId=42&x" gives "42"; a null or empty input or no match gives "".
     */
    public String getBookId(String ndActionUrl) {
        if (ndActionUrl == null || ndActionUrl.equals("")) {
            return "";
        }
        NdAction.Entity entity = NdAction.Entity.parse(ndActionUrl, null);
        String primevalURL = entity != null ? entity.getUrl() : ndActionUrl;
        String[] params = primevalURL.split("&");
        for (int i = 0; i < params.length; i++) {
            if (params[i].toLowerCase().startsWith("bookid=")) {
                return params[i].substring(7);
            }
        }
        return "";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Registered with ChapterAdvancer for download events. Each callback holds the activity only
     * weakly and does nothing once it is destroyed.
     */
    public static class MyOnAdvanceListener implements ChapterAdvancer.OnAdvanceListener {

        public WeakReference<ROChapterActivity> activityRef;

        public MyOnAdvanceListener(ROChapterActivity activity) {
            activityRef = new WeakReference<ROChapterActivity>(activity);
        }

        @Override
        public void onFinish(String key) {
            ROChapterActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                return;
            }
            activity.refreshList();
            // An empty key means the queue was stopped rather than one chapter finishing, so the
            // menu's download state is reset.
            if (TextUtils.isEmpty(key)) {
                if (activity.chapterMenuUser != null)
                    activity.chapterMenuUser.resetDownloadState(false);// 取消下载
            }
        }

        @Override
        public void onComplete(int start) {
            ROChapterActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                return;
            }
            // A finished batch clears the loading flag and tells the menu it completed, so the
            // list can be used again.
            activity.loading = false;
            activity.refreshList();

            if (activity.chapterMenuUser != null)
                activity.chapterMenuUser.resetDownloadState(true);

        }

        @Override
        public void onStart() {
            ROChapterActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                return;
            }
            // A download start reopens the selected chapter if chaptersReady is set, otherwise it
            // only refreshes the list.
            activity.readCurrentOrRefresh();
        }

        @Override
        public void onProgress(int progress) {
            ROChapterActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                return;
            }
            if (activity.chapterMenuUser != null)
                activity.chapterMenuUser.updateProgress(progress);
        }

        @Override
        public void onChapterProgress(int type, String key) {
            ROChapterActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                return;
            }
            // Per-chapter progress updates only the matching visible row, switching to the main
            // thread when needed.
            activity.updateChapterStateAsync(key);
        }
    }

}
