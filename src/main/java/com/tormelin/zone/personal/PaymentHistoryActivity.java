/*
 * Shows a paged purchase list for one book, given by the bookId extra, fetching pages of 20 with
 * request tag 1006 into a PaymentHistoryAdapter. The first page replaces the adapter's data and
 * later pages are appended. A header pull restarts at page 1, and a footer load is started either
 * by the user or by a view-tree scroll listener when the list reaches its bottom. listPi and
 * isRefreshWork are shared by the listeners and the HTTP callback: listPi is rolled back when a
 * page fails, and isRefreshWork blocks scroll-driven loads while a request is out. A short page
 * detaches the scroll listener until a header refresh adds it back.
 */
package com.tormelin.zone.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.personal.adapter.PaymentHistoryAdapter;

public class PaymentHistoryActivity extends BaseActivity {
    private RefreshGroup refreshGroup;

    private ListView lv;
    private PaymentHistoryAdapter adapter;

    /**
     * Read from the "bookId" extra in initData, which gives 0 when the extra is absent, and sent
     * as the BookId parameter on every page request.
     */
    private long bookId;

    private NavigationBar navigationBar;

    /**
     * True from the start of loadChapterList until its callback finishes; the scroll listener
     * checks it so it does not start a second footer load while one is pending.
     */
    private boolean isRefreshWork;

    private HttpHelper httpHelper;

    private final int DEFAUTPI = 1;
    private final int PAGESIZE = 20;

    /**
     * Pages start at 1. listPi is the page last requested, so it is 1 after any header refresh.
     */
    private int listPi = DEFAUTPI;

    public static void start(Context context, long bookId) {
        Intent intent = new Intent(context, PaymentHistoryActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass a context that is not an Activity, such as
        // an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        // initView runs first, so the adapter and refreshGroup exist before initData issues the
        // first request whose callback writes into them.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        if (httpHelper != null) {
            httpHelper.cancelAll();
        }
        if (lv != null) {
            removeOnScrollListener(true);
        }
        super.onDestroy();
    }

    private void initData() {
        // Created here, before loadChapterList runs, so that method's null check on httpHelper
        // passes for the first load.
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        bookId = getIntent().getLongExtra("bookId", 0);
        loadChapterList();
    }

    private void initView() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setTabTextSize(Utils.dpToPxCtx(18));

        refreshGroup = findViewById(R.id.refresh_group);
        refreshGroup.setMode(3);
        refreshGroup.hideErrorView();
        refreshGroup.setOnHeaderViewRefreshListener(headerRefreshListener);
        refreshGroup.setOnFooterViewRefreshListener(footerRefreshListener);

        lv = (ListView) findViewById(R.id.lv_payment_history);
        lv.setDividerHeight(0);
        lv.setSelector(getResources().getDrawable(R.color.transparent));
        lv.setFadingEdgeLength(0);
        lv.setCacheColorHint(0);
        lv.setFastScrollEnabled(true);
        lv.setFooterDividersEnabled(true);

        adapter = new PaymentHistoryAdapter(this);
        lv.setAdapter(adapter);
        // Registers the listener that starts the next page automatically when the list is scrolled
        // to its bottom.
        setListScrollListener();
    }

    private RefreshGroup.OnRefreshListener headerRefreshListener = new RefreshGroup.OnRefreshListener() {

        @Override
        public void onScrollChanged(int offset) {

        }

        @Override
        public void onRefresh() {
            if (httpHelper != null) {
                httpHelper.cancelAll();
            }
            setListScrollListener();
            listPi = DEFAUTPI;
            loadChapterList();
        }
    };
    private RefreshGroup.OnRefreshListener footerRefreshListener = new RefreshGroup.OnRefreshListener() {

        @Override
        public void onScrollChanged(int offset) {

        }

        @Override
        public void onRefresh() {
            ++listPi;
            loadChapterList();
        }
    };

    public void setListScrollListener() {
        if (null != lv) {
            // Removing before adding keeps the listener from being registered twice when a header
            // refresh calls this again.
            lv.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            lv.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    private void loadChapterList() {
        // Set before anything else and cleared in onPulled or onError. Until a response arrives,
        // scroll-triggered loads stay blocked.
        isRefreshWork = true;
        if (httpHelper == null) return;
        NetWriter writer = new NetWriter();
        // Each request carries the book, the page index and the page size, for example BookId,
        // pi=1 and ps=20 for the first page.
        writer.append("BookId", bookId);
        writer.append("pi", listPi);
        writer.append("ps", PAGESIZE);

        String url = writer.url(1006);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.GetBuyListResponse.class);
        builder.setTag(1006);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.GetBuyListResponse>() {
            @Override
            public void onError(int code, @Nullable Throwable throwable) {
                // Stops whichever refresh indicator is running and undoes the page advance, never
                // going below page 1. It then clears isRefreshWork so scrolling can start loads
                // again.
                if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                    refreshGroup.triggerHeaderReset();
                }
                if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                    refreshGroup.triggerFooterReset();
                }
                if (listPi > DEFAUTPI) {
                    --listPi;
                }
                isRefreshWork = false;
            }

            @Override
            public void onPulled(@Nullable ProtocolData.GetBuyListResponse response) {
                if (response != null) {
                    if (response.resultState == 10000) {
                        // Page 1 replaces the adapter contents; any later page is appended to
                        // them.
                        if (listPi != DEFAUTPI) {
                            adapter.addDataArray(response.items);
                        } else {
                            adapter.setDataArray(response.items);
                        }

                        // Fewer than PAGESIZE items marks the last page, for example 7 items on
                        // page 3. The scroll listener is then detached, so reaching the bottom no
                        // longer starts a footer load.
                        if (response.items.size() < PAGESIZE) {
                            removeOnScrollListener();
                        }

                    } else {
                        // For any other resultState the server's message is shown and the page
                        // advance is undone.
                        ToastHelper.showToast(response.errMsg);
                        if (listPi > DEFAUTPI) {
                            --listPi;
                        }
                    }
                } else if (listPi > DEFAUTPI) {
                    --listPi;
                }
                if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                    refreshGroup.triggerHeaderReset();
                }
                if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                    refreshGroup.triggerFooterReset();
                }
                isRefreshWork = false;
            }
        });
        builder.get();
    }

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {

            // Starts a footer load only when three things hold: the list is at its bottom, no
            // request is pending, and at least one full page of 20 rows is shown. A first page of
            // fewer rows never triggers one.
            if (refreshGroup.isAtBottom(lv)) {

                if (!isRefreshWork && lv.getAdapter().getCount() >= PAGESIZE) {
                    refreshGroup.triggerFooterRefresh();
                }
            }
        }
    };

    private void removeOnScrollListener() {
        removeOnScrollListener(false);
    }

    /**
     * The destroy variant also drops the listener reference. The plain variant keeps it, so
     * setListScrollListener can register it again.
     */
    private void removeOnScrollListener(boolean isOnDestroy) {
        if (scrollChangedListener != null) {
            lv.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            if (isOnDestroy) {
                scrollChangedListener = null;
            }
        }
    }
}
