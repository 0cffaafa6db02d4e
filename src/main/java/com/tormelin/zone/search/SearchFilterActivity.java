/*
 * Lets the user pick search filter options and returns them to the caller. Filter data comes from
 * the "args_filter" extra, or, when that is absent, from a request built from the "url" extra.
 * Either way NdSearchFilterOnPullDataListener renders it: it first resets the RefreshDispatcher
 * overlay, then fills SearchFilterAdapter or shows an empty or error state. Reset and confirm act
 * on filterData, the latest accepted response, whose filter list is the same one the adapter
 * holds, so edits appear after a data change notification. onCreate must call initData before
 * initView and any load, because loading reads httpHelper and url.
 */
package com.tormelin.zone.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.SimpleOnPullDataListener;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshDispatcher;
import com.tormelin.common.view.RefreshListLayout;
import com.tormelin.download.UrlChecker;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.NdSearchFilterData;
import com.tormelin.zone.style.StyleHelper;

import java.util.ArrayList;

public class SearchFilterActivity extends BaseActivity {

    public final static int REQUEST_CODE = 151486;
    public static final String URL_KEY = "url";

    public HttpHelper httpHelper;
    public RefreshDispatcher dispatcher;
    public RefreshListLayout refreshListLayout;
    public TextView footerView;
    public NavigationBar navigationBar;
    public SearchFilterAdapter adapter;

    /**
     * List currently handed to the adapter; showLoadError treats null or empty as nothing on
     * screen and then shows the error view instead of a toast.
     */
    public ArrayList<NdSearchFilterData.SearchFilter> searchFilters;
    public View toolbarView;
    public String url;

