/*
 * Shows transaction records for a chosen year and month in a pull-to-refresh list, with a coin
 * balance line and a recharge button. A header pull reloads from the first page through
 * loadRecords(true). A footer pull appends the next page through refresh(), and triggerLoadMore
 * can start that footer pull itself. Every scroll change of the view tree is forwarded to the
 * presenter, which decides whether to load more. The presenter calls back into showRecords,
 * showCoinState, finishRefresh and the load-more switches. The activity holds no paging state
 * beyond the adapter's items.
 */
package com.tormelin.mvp.transactions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.common.view.YearMonthPicker;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.List;

/**
 * 功能描述：交易记录
 */
@TrackExpose(pageId = "100570")
public class TransactionsActivity extends BaseMvpActivity<Transactions.Presenter> implements Transactions.Viewer, View.OnClickListener {

    /**
     * setMode(2) is used wherever loading more is allowed and setMode(0) where it is turned off.
     */
    public RefreshGroup refreshGroup;

    // 列表
    public ListView paymentList;

    // 年月
    public TextView yearMonthText;

    // 余额
    public TextView coinStateText;

    // 没有记录
    public View noRecordView;

    // 列表适配器
    public TransactionsAdapter adapter;

    // 月份国际化
    public String[] months = ResourceExtractor.getStringArray(R.array.title_months);

