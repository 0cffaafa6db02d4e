/*
 * Shows the user's favorites in four list panels, each with its own list, adapter, page counter,
 * footer and pull-to-refresh group, and each tied to a resType value: tab 1 uses 5, tab 2 uses 8,
 * tab 3 uses 11 and tab 4 uses 6. Tab resets, pull-to-refresh and scrolling to the end send
 * command 1003 requests through httpHelper. Each reply comes back with a FavoriteFlag whose value
 * picks the panel to update. A single mCall field tracks the in-flight request for all panels.
 * Long press and the options menu lead through confirm dialogs to delete requests that prune lists
 * and first-page cache files.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.PullFlag;
import com.tormelin.analytics.SaConst;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.net.poxy.IRequestCall;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.personal.adapter.FavoriteAdapter;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * Each panel's state is spread over parallel fields with the suffixes _first, _second, _third and
 * _forth. A change to one panel's handling usually has to be repeated in the three switch branches
 * and listeners that mirror it.
 */
public class FavoriteMetaDetail extends MetaDetail {
    // 当前标签 1~4
    private int tab;
    /**
     * Container of tab 1. resetTabPanel makes it VISIBLE only when tab is 1 and INVISIBLE
     * otherwise; the other three panel_ fields follow the same scheme.
     */
    private View panel_first;
    /**
     * Shown and hidden together with panel_first in resetTabPanel.
     */
    private View panel_none_first;
    private ListView lv_first;
    /**
     * Rows of tab 1. The list is created once in initData and handed to adapter_first. Afterwards
     * it is only cleared, appended to or pruned in place, each time followed by
     * notifyDataSetChanged on the adapter.
     */
    private ArrayList<ProtocolData.Favorite> entryList_first;
    private FavoriteAdapter adapter_first;
    /**
     * Paging state of tab 1. pageIndex is the last page asked for, and pageNum comes from the
     * reply through setPageInfo. A pull-to-refresh replaces the whole object with a new one at
     * pageIndex 1.
     */
    private BaseNdData.Pagination pageInfo_first;
    private TextView rightView;
    /**
     * Placeholder that showEmptyView and showErrorView make visible when the tab 1 list has no
     * rows. It is scrolled along with the pull offset of rg_first.
     */
    private View none_first;
    /**
     * Hidden in initView. tabChangeListener holds the handler that maps its tab ids to the tab
     * field.
     */
    private TabGroup tabGroup;
    /**
     * Pull-to-refresh wrapper of tab 1. Its error view doubles as the empty placeholder, and
     * resetTabPanel checks isErrorViewShown() to skip an automatic reload.
     */
    private RefreshGroup rg_first;
    /**
     * Footer row inflated on its own and attached or detached by showFooterView and
     * hideFooterView, depending on whether more pages remain.
     */
    private LinearLayout footer_first;
    /**
     * True from the start of a tab 1 pull-to-refresh until its reply is handled. While it is true,
     * the reply replaces the rows instead of being appended. Both the reply handler and
     * refreshViewComplete set it back to false.
     */
    private boolean isOverdue_first;
    /**
     * Container of tab 2. The _second fields mirror the _first ones and are addressed with resType
     * 8.
     */
    private View panel_second;
    private View panel_none_second;
    private View none_second;
    private ListView lv_second;
    /**
     * Rows of tab 2, bound to adapter_second in initData and only changed in place afterwards.
     */
    private ArrayList<ProtocolData.Favorite> entryList_second;
    /**
     * Tab 2 counterpart of isOverdue_first, set by its pull-to-refresh and cleared once the reply
     * is handled.
     */
    private boolean isOverdue_second;
    private LinearLayout footer_second;
    private BaseNdData.Pagination pageInfo_second;
    private FavoriteAdapter adapter_second;
    private RefreshGroup rg_second;
    /**
     * Container of tab 3. The _third fields mirror the _first ones and are addressed with resType
     * 11.
     */
    private View panel_third;
    private View panel_none_third;
    private ListView lv_third;
    private BaseNdData.Pagination pageInfo_third;
    private boolean isOverdue_third;
    private LinearLayout footer_third;
    private View none_third;
    private FavoriteAdapter adapter_third;
    private RefreshGroup rg_third;
    /**
     * Rows of tab 3, bound to adapter_third in initData and only changed in place afterwards.
     */
    private ArrayList<ProtocolData.Favorite> entryList_third;
    /**
     * Item id looked up in prepareOptionsMenu and matched in optionsItemSelected.
     */
    private final static int MENU_CLEAR = 1000;
    /**
     * Root view inflated in initView and returned by getView. It stays null until onCreate has
     * run.
     */
    protected View panelMetaDetail;
    /**
     * The one request tracked across all four tabs. Every request callback's onRequestStart stores
     * its call here. Scroll loading starts only when this is null or already executed. Refresh,
     * tab reset and destroy cancel it.
     */
    private IRequestCall mCall;
    /**
     * Last reply passed to getUserFavoriteResponsePulled. initData and tab changes reset it to
     * null. Its content list is pruned in place during de-duplication.
     */
    private ProtocolData.GetUserFavoriteResponse ndFavoriteData;
    /**
     * Rows of tab 4. The _forth fields mirror the _first ones and are addressed with resType 6.
     */
    private ArrayList<ProtocolData.Favorite> entryList_forth;
    private FavoriteAdapter adapter_forth;
    private boolean isOverdue_forth;
    private LinearLayout footer_forth;
    private BaseNdData.Pagination pageInfo_forth;
    private RefreshGroup rg_forth;
    /**
     * Container of tab 4, shown only when tab is 4.
     */
    private View panel_forth;
    private View none_forth;
    private View panel_none_forth;
    private ListView lv_forth;

    /**
     * Tab ids handled by tabChangeListener. They are zero-based while the tab field is one-based,
     * so TAG_TAB_FRIST sets tab to 1.
     */
    public static final int TAG_TAB_FRIST = 0;
    public static final int TAG_TAB_SECOND = 1;
    public static final int TAG_TAB_THIRD = 2;
    public static final int TAG_TAB_FORTH = 3;

    /**
     * Carries the resType of a request in the inherited flag field, so that replies can be routed
     * to their panel: 5, 8, 11 and 6 stand for tabs 1 to 4. The handlers ignore PullFlag objects
     * of any other type.
     */
    public class FavoriteFlag extends PullFlag {
        public FavoriteFlag(int flag) {
            super(flag);
        }
    }

    /**
     * Reports the rows currently visible in all four lists through AbsRecycleViewHelper, including
     * lists in hidden panels. It runs after every favorites reply and when scrolling stops on tab
     * 1.
     */
    private void doExpose() {
        AbsRecycleViewHelper.exposeVisibleItems(lv_forth);
        AbsRecycleViewHelper.exposeVisibleItems(lv_first);
        AbsRecycleViewHelper.exposeVisibleItems(lv_second);
        AbsRecycleViewHelper.exposeVisibleItems(lv_third);
    }

    @Override
    public MetaDetail.Meta getMeta() {
        return Meta.favorite;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public View getView() {
        return panelMetaDetail;
    }

    /**
     * Order matters here. initData must create the lists, adapters and page objects before
     * initView wires the listeners that read them. showFirstTab needs the panels from initView
     * before resetTabPanel toggles them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        showFirstTab();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The clear item asks for confirmation, and its confirm button deletes all favorites with
     * resType 5. The selection then still falls through to the base class.
     */
    @Override
    public boolean optionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_CLEAR:
                final DialogUtil dialogUtil = new DialogUtil(activity, 0, R.string.clear_favorite_hint,
                        R.string.cancel, R.string.common_btn_confirm);
                // The dialog is shown only while the activity is neither finishing nor destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed())
                    dialogUtil.show();
                // doButton1 only closes the dialog. doButton2 closes it and sends the clear-all
                // request.
                dialogUtil.listener = new DialogUtil.ClickListenerInterface() {

                    @Override
                    public void doButton1() {
                        dialogUtil.dismiss();
                    }

                    @Override
                    public void doButton2() {
                        dialogUtil.dismiss();

                        requestDeleteAllFavorite(5);
                    }
                };
                dialogUtil.setCanceledOnTouchOutside(true);
                break;
        }
        return super.optionsItemSelected(item);
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Enables the clear item only when the current tab's list has rows; for example, tab 3 with an
     * empty entryList_third disables it. When the item exists, the method returns true without
     * consulting the base class. Only a menu without the item reaches super.
     */
    @Override
    public boolean prepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(MENU_CLEAR);
        if (menuItem != null) {
            switch (tab) {
                case 1:
                    menuItem.setEnabled(entryList_first != null && !entryList_first.isEmpty());
                    break;
                case 2:
                    menuItem.setEnabled(entryList_second != null && !entryList_second.isEmpty());
                    break;
                case 3:
                    menuItem.setEnabled(entryList_third != null && !entryList_third.isEmpty());
                    break;
                case 4:
                    menuItem.setEnabled(entryList_forth != null && !entryList_forth.isEmpty());
                    break;
            }
            return true;
        }

