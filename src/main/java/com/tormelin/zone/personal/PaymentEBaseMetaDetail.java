/*
 * Shows a two-tab payment panel: one tab pages through recent purchase records, and the other
 * lists automatic purchases that the user can close. onCreate builds the data holders, then the
 * views, then selects the history tab. Tab changes, pull-to-refresh and scrolling start requests
 * through HttpHelper builders, and their callbacks hand results to shared handlers that fill the
 * adapters and switch between list, empty and error views. On the history side, pageInfo holds the
 * paging state, isOverdue chooses replace or append, and mCall holds the in-flight request;
 * together they decide when the next page may be fetched. destroy cancels pending work and
 * releases the image loader.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.LoadDataReportHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.poxy.IRequestCall;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.personal.adapter.AutoPaymentAdapter;
import com.tormelin.zone.personal.adapter.PaymentEBaseAdapter;
import com.tormelin.zone.style.StyleViewBuilder;

import java.util.ArrayList;

public class PaymentEBaseMetaDetail extends MetaDetail {
    /**
     * These indexes match the order of the two tabs passed to setTabs in initView: history first,
     * automatic purchases second.
     */
    private static final int TAG_TAB_HISTORY = 0;
    private static final int TAG_TAB_AUTO = 1;

    /**
     * 消费统计scr:消费纪录 自动消费
     */
    LoadDataReportHelper helper = new LoadDataReportHelper(40000013L);

    private TabGroup mTabGroup;

    private IDrawablePullover mDrawablePullover;

    private StyleViewBuilder mStyleViewBuilder;

    /**
     * Request of the current history load. It is set in onRequestStart and cleared when a response
     * is handled, and onScroll only starts a new page while it is null or already executed.
     */
    private IRequestCall mCall;
    protected View panelMetaDetail;
    private boolean isInit;
    private View panel_first;
    private RefreshGroup refreshGroup;
    private ListView lv_more;
    private TextView tv_title_auto;
    private ListView lv_more_auto;
    private RefreshGroup refreshGroup_auto;
    private LinearLayout footer;
    private PaymentEBaseAdapter adapter;
    private ArrayList<ProtocolData.RecentConsumBook> entryList;
    private BaseNdData.Pagination pageInfo;
    /**
     * Last non-null history response. While it stays null, switching to the history tab starts a
     * load; any non-null response stops that, even one whose resultState is not success.
     */
    private ProtocolData.RecentConsumBooksResponse ndPaymentData;
    /**
     * When true, the next successful history response clears entryList and reattaches the adapter
     * instead of appending. It is set before a first-page load or refresh and cleared after every
     * response or error.
     */
    private boolean isOverdue;
    private View view_more;
    /**
     * Index of the visible tab, read by showEmptyView and showErrorView to pick which panel to
     * change.
     */
    private int tab;
    /**
     * True until a non-empty automatic-purchase list has loaded. An empty or failed load leaves it
     * true, so the next visit to that tab fetches again; header refresh sets it back to true.
     */
    private boolean isNeedAutoPayment = true;
    AutoPaymentAdapter autoPaymentAdapter;

    /**
     * Must run before initView, which hands mDrawablePullover to AutoPaymentAdapter. Paging starts
     * at page 1 with an empty entryList, and the adapter is given that list here; later loads
     * change entryList and then notify the adapter.
     */
    private void initData() {
        mStyleViewBuilder = new StyleViewBuilder(0);
        mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();

        isInit = false;
        ndPaymentData = null;
        pageInfo = new BaseNdData.Pagination();
        pageInfo.pageIndex = 1;
        entryList = new ArrayList<ProtocolData.RecentConsumBook>();
        adapter = new PaymentEBaseAdapter(activity);
        adapter.setDrawablePullover(mDrawablePullover);
        adapter.setEntryList(entryList);
        isOverdue = false;
    }

    /**
     * Both lists start GONE and are only shown once data arrives, so an empty or failing first
     * load leaves the refresh group's error view in their place.
     */
    private void initView() {
        panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_6_ebase, null);
        mTabGroup = (TabGroup) panelMetaDetail.findViewById(R.id.tabGroup);
        mTabGroup.setTabs(new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.payment_history_tab)), new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.payment_auto)));
        mTabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
        mTabGroup.setTabBackgroundResource(R.drawable.title_selector_payment);
        mTabGroup.setTabPadding(0, Utils.dpToPxCtx(9.0f), 0,
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 9.0f));
        // Registered after the tabs are set up so the listener never sees a half-built TabGroup.
        mTabGroup.setOnTabChangeListener(tabChangeListener);


        panel_first = panelMetaDetail.findViewById(R.id.panel_first);
        view_more = panelMetaDetail.findViewById(R.id.view_more);
        // The "more" entry opens the payment search screen instead of loading inside this panel.
        view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentSearchActivity.start(v.getContext());
            }
        });

        refreshGroup = (RefreshGroup) panelMetaDetail.findViewById(R.id.refreshGroup);
        refreshGroup.setMode(3);
        refreshGroup.hideErrorView();
        // Pull-to-refresh on the history list reloads page 1; see onHeaderViewRefreshListener.
        refreshGroup.setOnHeaderViewRefreshListener(onHeaderViewRefreshListener);

        lv_more = (ListView) panelMetaDetail.findViewById(R.id.lv_more);
        lv_more.setSelector(activity.getResources().getDrawable(R.color.transparent));
        lv_more.setDivider(activity.getResources().getDrawable(R.color.transparent));
        lv_more.setDividerHeight(0);
        lv_more.setFadingEdgeLength(0);
        lv_more.setCacheColorHint(0);
        lv_more.setFastScrollEnabled(true);
        lv_more.setOnScrollListener(onScrollListener);
        // Selector and divider use a transparent drawable with zero height, so rows draw their own
        // separation.
        lv_more.setOnItemClickListener(bookClickListener);
        lv_more.setFooterDividersEnabled(true);
        lv_more.setVisibility(View.GONE);


        refreshGroup_auto = (RefreshGroup) panelMetaDetail.findViewById(R.id.refreshGroup_auto);
        refreshGroup_auto.setMode(3);
        refreshGroup_auto.hideErrorView();
        refreshGroup_auto.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Forces a network reload even when a list is already shown, since getAutoPayment
                // itself ignores the flag.
                isNeedAutoPayment = true;
                getAutoPayment();
            }

            @Override
            public void onScrollChanged(int scrollY) {

            }
        });


        tv_title_auto = (TextView) panelMetaDetail.findViewById(R.id.tv_title_auto);
        lv_more_auto = (ListView) panelMetaDetail.findViewById(R.id.lv_more_auto);
        lv_more_auto.setSelector(activity.getResources().getDrawable(R.color.transparent));
        lv_more_auto.setDivider(activity.getResources().getDrawable(R.color.transparent));
        lv_more_auto.setDividerHeight(0);
        lv_more_auto.setFadingEdgeLength(0);
        lv_more_auto.setCacheColorHint(0);
        lv_more_auto.setFastScrollEnabled(true);
        // The same scroll listener is shared with the history list, so its paging check always
        // measures against lv_more and the history pageInfo.
        lv_more_auto.setOnScrollListener(onScrollListener);
        lv_more_auto.setOnItemClickListener(onItemClickListener);
        lv_more_auto.setFooterDividersEnabled(true);
        lv_more_auto.setVisibility(View.GONE);


        footer = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);
        autoPaymentAdapter = new AutoPaymentAdapter(activity, mDrawablePullover);
        autoPaymentAdapter.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AutoPaymentAdapter is expected to put the row's AutoBuyItem in the close
                // button's tag; the cast fails otherwise.
                final ProtocolData.AutoBuyItem item = (ProtocolData.AutoBuyItem) v.getTag();
                NdActionExecutor.executeReadUserDo(activity, item.closeUrl, null, null, new ReaduserdoNdAction.OnReadUserDoListener() {
                    @Override
                    public void onReadUserDoSuccess(ProtocolData.Response_7001 result) {

                    }

                    @Override
                    public void onReadUserDoFail(ProtocolData.Response_7001 result) {
                        // The item is removed and the title recounted only in this callback, and
                        // only when resultState is 10000; the success callback leaves the list
                        // unchanged.
                        if (result.resultState == 10000) {
                            autoPaymentAdapter.removeItem(item);
                            updataTitleCount(autoPaymentAdapter.getCount());
                        }
                    }
                });
            }
        });
        lv_more_auto.setAdapter(autoPaymentAdapter);

    }

    /**
     * Handles each tab switch: it toggles which panel is visible, loads data the first time a tab
     * needs it, and reports an exposure event at the end in every case.
     */
    private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {
        @Override
        public void onTabChanged(TabGroup tabGroup, int index) {
            switch (index) {
                case TAG_TAB_HISTORY:
                    tab = TAG_TAB_HISTORY;
                    if (refreshGroup_auto != null) {
                        refreshGroup_auto.setVisibility(View.INVISIBLE);
                    }
                    if (panel_first != null) {
                        panel_first.setVisibility(View.VISIBLE);
                    }
                    // Fetches only when no history response has arrived yet and httpHelper still
                    // exists. Later visits to this tab reuse what is already shown.
                    if (ndPaymentData == null && httpHelper != null) {
                        ContentValues contentValues = getContentValues(pageInfo.pageIndex);
                        String savedPath = DataCacheUtil.getNdDataPath(1005, helper, contentValues, ProtocolData.RecentConsumBooksResponse.class);
                        // First-page load, so the result must replace any existing rows rather
                        // than append.
                        isOverdue = true;

                        String url = MetaDetailHelper.getUrl(1005, contentValues);
                        HttpHelper.Builder builder = httpHelper.newBuilder();
                        builder.setDataClass(ProtocolData.RecentConsumBooksResponse.class);
                        builder.setForcePull(true);
                        builder.setTag(1005);
                        builder.setUrl(url);
                        builder.setFilePath(savedPath);
                        builder.setTimeBack(new IRequestTimeBack() {
                            @Override
                            public void onRequestTime(long time) {

                            }

                            @Override
                            public void onRequestSuccessTime(long time) {
                                AnalyticsSa.reportRequestTime(40000013L, time);
                            }
                        });
                        builder.setCallback(new HttpCallback<ProtocolData.RecentConsumBooksResponse>() {
                            @Override
                            public void onRequestStart(@NonNull IRequestCall call) {
                                mCall = call;
                            }

                            @Override
                            public void onError(int state, @Nullable Throwable error) {
                                getUserFavoriteResponseError();
                            }

                            @Override
                            public void onPulled(@Nullable ProtocolData.RecentConsumBooksResponse result) {
                                getUserFavoriteResponsePulled(result, 1005);
                            }
                        });
                        builder.get();
                        // The waiting indicator is hidden again by getUserFavoriteResponsePulled
                        // or getUserFavoriteResponseError.
                        showWaitting();
                    }
                    break;
                case TAG_TAB_AUTO:
                    tab = TAG_TAB_AUTO;
                    if (refreshGroup_auto != null) {
                        refreshGroup_auto.setVisibility(View.VISIBLE);
                    }
                    if (panel_first != null) {
                        panel_first.setVisibility(View.INVISIBLE);
                    }
                    // The auto list is shown before the load finishes; the pull handler hides it
                    // again if the result is empty.
                    lv_more_auto.setVisibility(View.VISIBLE);
                    if (isNeedAutoPayment) {
                        getAutoPayment();
                        showWaitting();
                    } else {
                        // No reload needed: the title is rebuilt from the adapter's current count,
                        // or the empty view is shown when it holds nothing. Example: three items
                        // give the title string formatted with 3.
                        if (autoPaymentAdapter.getCount() > 0 && tv_title_auto != null) {
                            tv_title_auto.setVisibility(View.VISIBLE);
                            String title = FormatStringUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title), autoPaymentAdapter.getCount());
                            tv_title_auto.setText(title);
                        } else {
                            if (tv_title_auto != null) {
                                tv_title_auto.setVisibility(View.GONE);
                            }
                            showEmptyView(tab);
                        }
                    }

                    break;
                default:
                    break;
            }
            TrackPositionHelper2.trackExposure(panelMetaDetail);
        }
    };

    /**
     * Called after an item is closed. A positive count only rewrites the title text; zero hides
     * the title and lets showEmptyView swap in the empty message.
     */
    public void updataTitleCount(int count) {
        if (tv_title_auto != null && count > 0) {
            String title = FormatStringUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title), count);
            tv_title_auto.setText(title);
        } else {
            if (tv_title_auto != null) {
                tv_title_auto.setVisibility(View.GONE);
            }
            showEmptyView(tab);
        }
    }

    private HttpCallback<ProtocolData.GetAutoBuyListResponse> mOnPullDataListener = new HttpCallback<ProtocolData.GetAutoBuyListResponse>() {
        @Override
        public void onPulled(@Nullable ProtocolData.GetAutoBuyListResponse result) {
            // A null result is ignored entirely, so the waiting indicator and any header refresh
            // stay as they are.
            if (result != null) {
                hideWaitting();
                if (refreshGroup_auto != null && refreshGroup_auto.isHeaderRefreshing()) {
                    refreshGroup_auto.triggerHeaderReset();
                }
                // 当加载成功时
                autoPaymentAdapter.setDataArray(result.items);
                if (result.items.size() > 0 && tv_title_auto != null) {
                    tv_title_auto.setVisibility(View.VISIBLE);
                    String title = FormatStringUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title), result.items.size());
                    tv_title_auto.setText(title);
                    if (refreshGroup_auto != null && refreshGroup_auto.isErrorViewShown()) {
                        refreshGroup_auto.hideErrorView();
                    }
                    lv_more_auto.setVisibility(View.VISIBLE);
                    // Only a non-empty load marks the list as fresh, so later tab switches skip
                    // the network.
                    isNeedAutoPayment = false;
                } else {
                    if (tv_title_auto != null) {
                        tv_title_auto.setVisibility(View.GONE);
                    }
                    showEmptyView(tab);
                }
            }
        }

        @Override
        public void onError(int state, @Nullable Throwable error) {
            hideWaitting();
            if (refreshGroup_auto != null && refreshGroup_auto.isHeaderRefreshing()) {
                refreshGroup_auto.triggerHeaderReset();
            }
            showErrorView(tab);
        }

    };

    /**
     * Loads the automatic-purchase list with protocol 20006 and a forced pull, with no page
     * parameters and no cache file. Results go to mOnPullDataListener.
     */
    private void getAutoPayment() {

        String url = MetaDetailHelper.getUrl(20006, null);
        // Built from the shared HttpHelper.Companion rather than this panel's httpHelper, so it
        // does not depend on httpHelper being non-null.
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.GetAutoBuyListResponse.class);
        builder.setUrl(url);
        builder.setTag(20006);
        builder.setForcePull(true);
        builder.setCallback(mOnPullDataListener);
        builder.get();

    }

    /**
     * Reloads history from page 1. The pending call and every httpHelper request are cancelled
     * first, so an older page request is not left running after the reset.
     */
    private RefreshGroup.OnRefreshListener onHeaderViewRefreshListener = new RefreshGroup.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (mCall != null && !mCall.isExecuted()) {
                mCall.cancel();
                mCall = null;
            }
            if (httpHelper != null) {
                httpHelper.cancelAll();
            }

            // 重置页码
            pageInfo = new BaseNdData.Pagination();
            pageInfo.pageIndex = 1;

            // Page 1 must replace the rows already shown rather than being appended after them.
            isOverdue = true;
            ContentValues contentValues = getContentValues(pageInfo.pageIndex);
            String url = MetaDetailHelper.getUrl(1005, contentValues);
            String filePath = DataCacheUtil.getNdDataPath(1005, null, contentValues, ProtocolData.RecentConsumBooksResponse.class);
            HttpHelper.Builder builder = httpHelper.newBuilder();
            builder.setDataClass(ProtocolData.RecentConsumBooksResponse.class);
            builder.setForcePull(true);
            builder.setTag(1005);
            builder.setUrl(url);
            builder.setFilePath(filePath);
            builder.setCallback(new HttpCallback<ProtocolData.RecentConsumBooksResponse>() {
                @Override
                public void onRequestStart(@NonNull IRequestCall call) {
                    mCall = call;
                }

                @Override
                public void onError(int state, @Nullable Throwable error) {
                    getUserFavoriteResponseError();
                }

                @Override
                public void onPulled(@Nullable ProtocolData.RecentConsumBooksResponse result) {
                    getUserFavoriteResponsePulled(result, 1005);
                }
            });
            builder.get();
        }

        @Override
        public void onScrollChanged(int i) {

        }
    };

    /**
     * Builds the paging query: pi is the 1-based page index and ps is a fixed page size of 20. For
     * example, page 2 asks for rows 21 to 40.
     */
    private ContentValues getContentValues(int pageIndex) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pi", pageIndex);
        contentValues.put("ps", 20);
        return contentValues;
    }

    /**
     * Shared failure path for every history request: it stops the indicators, shows the error view
     * (or only a toast when rows are already listed) and drops the replace flag so the next page
     * appends.
     */
    private void getUserFavoriteResponseError() {
        hideWaitting();
        if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
            refreshGroup.triggerHeaderReset();
        }
        showErrorView(tab);
        isOverdue = false;
    }

    /**
     * Shared success path for every history request. resultState 10000 counts as success; any
     * other state, or a null result, goes to the error view. protocol is always 1005 at the call
     * sites.
     */
    private void getUserFavoriteResponsePulled(@Nullable ProtocolData.RecentConsumBooksResponse result, int protocol) {
        hideWaitting();
        if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
            refreshGroup.triggerHeaderReset();
        }
        if (protocol == 1005 && result != null) {
            // Stored before the state check, so even a failing non-null response stops the history
            // tab from fetching again on later switches.
            ndPaymentData = result;
            if (ndPaymentData.resultState == 10000) {
                // 显示，面板
                if (panelMetaDetail != null) {
                    panelMetaDetail.setVisibility(View.VISIBLE);
                }

                if (this.ndPaymentData == null || this.ndPaymentData.items == null || this.ndPaymentData.items.isEmpty()) {
                    showEmptyView(tab);
                } else {
                    if (refreshGroup != null && refreshGroup.isErrorViewShown()) {
                        refreshGroup.hideErrorView();
                    }
                    if (lv_more != null) {
                        lv_more.setVisibility(View.VISIBLE);
                    }

                    if (entryList != null) {
                        // A first-page load or refresh replaces the rows; later pages append after
                        // them.
                        if (isOverdue) {
                            entryList.clear();
                        }
                        entryList.addAll(ndPaymentData.items);
                    }

                    if (pageInfo != null) {
                        // The page read comes from the response; the footer stays on while pages
                        // remain beyond it.
                        pageInfo.setPageInfo(ndPaymentData.pageinfo);
                        if (pageInfo.pageIndex < pageInfo.pageNum) {
                            showFooterView(lv_more, footer);
                        } else {
                            hideFooterView(lv_more, footer);
                        }
                    }

                    // After a replace, the adapter is attached again so the list rebuilds from the
                    // new rows.
                    if (isOverdue && lv_more != null && adapter != null) {
                        lv_more.setAdapter(adapter);
                    }

                    // Covers an append when the list has no adapter yet, for example when the
                    // earlier first-page load failed.
                    if (lv_more != null && lv_more.getAdapter() == null && adapter != null && !adapter.isEmpty()) {
                        lv_more.setAdapter(adapter);
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }
            } else {
                showErrorView(tab);
            }
        } else {
            showErrorView(tab);
        }
        // Reset on every outcome so the next scroll-triggered page appends, and so onScroll sees
        // no pending call and may fetch again.
        isOverdue = false;
        mCall = null;
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:// 滚动停止
                    // Exposure tracking runs only when scrolling settles, not on every scroll
                    // frame.
                    TrackPositionHelper2.trackExposure(panelMetaDetail);
                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // A page is requested only when the list has rows, no history call is pending, more
            // pages remain, and the last visible row reaches the count from getTotalCount for this
            // list and footer. Example: on page 1 of 3, reaching the end moves to page 2.
            if (totalItemCount > 0 && (mCall == null || mCall.isExecuted()) && pageInfo != null && pageInfo.pageIndex < pageInfo.pageNum && firstVisibleItem + visibleItemCount >= getTotalCount(totalItemCount, lv_more, footer)) {
                // Incremented before the request so a repeat scroll event uses the next index; the
                // error callback undoes it.
                pageInfo.pageIndex++;
                ContentValues contentValues = getContentValues(pageInfo.pageIndex);
                String url = MetaDetailHelper.getUrl(1005, contentValues);

                // Captures the object that was incremented. If a refresh replaces pageInfo in the
                // meantime, a failure here does not lower the new page index.
                final BaseNdData.Pagination requestPage = pageInfo;
                HttpHelper.Builder builder = httpHelper.newBuilder();
                builder.setDataClass(ProtocolData.RecentConsumBooksResponse.class);
                builder.setForcePull(true);
                builder.setTag(1005);
                builder.setUrl(url);
                builder.setCallback(new HttpCallback<ProtocolData.RecentConsumBooksResponse>() {
                    @Override
                    public void onRequestStart(@NonNull IRequestCall call) {
                        mCall = call;
                    }

                    @Override
                    public void onError(int state, @Nullable Throwable error) {
                        requestPage.pageIndex--;
                        getUserFavoriteResponseError();
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.RecentConsumBooksResponse result) {
                        getUserFavoriteResponsePulled(result, 1005);
                    }
                });
                builder.get();
            }

        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null item, for a position the adapter cannot map, is ignored.
            ProtocolData.AutoBuyItem item = autoPaymentAdapter.getItem(position);
            if (item == null) {
                return;
            }
            ActionFactory.executeAction(view, item.actionUrl);
        }
    };

    private AdapterView.OnItemClickListener bookClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The record comes from the row's view holder, not from the position, so rows whose
            // tag is not a PaymentViewHolder open nothing but are still click-tracked.
            Object object = view.getTag();
            if (object != null && object instanceof PaymentEBaseAdapter.PaymentViewHolder) {
                ProtocolData.RecentConsumBook recentConsumBook = ((PaymentEBaseAdapter.PaymentViewHolder) object).entry;
                if (recentConsumBook != null) {
                    PaymentHistoryActivity.start(activity, recentConsumBook.bookId);
                }
            }
            TrackPositionHelper2.trackClick(view);
        }
    };

    /**
     * 无数据
     *
     * @param tab
     */
    private void showEmptyView(int tab) {
        // Each tab's empty message appears only when that tab has no rows at all, so an empty
        // later page leaves the rows already shown in place.
        switch (tab) {
            case TAG_TAB_HISTORY:
                //历史记录
                if (entryList == null || entryList.isEmpty()) {
                    if (lv_more != null) {
                        lv_more.setVisibility(View.GONE);
                    }
                    if (refreshGroup != null) {
                        refreshGroup.setErrorMessage(activity.getString(R.string.meta_payment_none));
                        // The history tab clears the second message line, while the auto tab fills
                        // both lines.
                        refreshGroup.setErrorMessage2("");
                        refreshGroup.showErrorView();
                    }
                }
                break;
            case TAG_TAB_AUTO:
                //自动消费
                if (autoPaymentAdapter != null && autoPaymentAdapter.getCount() == 0) {
                    if (tv_title_auto != null) {
                        tv_title_auto.setVisibility(View.GONE);
                    }
                    if (lv_more_auto != null) {
                        lv_more_auto.setVisibility(View.GONE);
                    }
                    if (refreshGroup_auto != null) {
                        refreshGroup_auto.setErrorMessage(activity.getString(R.string.meta_auto_payment_none));
                        refreshGroup_auto.setErrorMessage2(activity.getString(R.string.meta_auto_payment_none_1));
                        refreshGroup_auto.showErrorView();
                    }
                }
                break;

        }
    }


    /**
     * 出现错误后的界面
     *
     * @param tab
     */
    private void showErrorView(int tab) {
        // As with showEmptyView, the error view replaces a list only when it holds no rows;
        // otherwise the rows stay and only the toast below signals the failure.
        switch (tab) {
            case TAG_TAB_HISTORY:
                // 显示错误
                if (entryList == null || entryList.isEmpty()) {
                    if (lv_more != null) {
                        lv_more.setVisibility(View.GONE);
                    }
                    if (refreshGroup != null) {
                        refreshGroup.resetErrorMessage();
                        refreshGroup.showErrorView();
                    }
                }
                break;
            case TAG_TAB_AUTO:
                if (autoPaymentAdapter != null && autoPaymentAdapter.getCount() == 0) {
                    if (tv_title_auto != null) {
                        tv_title_auto.setVisibility(View.GONE);
                    }

                    if (lv_more != null) {
                        lv_more_auto.setVisibility(View.GONE);
                    }
                    if (refreshGroup_auto != null) {
                        refreshGroup_auto.resetErrorMessage();
                        refreshGroup_auto.showErrorView();
                    }
                }
                break;
        }


        // Shown for every call, whichever tab and whether or not the error view appeared.
        ToastHelper.showToast(R.string.meta_network_error);
    }


    // ----------------------------
    // Override Method
    // ----------------------------

    @Override
    public View getView() {
        // Null until onCreate has run initView.
        return panelMetaDetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView uses the adapter and image loader from initData, and the history
        // tab is selected last so any tab callback finds the views and paging state already built.
        initData();
        initView();
        if (this.mTabGroup != null) {
            this.mTabGroup.setSelectedTabIndex(0, true, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports create-to-resume timing under the same id that helper and the request-time
        // report use.
        reportTimingOnCreate(40000013L);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only an unfinished history call needs cancelling; one that has already executed is left
        // alone.
        if (mCall != null && !mCall.isExecuted()) {
            mCall.cancel();
        }

        if (mStyleViewBuilder != null) {
            mStyleViewBuilder.release();
            mStyleViewBuilder = null;
        }

        if (httpHelper != null) {
            httpHelper.cancelAll();
            // httpHelper is set to null so the tab listener's null check skips any later fetch on
            // this panel.
            httpHelper = null;
        }

        if (mDrawablePullover != null) {
            mDrawablePullover.releaseHolderCache();
            // The image loader's holder cache and resources are released before it is destroyed,
            // and the field is cleared so it is not used again.
            mDrawablePullover.releaseResource();
            mDrawablePullover.destroy();
            mDrawablePullover = null;
        }
    }

    @Override
    public Meta getMeta() {
        // Identifies this panel as the payment entry among the MetaDetail panels.
        return Meta.payment;
    }

    @Override
    public void skinChanged() {
        super.skinChanged();

    }
}
