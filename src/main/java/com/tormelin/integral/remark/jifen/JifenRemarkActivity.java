/*
 * Shows the user's points log with totals for points gained and used, paged through a
 * SmartRefreshLayout. Pull-to-refresh is off, and load-more fires on its own at the list's end.
 * onCreate loads the first page. Each load-more calls loadJifenLogs with true, and jifenListener
 * appends the rows, ends the footer and refreshes the totals. It marks the end of data when a page
 * comes back short. The navigation bar's rule button opens a popup with the points rule text.
 */
package com.tormelin.integral.remark.jifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.window.CommonMessagePopupWindow;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.integral.remark.RemarkDataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JifenRemarkActivity extends BaseActivity {

    /**
     * Each activity instance owns its helper, so the page count starts at 1 each time the screen
     * opens.
     */
    public RemarkDataHelper dataHelper = new RemarkDataHelper();

    public JifenRemarkAdapter adapter;

    public View noDataPanel;
    public View infoPanel;
    public TextView gainText;
    public TextView useText;

    public SmartRefreshLayout refreshLayout;
    public ListView remarkList;

    public NavigationBar navigationBar;

    /**
     * Rows are appended page by page. The sumAdd and sumConsume totals are overwritten from the
     * latest response each time. A failed load-more brings no response: the footer finishes and
     * the rows and totals stay as they are.
     */
    public RemarkDataHelper.IJifenListener jifenListener = new RemarkDataHelper.IJifenListener() {
        @Override
        public void onJifenLoaded(ProtocolData.Response_3507 jifenData, boolean isArrayFull) {
            if (jifenData == null) {
                refreshLayout.finishLoadMore();
                return;
            }
            adapter.addDataArray(jifenData.logItems);
            refreshLayout.finishLoadMore();
            if (isArrayFull) {
                // This is called after finishLoadMore, so once a short page arrives, for example 7
                // rows with page size 20, the layout stops offering load-more.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The totals are replaced with each new page's values rather than added, since each
            // response carries the full sums.
            gainText.setText(String.valueOf(jifenData.sumAdd));
            useText.setText(String.valueOf(jifenData.sumConsume));

            boolean showNoData = adapter.getCount() == 0;
            noDataPanel.setVisibility(showNoData ? View.VISIBLE : View.GONE);
            remarkList.setVisibility(showNoData ? View.GONE : View.VISIBLE);
            // The totals panel is hidden together with the list when there are no rows at all.
            infoPanel.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        }
    };

    public static void startJifenRemarkActivity(Activity activity) {
        Intent intent = new Intent(activity, JifenRemarkActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_jifen_remark_layout);
        initView();
        initData();
    }

    private void initData() {
        dataHelper.loadJifenLogs(false, jifenListener);
    }

    private void initView() {
        navigationBar = findViewById(R.id.navigation_bar);

        refreshLayout = findViewById(R.id.refresh_group);
        // Pull-to-refresh is disabled, so the footer's load-more listener is the only thing that
        // fetches pages after the first.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                dataHelper.loadJifenLogs(true, jifenListener);
            }
        });

        // The adapter starts without rows; pages arrive through addDataArray in jifenListener.
        adapter = new JifenRemarkAdapter(this, null);

        noDataPanel = findViewById(R.id.panel_no_data);
        infoPanel = findViewById(R.id.panel_info);

        remarkList = findViewById(R.id.remark_list);
        remarkList.setAdapter(adapter);
        gainText = findViewById(R.id.gain_text);
        useText = findViewById(R.id.use_text);

        // 积分说明
        navigationBar.setUpRightView(0, R.string.rule, 0,
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The popup is shown only while the activity is still alive, because
                        // showing a window on a finishing or destroyed activity fails.
                        if (!isFinishing() && !isDestroyed()) {
                            // 显示积分规则
                            new CommonMessagePopupWindow(JifenRemarkActivity.this,
                                    ResourceExtractor.getString(R.string.points_rule_title),
                                    ResourceExtractor.getString(R.string.points_rule1),
                                    true).show();
                        }
                        // The click is tracked even when the popup was skipped.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }
}
