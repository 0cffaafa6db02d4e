/*
 * Shows the user's exchange log as a paged list inside a RefreshGroup. The first page loads on
 * create. Later pages load when a ViewTreeObserver scroll listener sees the list at its bottom and
 * triggers a footer refresh, whose listener calls loadExchangeLogs with true. exchangeListener
 * appends each page and switches between the list and the no-data panel. When a short last page
 * arrives, it stops paging and detaches the scroll listener. A row button runs the row's btnUrl.
 * When PackCompatConfig.defaultFlag is set, the navigation bar's right text opens the points log
 * screen.
 */
package com.tormelin.integral.remark.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.tormelin.BaseActivity;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.integral.remark.RemarkDataHelper;
import com.tormelin.integral.remark.jifen.JifenRemarkActivity;
import com.tormelin.netprotocol.data.LogItem;
import com.tormelin.tracking.TrackExpose;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@TrackExpose(pageId = "100237")
public class GoodsRemarkActivity extends BaseActivity {

    /**
     * The helper belongs to this activity instance, so each opening of the screen starts again
     * from page 1.
     */
    public RemarkDataHelper dataHelper = new RemarkDataHelper();

    public RemarkAdapter adapter;
    public View noDataPanel;

    public RefreshGroup refreshGroup;
    public ListView remarkList;
    public NavigationBar navigationBar;

    /**
     * Each page is appended to the adapter. The no-data switch looks at the adapter total, not at
     * the size of the page just delivered.
     */
    public RemarkDataHelper.IExchangeListener exchangeListener = new RemarkDataHelper.IExchangeListener() {
        @Override
        public void onLogsLoaded(List<LogItem> logs, boolean isArrayFull) {
            adapter.addDataArray(logs);
            // After the last page arrives, the group leaves the paging mode set in initView and
            // the scroll observer is detached. The field stays set, so onDestroy can still detach
            // it and clear it.
            if (isArrayFull) {
                refreshGroup.setMode(0);
                removeOnScrollListener(false);
            }
            // This runs after every delivered page, including the empty delivery from a failed
            // load-more, so the footer's loading state always ends.
            refreshGroup.triggerFooterReset();

            // If the first page returns no rows, the count is 0 and the no-data panel replaces the
            // list. Later empty pages leave earlier rows visible.
            boolean showNoData = adapter.getCount() == 0;

            noDataPanel.setVisibility(showNoData ? View.VISIBLE : View.GONE);
            remarkList.setVisibility(showNoData ? View.GONE : View.VISIBLE);

        }
    };

    public static void startGoodsRemarkActivity(Activity activity) {
        Intent intent = new Intent(activity, GoodsRemarkActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_goods_remark_layout);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Detaching here stops scroll callbacks from touching the list and refresh group after the
        // activity is gone.
        removeOnScrollListener(true);
        super.onDestroy();
    }

    private void initData() {
        dataHelper.loadExchangeLogs(false, exchangeListener);
    }

    private void initView() {
        // The adapter starts without rows; each page arrives through addDataArray in
        // exchangeListener.
        adapter = new RemarkAdapter(this, null);

        noDataPanel = findViewById(R.id.panel_no_data);
        refreshGroup = findViewById(R.id.refresh_group);
        // Mode 2 holds while more pages may exist; exchangeListener switches to mode 0 once a
        // short page marks the end.
        refreshGroup.setMode(2);
        refreshGroup.hideErrorView();
        refreshGroup.setOnFooterViewRefreshListener(new RefreshGroup.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataHelper.loadExchangeLogs(true, exchangeListener);
            }

            @Override
            public void onScrollChanged(int scrollOrient) { }
        });

        adapter.setButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The cast relies on the clicked button's tag holding that row's LogItem.
                LogItem item = (LogItem) v.getTag();
                executeNdAction(item.btnUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        remarkList = findViewById(R.id.remark_list);
        remarkList.setAdapter(adapter);


        navigationBar = findViewById(R.id.navigationBar);

        if(PackCompatConfig.defaultFlag) {
            navigationBar.setRightText(getString(R.string.jifen_remark));
            navigationBar.setUpRightViewTextColor(getResources().getColor(R.color.uniform_text_1));
            navigationBar.setUpRightListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    JifenRemarkActivity.startJifenRemarkActivity(GoodsRemarkActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // This must run after remarkList is assigned, because it reads that list's
        // ViewTreeObserver.
        setListScrollListener();
    }


    public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener(){
        @Override
        public void onScrollChanged() {
            // All three checks must hold. The footer is not already refreshing, which prevents
            // repeated scroll events from starting overlapping loads. The list holds at least one
            // page size of rows: with 12 rows and page size 20, reaching the bottom does nothing.
            if (refreshGroup.isAtBottom(remarkList)
                    && !refreshGroup.isFooterRefreshing()
                    && remarkList.getAdapter().getCount() >= dataHelper.getExchangePageSize()) {
                refreshGroup.triggerFooterRefresh();
            }
        }
    };

    /**
     * With false the observer is only detached and can be added again. With true the field is also
     * cleared, so later calls skip the removal.
     */
    public final void removeOnScrollListener(boolean isRemoveListener) {
        if (scrollListener != null) {
            ViewTreeObserver viewTreeObserver = remarkList.getViewTreeObserver();
            viewTreeObserver.removeOnScrollChangedListener(scrollListener);
            if (isRemoveListener) {
                scrollListener = null;
            }
        }
    }

    public void setListScrollListener(){
        ViewTreeObserver viewTreeObserver = remarkList.getViewTreeObserver();
        viewTreeObserver.addOnScrollChangedListener(scrollListener);
    }

}
