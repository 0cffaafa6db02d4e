/*
 * Shows the table of contents of an EPUB book and opens the reader at a tapped chapter. onCreate
 * reads the book path and chapter from the intent, then onPageDetached parses the book on a
 * background executor. The parser posts an empty message to MyHandler, which runs loadChapters on
 * the main thread. loadChapters counts top-level chapters, restores the last chapter from history,
 * and buildChapterList fills a fresh EpubChapterAdapter for the current page. Pages hold
 * Integer.MAX_VALUE top-level chapters, so in practice there is one page, and the paging
 * arithmetic always comes out at page 1, or 0 when there are no chapters.
 */
package com.tormelin.bookread.epub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.tormelin.ActivityType;
import com.tormelin.R;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.content.ContentActivity;
import com.tormelin.database.DataBaseManager;
import com.tormelin.database.HistoryDB;
import com.tormelin.db.entity.History;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EpubInfoActivity extends ContentActivity implements NavigationBarCompatible.ReadView {
    public static final String REQUEST_INFO_CONTENT_KEY = "code_request_info_content";
    public EpubBook book = null;
    //当前页
    public int currentPage = 1;
    public int pageCount = 0;
    /**
     * The handler holds the activity only weakly, and onDestroy clears its queue, so a late parse
     * result neither leaks nor refreshes a destroyed screen.
     */
    public MyHandler handler = new MyHandler(this);
    public EpubChapterAdapter chapterAdapter = null;
    //epub资源路径
    public String bookPath = null;
    //当前章节索引
    public int chapterIndex = -1;
    /**分页处理，每页第一个章节在章节list中的索引*/
    public ArrayList<Integer> pageStartIndices = new ArrayList<>();

    /**
     * These values go under the "type" key of the extras bundles; TYPE_CONTENT_LIST is also the
     * default result code on back.
     */
    public static final int TYPE_CONTENT_LIST = 0;
    public static final int TYPE_BOOK = 1;

    public static class MyHandler extends Handler {
        public final WeakReference<EpubInfoActivity> activityRef;

        public MyHandler(EpubInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected, the parse result is dropped.
            if (activityRef.get() != null) {
                refreshChapters(activityRef.get());
            }
        }
    }

    public static MyHandler getHandler(EpubInfoActivity activity) {
        return activity.handler;
    }

    public static int getChapterIndex(EpubInfoActivity activity) {
        return activity.chapterIndex;
    }

    public static String getBookPath(EpubInfoActivity activity) {
        return activity.bookPath;
    }

    public static void setBook(EpubInfoActivity activity, EpubBook book) {
        activity.book = book;
    }

    private void initData() {
        Intent intent = getIntent();
        bookPath = intent.getStringExtra("absolutePath");
        // Defaults to -1 when the extra is absent. It stays -1 unless the history lookup in
        // loadChapters finds the last chapter.
        chapterIndex = intent.getIntExtra("chapterIndex", -1);
    }

    public static void refreshChapters(EpubInfoActivity activity) {
        activity.loadChapters();
    }

    public static void openChapter(EpubInfoActivity activity, int chapterIndex, String bookPath) {
        activity.openReader(chapterIndex, bookPath);
    }

    @Override
    public void onBackClick() {
        setResult(getIntent().getIntExtra("key_end_content_list", TYPE_CONTENT_LIST));
        this.finish();
    }

    @Override
    public Bundle getIntentExtras() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", TYPE_BOOK);
        Intent intent = getIntent();
        bundle.putString("bookName", intent.getStringExtra("absolutePath"));
        bundle.putString("bookID", intent.getStringExtra("bookID"));
        bundle.putString("url", intent.getStringExtra("key_primeval_url"));
        bundle.putInt("chapterIndex", intent.getIntExtra("chapterIndex", -1));
        bundle.putString("chapterName", intent.getStringExtra("chapterName"));
        return bundle;
    }

    @Override
    public Bundle getLaunchExtras() {
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        String name=intent.getStringExtra("absolutePath");
        String   bookid   =intent.getStringExtra("bookID");
        String url =intent.getStringExtra("key_primeval_url");
        int  chapterIndex    =intent.getIntExtra("chapterIndex", -1);
        String   chaptername   =intent.getStringExtra("chapterName");

        // With no book path, the bundle switches to the content-list type and carries the
        // booknoteids extra under bookName.
        if (!TextUtils.isEmpty(name)) {
            bundle.putInt("type", TYPE_BOOK);
            bundle.putString("bookName", name);
            bundle.putString("bookID", bookid);
            bundle.putString("url", url);
            bundle.putInt("chapterIndex", chapterIndex);
            bundle.putString("chapterName", chaptername);
        } else {
            bundle.putInt("type", TYPE_CONTENT_LIST);
            bundle.putString("bookName", intent.getStringExtra(("booknoteids")));
        }

        return bundle;
    }

    @Override
    public void initContentViews() {
        super.initContentViews();
    }

    @Override
    public void onContentItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The page's first chapter index is added to the row's index. On page 1 the offset is 0,
        // so a row whose index is 3 selects chapter 3.
        chapterAdapter.setSelectedIndex(chapterAdapter.getIndex(position) + (currentPage > 1 ? pageStartIndices.get(currentPage - 1) : 0));
        chapterAdapter.notifyDataSetChanged();
        // Group rows only move the selection highlight and do not open a chapter.
        if (chapterAdapter.isGroup(position))
            return;

        IEpubParser iEpubParser = EpubParser.create(bookPath);
        final int targetIndex = chapterAdapter.getIndex(position) + (currentPage > 1 ? pageStartIndices.get(currentPage - 1) : 0);
        // When prepareChapter reports that it took over, the reader opens from its completion
        // callback; when it reports false, the chapter opens at once.
        boolean handled=EpubHelper.prepareChapter(this, iEpubParser, targetIndex, new EpubHelper.OnEpubCompleteListener() {
            @Override
            public void onComplete(String path) {
                openChapter(EpubInfoActivity.this, targetIndex, getBookPath(EpubInfoActivity.this));
            }
        });
        if (!handled)
        {
            openChapter(EpubInfoActivity.this, targetIndex, bookPath);
        }
    }

    @Override
    public void onContentItemLongClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean handleBackKey() {
        setResult(getIntent().getIntExtra("key_end_content_list", TYPE_CONTENT_LIST));
        this.finish();
        return true;
    }

    @Override
    public void onPageDetached() {
        // Parsing runs off the main thread. The result comes back as message 0 because
        // loadChapters updates views.
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                IEpubParser iEpubParser = EpubParser.create(getBookPath(EpubInfoActivity.this));
                iEpubParser.load(chapterIndex);
                book=iEpubParser.getBook();
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onContentShown() {
        if (chapterAdapter != null) {
            chapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageJump(String page) {
        // An empty page string is ignored; any other text goes to Integer.parseInt, which throws
        // NumberFormatException for non-digits.
        if (page.equals("")) {
            return;
        }
        goToPage(Integer.parseInt(page));
    }

    @Override
    public void onNextPageClick(View view) {
        // For currentPage 1, 1 * Integer.MAX_VALUE is never below an int pageCount, so "next"
        // wraps back to page 1.
        if (currentPage * Integer.MAX_VALUE < pageCount) {
            updatePageCount(++currentPage);
            buildChapterList(false);
        } else {
            currentPage = 1;
            updatePageCount(1);
            buildChapterList(false);
        }
    }

    @Override
    public void onContentScrollStateChange(AbsListView view, int scrollState) {

    }

    @Override
    public void onPrevPageClick(View view) {
        if (currentPage > 1) {
            updatePageCount(--currentPage);
            buildChapterList(false);
        } else {
            // From page 1, "previous" goes to the last page. With 12 top-level chapters, 12 / MAX
            // is 0 and the remainder is 12, so the target is page 1; with 0 chapters it is page 0.
            currentPage = pageCount / Integer.MAX_VALUE;
            if (pageCount % Integer.MAX_VALUE != 0) {
                currentPage = currentPage + 1;
            }
            updatePageCount(currentPage);
            buildChapterList(false);
        }
    }

    @Override
    public boolean isFromBookShelf() {
        return !fromBookstore;
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.epub_info;
    }

    public final void updatePageCount(int page) {
        // The total is the rounded-up page count: 0 chapters give 0 pages, and 12 chapters give 12
        // / MAX + 1 = 1 page.
        if (pageCount % Integer.MAX_VALUE == 0) {
            updatePageInfo(page, pageCount / Integer.MAX_VALUE);
        } else {
            updatePageInfo(page, pageCount / Integer.MAX_VALUE + 1);
        }
    }

    public final void loadChapters() {
        pageCount = 0;
        // If parsing yielded no chapter list, a toast is shown and nothing is built; load state
        // and tabs stay untouched.
        if (book.getChapters() == null) {
            ToastHelper.showToast(getString(R.string.epub_resolve_failed));
            return;
        }
        int length=book.getChapters().size();
        for (int index=0; index<length; index++) {
            if (book.getChapters().get(index).getLevel() == 1) {
                // A page starts at every top-level chapter reached when the running count is a
                // multiple of the page size. With this page size, only the first top-level chapter
                // is recorded.
                if (pageCount % Integer.MAX_VALUE == 0) {
                    pageStartIndices.add(index);
                }
                pageCount++;
            }
        }
        // The paging bar appears only when the top-level chapters overflow a single page.
        if (pageCount > Integer.MAX_VALUE) {
            floorLayout.setVisibility(View.VISIBLE);
        } else {
            floorLayout.setVisibility(View.GONE);
        }
        HistoryDB historyManager = DataBaseManager.getHistoryDB();

        try {
            History bookDB= historyManager.getHistory(book.getPath());
            String chapterName;
            if (bookDB!=null) {
                // The stored lastReadTime value is treated as a path, and its last segment is
                // matched against chapter hrefs. For example, "x/ch3.xhtml" matches a href ending
                // in ch3.xhtml.
                chapterName=bookDB.lastReadTime;
                chapterName = chapterName.substring(chapterName.lastIndexOf('/') + 1);
                for (int index = 0; index < book.getChapters().size(); index++) {
                    if(book.getChapters().get(index).getHref().endsWith(chapterName)){
                        chapterIndex=index;
                        // The search walks back from the last page start until one is at or before
                        // the chapter; the increment then turns that zero-based slot into a page
                        // number.
                        if (pageStartIndices.size()>1) {
                            //查找该章节所在的页
                            for (currentPage = pageStartIndices.size() - 1; chapterIndex < pageStartIndices.get(currentPage) && currentPage >= 0; currentPage--) {

                            }
                            currentPage++;
                        }

                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the history lookup is swallowed, and the list is still built from the
            // current chapterIndex and currentPage.
            e.getMessage();
        }

        updatePageCount(currentPage);
        buildChapterList(true);
        selectContentTab(0);
        setLoadState(0);
    }

    public void goToPage(int page) {
        // The page is clamped into 1..total. With 12 chapters, a request for page 5 meets 5 >= 12
        // / MAX + 1 and becomes page 1.
        if (page <= 0) {
            page = 1;
        }
        if (page >= pageCount / Integer.MAX_VALUE + 1) {
            if (pageCount % Integer.MAX_VALUE == 0) {
                page = pageCount / Integer.MAX_VALUE;
            } else {
                page = pageCount / Integer.MAX_VALUE + 1;
            }
        }
        // Asking for the page already shown does not rebuild the adapter.
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        updatePageCount(currentPage);
        buildChapterList(false);
    }

    public final void openReader( int chapterIndex, String bookPath) {
        ReadBookIntent.Builder builder = new ReadBookIntent.Builder(this);
        Intent intent = builder.build(builder.context);
        // The reader receives the chapter index and book path as extras; finishing afterwards
        // means back from the reader does not land on this list.
        intent.putExtra("chapterIndex", chapterIndex);
        intent.putExtra("absolutePath", bookPath);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EpubHelper.onActivityResult(requestCode, resultCode, data);

        // Only for the purchase request EpubHelper starts: any result other than RESULT_OK closes this screen.
        if (resultCode != Activity.RESULT_OK && requestCode == EpubHelper.REQUEST_CODE_BUY) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        onPageDetached();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued parse result so loadChapters never runs after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 根据数据构建章节list
     * @param pageChanged 是否定位到当前章节
     */
    public final void buildChapterList(boolean pageChanged) {
        chapterAdapter = new EpubChapterAdapter(this, dayMode);
        // startIndex first counts top-level chapters on earlier pages; on later pages the scan
        // below turns it into a position in the full chapter list.
        int startIndex = (currentPage - 1) * Integer.MAX_VALUE;
        int curIndex;
        if (currentPage>1)
        {
            int length=book.getChapters().size();
            for (int index=0,number=0; index<length; index++) {
                if (book.getChapters().get(index).getLevel() == 1) {
                    if (number==startIndex) {
                        startIndex=index;
                        break;
                    }
                    number++;
                }
            }
        }
        curIndex=startIndex;
        int chapterIndex = -1;
        int chapterCount = 0;
        // index counts only top-level chapters, since deeper ones are decremented back out. The
        // loop therefore takes up to one page of top-level chapters plus their sub-chapters,
        // stopping at the end of the list.
        for (int index = 0; index < Integer.MAX_VALUE&&curIndex+1<=book.getChapters().size(); ) {
            EpubChapter epubChapter=book.getChapters().get(curIndex);
            if (epubChapter.getLevel() > 1) {
                index--;
            } else {
                // Top-level chapters are shown collapsed and counted for setChapterCount.
                epubChapter.setExpanded(false);
                chapterCount++;
            }
            chapterAdapter.add(epubChapter);

            if (curIndex == getChapterIndex(this)) {
                // The saved chapter is stored relative to the page start. For example, chapter 7
                // on a page starting at 0 gives 7.
                chapterIndex = curIndex - startIndex;
            }
            index++;
            curIndex++;
        }

        // When the first loop stops at the page limit, this loop appends the sub-chapters that
        // follow, up to the next top-level chapter.
        for (; curIndex+1<=book.getChapters().size(); ) {
            EpubChapter epubChapter=book.getChapters().get(curIndex);
            if (epubChapter.getLevel() <= 1) {
                break;
            }
            chapterAdapter.add(epubChapter);
            if (curIndex == getChapterIndex(this)) {
                chapterIndex = curIndex - startIndex;
            }
            curIndex++;
        }
        chapterAdapter.setChapterCount(chapterCount);
        int position = chapterAdapter.setSelectedIndex(chapterIndex);
        contentList.setAdapter(chapterAdapter);
        // Only the first build from loadChapters scrolls to and focuses the selected chapter; page
        // changes pass false and leave the scroll position alone.
        if (pageChanged) {
            contentList.setSelection(position);
            contentList.requestFocus();

        }
    }
}
