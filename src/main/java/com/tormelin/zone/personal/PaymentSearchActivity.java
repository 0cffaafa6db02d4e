/*
 * Lets the user pick a year and month and lists that month's purchase records, fetched 20 per page
 * with request tag 1026 into a PaymentHistoryAdapter. The selection starts at the current month.
 * Picking a date only updates the labels; the search button resets to page 1, re-attaches the
 * scroll listener and reloads. Header, footer and scroll-at-bottom listeners page through results,
 * with listPi advanced per footer load and rolled back on failure, and isRefreshWork blocking
 * scroll loads while a request is out. Each successful response also fills a summary tip and
 * switches between the list and a no-record view.
 */
package com.tormelin.zone.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.common.view.YearMonthPicker;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.personal.adapter.PaymentHistoryAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;

public class PaymentSearchActivity extends BaseActivity implements View.OnClickListener {

    private RefreshGroup refreshGroup;
    private ListView lv;
    private PaymentHistoryAdapter adapter;
    private NavigationBar navigationBar;
    private boolean isRefreshWork;
    private HttpHelper httpHelper;
    /**
     * month_value is 1-based, with January as 1, unlike Calendar.MONTH; updateYearMonthText
     * subtracts 1 before indexing mMonths.
     */
    private int year_value, month_value;
    /**
     * Loaded when the activity object is constructed. It is indexed with month_value - 1, so it
     * has to hold an entry for each of the 12 months.
     */
    private String[] mMonths = ResourceExtractor.getStringArray(R.array.title_months);
    private final int DEFAUTPI = 1;
    private final int PAGESIZE = 20;
    private int listPi = DEFAUTPI;

    View no_record;
    View panel_date;
    TextView search;
    TextView text_year;
    TextView text_month;
    TextView tip;

    public static void start(Context context) {
        Intent intent = new Intent(context, PaymentSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_search);
        initView();
        initData();
    }

    private void initData() {
        // loadData uses httpHelper without a null check, so it must be created before the first
        // load. year_value and month_value are already set by initView at this point.
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        loadData();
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

    private void initView() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);

        refreshGroup = findViewById(R.id.refresh_group);
        refreshGroup.setMode(0);
        refreshGroup.hideErrorView();
        refreshGroup.setOnHeaderViewRefreshListener(headerRefreshListener);
        refreshGroup.setOnFooterViewRefreshListener(footerRefreshListener);

        text_year = findViewById(R.id.year);
        text_month = findViewById(R.id.month);
        search = findViewById(R.id.search);
        tip = findViewById(R.id.tip);
        panel_date = findViewById(R.id.panel_date);
        no_record = findViewById(R.id.no_record);
        search.setOnClickListener(this);
        panel_date.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        year_value = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; for example, March yields 2 + 1
        // = 3.
        month_value = calendar.get(Calendar.MONTH) + 1;
        updateYearMonthText();

