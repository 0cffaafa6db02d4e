/*
 * Shows a two-tab personal ticket screen: the first tab renders one monthly-ticket description
 * (title, link and two HTML blocks), and the second shows a paged list of ticket entries loaded 20
 * at a time. Each tab first shows any cached response, then fetches from the network when there is
 * no cache or the cache is more than ten minutes old. Every response, cached or fetched, goes
 * through a TicketPullDataListener, which routes it by protocol tag (40015 or 40016) into
 * updateTabPanel or the error views. The shared mCall holds the latest in-flight request:
 * refreshes and tab switches cancel it, and scroll paging waits until it has run. The isOverdue
 * flags tell an incoming list page whether to replace the list or add to it.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.WebViewDestroyHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.poxy.IRequestCall;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.NdMonthTicketData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.personal.adapter.TicketAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;

public class TicketMetaDetail extends MetaDetail {

    /**
     * Tab indexes as reported by the TabGroup; the tab field maps them to its own values 1 and 4.
     */
    public static final int TAG_TAB_FRIST = 0;

    public static final int TAG_TAB_SECOND = 1;

    protected ViewGroup panelMetaDetail;

    private TabGroup tabGroup;

    private View panel_first;

    private TextView tv_title, tv_url;

    private RefreshGroup rg_first;

    private WebView webContent, webFooter;

    private ScrollView sv_more;

    private View panel_forth;

    private ListView lv_forth;

    private LinearLayout footer_forth;

    private RefreshGroup rg_forth;

    private ArrayList<NdMonthTicketData.Entry> entryList_forth;

    private TicketAdapter adapter_forth;

    /**
     * Callback for the description request (tag 40015); it is created once in initData and reused
     * for cached, fetched and refreshed results.
     */
    private TicketPullDataListener<ProtocolData.Response_40015> mMyTicketPullDataListener;

    private TicketPullDataListener<ProtocolData.Response_40016> mMonthTicketPullDataListener;

    /**
     * Last Response_40015 stored by updateTabPanel, whatever its resultState; while it is
     * non-null, selecting the first tab does not load again.
     */
    private ProtocolData.Response_40015 ndMyTicketData;

    private ProtocolData.Response_40016 ndMonthTicketData;

    private BaseNdData.Pagination pageInfo_forth;

    /**
     * Set once the first tab has shown a successful response, so later failures only toast and do
     * not replace the shown content with the error view.
     */
    private boolean hasContent;

    /**
     * True while a reload of the first tab is pending; set on pull-to-refresh or when the cache
     * has expired, and cleared when a result or error arrives.
     */
    private boolean isOverdue_first;

    /**
     * When true as a list page arrives, updateTabPanel clears the old entries and reattaches the
     * adapter instead of appending; reset to false after every 40016 result.
     */
    private boolean isOverdue_forth;

    /**
     * 当前的选中的tab
     */
    private int tab;

    /**
     * Latest request handed over by onRequestStart; null or already executed means no list request
     * is pending, which is what scroll paging checks before asking for the next page.
     */
    private IRequestCall mCall;

    /**
     * Must run before initView, because the views and listeners set up there use the listeners,
     * pagination and adapter built here.
     */
    private void initData() {
        ndMyTicketData = null;
        ndMonthTicketData = null;
        mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();

        mMyTicketPullDataListener = new TicketPullDataListener<ProtocolData.Response_40015>(40015);
        mMonthTicketPullDataListener = new TicketPullDataListener<ProtocolData.Response_40016>(40016);

        isOverdue_first = false;

        hasContent = false;
        // Paging starts at page 1; the scroll listener raises pageIndex and a list refresh resets
        // it.
        pageInfo_forth = new BaseNdData.Pagination();
        pageInfo_forth.pageIndex = 1;
        entryList_forth = new ArrayList<NdMonthTicketData.Entry>();
        // The adapter is given entryList_forth, which updateTabPanel later fills or clears before
        // calling notifyDataSetChanged.
        adapter_forth = new TicketAdapter(activity);
        adapter_forth.setDrawablePullover(mDrawablePullover);
        adapter_forth.setEntryList(entryList_forth);

        isOverdue_forth = false;
    }

    /**
     * Both panels start invisible; resetTabPanel shows one of them when a tab is selected. The
     * list and the description area also stay hidden until data arrives.
     */
    private void initView() {
        panelMetaDetail = (ViewGroup) View.inflate(activity, R.layout.usergrade_type_3, null);
        tabGroup = (TabGroup) panelMetaDetail.findViewById(R.id.tabGroup);
        tabGroup.setTabs(new TabGroup.Tab(ApplicationInit.instance
                .getString(R.string.usergrade_ticket_first)), new TabGroup.Tab(
                ApplicationInit.instance.getString(R.string.usergrade_ticket_forth)));
        tabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
        tabGroup.setTabBackgroundResource(R.drawable.title_selector);
        tabGroup.setOnTabChangeListener(tabChangeListener);


        panel_first = panelMetaDetail.findViewById(R.id.panel_first);
        panel_first.setVisibility(View.INVISIBLE);

        tv_title = (TextView) panelMetaDetail.findViewById(R.id.tv_title);
        tv_url = (TextView) panelMetaDetail
                .findViewById(R.id.url);

        rg_first = (RefreshGroup) panelMetaDetail
                .findViewById(R.id.rg_first);

        rg_first.setMode(3);
        rg_first.hideErrorView();
        // 刷新监听
        rg_first
                .setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // A request that is still pending is cancelled so its late answer cannot
                        // overwrite the refreshed data.
                        if(mCall != null && !mCall.isExecuted()){
                            mCall.cancel();
                            mCall = null;
                        }
                        if (httpHelper != null) {
                            httpHelper.cancelAll();
                            // The refresh uses the same URL and cache key as resetTabPanel, so the
                            // fresh response replaces the cached copy read on the next visit.
                            String url = MetaDetailHelper.getUrl(40015, null);

                            String cacheKey = DataCacheUtil.getNdDataPath(40015,
                                    null, null, ProtocolData.Response_40015.class);
                            HttpHelper.Builder builder = httpHelper.newBuilder();
                            builder.setDataClass(ProtocolData.Response_40015.class);
                            builder.setTag(40015);
                            builder.setUrl(url);
                            // Force pull makes the request go to the network even though a cache
                            // file exists for the key.
                            builder.setForcePull(true);
                            builder.setFilePath(cacheKey);
                            builder.setCallback(mMyTicketPullDataListener);
                            builder.get();
                        }
                        // Set even when httpHelper is null; it is cleared again by
                        // refreshViewComplete when the listener receives a result or error.
                        isOverdue_first = true;
                    }

                    @Override
                    public void onScrollChanged(int changedY) {

                    }

                });

        // 屏幕适应
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // If the custom CDWebView cannot be constructed, a plain WebView is used so the panel
        // still has a content view.
        try {
            webContent = new CDWebView(activity);
        } catch (Exception e) {
            LogManager.logError(e);
            webContent = new WebView(activity);
        }
        webContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        ((LinearLayout) panelMetaDetail.findViewById(R.id.panel_content))
                .addView(webContent, params);
        setWebView(webContent);

        try {
            webFooter = new CDWebView(activity);
        } catch (Exception e) {
            LogManager.logError(e);
            webFooter = new WebView(activity);
        }
        webFooter.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        ((LinearLayout) panelMetaDetail.findViewById(R.id.panel_footer))
                .addView(webFooter, params);
        setWebView(webFooter);
        sv_more = (ScrollView) panelMetaDetail.findViewById(R.id.sv_more);
        // The scroll area for the description stays hidden until a successful 40015 response makes
        // it visible.
        sv_more.setVisibility(View.GONE);
        panel_forth = panelMetaDetail.findViewById(R.id.panel_forth);
        panel_forth.setVisibility(View.INVISIBLE);
        lv_forth = (ListView) panelMetaDetail.findViewById(R.id.lv_forth);
        lv_forth.setSelector(activity.getResources().getDrawable(R.color.transparent));
        lv_forth.setDivider(activity.getResources().getDrawable(R.color.transparent));
        lv_forth.setDividerHeight(0);

        lv_forth.setFadingEdgeLength(0);
        lv_forth.setCacheColorHint(Color.TRANSPARENT);
        lv_forth.setFastScrollEnabled(true);
        lv_forth.setOnScrollListener(onScrollListener_forth);
        lv_forth.setOnItemClickListener(onItemClickListener);
        lv_forth.setFooterDividersEnabled(true);
        lv_forth.setVisibility(View.GONE);

        // Footer shown at the end of the list while more pages remain; showFooterView and
        // hideFooterView add or remove it.
        footer_forth = (LinearLayout) View.inflate(activity,
                R.layout.meta_footer, null);

        rg_forth = (RefreshGroup) panelMetaDetail
                .findViewById(R.id.rg_forth);

        rg_forth.setMode(3);
        rg_forth.hideErrorView();
        // 刷新监听
        rg_forth
                .setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // The same cancellation as the first tab's refresh, so a pending page
                        // request cannot append to the list after it is reset.
                        if(mCall != null && !mCall.isExecuted()){
                            mCall.cancel();
                            mCall = null;
                        }
                        if (httpHelper != null) {
                            httpHelper.cancelAll();
                        }
                        // Pull-to-refresh always starts again at page 1, e.g. after pages 1–3 were
                        // shown the next request asks for pi=1 with ps=20.
                        pageInfo_forth = new BaseNdData.Pagination();
                        pageInfo_forth.pageIndex = 1;
                        // Marks the reply as a reload, so updateTabPanel clears the existing
                        // entries before adding page 1 instead of appending them.
                        isOverdue_forth = true;
                        ContentValues cv = getContentValues(pageInfo_forth.pageIndex);
                        String url = MetaDetailHelper.getUrl(40016, cv);

                        String cacheKey = DataCacheUtil.getNdDataPath(40016,
                                null, cv, NdMonthTicketData.class);
                        HttpHelper.Builder builder = httpHelper.newBuilder();
                        builder.setDataClass(ProtocolData.Response_40016.class);
                        builder.setTag(40016);
                        builder.setUrl(url);
                        builder.setForcePull(true);
                        // Only page 1 is written to the cache file; here pageIndex was just set to
                        // 1, so the cache key is always used.
                        builder.setFilePath(pageInfo_forth.pageIndex == 1 ? cacheKey : null);
                        builder.setCallback(mMonthTicketPullDataListener);
                        builder.get();
                    }

                    @Override
                    public void onScrollChanged(int changedY) {

                    }

                });
    }

    /**
     * Builds the paging query: pi is the page index and ps the fixed page size of 20, e.g. index 3
     * gives pi=3, ps=20.
     */
    private ContentValues getContentValues(int index) {
        ContentValues cv = new ContentValues();
        cv.put("pi", index);
        cv.put("ps", 20);
        return cv;
    }

    @Override
    public Meta getMeta() {
        return Meta.ticket;
    }

    @Override
    public View getView() {
        return panelMetaDetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData comes first because initView attaches listeners and the adapter it creates.
        // Selecting index 0 then loads the first tab through tabChangeListener.
        initData();
        initView();
        if (tabGroup != null) {
            tabGroup.setSelectedTabIndex(TAG_TAB_FRIST);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void skinChanged() {
        super.skinChanged();

    }

    /**
     * Teardown runs inside try/catch so an exception from view or image cleanup still lets the
     * pending request and the HTTP helper be cancelled below.
     */
    @Override
    public void destroy() {
        super.destroy();
        try {
            // The footer is removed only when it is found at a child index above 0.
            if (lv_forth != null && footer_forth != null
                    && lv_forth.indexOfChild(footer_forth) > 0) {
                lv_forth.removeView(footer_forth);
                footer_forth = null;
            }
            if (panelMetaDetail != null && webContent != null
                    && webContent.getParent() instanceof ViewGroup) {
                // WebViewDestroyHelper detaches each WebView from its parent and destroys it.
                WebViewDestroyHelper.destroy(webContent);
                webContent = null;
            }
            if (panelMetaDetail != null && webFooter != null
                    && webFooter.getParent() instanceof ViewGroup) {
                WebViewDestroyHelper.destroy(webFooter);
                webFooter = null;
            }
            // The image loader shared with the list adapter is released and dropped here.
            if (mDrawablePullover != null) {
                mDrawablePullover.releaseHolderCache();
                mDrawablePullover.releaseResource();
                mDrawablePullover.destroy();
                mDrawablePullover = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pending requests are cancelled last, so no callback reaches updateTabPanel after the
        // views above were destroyed.
        if (mCall != null && !mCall.isExecuted())
            mCall.cancel();

        if (httpHelper != null) {
            httpHelper.cancelAll();
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 监听tab切换
     */
    private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {
        // Maps the tab index to the tab field: index 0 gives 1 and index 1 gives 4, and
        // resetTabPanel switches on those values.
        @Override
        public void onTabChanged(TabGroup tabGroup, int selectedIndex) {
            switch (selectedIndex) {
                case TAG_TAB_FRIST:
                    tab = 1;
                    resetTabPanel();
                    break;
                case TAG_TAB_SECOND:
                    tab = 4;
                    // The month data is cleared, but resetTabPanel reloads the list only when
                    // entryList_forth is empty, so entries already loaded are shown again without
                    // a request.
                    ndMonthTicketData = null;
                    resetTabPanel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 重置tab界面
     */
    private void resetTabPanel() {
        hideWaitting();
        if (httpHelper != null && isWaitting()) {
            httpHelper.cancelAll();
        }
        // Any earlier request is cancelled so a reply for the tab being left does not update
        // hidden views after the switch.
        if(null != mCall){
            mCall.cancel();
            mCall = null;
        }

        // Both panels are hidden first and the switch below shows only the selected one.
        panel_first.setVisibility(View.INVISIBLE);
        panel_forth.setVisibility(View.INVISIBLE);

        switch (tab) {
            case 1:
                forceRefreshComplete();
                panel_first.setVisibility(View.VISIBLE);
                // Loading happens only until a Response_40015 has been stored, so returning to
                // this tab after one reply reuses the shown content.
                if (ndMyTicketData == null) {
                    String cacheKey = DataCacheUtil.getNdDataPath(40015,
                            null, null, ProtocolData.Response_40015.class);
                    HttpCacheHelper cacheHelper = HttpCacheHelper.INSTANCE;
                    HttpCacheHelper.Builder cacheBuilder = CacheBuilderFactory.createBuilder(cacheHelper, ProtocolData.Response_40015.class);
                    cacheBuilder.setForceUpdate(true);
                    cacheBuilder.setCacheKey(cacheKey);
                    ProtocolData.Response_40015 response = (ProtocolData.Response_40015) cacheBuilder.getCacheData();
                    // A cached response is shown at once through the same listener path as a
                    // network reply, before any network request.
                    if (mMyTicketPullDataListener != null && response != null) {
                        mMyTicketPullDataListener.onPulled(response);
                    }

                    // The cache counts as expired when older than 10 * 60 * 1000 = 600000 ms (ten
                    // minutes); an expired or missing cache triggers a fresh request.
                    isOverdue_first = cacheHelper.isCacheExpired(cacheKey, 10 * 60 * 1000);
                    if (null == response || isOverdue_first) {
                        String url = MetaDetailHelper.getUrl(40015, null);
                        HttpHelper.Builder builder = httpHelper.newBuilder();
                        builder.setDataClass(ProtocolData.Response_40015.class);
                        builder.setTag(40015);
                        builder.setUrl(url);
                        builder.setForcePull(true);
                        // Passing the cache key as the file path stores the fresh response where
                        // the next cache read will find it.
                        builder.setFilePath(cacheKey);
                        builder.setCallback(mMyTicketPullDataListener);
                        builder.get();

                        showWaitting();
                    }
                }
                break;
            case 4:
                forceRefreshComplete();
                panel_forth.setVisibility(View.VISIBLE);
                // The list is loaded only when it has no entries, so switching back to a filled
                // list keeps its entries and scroll paging continues from the current pageIndex.
                if (entryList_forth == null || (entryList_forth != null && entryList_forth.isEmpty())) {
                    ContentValues cv = getContentValues(pageInfo_forth.pageIndex);
                    String cacheKey = DataCacheUtil.getNdDataPath(40016,
                            null, cv, NdMonthTicketData.class);
                    HttpCacheHelper cacheHelper = HttpCacheHelper.INSTANCE;
                    HttpCacheHelper.Builder cacheBuilder = CacheBuilderFactory.createBuilder(cacheHelper, ProtocolData.Response_40016.class);
                    cacheBuilder.setForceUpdate(true);
                    cacheBuilder.setCacheKey(cacheKey);
                    ProtocolData.Response_40016 response = (ProtocolData.Response_40016) cacheBuilder.getCacheData();
                    if (mMonthTicketPullDataListener != null && response != null) {
                        mMonthTicketPullDataListener.onPulled(response);
                    }
                    // isOverdue_forth also controls updateTabPanel: when the cache is expired, the
                    // cached page just delivered is cleared again as the network page arrives.
                    isOverdue_forth = cacheHelper.isCacheExpired(cacheKey, 10 * 60 * 1000);
                    if (null == response || isOverdue_forth) {
                        String url = MetaDetailHelper.getUrl(40016, cv);
                        HttpHelper.Builder builder = httpHelper.newBuilder();
                        builder.setDataClass(ProtocolData.Response_40016.class);
                        builder.setTag(40016);
                        builder.setUrl(url);
                        builder.setForcePull(true);
                        // Only page 1 has a cache file; if pageIndex is already above 1, the reply
                        // is not written to the cache.
                        builder.setFilePath(pageInfo_forth.pageIndex == 1 ? cacheKey : null);
                        builder.setCallback(mMonthTicketPullDataListener);
                        builder.get();

                        showWaitting();
                    }
                }
                break;
        }

    }

    /**
     * 隐藏header刷新动画
     */
    private void forceRefreshComplete() {
        // tab holds 1 or 4, while TAG_TAB_SECOND is 1. With tab 1 (first tab) this header is left
        // alone and rg_forth is reset; with tab 4, rg_first is reset and rg_forth kept. So only
        // the header of the tab not shown is reset.
        if (rg_first != null && rg_first.isHeaderRefreshing()
                && tab != TAG_TAB_SECOND) {
            rg_first.triggerHeaderReset();
        }
        if (rg_forth != null && rg_forth.isHeaderRefreshing()
                && tab != 4) {
            rg_forth.triggerHeaderReset();
        }
    }

    /**
     * 加载WebView的基本设置;
     */
    private void setWebView(WebView webView) {

        // Shared setup for both web views: software layer type, the common background colour, no
        // horizontal scroll bar, focus, UTF-8 text and JavaScript enabled.
        if (webView != null) {
            Utils.configureView(webView, View.LAYER_TYPE_SOFTWARE);
            webView.setBackgroundColor(ApplicationInit.instance.getResources().getColor(R.color.common_background));
            // 去除滚动条
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            webView.setFocusable(true);
            webView.requestFocus();
            WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8"); // 设置字符集
            webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        }

    }

    /**
     * 更新tab面板
     */
    private void updateTabPanel(int tabTag, BaseNdData baseNdData) {
        // tabTag is the protocol number given to the listener, not the tab index: 40015 fills the
        // description panel and 40016 fills the list.
        switch (tabTag) {
            case 40015:
                // The response is stored before its resultState is checked, so a failed reply also
                // stops resetTabPanel from loading this tab again.
                if (baseNdData != null && baseNdData instanceof ProtocolData.Response_40015) {
                    ndMyTicketData = (ProtocolData.Response_40015) baseNdData;
                    // A resultState of 10000 is the only value handled as success; any other value
                    // shows the error path.
                    if (ndMyTicketData.resultState == 10000) {

                        if (rg_first != null && rg_first.isErrorViewShown()) {
                            rg_first.hideErrorView();
                        }
                        if (sv_more != null) {
                            sv_more.setVisibility(View.VISIBLE);
                        }
                        // Once content has been shown, later failures for this tab no longer
                        // switch to the error view.
                        hasContent = true;

                        if (tv_title != null) {
                            tv_title.setTextColor(activity.getResources().getColor(R.color.black));
                            tv_title.setTextSize(16);
                            tv_title.setText(ndMyTicketData.title);
                        }
                        // For this one device model the link text is allowed to wrap onto several
                        // lines.
                        if ("MI 1SC".equals(Build.MODEL)) {
                            tv_url.setSingleLine(false);
                        }
                        ViewHelper.setLinkText(activity, tv_url, ndMyTicketData.url);

                        if (webContent != null) {
                            String htmlData = ndMyTicketData.content;
                            // The analytics hook receives the same arguments before the page is
                            // loaded into the view, with an empty base URL, the text/html type and
                            // utf-8.
                            JSHookAop.loadDataWithBaseURL(webContent, "",
                                    htmlData, "text/html", "utf-8", "");
                            webContent.loadDataWithBaseURL("",
                                    htmlData, "text/html", "utf-8", "");
                        }

                        if (webFooter != null) {
                            String htmlData = ndMyTicketData.footer;
                            JSHookAop.loadDataWithBaseURL(webFooter, "",
                                    htmlData, "text/html", "utf-8", "");
                            webFooter.loadDataWithBaseURL("",
                                    htmlData, "text/html", "utf-8", "");
                        }
                    } else {
                        showErrorView(40015);
                    }
                } else {
                    showErrorView(40015);
                }

                // Cleared for every 40015 result, whether it succeeded or not.
                isOverdue_first = false;
                break;
            case 40016:
                // A null reply or one of another type shows the empty view here, not the error
                // view.
                if (baseNdData != null && baseNdData instanceof ProtocolData.Response_40016) {
                    ndMonthTicketData = (ProtocolData.Response_40016) baseNdData;
                    if (ndMonthTicketData.resultState == 10000) {

                        // A successful reply with no entries shows the empty message; break leaves
                        // the switch early, so the flag is reset here as well as below.
                        if (ndMonthTicketData.content == null
                                || ndMonthTicketData.content.isEmpty()) {
                            showEmptyView(40016);
                            isOverdue_forth = false;
                            break;
                        }
                        if (rg_forth != null && rg_forth.isErrorViewShown()) {
                            rg_forth.hideErrorView();
                        }
                        // Pagination from the reply sets pageNum, which the footer and scroll
                        // paging compare with pageIndex.
                        pageInfo_forth.setPageInfo(ndMonthTicketData.pageinfo);
                        if (lv_forth != null) {
                            lv_forth.setVisibility(View.VISIBLE);
                        }

                        if (entryList_forth != null) {
                            // On a reload (refresh or expired cache) the old entries are dropped,
                            // so page 1 replaces the list instead of being added after it.
                            if(isOverdue_forth){
                                entryList_forth.clear();
                            }
                            ArrayList<NdMonthTicketData.Entry> tempList = new ArrayList<>();
                            for(int i = 0; i < ndMonthTicketData.content.size(); i++){
                                // Each item in the reply is copied into a new entry for the
                                // adapter; ticketCount goes through Integer.valueOf, and
                                // authorName is stored as author.
                                NdMonthTicketData.Entry entry = new NdMonthTicketData().new Entry();
                                entry.resName = ndMonthTicketData.content.get(i).resName;
                                entry.resImg = ndMonthTicketData.content.get(i).resImg;
                                entry.addTime = ndMonthTicketData.content.get(i).addTime;
                                entry.actionUrl = ndMonthTicketData.content.get(i).actionUrl;
                                entry.ticketCount = Integer.valueOf(ndMonthTicketData.content.get(i).ticketCount);
                                entry.author = ndMonthTicketData.content.get(i).authorName;
                                tempList.add(entry);
                            }
                            entryList_forth.addAll(tempList); // 添加下一页数据
                        }

                        if (pageInfo_forth != null) {
                            // The footer stays while pages remain, e.g. pageIndex 2 of pageNum 3
                            // shows it and pageIndex 3 of 3 hides it.
                            if (pageInfo_forth.pageIndex < pageInfo_forth.pageNum) {
                                showFooterView(lv_forth, footer_forth);
                            } else {
                                hideFooterView(lv_forth, footer_forth);
                            }
                        }

                        // After a reload the adapter is set again so the list is rebound to the
                        // rebuilt entries.
                        if(isOverdue_forth){
                            if(lv_forth != null && adapter_forth != null){
                                lv_forth.setAdapter(adapter_forth);
                            }
                        }

                        // The first non-empty page attaches the adapter when the list has none
                        // yet; after that, notifyDataSetChanged is enough for appended pages.
                        if(lv_forth != null && lv_forth.getAdapter() == null && adapter_forth != null && !adapter_forth.isEmpty()){
                            lv_forth.setAdapter(adapter_forth);
                        }
                        if(adapter_forth != null)
                            adapter_forth.notifyDataSetChanged();

                    } else {
                        showErrorView(40016);
                    }
                } else {
                    // A reply that is not a Response_40016 (or is null) is shown as empty, not as
                    // a network error.
                    showEmptyView(40016);
                }
                // Reset so the next page from scrolling is appended, not used to replace the list.
                isOverdue_forth = false;

                break;
        }

    }

    /**
     * 空视图
     */
    private void showEmptyView(int tabTag) {
        // 错误视图
        switch (tabTag) {
            case 40016:
                // The empty message replaces the list only when no entries are loaded; with
                // entries already shown, nothing changes.
                if (entryList_forth == null
                        || (entryList_forth != null && entryList_forth.isEmpty())) {

                    if (lv_forth != null) {
                        lv_forth.setVisibility(View.GONE);
                    }
                    if (rg_forth != null) {
                        rg_forth.setErrorMessage(activity.getString(R.string.meta_ticket_none));
                        rg_forth.showErrorView();
                    }
                }
                break;
        }

    }

    /**
     * 错误视图
     */
    private void showErrorView(int tabTag) {
        // 错误视图
        switch (tabTag) {
            case 40015:
                // The error view replaces the description only if no content was ever shown; the
                // toast appears either way.
                if (!hasContent) {
                    if (sv_more != null) {
                        sv_more.setVisibility(View.GONE);
                    }
                    if (rg_first != null) {
                        rg_first.resetErrorMessage();
                        rg_first.showErrorView();
                    }

                }
                // toast
                ToastHelper.showToast(R.string.meta_network_error);
                break;
            case 40016:
                // As with the empty view, the list is swapped for the error view only when it has
                // no entries, so a failed later page keeps the loaded ones.
                if (entryList_forth == null
                        || (entryList_forth != null && entryList_forth.isEmpty())) {
                    if (lv_forth != null) {
                        lv_forth.setVisibility(View.GONE);
                    }
                    if (rg_forth != null) {
                        rg_forth.resetErrorMessage();
                        rg_forth.showErrorView();
                    }
                }
                // toast
                ToastHelper.showToast(R.string.meta_network_error);
                break;
        }

    }

    /**
     * 到达底部翻页
     */
    private AbsListView.OnScrollListener onScrollListener_forth = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Loads the next page when the last visible row reaches the count from getTotalCount, no
        // request is pending and pageIndex < pageNum. With pageNum 3 and pageIndex 1, reaching the
        // end asks for pi=2; once pageIndex reaches 3 no more requests are made.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            // 若获取数据任务执行完成，则进入更多加载
            if (totalItemCount > 0
                    && (mCall == null || mCall.isExecuted())
                    && pageInfo_forth != null
                    && pageInfo_forth.pageIndex < pageInfo_forth.pageNum) {

                if (firstVisibleItem + visibleItemCount >= getTotalCount(
                        totalItemCount, lv_forth, footer_forth)) {

                    // 请求获取下一页的数据
                    pageInfo_forth.pageIndex++;

                    // Later pages set no file path, so only page 1 is kept in the cache, and
                    // isOverdue_forth is false, so the reply is appended.
                    ContentValues cv = getContentValues(pageInfo_forth.pageIndex);
                    String url = MetaDetailHelper.getUrl(40016, cv);
                    HttpHelper.Builder builder = httpHelper.newBuilder();
                    builder.setDataClass(ProtocolData.Response_40016.class);
                    builder.setTag(40016);
                    builder.setUrl(url);
                    builder.setForcePull(true);
                    builder.setCallback(mMonthTicketPullDataListener);
                    builder.get();
                }
            }
        }
    };

    /**
     * 点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {

            // The clicked row's view holder carries its entry; rows without such a holder or entry
            // trigger no action, but the click is still tracked.
            Object tag = view.getTag();
            if (tag != null && tag instanceof TicketAdapter.TicketViewHolder) {
                TicketAdapter.TicketViewHolder holder = (TicketAdapter.TicketViewHolder) tag;
                NdMonthTicketData.Entry entry = holder.entry;
                if (entry != null) {
                    metaAction(activity, entry.actionUrl);
                }
            }
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);

        }
    };

    /**
     * One instance per protocol tag; the tag chooses which panel every reply or error updates, and
     * both instances share the enclosing screen's state.
     */
    public class TicketPullDataListener<T extends BaseNdData> extends HttpCallback<T> {

        /**
         * Holds 40015 or 40016, as passed to updateTabPanel, showErrorView and
         * refreshViewComplete.
         */
        int tabTag;

        public TicketPullDataListener(int tabTag) {
            super();
            this.tabTag = tabTag;
        }

        @Override
        public void onError(int errorCode, @Nullable Throwable error) {
            hideWaitting();
            // A failed page request had already raised pageIndex, so it is lowered again and the
            // next scroll asks for the same page; page 1 is never lowered.
            if (this.tabTag == 40016 && pageInfo_forth != null && pageInfo_forth.pageIndex > 1) {
                pageInfo_forth.pageIndex--;
            }
            refreshViewComplete(this.tabTag);
            showErrorView(this.tabTag);
        }

        @Override
        public void onRequestStart(@NonNull IRequestCall call) {
            // Recording the call lets scroll paging wait for it and lets refreshes and tab
            // switches cancel it.
            mCall = call;
        }

        @Override
        public void onPulled(@Nullable T result) {
            hideWaitting();
            // The panel is updated before the refresh header is reset, and refreshViewComplete
            // clears the overdue flag again after updateTabPanel has used it.
            updateTabPanel(this.tabTag, result);
            refreshViewComplete(this.tabTag);
        }
    }

    /**
     * 刷新头完成后，隐藏
     */
    private void refreshViewComplete(int tabTag) {
        // Called after every reply or error for a tag: stops that tab's header refresh animation
        // if it is running and clears its overdue flag.
        switch (tabTag) {
            case 40015:
                if (rg_first != null && rg_first.isHeaderRefreshing()) {
                    rg_first.triggerHeaderReset();
                }
                isOverdue_first = false;
                break;
            case 40016:
                if (rg_forth != null && rg_forth.isHeaderRefreshing()) {
                    rg_forth.triggerHeaderReset();
                }
                isOverdue_forth = false;
                break;
            default:
                break;
        }
    }
}