    /**
     * Taken from the url's query string and sent back unchanged on confirm; nothing else in this
     * screen reads it.
     */
    public String keyword;
    /**
     * Set from the extra in onCreate and replaced only by responses that carry at least one filter
     * group; confirmSelection returns it and clearSelection edits it in place.
     */
    public NdSearchFilterData filterData;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The navigation bar's back view is checked first because it shares this listener with
            // the reset and confirm buttons.
            if (navigationBar != null && navigationBar.isLeftView(v)) {
                exitScreen();
            } else {
                int vId = v.getId();
                if (vId == R.id.btn_reset) {
                    // 清空，重置（还原为最初选中状态）
                    clearSelection();
                } else if (vId == R.id.btn_confirm) {
                    // 确认，回传选中选项
                    confirmSelection();
                }
            }
        }
    };

    /**
     * Reset and confirm are ignored while the list header is refreshing, since the list may be
     * replaced when the refresh ends.
     */
    private boolean isRefreshing() {
        return refreshListLayout != null && refreshListLayout.isHeaderRefreshing();
    }

    /**
     * Deselects options group by group; only the selection flags change, and the adapter is
     * redrawn once at the end.
     */
    private void clearSelection() {
        if (isRefreshing()) {
            return;
        }

        if (filterData == null || adapter == null) {
            return;
        }

        ArrayList<NdSearchFilterData.SearchFilter> searchFilterList = filterData.searchFilters;
        if (searchFilterList != null && !searchFilterList.isEmpty()) {
            int length = searchFilterList.size();
            for (int i = 0; i < length; i++) {
                NdSearchFilterData.SearchFilter searchFilter = searchFilterList.get(i);
                if (searchFilter == null) {
                    continue;
                }

                ArrayList<NdSearchFilterData.SearchFilterInfo> searchFilterInfos = searchFilter.searchFilterInfos;
                if (searchFilterInfos == null || searchFilterInfos.isEmpty()) {
                    continue;
                }

                int subLength = searchFilterInfos.size();
                for (int j = 0; j < subLength; j++) {
                    NdSearchFilterData.SearchFilterInfo info = searchFilterInfos.get(j);
                    if (info == null) {
                        continue;
                    }

                    if (!info.isSelected) {
                        continue;
                    }

                    info.isSelected = false;

                    // 单选模式
                    if (searchFilter.selectModel == NdDataConst.SelectModel.RADIO) {
                        // In radio mode the scan of a group stops at its first selected option,
                        // while other modes clear every selected option. For options A and C both
                        // selected, multi-select clears both and radio clears only A.
                        break;
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void initData() {
        // httpHelper must exist before loadPage, which does nothing while it is null.
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        adapter = new SearchFilterAdapter(this);

        Bundle bundle = getIntentExtras();
        if (bundle != null) {
            url = bundle.getString(URL_KEY);
        }

        // 附加参数（搜索关键字keyword）
        String args = UrlChecker.getQuery(url);
        keyword = UrlChecker.getParam("keyword", args);
    }

    private void initView() {
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setTitle(getString(R.string.search_filter));
        navigationBar.setUpLeftListener(clickListener);
        // The toolbar stays hidden until onPulled accepts a response that has filters.
        toolbarView = findViewById(R.id.toolbar);
        toolbarView.setVisibility(View.GONE);
        findViewById(R.id.btn_reset).setOnClickListener(clickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(clickListener);

        // FooterView初始化
        footerView = (TextView) View.inflate(this, R.layout.layout_search_filter_footer, null);

        // 无数据提示
        View none = View.inflate(this, R.layout.layout_none, null);
        ((TextView) none.findViewById(R.id.none)).setText(R.string.search_filter_none);

        // The dispatcher overlays the list at full size and starts invisible. Its content view is
        // the "none" layout, so showContent displays the no-filters message, not the list.
        dispatcher = new RefreshDispatcher(this);
        dispatcher.setOnDispatcherListener(dispatcherListener);
        dispatcher.setVisibility(View.INVISIBLE);
        dispatcher.setContentView(none);

        // 列表初始化
        refreshListLayout = findViewById(R.id.refreshListLayout);
        refreshListLayout.setDivider(null);
        refreshListLayout.setDividerHeight(0);
        refreshListLayout.setOnRefreshListListener(refreshListener);
        refreshListLayout.disableRefreshMode();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        refreshListLayout.addView(dispatcher, layoutParams);
    }

    /**
     * Retry from the dispatcher repeats a mode 0 load, the same path as the first load.
     */
    public RefreshDispatcher.OnDispatcherListener dispatcherListener = new RefreshDispatcher.OnDispatcherListener() {
        @Override
        public void onReload() {
            if (dispatcher != null) {
                dispatcher.showLoading(false);
                dispatcher.setVisibility(View.VISIBLE);
            }
            loadPage(0);
        }
    };

    public RefreshListLayout.OnRefreshListListener refreshListener = new RefreshListLayout.OnRefreshListListener() {

        @Override
        public void onRefresh() {
            // Mode 1 replaces the current list; scrolling and load-more do nothing because
            // loadPage has no paging.
            loadPage(1);
        }

        @Override
        public void onScrollChanged(int i) {

        }

        @Override
        public void onLoadMore() {

        }
    };

    /**
     * Returns null when there are no extras or the value is not an NdSearchFilterData; null makes
     * onCreate fetch from the network.
     */
    public final NdSearchFilterData getFilterDataArg() {
        Bundle bundle = getIntentExtras();
        if (bundle != null) {
            Object object = bundle.getSerializable("args_filter");
            if (object != null && object instanceof NdSearchFilterData) {
                return (NdSearchFilterData) object;
            }
        }

        return null;
    }

    public final Bundle getIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }

        return bundle;
    }

    /**
     * queryMode travels with the callback and is read back through getQueryMode to choose the
     * first-load or refresh branch. The action id parsed from url serves as both the request tag
     * and the cache file key. Nothing is sent once onDestroy has cleared httpHelper.
     */
    public final void loadPage(int queryMode) {
        if (httpHelper != null) {
            int actionId = StyleHelper.parseActionId(url);
            String filePath = DataCacheUtil.getNdDataPath(actionId, null, null, NdSearchFilterData.class);
            HttpHelper.Builder builder = httpHelper.newBuilder();
            builder.setDataClass(NdSearchFilterData.class);
            builder.setTag(actionId);
            builder.setUrl(URLEmender.emend(url));
            builder.setForcePull(false);
            builder.setFilePath(filePath);
            builder.setCallback(new NdSearchFilterOnPullDataListener(queryMode));
            builder.get();
        }
    }

    /**
     * A result is set only when filterData exists; otherwise the activity finishes with the
     * default RESULT_CANCELED. The whole filterData goes back, with selection flags as the user
     * left them.
     */
    public final void confirmSelection() {
        if (isRefreshing()) {
            return;
        }

        // 发送结果回调
        if (filterData != null) {
            Intent intent = new Intent();
            intent.putExtra("args_keyword", keyword);
            intent.putExtra("args_filter", filterData);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void exitScreen() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_search_filter);

        // 初始化数据与界面
        initData();
        initView();

        // A filter set passed in is rendered at once through the same listener in mode 0, with no
        // request; otherwise the loading state stays until a response arrives.
        filterData = getFilterDataArg();
        if (filterData == null) {
            if (dispatcher != null) {
                dispatcher.showLoading(true);
                dispatcher.setVisibility(View.VISIBLE);
            }
            loadPage(0);
        } else {
            NdSearchFilterOnPullDataListener listener = new NdSearchFilterOnPullDataListener(0);
            listener.onPulled(filterData);
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled and httpHelper is cleared, so later loadPage calls do
        // nothing.
        if (httpHelper != null) {
            // 取消网络请求
            httpHelper.cancelAll();
            httpHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes through exitScreen, which finishes without setting a result.
        if(keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        exitScreen();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Renders a response for the query mode it was created with. Both callbacks first clear the
     * dispatcher through resetRefreshState, so afterwards only the state they choose is shown.
     */
    public class NdSearchFilterOnPullDataListener extends SimpleOnPullDataListener<NdSearchFilterData> {
        public NdSearchFilterOnPullDataListener(int mode) {
            super(mode);
        }

        @Override
        public void onError(int errorCode, @Nullable Throwable ex) {
            // Read before resetRefreshState, which hides the empty view; afterwards it would no
            // longer reflect the state the request began in.
            final boolean hasContentOrCache = dispatcher != null && dispatcher.isContentVisible();
            resetRefreshState();
            showLoadError(hasContentOrCache);
        }

        @Override
        public void onPulled(@Nullable NdSearchFilterData response) {
            // Here "content" is the dispatcher's empty view, so true means the previous outcome on
            // screen was an empty response.
            final boolean hasContentOrCache = dispatcher != null && dispatcher.isContentVisible();
            resetRefreshState();

            // Any resultState other than 10000 counts as a failure.
            if (response == null || response.resultState != 10000) {
                showLoadError(hasContentOrCache);
                return;
            }

            ArrayList<NdSearchFilterData.SearchFilter> searchFilterList = response.searchFilters;
            // An empty filter list shows the no-filters view and leaves the previous filterData
            // and list untouched.
            if (searchFilterList == null || searchFilterList.isEmpty()) {
                if (dispatcher != null) {
                    dispatcher.showContent();
                    dispatcher.setVisibility(View.VISIBLE);
                }

                return;
            }

            // Stored only after validation, so reset and confirm act on the last usable response.
            filterData = response;

            if (toolbarView != null) {
                toolbarView.setVisibility(View.VISIBLE);
            }

            int queryMode = getQueryMode();
            switch (queryMode) {
                // First load: the adapter is attached again each time.
                case 0:
                    searchFilters = response.searchFilters;
                    if (adapter == null || refreshListLayout == null || footerView == null) {
                        break;
                    }

                    footerView.setText(response.toolTip);
                    // The footer view is inflated without a parent and attached only for a
                    // non-empty toolTip. It is added only when absent and removed only when
                    // present, so repeated responses do not stack footers.
                    if (TextUtils.isEmpty(response.toolTip)) {
                        if (refreshListLayout.isFooterFixedView(footerView)) {
                            refreshListLayout.removeFooterFixedView(footerView);
                        }
                    } else {
                        if (!refreshListLayout.isFooterFixedView(footerView)) {
                            refreshListLayout.addFooterView(footerView);
                        }
                    }

                    adapter.setData(searchFilters);
                    refreshListLayout.setAdapter(adapter);
                    refreshListLayout.removeFooterView();
                    break;
                case 1:
                    // Refresh: the old list is emptied before being replaced; filterData already
                    // points at the new response, so the confirm result is unaffected.
                    if (searchFilters != null) {
                        searchFilters.clear();
                        searchFilters = null;
                    }

                    searchFilters = response.searchFilters;
                    if (adapter == null || refreshListLayout == null || footerView == null) {
                        break;
                    }

                    footerView.setText(response.toolTip);
                    if (TextUtils.isEmpty(response.toolTip)) {
                        if (refreshListLayout.isFooterFixedView(footerView)) {
                            refreshListLayout.removeFooterFixedView(footerView);
                        }
                    } else {
                        if (!refreshListLayout.isFooterFixedView(footerView)) {
                            refreshListLayout.addFooterView(footerView);
                        }
                    }

                    adapter.setData(searchFilters);
                    // An adapter that is already attached is only told to redraw; otherwise it is
                    // attached now.
                    if (refreshListLayout.getAdapter() != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshListLayout.setAdapter(adapter);
                    }
                    refreshListLayout.removeFooterView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides every dispatcher state and the overlay itself, and ends any footer refresh; callers
     * then show the one state that applies.
     */
    private void resetRefreshState() {
        if (dispatcher != null) {
            dispatcher.hideLoading();
            dispatcher.hideContent();
            dispatcher.hideError();
            dispatcher.setVisibility(View.INVISIBLE);
        }

        if (refreshListLayout != null) {
            refreshListLayout.endFooterRefresh();
        }
    }

    /**
     * If the empty view was on screen when the request began, it stays and a toast is shown.
     * Otherwise the error view appears only when no filters are on screen, and already shown
     * filters stay with just a toast.
     */
    public final void showLoadError(boolean hasContentOrCache) {
        if (hasContentOrCache) {
            if (dispatcher != null) {
                dispatcher.showContent();
                dispatcher.setVisibility(View.VISIBLE);
            }
            ToastHelper.showToast(R.string.network_error);
        } else {
            if (searchFilters == null || searchFilters.isEmpty()) {
                if (dispatcher != null) {
                    dispatcher.showError();
                    dispatcher.setVisibility(View.VISIBLE);
                }
            } else {
                ToastHelper.showToast(R.string.network_error);
            }
        }
    }
}