        lv = (ListView) findViewById(R.id.lv_payment_search);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row holds a BuyItem, and tapping a row passes that item's actionUrl to
                // executeNdAction.
                ProtocolData.BuyItem data = (ProtocolData.BuyItem) parent.getItemAtPosition(position);
                executeNdAction(data.actionUrl);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        adapter = new PaymentHistoryAdapter(this);
        lv.setAdapter(adapter);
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
            loadData();
        }
    };
    private RefreshGroup.OnRefreshListener footerRefreshListener = new RefreshGroup.OnRefreshListener() {

        @Override
        public void onScrollChanged(int offset) {

        }

        @Override
        public void onRefresh() {
            // Advances the page before loading. The callback steps listPi back when the load
            // fails, so the next footer load asks for the same page again.
            ++listPi;
            loadData();
        }
    };

    public void setListScrollListener() {
        // Must run after initView assigns lv. Removing before adding keeps the listener from being
        // registered twice on repeated searches or header refreshes.
        lv.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        lv.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    private void loadData() {
        isRefreshWork = true;
        // The waiting indicator appears only for a first-page load (initial load, search or header
        // refresh); both callbacks hide it again.
        if (listPi == DEFAUTPI) {
            showWaiting(0);
        }
        NetWriter writer = new NetWriter();
        int year = 0;
        int month = 0;
        try {
            year = year_value;
            month = month_value;
        } catch (Throwable e) {
            e.getMessage();
        }
        // The request sends the selected year and 1-based month, the page index and the page size,
        // for example month=3, pi=1, ps=20 for the first page of March.
        writer.append("year", year);
        writer.append("month", month);
        writer.append("pi", listPi);
        writer.append("ps", PAGESIZE);

        String url = writer.url(1026);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_1026.class);
        builder.setUrl(url);
        builder.setTag(1026);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_1026>() {
            @Override
            public void onError(int code, @Nullable Throwable throwable) {
                if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                    refreshGroup.triggerHeaderReset();
                }
                if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                    refreshGroup.triggerFooterReset();
                }
                // Stops any running refresh indicator, undoes a footer page advance, clears
                // isRefreshWork and hides the waiting indicator.
                if (listPi != DEFAUTPI) {
                    --listPi;
                }
                isRefreshWork = false;
                hideWaiting();
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_1026 response) {
                if (response != null) {
                    if (response.resultState == 10000) {

                        // pageinfo.recordNum drives the layout. With zero records the tip and the
                        // list are hidden and no_record is shown, although the items are still
                        // passed to the adapter.
                        boolean hasRecord = response.pageinfo.recordNum > 0;
                        tip.setVisibility(hasRecord ? View.VISIBLE : View.GONE);
                        // The tip fills the payment_tips format with the record count, money
                        // amount and gift amount. The result is converted from HTML and set on the
                        // view through TextUtils' asynchronous builder.
                        TextUtils.INSTANCE.asyncBuildAndSetText(tip, () -> Html.fromHtml(ViewHelper.formatHtml(FormatStringUtils.format(ResourceExtractor.getString(R.string.payment_tips),
                                response.pageinfo.recordNum,
                                response.moneyAmount,
                                response.giftAmount))));

                        refreshGroup.setVisibility(hasRecord ? View.VISIBLE : View.GONE);
                        no_record.setVisibility(hasRecord ? View.GONE : View.VISIBLE);

                        // A first-page load, such as a new search, replaces the rows; later pages
                        // append to them.
                        if (listPi != DEFAUTPI) {
                            adapter.addDataArray(response.items);
                        } else {
                            adapter.setDataArray(response.items);
                        }

                        // Fewer than 20 items means no further page exists, so scroll-driven
                        // loading stops until a search or header refresh re-attaches the listener.
                        if (response.items.size() < PAGESIZE) {
                            removeOnScrollListener();
                        }

                    } else {
                        // For any other resultState the server's message is shown and a footer
                        // page advance is undone.
                        ToastHelper.showToast(response.errMsg);
                        if (listPi != DEFAUTPI) {
                            --listPi;
                        }
                    }
                } else if (listPi != DEFAUTPI) {
                    --listPi;
                }
                if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                    refreshGroup.triggerHeaderReset();
                }
                if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                    refreshGroup.triggerFooterReset();
                }
                isRefreshWork = false;
                hideWaiting();
            }
        });
        builder.get();
    }

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {

            // Starts a footer load only when the list is at its bottom, no request is pending, and
            // at least 20 rows are shown.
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
     * Only the destroy path clears the field; the plain variant keeps the listener so it can be
     * re-added later.
     */
    private void removeOnScrollListener(boolean isOnDestroy) {
        if (scrollChangedListener != null) {
            lv.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            if (isOnDestroy) {
                scrollChangedListener = null;
            }
        }
    }

    private void updateYearMonthText() {
        text_year.setText(String.valueOf(year_value));
        text_month.setText(String.valueOf(year_value));
        // When the is_ereader_spain_product boolean resource is true, the month is shown as a name
        // from mMonths; for example, month_value 3 reads mMonths[2]. Otherwise it is shown as a
        // number.
        if (ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product)) {
            text_month.setText(mMonths[month_value - 1]);
        } else {
            text_month.setText(String.valueOf(month_value));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.panel_date: {
                // The picker opens at the current selection. onPick only stores the new year and
                // month and refreshes the labels, so nothing is fetched until the search button is
                // pressed.
                AbsPopupWindow<YearMonthPicker.DateViewHolder> datePopupWindow = new YearMonthPicker(this, year_value, month_value, new YearMonthPicker.YearMonthPickListener() {
                    @Override
                    public void onPick(int year, int month, String monthText) {
                        year_value = year;
                        month_value = month;

                        updateYearMonthText();
                    }
                });

                // The popup is skipped once the activity is finishing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    datePopupWindow.show();
                }
                break;
            }
            case R.id.search: {
                // Search cancels pending requests, restarts at page 1 and re-attaches the scroll
                // listener, since the previous month's last page may have removed it.
                if (httpHelper != null) {
                    httpHelper.cancelAll();
                }
                listPi = DEFAUTPI;
                setListScrollListener();
                loadData();
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