        return super.prepareOptionsMenu(menu);
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
    }

    /**
     * Entry point used by onCreate. It selects tab 1 and lets resetTabPanel show that panel and
     * load the first page if the list is empty.
     */
    public void showFirstTab() {
        tab = 1;
        resetTabPanel();
    }

    @Override
    public void skinChanged() {
        super.skinChanged();
    }

    /**
     * Stops the pull-to-refresh header on every tab except the current one, so that only the tab
     * being shown can still display a running refresh. The current tab's header is left as it is.
     */
    private void forceRefreshComplete() {
        if (rg_first != null && rg_first.isHeaderRefreshing()) {
            if (tab != 1) {
                rg_first.triggerHeaderReset();
            }
        }

        if (rg_second != null && rg_second.isHeaderRefreshing()) {
            if (tab != 2) {
                rg_second.triggerHeaderReset();
            }
        }

        if (rg_third != null && rg_third.isHeaderRefreshing()) {
            if (tab != 3) {
                rg_third.triggerHeaderReset();
            }
        }

        if (rg_forth != null && rg_forth.isHeaderRefreshing()) {
            if (tab != 4) {
                rg_forth.triggerHeaderReset();
            }
        }
    }

    /**
     * Cancels the tracked call only if it has not executed, then every httpHelper request, and
     * finally releases the drawable loader. mDrawablePullover is set to null, so a second destroy
     * skips the release.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mCall != null && !mCall.isExecuted()) {
            mCall.cancel();
        }
        if (null != httpHelper)
            httpHelper.cancelAll();
        if (null != mDrawablePullover) {
            mDrawablePullover.releaseHolderCache();
            mDrawablePullover.releaseResource();
            mDrawablePullover.destroy();
            mDrawablePullover = null;
        }
    }

    /**
     * Gives each tab a fresh page object at page 1, an empty list bound to its own adapter, and a
     * cleared refresh flag. This runs before initView because the scroll and refresh listeners
     * read these fields.
     */
    private void initData() {
        ndFavoriteData = null;
        // The loader created here is released again in destroy.
        mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();

        pageInfo_first = new BaseNdData.Pagination();
        pageInfo_first.pageIndex = 1;
        entryList_first = new ArrayList<>();
        adapter_first = new FavoriteAdapter(activity);
        adapter_first.setEntryList(entryList_first);
        isOverdue_first = false;

        pageInfo_second = new BaseNdData.Pagination();
        pageInfo_second.pageIndex = 1;
        entryList_second = new ArrayList<>();
        adapter_second = new FavoriteAdapter(activity);
        adapter_second.setEntryList(entryList_second);
        isOverdue_second = false;

        pageInfo_third = new BaseNdData.Pagination();
        pageInfo_third.pageIndex = 1;
        entryList_third = new ArrayList<>();
        adapter_third = new FavoriteAdapter(activity);
        adapter_third.setEntryList(entryList_third);
        isOverdue_third = false;

        pageInfo_forth = new BaseNdData.Pagination();
        pageInfo_forth.pageIndex = 1;
        entryList_forth = new ArrayList<>();
        adapter_forth = new FavoriteAdapter(activity);
        adapter_forth.setEntryList(entryList_forth);
        isOverdue_forth = false;
    }

    /**
     * Inflates the layout and configures the four panels the same way. Each list gets a
     * transparent selector and divider, no fading edge, fast scroll, the shared click and
     * long-click listeners and its own scroll listener. Each list starts hidden until a reply with
     * rows arrives. Only panel_first starts VISIBLE.
     */
    private void initView() {
        panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_5, null);
        tabGroup = (TabGroup) panelMetaDetail.findViewById(R.id.tabGroup);
        // The tab strip starts hidden. The current tab is chosen by the tab field, which
        // showFirstTab and tabChangeListener set.
        tabGroup.setVisibility(View.GONE);

        panel_first = panelMetaDetail.findViewById(R.id.panel_first);

        panel_first.setVisibility(View.VISIBLE);
        lv_first = (ListView) panelMetaDetail.findViewById(R.id.lv_first);
        lv_first.setSelector(activity.getResources().getDrawable(R.color.transparent));
        lv_first.setDivider(activity.getResources().getDrawable(R.color.transparent));
        lv_first.setDividerHeight(0);
        lv_first.setFadingEdgeLength(0);
        lv_first.setCacheColorHint(0);
        lv_first.setFastScrollEnabled(true);
        lv_first.setOnScrollListener(onScrollListener_first);
        lv_first.setOnItemClickListener(onItemClickListener);
        lv_first.setFooterDividersEnabled(true);
        lv_first.setOnItemLongClickListener(onItemLongClickListener);
        lv_first.setVisibility(View.GONE);

        // The footer is not added to the list here; showFooterView adds it only when a reply
        // reports more pages.
        footer_first = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);

        panel_none_first = panelMetaDetail.findViewById(R.id.panel_none_first);
        panel_none_first.setVisibility(View.INVISIBLE);
        none_first = panelMetaDetail.findViewById(R.id.none_first);
        none_first.setVisibility(View.GONE);
        rg_first = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_first);
        rg_first.setMode(3);
        // A blank image and an empty message let the error view serve as the plain placeholder
        // used by showEmptyView and showErrorView. It starts hidden, so resetTabPanel's reload
        // check passes on first show.
        rg_first.setErrorImage(R.drawable.blank);
        rg_first.setErrorMessage("");
        rg_first.hideErrorView();
        // Pull-to-refresh for tab 1 reloads page 1 with resType 5. It marks the tab overdue, so
        // the reply replaces the rows instead of appending to them.
        rg_first.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {

            @Override
            public void onScrollChanged(int scrollY) {
                // Moves the placeholder by the same offset as the pulled header, so the two scroll
                // together.
                if (none_first != null)
                    none_first.scrollTo(0, scrollY);
            }

            @Override
            public void onRefresh() {
                // Without httpHelper no request can be built, so the pull is ignored and the
                // header is not reset here.
                if (httpHelper == null)
                    return;
                // The tab 1 refresh also cancels every pending httpHelper request before dropping
                // the tracked call.
                if (httpHelper != null)
                    httpHelper.cancelAll();
                if (mCall != null) {
                    mCall.cancel();
                    mCall = null;
                }

                // A new Pagination object is created rather than the old one being reset. A
                // load-more error callback still holding the old object then decrements that
                // object and leaves this counter at 1.
                pageInfo_first = new BaseNdData.Pagination();
                pageInfo_first.pageIndex = 1;
                isOverdue_first = true;

                String url = "";
                // The flag value 5 routes the reply to the tab 1 branches of the reply and error
                // handlers.
                FavoriteFlag flag = new FavoriteFlag(5);
                ContentValues cv = getContentValues(pageInfo_first.pageIndex, 5);
                url = MetaDetailHelper.getUrl(1003, cv);

                // The cache path is built from the same command, flag value and page-1 query
                // values that excuteDeleteAllFavorite and onDeleteItemResponse use. Those
                // deletions therefore name this same file.
                String filePath = DataCacheUtil.getNdDataPath(1003, flag, cv, ProtocolData.GetUserFavoriteResponse.class);
                HttpHelper.Builder builder = httpHelper.newBuilder();
                builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                builder.setForcePull(true);
                builder.setTag(1003);
                builder.setUrl(url);
                builder.setFilePath(filePath);
                builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                    @Override
                    public void onRequestStart(@NonNull IRequestCall call) {
                        // Records the call so the next refresh, tab change or destroy can cancel
                        // it, and so scroll loading waits for it.
                        mCall = call;
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                        getUserFavoriteResponsePulled(response, 1003, flag);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable e) {
                        // The HTTP error code is not used; the flag alone decides which panel
                        // shows the error.
                        getUserFavoriteResponseError(flag);
                    }
                });
                builder.get();
            }
        });

        panel_second = panelMetaDetail.findViewById(R.id.panel_second);
        panel_second.setVisibility(View.INVISIBLE);
        lv_second = (ListView) panelMetaDetail.findViewById(R.id.lv_second);
        lv_second.setSelector(activity.getResources().getDrawable(R.color.transparent));
        lv_second.setDivider(activity.getResources().getDrawable(R.color.transparent));
        lv_second.setDividerHeight(0);
        lv_second.setFadingEdgeLength(0);
        lv_second.setCacheColorHint(0);
        lv_second.setFastScrollEnabled(true);
        lv_second.setOnScrollListener(onScrollListener_second);
        lv_second.setOnItemClickListener(onItemClickListener);
        lv_second.setFooterDividersEnabled(true);
        lv_second.setOnItemLongClickListener(onItemLongClickListener);
        lv_second.setVisibility(View.GONE);

        footer_second = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);

        panel_none_second = panelMetaDetail.findViewById(R.id.panel_none_second);
        panel_none_second.setVisibility(View.INVISIBLE);
        none_second = panelMetaDetail.findViewById(R.id.none_second);
        none_second.setVisibility(View.GONE);
        rg_second = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_second);
        rg_second.setMode(3);
        rg_second.setErrorImage(R.drawable.blank);
        rg_second.setErrorMessage("");
        rg_second.hideErrorView();
        rg_second.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {

            @Override
            public void onScrollChanged(int scrollY) {
                if (none_second != null)
                    none_second.scrollTo(0, scrollY);
            }

            // Same flow as the tab 1 refresh, with resType 8, except that only the tracked call is
            // cancelled, not every httpHelper request.
            @Override
            public void onRefresh() {
                if (httpHelper == null)
                    return;
                if (mCall != null) {
                    mCall.cancel();
                    mCall = null;
                }

                pageInfo_second = new BaseNdData.Pagination();
                pageInfo_second.pageIndex = 1;
                isOverdue_second = true;
                String url = "";
                // The flag value 8 routes this reply to the tab 2 branches.
                FavoriteFlag flag = new FavoriteFlag(8);
                ContentValues cv = getContentValues(pageInfo_second.pageIndex, 8);
                url = MetaDetailHelper.getUrl(1003, cv);

                String filePath = DataCacheUtil.getNdDataPath(1003, flag, cv, ProtocolData.GetUserFavoriteResponse.class);
                HttpHelper.Builder builder = httpHelper.newBuilder();
                builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                builder.setForcePull(true);
                builder.setTag(1003);
                builder.setUrl(url);
                builder.setFilePath(filePath);
                builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                    @Override
                    public void onRequestStart(@NonNull IRequestCall call) {
                        mCall = call;
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                        getUserFavoriteResponsePulled(response, 1003, flag);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable e) {
                        getUserFavoriteResponseError(flag);
                    }
                });
                builder.get();
            }
        });

        panel_third = panelMetaDetail.findViewById(R.id.panel_third);
        panel_third.setVisibility(View.INVISIBLE);
        lv_third = (ListView) panelMetaDetail.findViewById(R.id.lv_third);
        lv_third.setSelector(activity.getResources().getDrawable(R.color.transparent));
        lv_third.setDivider(activity.getResources().getDrawable(R.color.transparent));
        lv_third.setDividerHeight(0);
        lv_third.setFadingEdgeLength(0);
        lv_third.setCacheColorHint(0);
        lv_third.setFastScrollEnabled(true);
        lv_third.setOnScrollListener(onScrollListener_third);
        lv_third.setOnItemClickListener(onItemClickListener);
        lv_third.setFooterDividersEnabled(true);
        lv_third.setOnItemLongClickListener(onItemLongClickListener);
        lv_third.setVisibility(View.GONE);

        footer_third = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);

        panel_none_third = panelMetaDetail.findViewById(R.id.panel_none_third);
        panel_none_third.setVisibility(View.INVISIBLE);
        none_third = panelMetaDetail.findViewById(R.id.none_third);
        none_third.setVisibility(View.GONE);
        rg_third = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_third);
        rg_third.setMode(3);
        rg_third.setErrorImage(R.drawable.blank);
        rg_third.setErrorMessage("");
        rg_third.hideErrorView();
        rg_third.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {

            @Override
            public void onScrollChanged(int scrollY) {
                if (none_third != null)
                    none_third.scrollTo(0, scrollY);
            }

            // Same flow as the tab 2 refresh, with resType 11 and the tab 3 fields.
            @Override
            public void onRefresh() {
                if (httpHelper == null)
                    return;
                if (mCall != null) {
                    mCall.cancel();
                    mCall = null;
                }
                pageInfo_third = new BaseNdData.Pagination();
                pageInfo_third.pageIndex = 1;
                isOverdue_third = true;
                String url = "";
                // The flag value 11 routes this reply to the tab 3 branches.
                FavoriteFlag flag = new FavoriteFlag(11);
                ContentValues cv = getContentValues(pageInfo_third.pageIndex, 11);
                url = MetaDetailHelper.getUrl(1003, cv);

                String filePath = DataCacheUtil.getNdDataPath(1003, flag, cv, ProtocolData.GetUserFavoriteResponse.class);
                HttpHelper.Builder builder = httpHelper.newBuilder();
                builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                builder.setForcePull(true);
                builder.setTag(1003);
                builder.setUrl(url);
                builder.setFilePath(filePath);
                builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                    @Override
                    public void onRequestStart(@NonNull IRequestCall call) {
                        mCall = call;
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                        getUserFavoriteResponsePulled(response, 1003, flag);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable e) {
                        getUserFavoriteResponseError(flag);
                    }
                });
                builder.get();
            }
        });

        panel_forth = panelMetaDetail.findViewById(R.id.panel_forth);
        panel_forth.setVisibility(View.INVISIBLE);
        lv_forth = (ListView) panelMetaDetail.findViewById(R.id.lv_forth);
        // Tab 4 resolves the transparent drawable through ResourceExtractor instead of the
        // activity's resources; its other settings match the other lists.
        lv_forth.setSelector(ResourceExtractor.getDrawable(R.color.transparent));
        lv_forth.setDivider(ResourceExtractor.getDrawable(R.color.transparent));
        lv_forth.setDividerHeight(0);
        lv_forth.setFadingEdgeLength(0);
        lv_forth.setCacheColorHint(0);
        lv_forth.setFastScrollEnabled(true);
        lv_forth.setOnScrollListener(onScrollListener_forth);
        lv_forth.setOnItemClickListener(onItemClickListener);
        lv_forth.setFooterDividersEnabled(true);
        lv_forth.setOnItemLongClickListener(onItemLongClickListener);
        lv_forth.setVisibility(View.GONE);

        footer_forth = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);

        panel_none_forth = panelMetaDetail.findViewById(R.id.panel_none_forth);
        panel_none_forth.setVisibility(View.INVISIBLE);
        none_forth = panelMetaDetail.findViewById(R.id.none_forth);
        none_forth.setVisibility(View.GONE);
        rg_forth = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_forth);
        rg_forth.setMode(3);
        rg_forth.setErrorImage(R.drawable.blank);
        rg_forth.setErrorMessage("");
        rg_forth.hideErrorView();
        rg_forth.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {

            @Override
            public void onScrollChanged(int scrollY) {
                if (none_forth != null)
                    none_forth.scrollTo(0, scrollY);
            }

            // Same flow as the tab 2 refresh, with resType 6 and the tab 4 fields.
            @Override
            public void onRefresh() {
                if (httpHelper == null)
                    return;
                if (mCall != null) {
                    mCall.cancel();
                    mCall = null;
                }
                pageInfo_forth = new BaseNdData.Pagination();
                pageInfo_forth.pageIndex = 1;
                isOverdue_forth = true;
                String url = "";
                // The flag value 6 routes this reply to the tab 4 branches.
                FavoriteFlag flag = new FavoriteFlag(6);
                ContentValues cv = getContentValues(pageInfo_forth.pageIndex, 6);
                url = MetaDetailHelper.getUrl(1003, cv);

                String filePath = DataCacheUtil.getNdDataPath(1003, flag, cv, ProtocolData.GetUserFavoriteResponse.class);
                HttpHelper.Builder builder = httpHelper.newBuilder();
                builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                builder.setForcePull(true);
                builder.setTag(1003);
                builder.setUrl(url);
                builder.setFilePath(filePath);
                builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                    @Override
                    public void onRequestStart(@NonNull IRequestCall call) {
                        mCall = call;
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                        getUserFavoriteResponsePulled(response, 1003, flag);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable e) {
                        getUserFavoriteResponseError(flag);
                    }
                });
                builder.get();
            }
        });
    }

    /**
     * Maps the zero-based tab ids to tab values 1 to 4, drops the last reply and rebuilds the
     * panels. An id outside the four constants changes nothing.
     */
    private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener() {

        @Override
        public void onTabChanged(TabGroup tabGroup, int checkedTabId) {
            switch (checkedTabId) {
                case TAG_TAB_FRIST:
                    tab = 1;
                    ndFavoriteData = null;
                    resetTabPanel();
                    break;
                case TAG_TAB_SECOND:
                    tab = 2;
                    ndFavoriteData = null;
                    resetTabPanel();
                    break;
                case TAG_TAB_THIRD:
                    tab = 3;
                    ndFavoriteData = null;
                    resetTabPanel();
                    break;
                case TAG_TAB_FORTH:
                    tab = 4;
                    ndFavoriteData = null;
                    resetTabPanel();
                    break;
            }
        }
    };

    /**
     * Loads the next tab 1 page when the list is scrolled to its end, and reports exposures when
     * scrolling stops.
     */
    private AbsListView.OnScrollListener onScrollListener_first = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (totalItemCount > 0) {
                // There are three guards: no tracked call still running, a page object present,
                // and more pages left. For example, pageIndex 2 with pageNum 5 passes and requests
                // page 3, while pageIndex 5 with pageNum 5 stops loading.
                if ((mCall == null || (mCall.isExecuted()))
                        && pageInfo_first != null
                        && pageInfo_first.pageIndex < pageInfo_first.pageNum) {
                    // getTotalCount receives the adapter's item count together with the list and
                    // its footer. Once the last visible position reaches the value it returns, the
                    // next page is requested.
                    if (firstVisibleItem + visibleItemCount >= getTotalCount(totalItemCount, lv_first, footer_first)) {

                        FavoriteFlag flag = new FavoriteFlag(5);
                        // Keeps the page object that the increment applies to. The error callback
                        // can then undo the increment on that object even if a refresh has
                        // replaced pageInfo_first in the meantime.
                        final BaseNdData.Pagination requestedPage = pageInfo_first;
                        // The pre-increment turns pageIndex into the page being requested before
                        // the reply arrives; for example, 2 becomes 3.
                        ContentValues cv = getContentValues(++pageInfo_first.pageIndex, 5);
                        final String url = MetaDetailHelper.getUrl(1003, cv);

                        // Load-more requests set no file path, unlike refreshes and first loads,
                        // so only page 1 is tied to a cache file.
                        HttpHelper.Builder builder = httpHelper.newBuilder();
                        builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                        builder.setForcePull(true);
                        builder.setTag(1003);
                        builder.setUrl(url);
                        builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                            @Override
                            public void onRequestStart(@NonNull IRequestCall call) {
                                mCall = call;
                            }

                            @Override
                            public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                                getUserFavoriteResponsePulled(response, 1003, flag);
                            }

                            @Override
                            public void onError(int code, @Nullable Throwable e) {
                                // Rolls back the increment, so the same page is asked for again on
                                // the next scroll. For example, 3 goes back to 2 and the guard
                                // above passes again.
                                requestedPage.pageIndex--;
                                getUserFavoriteResponseError(flag);
                            }
                        });
                        builder.get();
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Only tab 1's listener reports exposures on idle; doExpose still covers all four
                // lists.
                doExpose();
            }
        }
    };

    /**
     * Mirror of onScrollListener_first for tab 2 with resType 8. It does nothing when scrolling
     * stops.
     */
    private AbsListView.OnScrollListener onScrollListener_second = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (totalItemCount > 0) {
                if ((mCall == null || (mCall.isExecuted()))
                        && pageInfo_second != null
                        && pageInfo_second.pageIndex < pageInfo_second.pageNum) {
                    if (firstVisibleItem + visibleItemCount >= getTotalCount(totalItemCount, lv_second, footer_second)) {
                        FavoriteFlag flag = new FavoriteFlag(8);
                        // Same captured page object as in tab 1, so an error undoes the increment
                        // on the object that was incremented.
                        final BaseNdData.Pagination requestedPage = pageInfo_second;
                        ContentValues cv = getContentValues(++pageInfo_second.pageIndex, 8);
                        final String url = MetaDetailHelper.getUrl(1003, cv);
                        HttpHelper.Builder builder = httpHelper.newBuilder();
                        builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                        builder.setForcePull(true);
                        builder.setTag(1003);
                        builder.setUrl(url);
                        builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                            @Override
                            public void onRequestStart(@NonNull IRequestCall call) {
                                mCall = call;
                            }

                            @Override
                            public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                                getUserFavoriteResponsePulled(response, 1003, flag);
                            }

                            @Override
                            public void onError(int code, @Nullable Throwable e) {
                                requestedPage.pageIndex--;
                                getUserFavoriteResponseError(flag);
                            }
                        });
                        builder.get();
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    };
    /**
     * Mirror of onScrollListener_first for tab 3 with resType 11. It does nothing when scrolling
     * stops.
     */
    private AbsListView.OnScrollListener onScrollListener_third = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (totalItemCount > 0) {
                if ((mCall == null || (mCall.isExecuted()))
                        && pageInfo_third != null
                        && pageInfo_third.pageIndex < pageInfo_third.pageNum) {
                    if (firstVisibleItem + visibleItemCount >= getTotalCount(totalItemCount, lv_third, footer_third)) {
                        FavoriteFlag flag = new FavoriteFlag(11);
                        final BaseNdData.Pagination requestedPage = pageInfo_third;
                        ContentValues cv = getContentValues(++pageInfo_third.pageIndex, 11);
                        final String url = MetaDetailHelper.getUrl(1003, cv);

                        HttpHelper.Builder builder = httpHelper.newBuilder();
                        builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                        builder.setForcePull(true);
                        builder.setTag(1003);
                        builder.setUrl(url);
                        builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                            @Override
                            public void onRequestStart(@NonNull IRequestCall call) {
                                mCall = call;
                            }

                            @Override
                            public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                                getUserFavoriteResponsePulled(response, 1003, flag);
                            }

                            @Override
                            public void onError(int code, @Nullable Throwable e) {
                                // Rolls back the tab 3 page increment, so the page is requested
                                // again on the next scroll.
                                requestedPage.pageIndex--;
                                getUserFavoriteResponseError(flag);
                            }
                        });
                        builder.get();
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    };

    /**
     * Mirror of onScrollListener_first for tab 4 with resType 6. It does nothing when scrolling
     * stops.
     */
    private AbsListView.OnScrollListener onScrollListener_forth = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (totalItemCount > 0) {
                if ((mCall == null || (mCall.isExecuted()))
                        && pageInfo_forth != null
                        && pageInfo_forth.pageIndex < pageInfo_forth.pageNum) {
                    if (firstVisibleItem + visibleItemCount >= getTotalCount(totalItemCount, lv_forth, footer_forth)) {

                        FavoriteFlag flag = new FavoriteFlag(6);
                        final BaseNdData.Pagination requestedPage = pageInfo_forth;
                        ContentValues cv = getContentValues(++pageInfo_forth.pageIndex, 6);
                        final String url = MetaDetailHelper.getUrl(1003, cv);

                        HttpHelper.Builder builder = httpHelper.newBuilder();
                        builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                        builder.setForcePull(true);
                        builder.setTag(1003);
                        builder.setUrl(url);
                        builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                            @Override
                            public void onRequestStart(@NonNull IRequestCall call) {
                                mCall = call;
                            }

                            @Override
                            public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                                getUserFavoriteResponsePulled(response, 1003, flag);
                            }

                            @Override
                            public void onError(int code, @Nullable Throwable e) {
                                // Rolls back the tab 4 page increment, so the page is requested
                                // again on the next scroll.
                                requestedPage.pageIndex--;
                                getUserFavoriteResponseError(flag);
                            }
                        });
                        builder.get();
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    };

    /**
     * Builds the query values for a favorites request: resType selects the tab, pi is the 1-based
     * page and ps the page size. getContentValues(3, 8) gives resType 8, pi 3 and ps 20, which
     * covers rows 40 to 59 of tab 2.
     */
    private ContentValues getContentValues(int pageIndex, int resType) {
        ContentValues cv = new ContentValues();
        cv.put("resType", resType);
        cv.put("pi", pageIndex);
        cv.put("ps", 20);   //每页加载20条数据
        return cv;
    }

    /**
     * Failure path for the network request. It hides the waiting indicator and stops the failed
     * tab's header, clearing its overdue flag through refreshViewComplete. It then shows the
     * placeholder if that tab's list is empty and toasts a network error. A flag of another type
     * only hides the indicator.
     */
    private void getUserFavoriteResponseError(PullFlag flag) {
        hideWaitting();
        if (null != flag && flag instanceof FavoriteFlag) {
            FavoriteFlag ff = (FavoriteFlag) flag;
            refreshViewComplete(ff.flag);
            showErrorView(ff.flag);
        }
    }

    /**
     * Handles replies for all four tabs, both refreshes and page loads. With resultState 10000 it
     * merges the content into the tab's list, or treats the tab as empty when there is no content.
     * ERROR_RELOGIN opens the account switch screen. Any other state, or a missing reply or flag,
     * shows the error view. With a FavoriteFlag the header is always stopped afterwards, and
     * exposure reporting is posted at the end.
     */
    private void getUserFavoriteResponsePulled(@Nullable ProtocolData.GetUserFavoriteResponse response, int commandID, @Nullable PullFlag flag) {
        hideWaitting();
        if (commandID == 1003 && response != null && flag != null && flag instanceof FavoriteFlag) {
            ndFavoriteData = response;
            PullFlag pullFlag = (PullFlag) flag;
            // 10000 is the state under which the content is read; any other value skips it.
            if (ndFavoriteData.resultState == 10000) {
                if (ndFavoriteData.content != null && !ndFavoriteData.content.isEmpty()) {
                    // The flag value, not the tab field, picks the branch, so a reply updates the
                    // tab that asked for it even if the current tab differs.
                    switch (pullFlag.flag) {
                        case 5:
                            if (rg_first != null && rg_first.isErrorViewShown()) {
                                rg_first.hideErrorView();
                            }

                            if (none_first != null)
                                none_first.setVisibility(View.GONE);
                            if (lv_first != null)
                                lv_first.setVisibility(View.VISIBLE);

                            // Copies the reply's paging info into the tab's page object before the
                            // footer check below reads pageIndex and pageNum.
                            pageInfo_first.setPageInfo(ndFavoriteData.pageinfo);

                            if (entryList_first != null) {
                                // A refresh reply replaces all rows rather than adding page 1
                                // after the old ones.
                                if (isOverdue_first) {
                                    entryList_first.clear();
                                }

                                // Drops incoming rows already in the list, compared through
                                // contains and so through equals, which keeps an overlapping page
                                // from adding a row twice. For example, a list holding A and B
                                // plus a reply of A and C gives A, B, C. The pruning changes
                                // ndFavoriteData.content itself, and null rows are not checked.
                                if (!entryList_first.isEmpty()) {
                                    ArrayList<ProtocolData.Favorite> tempFavoriteList = new ArrayList<>();
                                    for (ProtocolData.Favorite item : ndFavoriteData.content) {
                                        if (null == item) {
                                        } else if (entryList_first.contains(item))
                                            tempFavoriteList.add(item);
                                    }
                                    ndFavoriteData.content.removeAll(tempFavoriteList);
                                }
                                entryList_first.addAll(ndFavoriteData.content);
                            }

                            // The footer stays while pages remain. pageIndex 1 of pageNum 3 keeps
                            // it, and pageIndex 3 of 3 removes it.
                            if (pageInfo_first != null) {
                                if (pageInfo_first.pageIndex < pageInfo_first.pageNum) {
                                    showFooterView(lv_first, footer_first);
                                } else {
                                    hideFooterView(lv_first, footer_first);
                                }
                            }

                            // After a refresh the adapter is set on the list again. Otherwise it
                            // is set only when the list has none yet and the adapter has rows.
                            // Every path then notifies it.
                            if (isOverdue_first) {
                                if (lv_first != null && adapter_first != null)
                                    lv_first.setAdapter(adapter_first);
                            }
                            if (null != lv_first && lv_first.getAdapter() == null) {
                                if (null != adapter_first && !adapter_first.isEmpty())
                                    lv_first.setAdapter(adapter_first);
                            }
                            if (null != adapter_first)
                                adapter_first.notifyDataSetChanged();

                            // The refresh is finished here; refreshViewComplete clears the flag
                            // again at the end of the handler.
                            isOverdue_first = false;
                            break;
                        // Same merge as case 5, applied to the tab 3 fields.
                        case 11:
                            if (rg_third != null && rg_third.isErrorViewShown()) {
                                rg_third.hideErrorView();
                            }

                            if (none_third != null)
                                none_third.setVisibility(View.GONE);
                            if (lv_third != null)
                                lv_third.setVisibility(View.VISIBLE);

                            pageInfo_third.setPageInfo(ndFavoriteData.pageinfo);

                            if (entryList_third != null) {
                                if (isOverdue_third) {
                                    entryList_third.clear();
                                }

                                if (!entryList_third.isEmpty()) {
                                    ArrayList<ProtocolData.Favorite> tempFavoriteList = new ArrayList<>();
                                    for (ProtocolData.Favorite item : ndFavoriteData.content) {
                                        if (null == item) {
                                        } else if (entryList_third.contains(item))
                                            tempFavoriteList.add(item);
                                    }
                                    ndFavoriteData.content.removeAll(tempFavoriteList);
                                }
                                entryList_third.addAll(ndFavoriteData.content);
                            }

                            if (pageInfo_third != null) {
                                if (pageInfo_third.pageIndex < pageInfo_third.pageNum) {
                                    showFooterView(lv_third, footer_third);
                                } else {
                                    hideFooterView(lv_third, footer_third);
                                }
                            }

                            if (isOverdue_third) {
                                if (lv_third != null && adapter_third != null)
                                    lv_third.setAdapter(adapter_third);
                            }
                            if (null != lv_third && lv_third.getAdapter() == null) {
                                if (null != adapter_third && !adapter_third.isEmpty())
                                    lv_third.setAdapter(adapter_third);
                            }

                            if (null != adapter_third)
                                adapter_third.notifyDataSetChanged();

                            isOverdue_third = false;
                            break;
                        // Same merge as case 5, applied to the tab 2 fields.
                        case 8:
                            if (rg_second != null && rg_second.isErrorViewShown()) {
                                rg_second.hideErrorView();
                            }

                            if (none_second != null)
                                none_second.setVisibility(View.GONE);
                            if (lv_second != null)
                                lv_second.setVisibility(View.VISIBLE);

                            pageInfo_second.setPageInfo(ndFavoriteData.pageinfo);

                            if (entryList_second != null) {
                                if (isOverdue_second) {
                                    entryList_second.clear();
                                }

                                if (!entryList_second.isEmpty()) {
                                    ArrayList<ProtocolData.Favorite> tempFavoriteList = new ArrayList<>();
                                    for (ProtocolData.Favorite item : ndFavoriteData.content) {
                                        if (null == item) {
                                        } else if (entryList_second.contains(item))
                                            tempFavoriteList.add(item);
                                    }
                                    ndFavoriteData.content.removeAll(tempFavoriteList);
                                }
                                entryList_second.addAll(ndFavoriteData.content);
                            }

                            if (pageInfo_second != null) {
                                if (pageInfo_second.pageIndex < pageInfo_second.pageNum) {
                                    showFooterView(lv_second, footer_second);
                                } else {
                                    hideFooterView(lv_second, footer_second);
                                }
                            }

                            if (isOverdue_second) {
                                if (lv_second != null && adapter_second != null)
                                    lv_second.setAdapter(adapter_second);
                            }
                            if (null != lv_second && lv_second.getAdapter() == null) {
                                if (null != adapter_second && !adapter_second.isEmpty())
                                    lv_second.setAdapter(adapter_second);
                            }
                            if (null != adapter_second)
                                adapter_second.notifyDataSetChanged();
                            isOverdue_second = false;
                            break;
                        // Same merge as case 5, applied to the tab 4 fields.
                        case 6:
                            if (rg_forth != null && rg_forth.isErrorViewShown()) {
                                rg_forth.hideErrorView();
                            }

                            if (none_forth != null)
                                none_forth.setVisibility(View.GONE);
                            if (lv_forth != null)
                                lv_forth.setVisibility(View.VISIBLE);

                            pageInfo_forth.setPageInfo(ndFavoriteData.pageinfo);

                            if (entryList_forth != null) {
                                if (isOverdue_forth) {
                                    entryList_forth.clear();
                                }

                                if (!entryList_forth.isEmpty()) {
                                    ArrayList<ProtocolData.Favorite> tempFavoriteList = new ArrayList<>();
                                    for (ProtocolData.Favorite item : ndFavoriteData.content) {
                                        if (null == item) {
                                        } else if (entryList_forth.contains(item))
                                            tempFavoriteList.add(item);
                                    }
                                    ndFavoriteData.content.removeAll(tempFavoriteList);
                                }
                                entryList_forth.addAll(ndFavoriteData.content);
                            }

                            if (pageInfo_forth != null) {
                                if (pageInfo_forth.pageIndex < pageInfo_forth.pageNum) {
                                    showFooterView(lv_forth, footer_forth);
                                } else {
                                    hideFooterView(lv_forth, footer_forth);
                                }
                            }

                            if (isOverdue_forth) {
                                if (lv_forth != null && adapter_forth != null)
                                    lv_forth.setAdapter(adapter_forth);
                            }
                            if (null != lv_forth && lv_forth.getAdapter() == null) {
                                if (null != adapter_forth && !adapter_forth.isEmpty())
                                    lv_forth.setAdapter(adapter_forth);
                            }
                            if (null != adapter_forth)
                                adapter_forth.notifyDataSetChanged();
                            isOverdue_forth = false;
                            break;
                    }
                } else {
                    // Success with no rows. A refresh reply empties the tab, while an empty
                    // load-more page keeps the rows already shown. Either way no more pages are
                    // offered, and showEmptyView acts only if the list is now empty.
                    switch (pullFlag.flag) {
                        case 5:
                            if (isOverdue_first) {
                                if (entryList_first != null)
                                    entryList_first.clear();
                            }
                            hideFooterView(lv_first, footer_first);

                            if (null != adapter_first)
                                adapter_first.notifyDataSetChanged();

                            isOverdue_first = false;
                            break;
                        case 11:
                            if (isOverdue_third) {
                                if (entryList_third != null)
                                    entryList_third.clear();
                            }
                            hideFooterView(lv_third, footer_third);

                            if (null != adapter_third)
                                adapter_third.notifyDataSetChanged();

                            isOverdue_third = false;
                            break;
                        case 8:
                            if (isOverdue_second) {
                                if (entryList_second != null)
                                    entryList_second.clear();
                            }
                            hideFooterView(lv_second, footer_second);

                            if (null != adapter_second)
                                adapter_second.notifyDataSetChanged();
                            isOverdue_second = false;
                            break;
                        case 6:
                            if (isOverdue_forth) {
                                if (entryList_forth != null)
                                    entryList_forth.clear();
                            }
                            hideFooterView(lv_forth, footer_forth);

                            if (null != adapter_forth)
                                adapter_forth.notifyDataSetChanged();
                            isOverdue_forth = false;
                            break;
                    }
                    showEmptyView(((FavoriteFlag) flag).flag);
                }
            } else if (ndFavoriteData.resultState == BaseNdData.ERROR_RELOGIN) {
                Intent intent = new Intent(activity, SwitchAccountActivity.class);
                activity.startActivity(intent);
            } else {
                if (flag != null && flag instanceof FavoriteFlag) {
                    showErrorView(((FavoriteFlag) flag).flag);
                }
            }
        } else {
            // Null reply, a command other than 1003, or a flag of another type. Only a
            // FavoriteFlag leads to the error view and toast.
            if (flag != null && flag instanceof FavoriteFlag) {
                showErrorView(((FavoriteFlag) flag).flag);
            }
        }

        // Runs for every reply with a FavoriteFlag, stopping that tab's header and clearing its
        // overdue flag whatever the outcome.
        if (flag != null && flag instanceof FavoriteFlag) {
            FavoriteFlag ff = (FavoriteFlag) flag;
            refreshViewComplete(ff.flag);
        }
        // Exposure reporting is passed to FrameConst.post rather than run inline.
        FrameConst.post(activity, new Runnable() {
            @Override
            public void run() {
                doExpose();
            }
        });
    }

    /**
     * Only Favorite rows open their actionUrl and record a book click with the favorite list
     * source. The auto-track call runs for every click, whatever the row.
     */
    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object object = parent.getItemAtPosition(position);
            ProtocolData.Favorite f = null;
            if (object instanceof ProtocolData.Favorite) {
                f = (ProtocolData.Favorite) object;
                MetaDetail.metaAction(activity, f.actionUrl);
                AnalyticsHelper.trackBookClick(view, f.bookID, null, SaConst.FAVORITE_LIST.id);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };
    /**
     * Works out the current tab's resType, with tab 1 or any unmatched value giving 5, and offers
     * the operations dialog for a Favorite row. The press is consumed in every case by returning
     * true.
     */
    private final AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Object object = parent.getItemAtPosition(position);
            ProtocolData.Favorite f = null;
            if (object instanceof ProtocolData.Favorite) {
                f = (ProtocolData.Favorite) object;
            }

            int resType = 5;
            switch (tab) {
                case 2:
                    resType = 8;
                    break;
                case 3:
                    resType = 11;
                    break;
                case 4:
                    resType = 6;
                    break;
            }

            if (f != null) {
                showDialog(f, resType);
            }
            return true;
        }
    };

    /**
     * The operation chosen in the first dialog. showConfirmDialog reads it again both for its
     * message and for its confirm action, so it must be set before that dialog is built: 1 deletes
     * one row and 2 clears all.
     */
    public int whichDelete;

    /**
     * Lists the operations from the history_operation_2 string array and shows them only while the
     * activity is alive.
     */
    private void showDialog(final ProtocolData.Favorite f, final int resType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.new_dialog);
        String[] items = ApplicationInit.appContext.getResources().getStringArray(R.array.history_operation_2);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Item positions are shifted by one. The first item (which 0) becomes 1 and
                // selects single delete; the second becomes 2 and selects clear all.
                switch (which + 1) {
                    case 0:// 跳转文章
                        whichDelete = 0;
                        if (f != null && !TextUtils.isEmpty(f.actionUrl))
                            MetaDetail.metaAction(activity, f.actionUrl);
                        break;
                    case 1:// 删除
                        whichDelete = 1;
                        break;
                    case 2:// 清空记录
                        whichDelete = 2;
                        break;
                    default:
                        break;
                }

                // Both deleting choices go through a second confirmation; other values end the
                // flow here.
                if (activity != null) {
                    if (whichDelete == 1 || whichDelete == 2) {
                        showConfirmDialog(f, resType);
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        AlertDialog dg = builder.create();
        if (null != activity && !activity.isDestroyed() && !activity.isFinishing()) {
            dg.show();
        }
    }

    /**
     * 显示删除确认dialog
     */
    private void showConfirmDialog(final ProtocolData.Favorite f, final int resType) {
        // Single deletion uses the generic delete message, and clear all uses the clear favorites
        // hint.
        int alertMsg = R.string.common_dialog_delMsg;

        switch (whichDelete) {
            case 0:
                alertMsg = R.string.common_dialog_delMsg;
                break;
            case 1:
                alertMsg = R.string.common_dialog_delMsg;
                break;
            case 2:
                alertMsg = R.string.clear_favorite_hint;
                break;
        }
        final DialogUtil dialogUtil = new DialogUtil(activity, 0, alertMsg,
                R.string.cancel, R.string.common_btn_confirm);
        if (!activity.isFinishing() && !activity.isDestroyed())
            dialogUtil.show();
        dialogUtil.listener = new DialogUtil.ClickListenerInterface() {

            @Override
            public void doButton1() {
                dialogUtil.dismiss();
            }

            @Override
            public void doButton2() {
                // whichDelete is read at click time. The request uses the favorite and resType
                // captured when the long press happened.
                switch (whichDelete) {
                    case 0:
                        break;
                    case 1:// 删除
                        requestDeleteCurrentItem(f, resType);
                        break;
                    case 2:// 清空记录
                        requestDeleteAllFavorite(resType);
                        break;
                    default:
                        break;
                }
            }
        };
        dialogUtil.setCanceledOnTouchOutside(true);
    }

    /**
     * Sends clear-all for one resType with command 3005. The flag carries the same resType, so
     * onDeleteAllResponse can check that they match before touching the list. A network error only
     * toasts and leaves the list as it is.
     */
    private void requestDeleteAllFavorite(int resType) {
        FavoriteFlag flag = new FavoriteFlag(resType);
        MetaDetailHelper.removeAllFavorite(httpHelper, resType,
                flag,
                3005,
                new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        onDeleteAllResponse(3005, response, flag, resType);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable e) {
                        ToastHelper.showToast(R.string.network_error);
                    }
                });
    }

    /**
     * Sends deletion of one favorite by its bookID with command 3004. The list changes only after
     * a successful reply reaches onDeleteItemResponse.
     */
    private void requestDeleteCurrentItem(ProtocolData.Favorite f, int resType) {
        final FavoriteFlag flag = new FavoriteFlag(resType);
        MetaDetailHelper.removeFavorite(httpHelper, f.bookID, resType,
                flag,
                3004,
                new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        onDeleteItemResponse(3004, response, flag, f, resType);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable e) {
                        ToastHelper.showToast(R.string.network_error);
                    }
                });
    }

    /**
     * A wrong command, or a missing httpHelper, reply or flag, gives the network error toast.
     * Success needs resultState 10000 and a flag equal to resType; the tab is then emptied. The
     * server's errMsg is toasted as it is unless it is empty or the text true, which are replaced
     * by the local success message. A failed reply shows errMsg or a local failure message.
     */
    private void onDeleteAllResponse(int commandID, @Nullable ProtocolData.BaseResponse response, @Nullable PullFlag flag, int resType) {
        if (3005 != commandID || null == httpHelper
                || null == response || null == flag || !(flag instanceof FavoriteFlag))
            ToastHelper.showToast(R.string.network_error);
        else {
            FavoriteFlag f = (FavoriteFlag) flag;
            if (10000 == response.resultState && f.flag == resType) {
                excuteDeleteAllFavorite(f);
                if (!TextUtils.isEmpty(response.errMsg)) {
                    if (response.errMsg.equals(Boolean.toString(true)))
                        response.errMsg = ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_success);
                } else
                    response.errMsg = ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_success);
                ToastHelper.showToast(response.errMsg);
            } else if (!TextUtils.isEmpty(response.errMsg))
                ToastHelper.showToast(response.errMsg);
            else
                ToastHelper.showToast(ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_fail));
        }
    }

    /**
     * Empties one tab after a successful clear-all. It deletes the file at the path that the tab's
     * page-1 requests pass to setFilePath, clears the list, removes the footer and shows the
     * placeholder. Flag values other than 5, 11, 8 and 6 do nothing.
     */
    private void excuteDeleteAllFavorite(FavoriteFlag f) {
        String filePath = "";
        File file;
        switch (f.flag) {
            case 5:
                filePath = DataCacheUtil.getNdDataPath(1003, f, getContentValues(1, 5), ProtocolData.GetUserFavoriteResponse.class);
                file = new File(filePath);
                if (file.exists() && file.isFile())
                    FileUtil.deleteFile(file);
                if (entryList_first != null) entryList_first.clear();
                hideFooterView(lv_first, footer_first);
                if (adapter_first != null) adapter_first.notifyDataSetChanged();
                showEmptyView(5);
                break;

            case 11:
                filePath = DataCacheUtil.getNdDataPath(1003, f, getContentValues(1, 11), ProtocolData.GetUserFavoriteResponse.class);
                file = new File(filePath);
                if (file.exists() && file.isFile())
                    FileUtil.deleteFile(file);
                if (entryList_third != null) entryList_third.clear();
                hideFooterView(lv_third, footer_third);
                if (adapter_third != null) adapter_third.notifyDataSetChanged();
                showEmptyView(11);
                break;
            case 8:
                filePath = DataCacheUtil.getNdDataPath(1003, f, getContentValues(1, 8), ProtocolData.GetUserFavoriteResponse.class);
                file = new File(filePath);
                if (file.exists() && file.isFile())
                    FileUtil.deleteFile(file);
                if (entryList_second != null) entryList_second.clear();
                hideFooterView(lv_second, footer_second);
                if (adapter_second != null) adapter_second.notifyDataSetChanged();
                showEmptyView(8);
                break;
            case 6:
                filePath = DataCacheUtil.getNdDataPath(1003, f, getContentValues(1, 6), ProtocolData.GetUserFavoriteResponse.class);
                file = new File(filePath);
                if (file.exists() && file.isFile())
                    FileUtil.deleteFile(file);
                if (entryList_forth != null) entryList_forth.clear();
                hideFooterView(lv_forth, footer_forth);
                if (adapter_forth != null) adapter_forth.notifyDataSetChanged();
                showEmptyView(6);
                break;

            default:
                break;
        }
    }

    /**
     * After a successful single delete, removes the favorite from its tab's list. If the favorite
     * sat in the first 20 rows, the tab's page-1 cache file is deleted too. The command and null
     * checks and the errMsg handling match onDeleteAllResponse, but the flag is not compared with
     * resType.
     */
    private void onDeleteItemResponse(int commandID, @Nullable ProtocolData.BaseResponse response, @Nullable PullFlag flag, ProtocolData.Favorite favorite, int resType) {
        if (3004 != commandID || null == httpHelper
                || null == response || null == flag || !(flag instanceof FavoriteFlag))
            ToastHelper.showToast(R.string.network_error);
        else {
            FavoriteFlag f = (FavoriteFlag) flag;
            if (10000 == response.resultState) {
                String filePath = "";
                switch (f.flag) {
                    case 5:
                        if (entryList_first != null) {
                            int index = entryList_first.indexOf(favorite);
                            // With 20 rows a page, indexes 0 to 19 are page 1, the only page
                            // requested with a file path. A row at index 25 lies on page 2, so the
                            // file is kept and only the row is removed.
                            if (index > -1 && index < 20) {
                                filePath = DataCacheUtil.getNdDataPath(1003, f, getContentValues(1, 5), ProtocolData.GetUserFavoriteResponse.class);
                                File file = new File(filePath);
                                if (file.exists() && file.isFile())
                                    FileUtil.deleteFile(file);
                            }

                            // indexOf and remove both rely on equals. A favorite not found in the
                            // list (index -1) leaves the list and adapter alone.
                            if (index > -1) {
                                entryList_first.remove(favorite);
                                if (adapter_first != null) adapter_first.notifyDataSetChanged();
                            }
                        }
                        // Switches to the placeholder only if the removal left the list empty.
                        showEmptyView(5);
                        break;

                    case 11:
                        if (entryList_third != null) {
                            int index = entryList_third.indexOf(favorite);
                            if (index > -1 && index < 20) {
                                filePath = DataCacheUtil.getNdDataPath(1003, f, getContentValues(1, 11), ProtocolData.GetUserFavoriteResponse.class);
                                File file = new File(filePath);
                                if (file.exists() && file.isFile())
                                    FileUtil.deleteFile(file);
                            }

                            if (index > -1) {
                                entryList_third.remove(favorite);
                                if (adapter_third != null) adapter_third.notifyDataSetChanged();
                            }
                        }
                        showEmptyView(11);
                        break;
                    case 8:
                        if (entryList_second != null) {
                            // Same index check as tab 1: only a removal from the first 20 rows of
                            // tab 2 deletes its page-1 file.
                            int index = entryList_second.indexOf(favorite);
                            if (index > -1 && index < 20) {
                                filePath = DataCacheUtil.getNdDataPath(1003, f, getContentValues(1, 8), ProtocolData.GetUserFavoriteResponse.class);
                                File file = new File(filePath);
                                if (file.exists() && file.isFile())
                                    FileUtil.deleteFile(file);
                            }
                            if (index > -1) {
                                entryList_second.remove(favorite);
                                if (adapter_second != null) adapter_second.notifyDataSetChanged();
                            }
                        }
                        showEmptyView(8);
                        break;
                    case 6:
                        if (entryList_forth != null) {
                            int index = entryList_forth.indexOf(favorite);
                            if (index > -1 && index < 20) {
                                filePath = DataCacheUtil.getNdDataPath(1003, f, getContentValues(1, 6), ProtocolData.GetUserFavoriteResponse.class);
                                File file = new File(filePath);
                                if (file.exists() && file.isFile())
                                    FileUtil.deleteFile(file);
                            }
                            if (index > -1) {
                                entryList_forth.remove(favorite);
                                if (adapter_forth != null)
                                    adapter_forth.notifyDataSetChanged();
                            }
                        }
                        showEmptyView(6);
                        break;
                    default:
                        break;
                }

                if (!TextUtils.isEmpty(response.errMsg)) {
                    if (response.errMsg.equals(Boolean.toString(true)))
                        response.errMsg = ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_success);
                } else
                    response.errMsg = ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_success);
                ToastHelper.showToast(response.errMsg);
            } else if (!TextUtils.isEmpty(response.errMsg)) {
                ToastHelper.showToast(response.errMsg);
            } else {
                ToastHelper.showToast(ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_fail));
            }
        }
    }

    /**
     * Stops the pull header of the tab named by the flag if it is running, and clears that tab's
     * overdue flag. Values other than 5, 8, 11 and 6 do nothing.
     */
    private void refreshViewComplete(int pullFlag) {
        switch (pullFlag) {
            case 5:
                if (rg_first != null && rg_first.isHeaderRefreshing())
                    rg_first.triggerHeaderReset();
                isOverdue_first = false;
                break;
            case 8:
                if (rg_second != null && rg_second.isHeaderRefreshing())
                    rg_second.triggerHeaderReset();
                isOverdue_second = false;
                break;
            case 11:
                if (rg_third != null && rg_third.isHeaderRefreshing())
                    rg_third.triggerHeaderReset();
                isOverdue_third = false;
                break;
            case 6:
                if (rg_forth != null && rg_forth.isHeaderRefreshing())
                    rg_forth.triggerHeaderReset();
                isOverdue_forth = false;
                break;
        }
    }

    /**
     * Switches a tab to its placeholder by hiding the list and showing none_ and the refresh
     * group's error view, but only when the list has no rows. A list that still has rows is left
     * as it is.
     */
    private void showEmptyView(int pullFlag) {
        switch (pullFlag) {
            case 5:
                if (entryList_first == null || entryList_first.isEmpty()) {
                    if (null != lv_first)
                        lv_first.setVisibility(View.GONE);
                    if (null != none_first)
                        none_first.setVisibility(View.VISIBLE);
                    if (null != rg_first)
                        rg_first.showErrorView();
                }
                break;
            case 11:
                if (entryList_third == null || entryList_third.isEmpty()) {
                    if (null != lv_third)
                        lv_third.setVisibility(View.GONE);
                    if (null != none_third)
                        none_third.setVisibility(View.VISIBLE);
                    if (null != rg_third)
                        rg_third.showErrorView();
                }
                break;
            case 8:
                if (entryList_second == null || entryList_second.isEmpty()) {
                    if (null != lv_second)
                        lv_second.setVisibility(View.GONE);
                    if (null != none_second)
                        none_second.setVisibility(View.VISIBLE);
                    if (null != rg_second)
                        rg_second.showErrorView();
                }
                break;
            case 6:
                if (entryList_forth == null || entryList_forth.isEmpty()) {
                    if (null != lv_forth)
                        lv_forth.setVisibility(View.GONE);
                    if (null != none_forth)
                        none_forth.setVisibility(View.VISIBLE);
                    if (null != rg_forth)
                        rg_forth.showErrorView();
                }
                break;
        }
    }

    /**
     * Makes the same view change as showEmptyView, then toasts a network error. The toast appears
     * even when the list still has rows, for example when a later page fails.
     */
    private void showErrorView(int pullFlag) {
        switch (pullFlag) {
            case 5:
                if (entryList_first == null || entryList_first.isEmpty()) {
                    if (null != lv_first)
                        lv_first.setVisibility(View.GONE);
                    if (null != none_first)
                        none_first.setVisibility(View.VISIBLE);
                    if (null != rg_first)
                        rg_first.showErrorView();
                }
                ToastHelper.showToast(R.string.meta_network_error);
                break;
            case 11:
                if (entryList_third == null || entryList_third.isEmpty()) {
                    if (null != lv_third)
                        lv_third.setVisibility(View.GONE);
                    if (null != none_third)
                        none_third.setVisibility(View.VISIBLE);
                    if (null != rg_third)
                        rg_third.showErrorView();
                }
                ToastHelper.showToast(R.string.meta_network_error);
                break;
            case 8:
                if (entryList_second == null || entryList_second.isEmpty()) {
                    if (null != lv_second)
                        lv_second.setVisibility(View.GONE);
                    if (null != none_second)
                        none_second.setVisibility(View.VISIBLE);
                    if (null != rg_second)
                        rg_second.showErrorView();
                }
                ToastHelper.showToast(R.string.meta_network_error);
                break;
            case 6:
                if (entryList_forth == null || entryList_forth.isEmpty()) {
                    if (null != lv_forth)
                        lv_forth.setVisibility(View.GONE);
                    if (null != none_forth)
                        none_forth.setVisibility(View.VISIBLE);
                    if (null != rg_forth)
                        rg_forth.showErrorView();
                }
                ToastHelper.showToast(R.string.meta_network_error);
                break;
        }
    }

    /**
     * 切换到当前标签的面板，列表为空时加载第一页
     */
    private void resetTabPanel() {
        // Cancels every pending request and the tracked call before switching, so no earlier load
        // is left running when the new tab starts its own.
        hideWaitting();
        if (null != httpHelper)
            httpHelper.cancelAll();
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }

        // All eight panels are hidden first; only the pair belonging to the current tab is shown
        // again below.
        panel_first.setVisibility(View.INVISIBLE);
        panel_none_first.setVisibility(View.INVISIBLE);
        panel_second.setVisibility(View.INVISIBLE);
        panel_none_second.setVisibility(View.INVISIBLE);
        panel_third.setVisibility(View.INVISIBLE);
        panel_none_third.setVisibility(View.INVISIBLE);
        panel_forth.setVisibility(View.INVISIBLE);
        panel_none_forth.setVisibility(View.INVISIBLE);

        // Stops pull headers on the tabs that are not being shown.
        forceRefreshComplete();
        String filePath = null;
        FavoriteFlag flag;
        ContentValues cv;
        String url = "";
        switch (tab) {
            case 1:
                panel_first.setVisibility(View.VISIBLE);
                panel_none_first.setVisibility(View.VISIBLE);
                // Loads only when the list is empty and the placeholder is not showing. A tab that
                // already has rows, or that earlier ended empty or failed, is shown as it was
                // until the user pulls to refresh.
                if (entryList_first != null && entryList_first.isEmpty() && !rg_first.isErrorViewShown()) {
                    flag = new FavoriteFlag(5);
                    // Uses the tab's current pageIndex, which is 1 after initData or a refresh.
                    cv = getContentValues(pageInfo_first.pageIndex, 5);
                    filePath = DataCacheUtil.getNdDataPath(1003, flag, cv, ProtocolData.GetUserFavoriteResponse.class);
                    url = MetaDetailHelper.getUrl(1003, cv);

                    HttpHelper.Builder builder = httpHelper.newBuilder();
                    builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                    builder.setForcePull(true);
                    builder.setTag(1003);
                    builder.setUrl(url);
                    // The cache path is given only when requesting page 1.
                    builder.setFilePath(pageInfo_first.pageIndex == 1 ? filePath : null);
                    final FavoriteFlag firstFlag = flag;
                    builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                        @Override
                        public void onRequestStart(@NonNull IRequestCall call) {
                            mCall = call;
                        }

                        @Override
                        public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                            getUserFavoriteResponsePulled(response, 1003, firstFlag);
                        }

                        @Override
                        public void onError(int code, @Nullable Throwable e) {
                            getUserFavoriteResponseError(firstFlag);
                        }
                    });
                    builder.get();
                    // The waiting indicator shown here is hidden again by the reply or error
                    // handler.
                    showWaitting();
                }
                break;
            case 2:
                panel_second.setVisibility(View.VISIBLE);
                panel_none_second.setVisibility(View.VISIBLE);
                // Same as case 1 for tab 2, with resType 8.
                if (entryList_second != null && entryList_second.isEmpty() && !rg_second.isErrorViewShown()) {
                    flag = new FavoriteFlag(8);
                    cv = getContentValues(pageInfo_second.pageIndex, 8);
                    filePath = DataCacheUtil.getNdDataPath(1003, flag, cv, ProtocolData.GetUserFavoriteResponse.class);
                    url = MetaDetailHelper.getUrl(1003, cv);

                    HttpHelper.Builder builder = httpHelper.newBuilder();
                    builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                    builder.setForcePull(true);
                    builder.setTag(1003);
                    builder.setUrl(url);
                    builder.setFilePath(pageInfo_second.pageIndex == 1 ? filePath : null);
                    final FavoriteFlag secondFlag = flag;
                    builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                        @Override
                        public void onRequestStart(@NonNull IRequestCall call) {
                            mCall = call;
                        }

                        @Override
                        public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                            getUserFavoriteResponsePulled(response, 1003, secondFlag);
                        }

                        @Override
                        public void onError(int code, @Nullable Throwable e) {
                            getUserFavoriteResponseError(secondFlag);
                        }
                    });
                    builder.get();
                    showWaitting();
                }
                break;
            case 3:
                panel_third.setVisibility(View.VISIBLE);
                panel_none_third.setVisibility(View.VISIBLE);
                // Same as case 1 for tab 3, with resType 11.
                if (entryList_third != null && entryList_third.isEmpty() && !rg_third.isErrorViewShown()) {
                    flag = new FavoriteFlag(11);
                    cv = getContentValues(pageInfo_third.pageIndex, 11);
                    filePath = DataCacheUtil.getNdDataPath(1003, flag, cv, ProtocolData.GetUserFavoriteResponse.class);
                    url = MetaDetailHelper.getUrl(1003, cv);

                    HttpHelper.Builder builder = httpHelper.newBuilder();
                    builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                    builder.setForcePull(true);
                    builder.setTag(1003);
                    builder.setUrl(url);
                    builder.setFilePath(pageInfo_third.pageIndex == 1 ? filePath : null);
                    final FavoriteFlag thirdFlag = flag;
                    builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                        @Override
                        public void onRequestStart(@NonNull IRequestCall call) {
                            mCall = call;
                        }

                        @Override
                        public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                            getUserFavoriteResponsePulled(response, 1003, thirdFlag);
                        }

                        @Override
                        public void onError(int code, @Nullable Throwable e) {
                            getUserFavoriteResponseError(thirdFlag);
                        }
                    });
                    builder.get();
                    showWaitting();
                }
                break;
            case 4:
                panel_forth.setVisibility(View.VISIBLE);
                panel_none_forth.setVisibility(View.VISIBLE);
                // Same as case 1 for tab 4, with resType 6.
                if (entryList_forth != null && entryList_forth.isEmpty() && !rg_forth.isErrorViewShown()) {
                    flag = new FavoriteFlag(6);
                    cv = getContentValues(pageInfo_forth.pageIndex, 6);
                    filePath = DataCacheUtil.getNdDataPath(1003, flag, cv, ProtocolData.GetUserFavoriteResponse.class);
                    url = MetaDetailHelper.getUrl(1003, cv);

                    HttpHelper.Builder builder = httpHelper.newBuilder();
                    builder.setDataClass(ProtocolData.GetUserFavoriteResponse.class);
                    builder.setForcePull(true);
                    builder.setTag(1003);
                    builder.setUrl(url);
                    builder.setFilePath(pageInfo_forth.pageIndex == 1 ? filePath : null);
                    final FavoriteFlag forthFlag = flag;
                    builder.setCallback(new HttpCallback<ProtocolData.GetUserFavoriteResponse>() {
                        @Override
                        public void onRequestStart(@NonNull IRequestCall call) {
                            mCall = call;
                        }

                        @Override
                        public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
                            getUserFavoriteResponsePulled(response, 1003, forthFlag);
                        }

                        @Override
                        public void onError(int code, @Nullable Throwable e) {
                            getUserFavoriteResponseError(forthFlag);
                        }
                    });
                    builder.get();
                    showWaitting();
                }
                break;
        }
    }
}
