/*
 * Shows the chapter list of one text book, split into pages, and opens the reader at a chosen
 * chapter. onCreate reads the intent extras, starts a background load of the stored chapters and
 * binds the split service. The load fills bookMarks and pages under the activity's lock, then
 * posts to handler, which calls updatePageView. The service reports progress and completion
 * through splitClient, which posts to splitHandler; completion clears the list and reloads it the
 * same way. pageIndex, matchPage and matchPosition are shared by the load and the page buttons, so
 * the reading position stays highlighted only on its own page.
 */
package com.tormelin.bookread.text.readfile;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tormelin.ActivityType;
import com.tormelin.R;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.bookread.text.SmartSplitChapter;
import com.tormelin.bookread.text.SmartSplitChapterClient;
import com.tormelin.bookread.text.SmartSplitChapterService;
import com.tormelin.common.content.ContentActivity;
import com.tormelin.database.BookChapterDB;
import com.tormelin.database.DataBaseManager;
import com.tormelin.database.HistoryDB;
import com.tormelin.db.entity.BookChapter;
import com.tormelin.db.entity.BookMark;
import com.tormelin.db.entity.History;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.ndview.IdentifyChapterAdapter;
import com.tormelin.net.utils.ExecutorUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChapterIdentify extends ContentActivity {
    public static final int TYPE_BOOK_NOTE = 0;
    public static final int TYPE_CHAPTER = 1;
    /**
     * Result code set with the reader intent when a chapter is chosen, so a caller that started
     * this screen for a result can tell a selection from a plain finish.
     */
    public static final int RESULT_CHAPTER_SELECTED = 45;

    public static final int MSG_SPLIT_FLAG_A = 0x51;
    public static final int MSG_SPLIT_FLAG_B = 0x52;

    /** 显示批注 */
    public static final int MODE_BOOK_NOTE = 0x0;
    /** 显示章节名称 */
    public static final int MODE_CHAPTER = 0x1;

    /** 当前文件绝对路径(chapterName == null时，文件浏览记录) */
    public String bookPath;
    /**
     * When this is null and the source is FileBrowser, loadBookMarks puts a continue-reading entry
     * from the history first.
     */
    public String chapterName = null;

    public String source;

    /**
     * 正在加载标志
     */
    public boolean loading = false;
    public BookChapterDB chapterDB;
    public IdentifyChapterAdapter adapter = new IdentifyChapterAdapter(this);
    public ArrayList<BookMarkData> bookMarks = null;// 书签
    /**
     * Each inner list is one page of bookMarks; loadBookMarks only appends, so every caller clears
     * this list before reloading.
     */
    public ArrayList<ArrayList<BookMarkData>> pages = new ArrayList<ArrayList<BookMarkData>>();// 页
    public ArrayList<BookMarkData> currentPage = null;// 当前页
    public int pageIndex = 1;// 当前页码
    public int pageCount = 1; // 总页数
    public int selectedPosition = 0;// 当前页选中项
    /**
     * Page and row of the entry matching the last reading position, -1 until a load finds one; the
     * page buttons select that row only while pageIndex equals matchPage.
     */
    public int matchPage = -1; // 匹配页
    public int matchPosition = -1; // 匹配项
    public SmartSplitChapterService splitService = null;
    /**
     * True from a successful bindService until onRequestDone or unbindSplitService clears it,
     * whichever runs first.
     */
    private volatile boolean splitBound = false;
    /**
     * Both handlers are created with the activity and hold it only weakly, so queued messages do
     * not keep a finished activity alive.
     */
    public MyHandler handler = new MyHandler(this);
    public ChapterSplitHandler splitHandler = new ChapterSplitHandler(this);
    /**
     * Callbacks from the split service; each one only posts to splitHandler, so list and progress
     * updates run on splitHandler's thread rather than on whatever thread calls them.
     */
    public SmartSplitChapterClient splitClient = new SmartSplitChapterClient() {
        @Override
        public void onProgress(int nCurrent) throws RemoteException {
            // Progress goes out as message 0 with the value in a Bundle under the key progress,
            // and dispatchSplitMessage puts it on loadingBar.
            Bundle b = new Bundle();
            b.putInt("progress", nCurrent);
            splitHandler.sendMessage(splitHandler.obtainMessage(0, b));
        }

        @Override
        public void onRequestDone(int status) throws RemoteException {
            // Unbinding, releasing and clearing splitService all happen here, so
            // unbindSplitService finds splitBound false afterwards and does not unbind a second time.
            splitBound = false;
            unbindService(serviceConnection);
            splitService.cancelAndRelease();
            splitService = null;
            // Message 1 makes dispatchSplitMessage clear the list and reload it from the database,
            // so the new chapters appear.
            splitHandler.sendEmptyMessage(1);
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // splitClient is registered before beginSplit, so it is in place when the split starts
            // reporting; splitting starts here only when SmartSplitChapter.hasIdentifyHelper()
            // returns false, and any error is swallowed.
            splitService = SmartSplitChapterService.Stub.asInterface(service);
            try {
                splitService.registerClient(splitClient);
                if (!SmartSplitChapter.hasIdentifyHelper())
                    splitService.beginSplit();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Releases the service's work and drops the reference, so the reset menu item skips
            // its service calls until the service connects again.
            try {
                splitService.cancelAndRelease();
            } catch (Exception e) {
                e.getMessage();
            }
            splitService = null;
        }
    };

    private void initData() {
        // Reads the path, chapter name and source from the extras; with no extras the
        // NullPointerException is caught and all three stay null.
        try {
            bookPath = getIntent().getExtras().getString("absolutePath");
            chapterName = getIntent().getExtras().getString("chapterName");
            source = getIntent().getExtras().getString("from");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public Bundle getIntentExtras() {
        // Always reports the chapter type, copying absolutePath as bookName, plus the book id,
        // url, chapter index (-1 when absent) and chapter name.
        Bundle bundle = new Bundle();
        bundle.putInt("type", TYPE_CHAPTER);
        bundle.putString("bookName", getIntent().getStringExtra("absolutePath"));
        bundle.putString("bookID", getIntent().getStringExtra("bookID"));
        bundle.putString("url", getIntent().getStringExtra("key_primeval_url"));
        bundle.putInt("chapterIndex", getIntent().getIntExtra("chapterIndex", -1));
        bundle.putString("chapterName", getIntent().getStringExtra("chapterName"));
        return bundle;
    }

    @Override
    public Bundle getLaunchExtras() {
        Bundle result = new Bundle();

        String bookName = getIntent().getStringExtra("absolutePath");
        String bookId = getIntent().getStringExtra("bookID");
        String url = getIntent().getStringExtra("key_primeval_url");
        int chapterIndex = getIntent().getIntExtra("chapterIndex", -1);
        String chapterName = getIntent().getStringExtra("chapterName");

        // With a book path the extras describe a chapter, as in getIntentExtras; without one they
        // describe book notes and pass the booknoteids extra as bookName.
        if (!TextUtils.isEmpty(bookName)) {
            result.putInt("type", TYPE_CHAPTER);
            result.putString("bookName", bookName);
            result.putString("bookID", bookId);
            result.putString("url", url);
            result.putInt("chapterIndex", chapterIndex);
            result.putString("chapterName", chapterName);
        } else {
            result.putInt("type", TYPE_BOOK_NOTE);
            result.putString("bookName", getIntent().getStringExtra("booknoteids"));
        }

        return result;
    }

    @Override
    public void initContentViews() {
        super.initContentViews();
    }

    @Override
    public void onContentItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the row, then builds a reader intent from the chosen mark's path, its summary as
        // chapterName, file location, chapter index and section offset.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        BookMark mark = currentPage.get(position);
        ReadBookIntent.Builder builder = new ReadBookIntent.Builder(this);
        Intent reader = builder.build(builder.context);
        Bundle args = new Bundle();
        args.putString("absolutePath", mark.getBookName());
        args.putString("chapterName", mark.getSummary());
        args.putLong("file_location", mark.getMarkExcursion());
        args.putLong("chapterIndex", mark.getChapterIndex());
        args.putInt("sectOffset", mark.getSectOffset());
        args.putString("from", "FileBrowser");
        reader.putExtras(args);
        // The reader intent is also the result. It is started here only when no activity is
        // waiting for a result, because then nothing else would open it.
        setResult(RESULT_CHAPTER_SELECTED, reader);
        if (getCallingActivity() == null) {
            startActivity(reader);
        }
        finish();
    }

    @Override
    public void onContentItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean handleBackKey() {
        return loading;
    }

    @Override
    public void onPageDetached() {
        // Loads the chapter list off the UI thread. pages is cleared and refilled under the
        // activity's lock, the same lock dispatchSplitMessage takes, so a split completion cannot
        // reload it at the same time.
        showWaiting(false, 0);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ChapterIdentify.this) {
                    pages.clear();
                    splitChaptersInBackground(ChapterIdentify.this);
                }
                // Message 0 to handler runs updatePageView once the load has finished.
                if (handler != null)
                    handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onContentShown() {
    }

    @Override
    public void onTabChanged(int position) {
    }

    @Override
    public void onTabSelecting(int fromPosition) {
        hideWaiting();
    }

    @Override
    public void onPageJump(String content) {
        // Empty input is ignored; other text is parsed as a page number and clamped by goToPage.
        if (content.equals(""))
            return;
        goToPage(Integer.parseInt(content));
    }

    @Override
    public void onNextPageClick(View view) {
        // Wraps around: with 3 pages, next on page 3 goes to page 1.
        if (pageIndex >= pageCount) {
            pageIndex = 1;
            currentPage = pages.get(pageIndex - 1);
            adapter.setData(currentPage);
        } else {
            ++pageIndex;
            currentPage = pages.get(pageIndex - 1);
            adapter.setData(currentPage);
        }

        updatePageInfo(pageIndex, pageCount);
        // Only the page holding the reading position keeps its row selected; other pages show no
        // selection, and the list scrolls back to the top.
        if (pageIndex == matchPage) {
            adapter.setSelectedPosition(matchPosition);
        } else {
            adapter.setSelectedPosition(-1);
        }
        contentList.setSelection(0);
        contentList.requestFocus();
    }

    @Override
    public void onPrevPageClick(View view) {
        // Wraps the other way: previous on page 1 goes to the last page.
        if (pageIndex <= 1) {
            pageIndex = pageCount;
            currentPage = pages.get(pageIndex - 1);
            adapter.setData(currentPage);
        } else {
            --pageIndex;
            currentPage = pages.get(pageIndex - 1);
            adapter.setData(currentPage);
        }

        updatePageInfo(pageIndex, pageCount);
        if (pageIndex == matchPage) {
            adapter.setSelectedPosition(matchPosition);
        } else {
            adapter.setSelectedPosition(-1);
        }
        contentList.setSelection(0);
        contentList.requestFocus();
    }

    public final boolean canSwitchPage() {
        return false;
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.text_chapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before onPageDetached, because the background load reads bookPath,
        // chapterName and source.
        chapterDB = DataBaseManager.getBookChapterDB();
        initData();
        onPageDetached();
        // The book's chapters are found by the split service; its end reloads the list.
        Intent split = new Intent(this, SmartSplitChapter.class);
        split.putExtra("absolutePath", bookPath);
        split.putExtra("chapterName", chapterName);
        // splitBound records whether binding succeeded, so unbindSplitService only unbinds a live
        // binding.
        splitBound = bindService(split, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds if still bound and drops queued messages, so no handler updates the views after
        // destruction.
        unbindSplitService();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (splitHandler != null) {
            splitHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean _boolean;
        // Item ids match those added in onPrepareOptionsMenu: 0 clears the stored chapters, and 1
        // clears them and starts a new split.
        switch (item.getItemId()) {
            case 0:
                try {
                    // Deletes both the chapters and their index for this book, then reloads, which
                    // leaves at most the history entry when the book came from the file browser.
                    chapterDB.deleteChapters(bookPath);
                    chapterDB.deleteChapterIndex(bookPath);
                } catch (Exception e) {
                    e.getMessage();
                }
                bookMarks.clear();
                pages.clear();
                loadBookMarks();
                hideWaiting();
                updatePageView();
                _boolean = true;
                break;
            case 1:
                // Cancels any split in progress and waits 500 ms on this thread before deleting;
                // beginSplit then runs again on the same service.
                if (splitService != null) {
                    try {
                        splitService.cancelAndRelease();
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                try {
                    chapterDB.deleteChapters(bookPath);
                    chapterDB.deleteChapterIndex(bookPath);
                } catch (Exception e) {
                    e.getMessage();
                }
                bookMarks.clear();
                pages.clear();
                adapter.clear();
                // Load state 2 holds while the new split runs; its completion reaches
                // updatePageView, which sets state 0 or 1.
                setLoadState(2);
                if (splitService != null) {
                    try {
                        splitService.beginSplit();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                _boolean = true;
                break;
            default:
                _boolean = super.onOptionsItemSelected(item);
                break;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return _boolean;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // Clear and reset are offered only while the content layout is visible; otherwise the base
        // class builds the menu.
        if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE) {
            menu.add(0, 0, 0, getResources().getString(R.string.common_button_clear))
                    .setIcon(R.drawable.icon_menu_delete);
            menu.add(0, 1, 0, getResources().getString(R.string.common_button_reset))
                    .setIcon(R.drawable.contentsearch);
            return true;
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static class MyHandler extends Handler {
        /**
         * Weak, so a message still queued after the activity is gone is dropped instead of
         * updating it.
         */
        public final WeakReference<ChapterIdentify> reference;

        public MyHandler(ChapterIdentify activity) {
            reference = new WeakReference<ChapterIdentify>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() != null) {
                refreshFromHandler(reference.get());
            }
        }
    }

    public static class ChapterSplitHandler extends Handler {
        public final WeakReference<ChapterIdentify> reference;

        public ChapterSplitHandler(ChapterIdentify activity) {
            reference = new WeakReference<ChapterIdentify>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() != null) {
                handleSplitMessage(reference.get(), msg);
            }
        }
    }

    public final void dispatchSplitMessage(Message msg) {
        // what 0 carries split progress from onProgress, and what 1 the end of a split from
        // onRequestDone; other values are ignored.
        switch (msg.what) {
            case 0:
                Bundle bundle = (Bundle) msg.obj;
                int loaded = bundle.getInt("progress", -1);
                if (loadingBar != null) {
                    loadingBar.setProgress(loaded);
                }
                break;
            case 1:
                // Takes the same lock as the background load in onPageDetached, since both clear
                // and refill pages.
                synchronized (this) {
                    if (bookMarks != null) {
                        bookMarks.clear();
                    }
                    if (pages != null) {
                        pages.clear();
                    }
                    loadBookMarks();
                    updatePageView();
                }
                break;
        }
    }

    public final void updatePageView() {
        // Shows page pageIndex, which loadBookMarks points at the reading position, or an empty
        // adapter when there are no pages.
        if (pages == null) {
            pages = new ArrayList<>();
        }
        if (pages.size() > 0) {
            currentPage = pages.get(pageIndex - 1);
            adapter.setData(pages.get(pageIndex - 1));
        } else {
            adapter.clear();
        }

        if (pageIndex == matchPage) {
            adapter.setSelectedPosition(matchPosition);
        } else {
            adapter.setSelectedPosition(-1);
        }

        // Load state 1 when the adapter ends up empty, 0 when it has rows.
        setLoadState(adapter.getCount() == 0 ? 1 : 0);

        if (floorLayout != null) {
            // The page bar shows only when there is more than one page.
            if (pageCount > 1) {
                floorLayout.setVisibility(View.VISIBLE);
            } else {
                floorLayout.setVisibility(View.GONE);
            }
        }

        contentList.setAdapter(adapter);
        contentList.setSelection(selectedPosition);
        contentList.requestFocus();
        updatePageInfo(pageIndex, pageCount);
        selectContentTab(0);
    }

    public final void loadBookMarks() {
        // Builds a fresh bookMarks list and finds the reading offset from the history
        // (markExcursion, -1 if none). It then splits the marks into pages and points pageIndex,
        // selectedPosition, matchPage and matchPosition at the entry holding that offset. Any
        // exception is swallowed and leaves what was built so far.
        bookMarks = new ArrayList<BookMarkData>();
        long markExcursion = -1;
        HistoryDB db = DataBaseManager.getHistoryDB();
        try {
            // 浏览记录中，当前阅读章节位置
            History info = db.getHistory(bookPath);
            // The continue entry is added only when no chapter name was passed and the source is
            // the file browser; it takes the history's offset, section offset and percentage.
            if (chapterName == null && isFromFileBrowser()) {
                if (info != null) {
                    BookMarkData mark = new BookMarkData();
                    mark.setBookName(info.filePath);
                    mark.setSummary(getString(R.string.continue_last));
                    mark.setMarkExcursion(info.markExcursion);
                    markExcursion = info.markExcursion;
                    mark.setSectOffset(info.sectOffset);
                    mark.setPercentum(info.percentum);
                    bookMarks.add(mark);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // Without the continue entry the offset still comes from the history, so the matching
        // chapter is marked either way.
        if (markExcursion < 0) {
            try {
                History info = db.getHistory(bookPath);
                if (info != null) {
                    markExcursion = info.markExcursion;
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        try {
            // Stored chapters follow in the order getChapters returns them. The search below picks
            // the entry before the first mark whose offset exceeds the reading position, which
            // finds the containing chapter when offsets rise through the list.
            List<BookChapter> chapters = DataBaseManager.getBookChapterDB().getChapters(bookPath);
            if (chapters != null) {
                for (BookChapter item : chapters) {
                    BookMarkData mark = new BookMarkData();
                    mark.setBookName(item.bookName);
                    mark.setChapterName(item.chapterName);
                    mark.setSummary(item.summary);
                    mark.setMarkExcursion(item.markExcursion);
                    mark.setPercentum(item.percentum);
                    bookMarks.add(mark);
                }
            }

            if (bookMarks != null) {
                int count = bookMarks.size();
                boolean hasFetch = false;
                // Page size is Integer.MAX_VALUE, so i + Integer.MAX_VALUE < count is false for
                // any count, and the else branch puts every mark on one page. i then becomes
                // Integer.MAX_VALUE, which is not below count, so the loop runs once, or not at
                // all when bookMarks is empty.
                for (int i = 0; i < count; i = i + Integer.MAX_VALUE) {
                    ArrayList<BookMarkData> page = new ArrayList<BookMarkData>();
                    page.clear();
                    if (i + Integer.MAX_VALUE < count) {
                        for (int j = i; j < i + Integer.MAX_VALUE; j++) {
                            if (!hasFetch && bookMarks.get(j).getMarkExcursion() > markExcursion) {
                                pageIndex = i / Integer.MAX_VALUE + 1;
                                selectedPosition = j - i;
                                // 选中阅读位置之前的一项；若该项在页首且不是第一页，则选中上一页末项
                                if (selectedPosition == 0 && pageIndex != 1) {
                                    pageIndex--;
                                    selectedPosition = Integer.MAX_VALUE - 1;
                                } else if (j != 0) {
                                    selectedPosition--;
                                } else {
                                    selectedPosition = 0;
                                }

                                matchPage = pageIndex;
                                matchPosition = selectedPosition;
                                hasFetch = true;
                            }
                            page.add(bookMarks.get(j));
                        }
                    } else {
                        // Example: offsets 0, 500 and 1200 with a reading offset of 800. j is 2 at
                        // 1200, so selectedPosition becomes 1, the chapter at 500 that holds the
                        // position, on page 1.
                        for (int j = i; j < count; j++) {
                            if (!hasFetch && bookMarks.get(j).getMarkExcursion() > markExcursion) {
                                pageIndex = i / Integer.MAX_VALUE + 1;
                                selectedPosition = j - i;
                                // 选中阅读位置之前的一项；若该项在页首且不是第一页，则选中上一页末项
                                if (selectedPosition == 0 && pageIndex != 1) {
                                    pageIndex--;
                                    selectedPosition = Integer.MAX_VALUE - 1;
                                } else {
                                    selectedPosition--;
                                }

                                matchPage = pageIndex;
                                matchPosition = selectedPosition;
                                hasFetch = true;
                            }
                            page.add(bookMarks.get(j));
                        }
                        // When no mark passes the reading offset, the last mark is selected: count
                        // % Integer.MAX_VALUE - 1 is count - 1, for example 4 for five marks.
                        if (!hasFetch) {
                            pageIndex = i / Integer.MAX_VALUE + 1;
                            selectedPosition = (count % Integer.MAX_VALUE) - 1;

                            matchPage = pageIndex;
                            matchPosition = selectedPosition;
                        }
                    }
                    pages.add(page);
                }
            }

            // pageCount stays at least 1, so the page label never shows zero pages, even for an
            // empty list.
            pageCount = pages.size();
            if (pageCount == 0) {
                pageCount = 1;
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * These static helpers let the weakly held handlers and the executor task call into the
     * activity.
     */
    public static void refreshFromHandler(ChapterIdentify handler) {
        handler.updatePageView();
    }

    public static void handleSplitMessage(ChapterIdentify handler, Message msg) {
        handler.dispatchSplitMessage(msg);
    }

    public static void splitChaptersInBackground(ChapterIdentify handler) {
        handler.loadBookMarks();
    }

    private void reloadPageView() {
        updatePageView();
    }

    public final boolean isFromFileBrowser() {
        return source != null && source.equals("FileBrowser");
    }

    /**
     * Clamps the page into 1..pageCount, so 0 becomes 1 and 9 with 3 pages becomes 3, then shows
     * it the way the page buttons do.
     */
    public void goToPage(int page) {
        if (page <= 0) {
            page = 1;
        } else if (page > pageCount) {
            page = pageCount;
        }
        pageIndex = page;
        currentPage = pages.get(pageIndex - 1);
        adapter.setData(currentPage);

        updatePageInfo(pageIndex, pageCount);
        if (pageIndex == matchPage) {
            adapter.setSelectedPosition(matchPosition);
        } else {
            adapter.setSelectedPosition(-1);
        }
        contentList.setSelection(0);
        contentList.requestFocus();
    }

    public final void unbindSplitService() {
        try {
            // Only while still bound; onRequestDone has already unbound it.
            if (splitBound) {
                splitBound = false;
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