    /**
     * 底部刷新事件回调
     * OnFooterViewRefreshListener
     */
    public RefreshGroup.OnRefreshListener footerListener = new RefreshGroup.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reaches loadRecords(false), so new items are appended rather than replacing the
            // list.
            getPresenter().refresh();
        }

        @Override
        public void onScrollChanged(int y) {
        }
    };

    /**
     * 顶部刷新事件回调
     * OnHeaderViewRefreshListener
     */
    public RefreshGroup.OnRefreshListener headerListener = new RefreshGroup.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A reset load restarts paging and replaces the adapter's items.
            getPresenter().loadRecords(true);
        }

        @Override
        public void onScrollChanged(int y) {
        }
    };

    /**
     * 监听列表滑动
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

        @Override
        public void onScrollChanged() {
            // Fires for any scroll in the window's view tree, not only the list. The presenter
            // filters the calls using item count, page size and hasMore.
            getPresenter().onScrollChanged();
        }
    };

    /**
     * 启动activity
     *
     * @param activity activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TransactionsActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_layout);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in initView, so the view tree no longer calls into the
        // presenter after destroy.
        paymentList.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDestroy();
    }

    private void initData() {
        // The first load is a reset, so it asks for the model's first page and shows the loading
        // indicator.
        getPresenter().loadRecords(true);
    }

    private void initView() {
        refreshGroup = (RefreshGroup) findViewById(R.id.refresh_group);
        refreshGroup.setMode(2);
        refreshGroup.hideErrorView();
        // 顶部刷新
        refreshGroup.setOnHeaderViewRefreshListener(headerListener);
        // 底部加载
        refreshGroup.setOnFooterViewRefreshListener(footerListener);
        // 列表
        paymentList = (ListView) findViewById(R.id.lv_payment);
        // The listener goes on the tree observer rather than the list itself, which is why
        // onDestroy must remove it.
        paymentList.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        adapter = new TransactionsAdapter(this);
        paymentList.setAdapter(adapter);
        //初始化当前年月
        yearMonthText = (TextView) findViewById(R.id.year_month);
        // Passing null makes formatMonthYear label the current month from Calendar.
        yearMonthText.setText(formatMonthYear(null));
        //年月选择
        findViewById(R.id.select_date).setOnClickListener(this);
        //跳转充值
        findViewById(R.id.go_recharege).setOnClickListener(this);
        //余额
        coinStateText = (TextView) findViewById(R.id.coin_state);
        //没有记录
        noRecordView = findViewById(R.id.no_record);

    }

    @Override
    public void finishRefresh() {
        // Both indicators are reset because the view does not track whether a header or a footer
        // pull started the request.
        refreshGroup.triggerFooterReset();
        refreshGroup.triggerHeaderReset();
    }

    @Override
    public Transactions.Presenter createPresenter() {
        return new TransactionsPresenter(this);
    }

    /**
     * 当列表滚动时
     */
    @Override
    public void triggerLoadMore() {
        //已经滚动到了底部
        if (refreshGroup.isAtBottom(paymentList)) {
            //刷新列表
            refreshGroup.triggerFooterRefresh();
        }
    }

    /**
     * 格式化 年月
     *
     * @param date int[]
     * @return String
     */
    public final String formatMonthYear(int[] date) {
        StringBuilder builder = new StringBuilder();
        if (date != null) {
            // Here the picked month is one-based. For example, date {year, 3} reads months[2]
            // followed by a space and the year.
            builder.append(months[date[1] - 1]).append(" ").append(date[0]);
        } else {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Calendar.MONTH is zero-based (January is 0), so it indexes months directly without
            // subtracting one.
            int month = Calendar.getInstance().get(Calendar.MONTH);
            builder.append(months[month]).append(" ").append(year);
        }

        return builder.toString();
    }

    /**
     * 返回列表的长度
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // The presenter compares this with the page size before it allows a load-more.
        return adapter.getCount();
    }

    @Override
    public void showDatePicker(int year, int month) {

        YearMonthPicker dialog = new YearMonthPicker(this, year, month, new YearMonthPicker.YearMonthPickListener() {

            @Override
            public void onPick(int year, int month, String monthStr) {
                // The picked values go to setDate, which stores them, relabels the date text and
                // reloads from the first page. The month string is ignored.
                getPresenter().setDate(year, month);

            }
        });

        // Showing a dialog on a finishing or destroyed activity can fail, so the dialog is skipped
        // in that case.
        if (!isFinishing() && !isDestroyed())
            dialog.show();
    }

    @Override
    public void showRecords(boolean reset, List<ProtocolData.Response_1028_Item> recordLst) {
        // A null list leaves the adapter and the visibility unchanged.
        if (recordLst != null) {
            if (reset) {
                adapter.setDataArray(recordLst);
                // An empty first page hides the list container and shows the no-record view. An
                // empty appended page changes nothing visible.
                if (recordLst.isEmpty()) {
                    refreshGroup.setVisibility(View.GONE);
                    noRecordView.setVisibility(View.VISIBLE);
                } else {
                    refreshGroup.setVisibility(View.VISIBLE);
                    noRecordView.setVisibility(View.GONE);
                }
            } else {
                adapter.addDataArray(recordLst);
            }
        }

    }

    /**
     * 显示余额（书币，赠币）
     *
     * @param coin int
     * @param gift int
     * @return Spanned
     */
    public static CharSequence formatCoinState(int coin, int gift) {
        // The coin and gift counts fill coin_state_string. The result passes through
        // ViewHelper.formatHtml and then Html.fromHtml, so markup in the string renders as styled
        // text.
        String coinState = FormatStringUtils.format(ResourceExtractor.getString(R.string.coin_state_string), coin, gift);
        coinState = ViewHelper.formatHtml(coinState);
        return Html.fromHtml(coinState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_date:
                getPresenter().onDateClick();
                break;
            case R.id.go_recharege:
                NdActionExecutor.from(this).gotoRecharge();
                break;
        }
        // Every click is reported to the tracking helper after the switch, including ids that the
        // switch does not match.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void enableLoadMore() {
        refreshGroup.setMode(2);
    }

    @Override
    public void stopLoading() {
        // Despite the name, this shows RefreshGroup's error view, which the presenter uses on
        // request errors.
        refreshGroup.showErrorView();
    }

    @Override
    public void setSelectedDate(int year, int month) {
        int[] date = new int[]{year, month};
        String strDate = formatMonthYear(date);
        // The presenter passes the month exactly as the picker returned it, and formatMonthYear
        // subtracts one before indexing.
        yearMonthText.setText(strDate);
    }

    @Override
    public void showCoinState(final int coin, final int gift) {
        // formatCoinState runs inside TextUtils.asyncBuildAndSetText, which sets the built text on
        // coinStateText.
        TextUtils.INSTANCE.asyncBuildAndSetText(coinStateText, () -> formatCoinState(coin, gift));
    }

    /**
     * 禁止加载更多
     */
    @Override
    public void disableLoadMore() {
        //去掉底部提示
        refreshGroup.setMode(0);
    }
}
