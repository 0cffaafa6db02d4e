/*
 * Runs the book store screen: a search bar, a horizontal tab strip and a ViewPager2 of channel
 * pages, all built from a channel list response that is cached in a file per language and user.
 * After async inflation, preInitContent binds the views and sets up tabs, search bar and pager,
 * then onContentCreate keeps the binding and starts loadStoreData, which seeds the cache from a
 * bundled asset when the file is missing, applies the cached frames on the UI thread and then asks
 * the network for a fresh list. applyFrames hands one frame array to both the tab adapter and the
 * pager adapter, keeps the selected index in range and re-measures tab gaps on an executor. Page
 * selection, pager scroll state and page load callbacks drive the top bar style, the loading bar
 * and tab scrolling through delayed runnables that are removed before being posted again. Most
 * background and delayed work reaches the activity through weak references and checks that it is
 * not destroyed before touching views.
 */
package com.tormelin.zone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.ClassMarkers;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ActivityRouter;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.MeasureHelper;
import com.tormelin.databinding.LayoutBookStoreBinding;
import com.tormelin.db.AppDBHelper;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.HistoryLabel;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.AccountEvent;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.viewmodel.ReadingHistoryHelper;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookStoreTabItemAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.bookstore.BookStore141ViewHolder;
import com.tormelin.zone.bookstore.BookStoreLastReadViewHolder;
import com.tormelin.zone.bookstore.StoreWatchAdTipHolder;
import com.tormelin.zone.search.SearchActivity;
import com.tormelin.zone.search.SearchHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.style.BaseStyleActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Implements AccountEvent so that account updates and logout re-request the channel list and mark
 * the screen for a refresh on the next onResume.
 */
@ClassMarkers.TopActivity
@TrackExpose(pageId = "10001")
public class BookStoreActivity extends BaseStyleActivity implements AccountEvent {
    /**
     * Key read from the saved state, or from the launching intent when there is no saved state, to
     * choose the first tab; onSaveInstanceState writes it back.
     */
    public static final String tabIndexKey = "store_tab_index";
    /**
     * Name of the cache file inside the per-user folder, and also the name of the bundled asset
     * copied there when that file does not exist yet.
     */
    public static final String storeConfigFileName = "new_zone.cfg";
    /**
     * Static, so it is shared by every instance; this class only writes it in onPageSelected, and
     * the local of the same name in setSelectedTab shadows it.
     */
    public static int currentPageIndex = 0;

    /**
     * Null until onContentCreate finds it in the root view's tag; most methods return early while
     * it is null.
     */
    public LayoutBookStoreBinding binding;

    /**
     * Pager adapter created in setupPager; it receives the same frame array as tabAdapter in
     * applyFrames.
     */
    public BookStoreTab2Adapter contentAdapter;

    /**
     * Its select position is what applyFrames keeps across a data swap and what
     * scrollSelectedTabIntoView scrolls to.
     */
    public BookStoreTabItemAdapter tabAdapter;

    /**
     * Not attached to a view in this class; updateFloatingTabs copies tabAdapter's items and
     * selection into it so gap measuring can run off the main thread.
     */
    public BookStoreTabItemAdapter floatingTabAdapter;

    /**
     * Starts from saved state or the intent, is overwritten by onPageSelected, and serves as the
     * fallback selection in applyFrames and as the previous page in onPageSelected.
     */
    public int selectedTabIndex;
    // 搜索框背景
    public Drawable normalSearchBackground;
    /**
     * Used by setImmersiveMode while the current page shows its own top bar and getMode() is below
     * the threshold; both backgrounds are built once in initSearchBar.
     */
    public Drawable immersiveSearchBackground;

    /**
     * Supplies the horizontal gaps between tabs; its inner gap also sets the margin kept by
     * scrollSelectedTabIntoView, and replaceTabDecorator swaps it for a re-measured copy.
     */
    public SimpleHGapItemDecorator tabItemDecorator;
    //读取福利提示
    public StoreWatchAdTipHolder watchAdTipHolder;

    /**
     * Passed to the pager adapter at construction; created in setupPager.
     */
    public StoreRecyclerPool recyclerPool;

    // 是否需要刷新书城页面，被标记为true时会在onResume中刷新书城
    public boolean needsRefresh = false;

    // region 网络请求
    public HttpHelper httpHelper;

    /**
     * The helper must exist before loadStoreData, because requestStoreFromNetwork returns without
     * doing anything while httpHelper is null.
     */
    private void initData() {
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        loadStoreData();
    }
    // endregion

    // region 书城头部初始化
    public Future<?> measureTask = null;

    /**
     * Reads the keyword on the calling thread, then builds the event payload inside
     * FrameConst.execute so only the JSON work and tracking call run there.
     */
    private void trackSearchClick() {
        if(binding == null){
            return ;
        }
        final String keyword = binding.inputView.getText().toString();
        FrameConst.execute(new Runnable() {
            @Override
            public void run() {
                ObjectPool instance = ObjectPoolCenter.getInstance(JSONObject.class);
                JSONObject json = (JSONObject) instance.create();
                // Objects from the pool can still hold fields from an earlier use, so the object
                // is cleared before the keyword is added.
                json.clear();
                json.put("keyword", keyword);
                String extraData = json.toString();
                // 回收一下
                instance.release(json);
                // extraData was produced before the object went back to the pool, so later reuse
                // of that object does not change the event sent here.
                TrackPositionHelper2.trackEvent(binding.inputView, "element_click", null, extraData,
                        SaConst.StoreSearch.id);
            }
        });
    }

    // 更新顶部栏样式
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Wrapped so a failure while styling is logged and reported instead of escaping from a
            // posted task; scheduleRefresh posts this runnable and the pager's idle state runs it
            // directly.
            try {
                updateTopBarStyle();
            } catch (Exception e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }
        }
    };

    @Override
    public void onAccountUpdated() {
        // A null cache with alwaysApply true means any response with resultState 10000 replaces
        // the frames, whatever its schemeId.
        requestStoreFromNetwork(null, true);
        // Makes the next onResume restart the current-page retry chain.
        needsRefresh = true;
    }

    @Override
    public void onLogout() {
        // Follows the same path as onAccountUpdated.
        requestStoreFromNetwork(null, true);
        needsRefresh = true;
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onResourceChange() {
        // Only marks the screen; the refresh work is left to onResume.
        super.onResourceChange();
        needsRefresh = true;
    }

    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse data) {
        ProtocolData.SearchEndEnter searchEndEnter = data.searchEndEnter;
        // A missing search end entry passes empty strings, which hides the icon in
        // updateSearchEndIcon.
        updateSearchEndIcon(searchEndEnter == null ? "" : searchEndEnter.iconUrl, searchEndEnter == null ? "" : searchEndEnter.ndAction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before the binding exists every touch is dropped and reported as unhandled.
        if (binding == null) {
            return false;
        }
        if (watchAdTipHolder != null) {
            // The tip holder sees each touch first; when it consumes one, the normal view dispatch
            // is skipped.
            if (watchAdTipHolder.handleTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sizes the spacer view to the padding from SmartBarUtils, pushes the content view down by the
     * same amount when it has margin params, and gives the pager a top padding of tabs height plus
     * top bar height plus that padding. Example: padding 24, top bar 48 and tabs 40 give a pager
     * padding of 112.
     */
    public final void applyStatusBarPadding(LayoutBookStoreBinding binding) {
        int paddingTop = SmartBarUtils.getNavigationBarPaddingTop(this);

        ViewGroup.LayoutParams layoutParams = binding.paddingTopView.getLayoutParams();
        layoutParams.height = paddingTop;
        binding.paddingTopView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams lp = binding.rootLayout.contentView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = paddingTop;
        }

        float topBarHeight = ResourceExtractor.getDimension(R.dimen.syt_top_bar_height) + paddingTop;
        contentAdapter.setTopPadding((int) (ResourceExtractor.getDimension(R.dimen.book_store_tabs_height) + topBarHeight));
    }

    /**
     * Hides the loading bar; setTopBarVisible posts it 15000 ms after showing the bar, so the bar
     * goes away even if no load-end callback hides it first.
     */
    public final Runnable hideTopBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding == null) {
                return;
            }
            binding.loadingViewBinding.rootLayout.setVisibility(View.GONE);
        }
    };

    public final void cancelHideTopBar() {
        removeWork(hideTopBarRunnable);
    }

    /**
     * The pending hide is always cancelled first so at most one timer is queued; showing the bar
     * queues a fresh 15000 ms hide, hiding it queues none.
     */
    public final void setTopBarVisible(boolean visibility) {
        if (binding == null) {
            return;
        }

        cancelHideTopBar();
        binding.loadingViewBinding.rootLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);

        if (visibility) {
            delayWork(hideTopBarRunnable, 15000L);
        }
    }

    public BookStoreFrameViewHolder<?> getCurrentView() {
        if (binding == null) {
            return null;
        }
        return getCurrentView(binding.viewPager.getCurrentItem());
    }

    /**
     * Finds the page whose view tag equals the adapter index, then returns the frame holder stored
     * under R.id.style_view_holder. Returns null when that page has no laid-out view or its tag
     * holds something other than an AsyncRecycleViewHolder2.
     */
    public BookStoreFrameViewHolder<?> getCurrentView(int adapterIndex) {
        if (binding == null) {
            return null;
        }
        View view = binding.viewPager.findViewWithTag(adapterIndex);
        if (view == null) {
            return null;
        }
        Object obj = view.getTag(R.id.style_view_holder);
        if (obj instanceof AsyncRecycleViewHolder2) {
            return (BookStoreFrameViewHolder<?>) ((AsyncRecycleViewHolder2) obj).getHolder();
        }
        return null;
    }

    public HttpHelper getDataPullover() {
        return httpHelper;
    }

    /**
     * Does nothing when the current page has no laid-out holder.
     */
    public void refreshCurrentFrame() {
        BookStoreFrameViewHolder<?> currentView = getCurrentView();
        if (currentView != null) {
            currentView.refreshNow();
        }
    }

    /**
     * Keeps the selected tab fully visible with a margin of twice the decorator's inner gap. If
     * the tab's view is laid out, it scrolls by the overflow on whichever side is short; if not,
     * it jumps to the position without animation. Example: inner gap 17 gives a margin of 34; a
     * tab at left 10 scrolls by -24, and a tab with right edge 400 in a 380-wide strip scrolls by
     * 400 + 34 - 380 = 54.
     */
    public final void scrollSelectedTabIntoView() {
        if (Utils.isActivityDestroyed(this)) {
            return;
        }

        if (binding == null || tabAdapter == null || this.tabItemDecorator == null) {
            return;
        }

        int selectPosition = tabAdapter.getSelectPosition();

        // -1 means no tab is selected, so there is nothing to scroll to.
        if (selectPosition == -1) {
            return;
        }

        int childCount = binding.topTableGroupView.getChildCount();
        View found = null;
        for (int i = 0; i < childCount; i++) {
            View child = binding.topTableGroupView.getChildAt(i);
            // Only visible children are scanned, so a tab scrolled far off screen is not found
            // here.
            int adapterPosition = binding.topTableGroupView.getChildAdapterPosition(child);
            if (adapterPosition == selectPosition) {
                found = child;
                break;
            }
        }

        if (found != null) {
            int padding = this.tabItemDecorator.getInnerGap() * 2;
            int temp = found.getLeft() - padding;
            if (temp < 0) {
                binding.topTableGroupView.smoothScrollBy(temp, 0);
            } else {
                int right = found.getRight();
                int w = binding.topTableGroupView.getWidth();
                temp = (right + padding) - w;
                if (temp > 0) {
                    binding.topTableGroupView.smoothScrollBy(temp, 0);
                }
            }
        } else {
            // The selected tab has no child view, so a plain jump brings it on screen before any
            // margin can be measured.
            RecyclerView.LayoutManager layoutManager = binding.topTableGroupView.getLayoutManager();
            if (null != layoutManager) {
                layoutManager.scrollToPosition(selectPosition);
            }
        }
    }
    // endregion

    // region 书城各页面加载数据
    @Override
    public void onRefreshData(final boolean isLoading, boolean showLoadingAnim) {
        if (binding == null) {
            return;
        }

        RecyclerView.Adapter<?> adapter = binding.viewPager.getAdapter();
        if (adapter != null) {
            // The first child of a ViewPager2 is its internal RecyclerView; only pages that are
            // BookStoreLayout receive the loading state.
            RecyclerView pagerList = (RecyclerView) binding.viewPager.getChildAt(0);
            int childCount = pagerList.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = pagerList.getChildAt(i);
                if (view instanceof BookStoreLayout) {
                    ((BookStoreLayout) view).setLoadingState(isLoading, showLoadingAnim);
                }
            }
        }
    }

    /**
     * Null until updateTopBarStyle first runs; onResume reapplies the translucent status bar only
     * once a value exists.
     */
    public Boolean statusBarLight = null;

    /**
     * Removing the queued retry keeps a single chain alive, and the count starts again from zero.
     */
    public final void cancelAndRetrySelectFrame() {
        if (pendingRetryTask != null) {
            removeWork(pendingRetryTask);
            pendingRetryTask = null;
        }
        scheduleSelectFrameRetry(0);
    }

    /**
     * Always holds the most recently queued retry, so a cancel removes the step that is actually
     * waiting.
     */
    public Runnable pendingRetryTask;

    /**
     * Waits for the current page's holder to exist, checking every 300 ms with counts 0, 1 and 2;
     * once found, that holder runs refreshIfNeeded, and after the third miss the chain stops.
     */
    public final void scheduleSelectFrameRetry(int retryCount) {
        if (retryCount >= 3) {
            return;
        }

        WeakReference<BookStoreActivity> activityRef = new WeakReference<>(this);
        Runnable retryTask = new Runnable() {
            @Override
            public void run() {
                BookStoreActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                BookStoreFrameViewHolder<?> currentView = activity.getCurrentView();
                if (currentView != null) {
                    currentView.refreshIfNeeded();
                } else {
                    activity.scheduleSelectFrameRetry(retryCount + 1);
                }
            }
        };

        pendingRetryTask = retryTask;
        delayWork(retryTask, 300L);
    }

    /**
     * Posted 300 ms after each page selection; marks the new page loaded and shows the loading bar
     * only while that page is still loading from the network.
     */
    public final Runnable updateTopBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding == null) {
                return;
            }

            BookStoreFrameViewHolder<?> currentView = getCurrentView(binding.viewPager.getCurrentItem());
            if (currentView != null) {
                currentView.markLoaded();
            }

            boolean loading = currentView != null && currentView.isNetworkLoading();
            setTopBarVisible(loading);
        }
    };

    /**
     * Callbacks that pages send through contentAdapter; load start opens search, and load results
     * drive the loading bar and top bar style.
     */
    public final BookStoreLayout.OnBookStoreListener storeListener = new BookStoreLayout.OnBookStoreListener() {
        @Override
        public void onLoadStart() {
            SearchHelper.openSearch(BookStoreActivity.this, null);
        }

        @Override
        public void onDataLoadStart(BookStoreFrameViewHolder view) {
            BookStoreFrameViewHolder<?> currentView = getCurrentView();
            // Uses the current page's state instead of the reporting page, so a background page
            // cannot show or hide the bar.
            setTopBarVisible(currentView != null && currentView.isNetworkLoading());
        }

        @Override
        public void onDataLoadFailed(BookStoreFrameViewHolder view) {
            scheduleRefresh();
        }

        @Override
        public boolean shouldIntercept(BookStoreFrameViewHolder view) {
            // Pages are told to intercept while the loading bar is visible.
            return binding.loadingViewBinding.rootLayout.getVisibility() == View.VISIBLE;
        }

        @Override
        public void onDataLoaded(BookStoreFrameViewHolder view) {
            // Only the visible page's completion restyles the top bar.
            if (view == getCurrentView()) {
                scheduleRefresh();
            }
        }

        @Override
        public void onLoadEnd(BookStoreFrameViewHolder view) {
            BookStoreFrameViewHolder<?> currentView = getCurrentView();
            setTopBarVisible(currentView != null && currentView.isNetworkLoading());
        }

        @Override
        public void onRefresh() {
            refreshStore();
        }
    };

    /**
     * One-shot guard so the history query runs at most once per activity.
     */
    public boolean lastReadLoaded = false;
    public BookStoreLastReadViewHolder lastReadViewHolder;

    /**
     * Reads the newest history entry on the database thread, then posts it to the holder's view so
     * binding and exposure happen on the UI thread. The holder is held weakly and read again after
     * the post because onDestroy can release it in between.
     */
    public void showLastReadEntry() {
        if (lastReadViewHolder == null) {
            return;
        }

        if (lastReadLoaded) {
            return;
        }

        lastReadLoaded = true;

        WeakReference<BookStoreLastReadViewHolder> viewHolderRef = new WeakReference<>(lastReadViewHolder);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArrayList<HistoryData> history = HistoryLabel.getRecentHistory(1);
                // No history means the entry is left untouched.
                if (history == null || history.isEmpty()) {
                    return;
                }

                HistoryData data = history.get(0);

                ReadingHistoryHelper.checkHistory(data);

                BookStoreLastReadViewHolder viewHolder = viewHolderRef.get();
                if (viewHolder == null) {
                    return;
                }

                // The weak reference is checked again inside the posted task since the holder may
                // be gone by the time it runs.
                FrameConst.post(viewHolder.getViewOrStub(), new Runnable() {
                    @Override
                    public void run() {
                        BookStoreLastReadViewHolder viewHolder = viewHolderRef.get();
                        if (viewHolder == null) {
                            return;
                        }

                        viewHolder.setData2(data);
                        viewHolder.expose();
                    }
                });
            }
        };

        AppDBHelper.runOnDbThread(runnable);
    }

    /**
     * Adds no state of its own; neither constructor stores anything, so it behaves as a plain
     * RecycledViewPool.
     */
    public static class StoreRecyclerPool extends RecyclerView.RecycledViewPool {
        public StoreRecyclerPool() {
        }

        public StoreRecyclerPool(int flags) {
        }
    }

    /**
     * Must run before applyStatusBarPadding, which calls setTopPadding on contentAdapter.
     */
    public final void setupPager(LayoutBookStoreBinding binding) {
        recyclerPool = new StoreRecyclerPool(0);

        contentAdapter = new BookStoreTab2Adapter(this, recyclerPool);
        contentAdapter.setListener(storeListener);

        binding.viewPager.setAdapter(contentAdapter);
    }

    /**
     * Only a Changdu parent is told to refresh its tabs; any other parent, or none, is skipped,
     * and errors are logged and reported.
     */
    public final void updateParentTabBar() {
        try {
            Activity activity = getParent();
            if (activity instanceof Changdu) {
                ((Changdu) activity).refreshTabs();
            }
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    // endregion

    // region 刷新
    public void refreshStore() {
        // Always asks the network, even when the cached list is still fresh.
        loadStore(true);
    }

    // 读取缓存：强制刷新或缓存过期时再从网络拉取
    public void loadStore(boolean fromNet) {
        // The cache read runs on the IO thread; fromNet true forces a network request even when
        // the cache has not expired.
        WeakReference<BookStoreActivity> activityRef = new WeakReference<>(this);

        // 子线程
        KotlinUtils.INSTANCE.runOnIo(null, () -> {
            loadStoreFromCacheOrNetwork(activityRef, fromNet);
        });
    }

    /**
     * Static and weakly bound so the IO thread does not keep the activity alive. It requests the
     * network only when forced or stale, passing stale as alwaysApply, so a forced refresh over a
     * fresh cache only changes tabs when the schemeId differs.
     */
    public static void loadStoreFromCacheOrNetwork(WeakReference<BookStoreActivity> activityRef, boolean fromNet) {
        if (activityRef.get() == null) {
            return;
        }
        String filePath = getStoreConfigCacheFilePath();
        ProtocolData.Response140 cached = readStoreCache(filePath);
        boolean stale = isCacheStale(filePath, cached);
        if (fromNet || stale) {
            // Network requests are started from the UI thread.
            FrameConst.runOnUiThread(activityRef.get(), () -> requestStoreIfAlive(activityRef, cached, stale));
        }
    }

    public static void requestStoreIfAlive(WeakReference<BookStoreActivity> activityRef,
                                           ProtocolData.Response140 cached, boolean alwaysApply) {
        // Called after a thread hop, so the activity may be gone; a destroyed one is skipped.
        BookStoreActivity activity = activityRef.get();
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }
        activity.requestStoreFromNetwork(cached, alwaysApply);
    }

    /**
     * Debounces restyling: removing before posting means a burst of calls within 300 ms runs
     * updateTopBarStyle once.
     */
    public final void scheduleRefresh() {
        this.removeWork(refreshRunnable);
        this.delayWork(refreshRunnable, 300L);
    }

    // endregion

    // region 公用
    public static boolean isCacheStale(String filePath, @Nullable ProtocolData.Response140 cached) {
        if (cached == null) {
            return true;
        }

        if (StringUtil.isEmpty(filePath)) {
            return true;
        }

        // nextUpdateTimeSpan is in seconds and converted to milliseconds; for example 600 becomes
        // 600000 ms, and HttpCacheHelper compares that against the cache file at filePath.
        long nextUpdateTimespan = cached.nextUpdateTimeSpan * 1000L;
        return HttpCacheHelper.INSTANCE.isCacheExpired(filePath, nextUpdateTimespan);
    }

    /**
     * Builds one frame per channel in response order, each tagged with the response's schemeId and
     * with fromNetwork set to needCache. Returns null for a null response or a resultState other
     * than 10000, and an empty array when channels is null.
     */
    @Nullable
    public static BookStoreFrame[] buildFramesFromResponse(@Nullable ProtocolData.Response140 response, boolean needCache) {
        if (response == null) {
            return null;
        }

        if (response.resultState != 10000) {
            return null;
        }

        // With no channels the length is 0, so the loop never touches the null list.
        int length = response.channels != null ? response.channels.size() : 0;
        BookStoreFrame[] frames = new BookStoreFrame[length];
        List<ProtocolData.ChannelDto> frameList = response.channels;
        for (int index = 0; index < frames.length; index++) {
            ProtocolData.ChannelDto frameDto = frameList.get(index);
            BookStoreFrame frame = new BookStoreFrame(frameDto);
            frames[index] = frame;
            frame.schemeId = response.schemeId;
            frame.fromNetwork = needCache;
        }
        return frames;
    }
    // endregion

    // region 存储工具方法
    public static String getStoreConfigCacheFilePath() {
        // Computed again on every call, so after the session's user id changes reads and saves go
        // to that user's folder.
        UserSessionInfo info = SessionManage.sessionInfo;
        long userId = info == null ? 0L : info.getUid();
        // The cache is per language id and user id, and a missing session uses id 0. For example, user
        // 42 reads ".../<languageId>_42/new_zone.cfg".
        String cacheFolder = StorageUtils.getAbsolutePath(FileBrowser.storeCacheDir) + ApplicationInit.languageId + "_" + userId;
        return cacheFolder + File.separator + storeConfigFileName;
    }

    /**
     * Reads the cached response synchronously, so it blocks and belongs off the main thread; an
     * empty path returns null without touching the cache.
     */
    @WorkerThread
    public static @Nullable ProtocolData.Response140 readStoreCache(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        HttpCacheHelper.Builder builder = CacheBuilderFactory.createBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response140.class);
        builder.setCacheKey(filePath);
        // Synchronous mode is set because the result is needed as this method's return value.
        builder.setSynchronous(true);
        return (ProtocolData.Response140) builder.getCacheData();
    }

    /**
     * The startup load path: it waits for a session, then on the IO thread seeds the cache from
     * the bundled asset when the file is missing, builds frames from the cache, and finally
     * applies those frames and requests the network on the UI thread.
     */
    public final void loadStoreData() {
        WeakReference<BookStoreActivity> activityRef = new WeakReference<>(this);
        // The cache path includes the session's user id, so loading waits; the check repeats every
        // 300 ms for as long as the session is missing and the activity is alive.
        if (SessionManage.sessionInfo == null) {
            // 会话信息未就绪，稍后重试
            delayWork(new Runnable() {
                @Override
                public void run() {
                    BookStoreActivity activity = activityRef.get();
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.loadStoreData();
                }
            }, 300L);
            return;
        }

        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
            @Override
            public void run() {
                String filePath = getStoreConfigCacheFilePath();
                boolean copiedFromAssets = false;
                if (!new File(filePath).exists()) {
                    // 缓存不存在时使用内置配置
                    try {
                        // A failed copy is logged and reported, and loading goes on with whatever
                        // readStoreCache finds.
                        FileUtil.copyAsset(ApplicationInit.appContext, storeConfigFileName, filePath);
                        copiedFromAssets = true;
                    } catch (IOException e) {
                        LogManager.logError(e);
                        AnalyticsSa.reportException(e);
                    }
                }
                ProtocolData.Response140 cached = readStoreCache(filePath);
                BookStoreFrame[] frames = cached != null && cached.resultState == 10000
                        ? buildFramesFromResponse(cached, false) : null;
                // A freshly copied asset, like a stale cache, makes the network result apply
                // whatever its schemeId.
                boolean requestAlways = copiedFromAssets || isCacheStale(filePath, cached);
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        BookStoreActivity activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        // Cached frames go up first so tabs can appear before the network answers;
                        // applyFramesSafely ignores a null or empty array.
                        activity.applyFramesSafely(frames);
                        activity.requestStoreFromNetwork(cached, requestAlways);
                    }
                });
            }
        });
    }
    // endregion

    // region 业务事件
    public void selectTabAt(int adapterIndex) {
        // postAction false means reselecting the page already shown still delivers onPageSelected.
        setSelectedTab(adapterIndex, false);
    }

    /**
     * 初始化时：第一次加载选择tab
     * 切换时：切换tab
     * @param adapterIndex tab位置
     * @param postAction   为true时不补发onPageSelected
     */
    public void setSelectedTab(int adapterIndex, boolean postAction) {
        if (binding == null) {
            return;
        }

        if (tabAdapter == null) {
            return;
        }

        // 选择tab
        if (adapterIndex < tabAdapter.getItemCount() && adapterIndex >= 0) {
            // Only indices in [0, itemCount) get here; any other value, including -1 from indexOf,
            // changes nothing.
            tabAdapter.setSelectPosition(adapterIndex);
            tabAdapter.updateDataSetChange();

            // Read before setCurrentItem, because moving to the page already shown fires no
            // onPageSelected and the manual notify below depends on this value.
            int currentPageIndex = binding.viewPager.getCurrentItem();
            boolean smoothScroll = false;
            binding.viewPager.setCurrentItem(adapterIndex, smoothScroll);
            // 初始化时：让viewPager和tab选择一致
            if (contentAdapter != null) {
                contentAdapter.setSelectPosition(adapterIndex);
            }

            if (!postAction && adapterIndex == currentPageIndex) {
                // 页面未变化时不会触发回调，手动通知
                notifyPageSelected(adapterIndex);
            }

            // 更新顶部样式
            scheduleRefresh();
        }
    }

    /**
     * Runs the page callback on idle; an exception is logged and not rethrown.
     */
    public final void notifyPageSelected(int adapterIndex) {
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                try {
                    pageChangeCallback.onPageSelected(adapterIndex);
                } catch (Exception e) {
                    LogManager.logError(e);
                }
            }
        });
    }

    /**
     * Last applied state; setImmersiveMode compares against it to skip restyling when nothing
     * changed.
     */
    public boolean immersiveMode = false;

    /**
     * The search field is restyled only when the state flips, while the field is written every
     * time.
     */
    public final void setImmersiveMode(boolean immersive) {
        if (binding == null) {
            return;
        }

        if (immersiveMode != immersive) {
            binding.inputView.setBackground(immersive ? immersiveSearchBackground : normalSearchBackground);
            binding.inputView.setTextColor(ResourceExtractor.getColor(immersive ? R.color.book_store_input_text_color_immersive : R.color.book_store_input_text_color));
            binding.inputView.setCompoundDrawablesRelativeWithIntrinsicBounds(immersive ? R.drawable.icon_search_night : R.drawable.icon_search, 0, 0, 0);
        }
        immersiveMode = immersive;
    }

    /**
     * Derives the top bar look from the current page: it counts as immersive when the page has a
     * top bar and its getMode() value is below 300 dp in pixels. Immersive bars blend from
     * transparent toward white as that value grows. Example: at a density of 3 the threshold is
     * 900 px, and a value of 450 gives blendColor a fraction of 0.5.
     */
    public final void updateTopBarStyle() {
        if (binding == null) {
            return;
        }

        if (Utils.isActivityDestroyed(this)) {
            return;
        }

        BookStoreFrameViewHolder<?> view = getCurrentView();
        boolean hasTopBar = view == null ? false : view.hasTopBar();
        int mode = view == null ? 0 : view.getMode();
        float threshold = Utils.dpToPx(FrameConst.appContext, 300F);
        // Without a laid-out page both inputs default to false and 0, so the bar is not immersive.
        boolean immersive = hasTopBar && (mode < threshold);

        if (tabAdapter != null) {
            tabAdapter.setImmersive(immersive);
        }

        setImmersiveMode(immersive);
        // Light status bar icons follow the opposite of immersive; the value is kept so onResume
        // can reapply it.
        statusBarLight = !immersive;
        updateStatueBarMode(statusBarLight);

        if (hasTopBar) {
            int color = Color.WHITE;
            if (immersive) {
                float percent = mode / threshold;
                // Clamped to [0, 1], so a negative value blends as 0.
                percent = Math.max(0, Math.min(1, percent));
                color = ColorStateListFactory.blendColor(percent, Color.TRANSPARENT, Color.WHITE);

            }
            binding.storeBarLayout.setBackgroundColor(color);
            binding.paddingTopView.setBackgroundColor(color);
        } else {
            // Without a top bar, a value of 0 or less shows the drawable background and anything
            // larger shows plain white.
            if (mode <= 0) {
                binding.storeBarLayout.setBackground(ResourceExtractor.getDrawable(R.drawable.book_store_top_bg));
                binding.paddingTopView.setBackground(ResourceExtractor.getDrawable(R.drawable.book_store_top_bg));
            } else {
                binding.storeBarLayout.setBackgroundColor(Color.WHITE);
                binding.paddingTopView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * The old decorator is removed before the new one is added so gaps are never applied twice.
     */
    public final void replaceTabDecorator(SimpleHGapItemDecorator decorator) {
        if (binding == null) {
            return;
        }
        binding.topTableGroupView.removeItemDecoration(tabItemDecorator);
        tabItemDecorator = decorator;
        binding.topTableGroupView.addItemDecoration(tabItemDecorator);
    }

    /**
     * Cancels any running measurement, mirrors the tabs into floatingTabAdapter, then fits the tab
     * gap to the screen width on an executor using a copy of the decorator. Only when the measured
     * inner gap changes is the copy installed, back on the UI thread.
     */
    public final void updateFloatingTabs() {
        cancelMeasureTask();

        if (tabAdapter == null) {
            return;
        }

        WeakReference<BookStoreActivity> activityRef = new WeakReference<>(this);
        floatingTabAdapter.setDataArray(tabAdapter.getItems());
        floatingTabAdapter.setSelectItems(tabAdapter.getSelectItems());
        // Locals are captured so the background task does not read fields that a later call may
        // replace.
        BookStoreTabItemAdapter measureAdapter = floatingTabAdapter;
        SimpleHGapItemDecorator tempDecorator = tabItemDecorator;

        measureTask = ExecutorUtil.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Works on a copy so the decorator attached to the strip is never changed off the
                // main thread.
                SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(tempDecorator);
                int screenWidth = com.tormelin.mainutil.tutil.Utils.getScreenResolution()[0];
                int oldGap = decorator.innerGap;
                // cancel(true) from cancelMeasureTask interrupts this thread; these checks stop
                // the task before a stale result is posted.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                MeasureHelper.fitItemGap(measureAdapter, screenWidth, decorator, Utils.dpToPx(18F), true, true);

                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                // An unchanged gap needs no new decorator and no UI work.
                if (decorator.innerGap != oldGap) {
                    FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                        @Override
                        public void run() {
                            BookStoreActivity activity = activityRef.get();
                            if (Utils.isActivityDestroyed(activity)) {
                                return;
                            }

                            activity.replaceTabDecorator(decorator);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the field once into a local, cancels with interruption, and clears the field; a cancel
     * failure is only logged.
     */
    public final void cancelMeasureTask() {
        Future<?> tempFuture = measureTask;
        if (tempFuture != null) {
            try {
                tempFuture.cancel(true);
            } catch (Exception e) {
                LogManager.logError(e);
            }
        }
        measureTask = null;
    }

    /**
     * Creates both tab adapters, lays the strip out horizontally with a 17 dp inner gap decorator
     * (other arguments 20 dp and 17 dp), and wires tab clicks to selection.
     */
    private void initTabs(LayoutBookStoreBinding binding) {
        tabAdapter = new BookStoreTabItemAdapter(this, 0);
        floatingTabAdapter = new BookStoreTabItemAdapter(this, 0);
        binding.topTableGroupView.setAdapter(tabAdapter);
        binding.topTableGroupView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        int innerGap = Utils.dpToPx(17F);
        tabItemDecorator = new SimpleHGapItemDecorator(innerGap, Utils.dpToPx(FrameConst.appContext, 20F), Utils.dpToPx(FrameConst.appContext, 17F));
        binding.topTableGroupView.addItemDecoration(tabItemDecorator);

        // Lets the strip's recycled pool keep up to 10 views of view type 0.
        AbsRecycleViewHelper.setMaxRecycledViews(binding.topTableGroupView, 0, 10);

        tabAdapter.setItemClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.style_click_wrap_data);

                if (tag instanceof BookStoreFrame) {
                    BookStoreFrame frame = ((BookStoreFrame) tag);
                    // The clicked frame comes from the view tag and its position from indexOf; a
                    // frame not in the list gives -1, which setSelectedTab ignores.
                    int position = tabAdapter.getItems().indexOf(frame);
                    selectTabAt(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public final void scrollToCurrentFrame() {
        scrollToFrameAsync(null);
    }

    /**
     * Posts the scroll to the UI thread with the activity held weakly.
     */
    public final void scrollToFrameAsync(BookStoreFrame pendingFrame) {
        WeakReference<BookStoreActivity> activityRef = new WeakReference<>(this);
        FrameConst.runOnUiThread(this, () -> scrollToFrame(activityRef, pendingFrame));
    }

    /**
     * Starts from the tab stored in ActivityRouter; a given pendingFrame overrides it with the
     * index of the tab having the same channelId. The stored tab is cleared only once tabs exist,
     * so a request made before data loads stays stored until applyFrames calls this again.
     * Example: a stored tab 2 with no tabs loaded remains 2.
     */
    public static void scrollToFrame(WeakReference<BookStoreActivity> activityRef, BookStoreFrame pendingFrame) {
        BookStoreActivity activity = activityRef.get();
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }

        int tabIndex = ActivityRouter.getPendingStoreTab();
        if (pendingFrame != null && activity.tabAdapter != null) {
            List<BookStoreFrame> frames = activity.tabAdapter.getItems();
            int length = frames == null ? 0 : frames.size();
            for (int i = 0; i < length; i++) {
                BookStoreFrame frame = frames.get(i);
                if (pendingFrame.channel.channelId == frame.channel.channelId) {
                    tabIndex = i;
                    break;
                }
            }
        }

        // -1 means no tab was requested and nothing matched.
        if (tabIndex != -1 && activity.binding != null && activity.tabAdapter != null
                && activity.tabAdapter.getItemCount() > 0) {
            ActivityRouter.setPendingStoreTab(-1);
            activity.selectTabAt(tabIndex);
        }
    }

    /**
     * Search field clicks open SearchActivity and send the keyword event; end icon clicks run the
     * action stored in the icon's tag.
     */
    private void initSearchBar(LayoutBookStoreBinding binding) {

        binding.inputView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookStoreActivity.this, SearchActivity.class);
                startActivity(intent);
                trackSearchClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both backgrounds use a 21 dp corner value and zero for the two middle arguments; only
        // the color differs.
        this.normalSearchBackground = GradientDrawableFactory.create(this, ResourceExtractor.getColor(R.color.book_store_input_bg_color), 0, 0, Utils.dpToPx(FrameConst.appContext, 21F));
        this.immersiveSearchBackground = GradientDrawableFactory.create(this, ResourceExtractor.getColor(R.color.book_store_input_bg_color_immersive), 0, 0, Utils.dpToPx(FrameConst.appContext, 21F));
        binding.inputView.setBackground(normalSearchBackground);

        binding.searchEndIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // updateSearchEndIcon stores the action here; a null or empty action makes the
                // click do nothing beyond tracking.
                String action = (String) v.getTag(R.id.style_click_wrap_data);
                if (!StringUtil.isEmpty(action)) {
                    executeNdAction(action);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * An empty icon hides the end icon and leaves the old tag in place; otherwise a URL ending
     * exactly in ".gif" is shown as an animation and any other as a still image, and the action is
     * stored for the click.
     */
    public final void updateSearchEndIcon(String icon, String ndAction) {
        if (binding == null) {
            return;
        }

        boolean isVisible = !StringUtil.isEmpty(icon);
        binding.searchEndIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (isVisible) {
            boolean isGif = icon.endsWith(".gif");
            if (isGif) {
                DrawablePulloverFactory.createDrawablePullover()
                        .displayGif(DensityUrl.append(icon), binding.searchEndIcon);
            } else {
                DrawablePulloverFactory.createDrawablePullover()
                        .pullForImageView(DensityUrl.append(icon), binding.searchEndIcon);
            }
            binding.searchEndIcon.setTag(R.id.style_click_wrap_data, ndAction);
        }
    }

    /**
     * Exceptions from applying frames are logged and reported, so callback and posted callers
     * never see them.
     */
    public final void applyFramesSafely(BookStoreFrame[] frames) {
        try {
            applyFrames(frames);
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    public final void applyFrames(BookStoreFrame[] frames) {
        if (binding == null) {
            return;
        }

        if (contentAdapter == null) {
            return;
        }

        if (frames == null || frames.length == 0) {
            return;
        }

        // The old selection survives the data swap. The clamp below maps it into the new range:
        // old index 7 with 5 new frames selects 4, and -1 (nothing selected) selects the tab read
        // in onCreate.
        int oldAdapterIndex = tabAdapter.getSelectPosition();
        if (oldAdapterIndex == -1) {
            oldAdapterIndex = selectedTabIndex;
        }
        tabAdapter.setDataArray(frames);
        // Captured before the swap: on the first fill, setSelectedTab gets postAction true and
        // skips the manual onPageSelected.
        boolean nodata = !contentAdapter.hasData();
        contentAdapter.setDataArray(frames);
        // 选择tab和viewpager
        setSelectedTab(MathUtils.clamp(oldAdapterIndex, 0, frames.length - 1), nodata);
        // Applies any stored tab request now that the tabs exist.
        scrollToCurrentFrame();
        // New tab titles change widths, so the gap is measured again.
        updateFloatingTabs();
    }

    /**
     * Force-pulls the channel list and saves it synchronously to the same cache path that
     * loadStore reads. With alwaysApply false a response is applied only when a cache existed and
     * its schemeId differs; for example cached 5 and network 5 is ignored, while 6 is applied.
     */
    public final void requestStoreFromNetwork(ProtocolData.Response140 cachedResponse, boolean alwaysApply) {
        if (httpHelper == null) {
            return;
        }

        String filePath = getStoreConfigCacheFilePath();
        WeakReference<BookStoreActivity> activityRef = new WeakReference<>(this);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response140.class);
        builder.setTag(140);
        builder = builder.setUrlBuilder(new NetWriter());
        builder.setForcePull(true);
        builder.setFilePath(filePath);
        builder.setSynSave(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response140>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response140 response) {
                BookStoreActivity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }

                // 没取到数据
                if (response == null) {
                    // A null response leaves the current frames in place.
                    return;
                }

                if (!alwaysApply && (cachedResponse == null || cachedResponse.schemeId == response.schemeId)) {
                    return;
                }

                // Only resultState 10000 is applied; frames are built with fromNetwork set.
                if (response.resultState == 10000) {
                    activity.applyFramesSafely(BookStoreActivity.buildFramesFromResponse(response, true));
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {

            }
        });
        // Sends the request; results arrive through the callback above.
        builder.get();
    }

    // region 生命周期
    @Override
    public boolean shouldUpdateBarStatueAfterResume() {
        return false;
    }

    @Override
    public boolean onFlingExitExcute() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getPositionValue(){
        return 6;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    /**
     * The binding arrives through the tag that preInitContent sets; any other tag leaves the
     * activity without data loading.
     */
    @Override
    public void onContentCreate(@NonNull View viewGroup) {
        Object tag = viewGroup.getTag(R.id.style_view_holder);
        if (tag instanceof LayoutBookStoreBinding) {
            binding = (LayoutBookStoreBinding) tag;
            initData();
            scheduleRefresh();

            // The last-read entry is shown only when this stored flag is true.
            if (KVFactory.getDefault().getBoolean("KEY_NEXT_OPEN_DEFAULT_STORE", false)) {
                showLastReadEntry();
            }
        }
    }

    /**
     * Saved state wins over the intent for the first tab; account events are registered before the
     * layout inflates asynchronously, so the binding appears later through onContentCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableFlingExit();
        if (savedInstanceState != null) {
            selectedTabIndex = savedInstanceState.getInt(tabIndexKey, 0);
        } else {
            selectedTabIndex = getIntent().getIntExtra(tabIndexKey, 0);
        }

        AccountUtils.register(this);

        inflateAsync(R.layout.layout_book_store, null);
    }

    /**
     * View-related cleanup runs only when the binding exists; unregistering from account events
     * and cancelling all requests happen in every case.
     */
    @Override
    public void onDestroy() {
        if (binding != null) {
            if (watchAdTipHolder != null) {
                watchAdTipHolder.destroy();
            }
            cancelHideTopBar();
            if (pendingRetryTask != null) {
                removeWork(pendingRetryTask);
                pendingRetryTask = null;
            }
            if (tabItemDecorator != null) {
                binding.topTableGroupView.removeItemDecoration(tabItemDecorator);
            }
            tabItemDecorator = null;
            // Unregistered so the callback cannot touch this binding after destruction.
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);

            removeWork(updateTopBarRunnable);

            if (lastReadViewHolder != null) {
                lastReadViewHolder.onDestroy();
                lastReadViewHolder = null;
            }

            cancelMeasureTask();
        }

        AccountUtils.unregister(this);

        if (httpHelper != null) {
            httpHelper.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Back finishes only when this activity is not hosted by Changdu, and returns false either
     * way; the menu key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Activity activity = getParent();
            if (activity == null || !(activity instanceof Changdu)) {
                finish();
                return false;
            }

            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks the last-read entry and the current page so they can be refreshed again on return.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (lastReadViewHolder != null) {
            lastReadViewHolder.onLoadStart();
        }

        BookStoreFrameViewHolder<?> currentView = getCurrentView();
        if (currentView != null) {
            currentView.markLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The icon is read from the default store and the action from the "setting" store.
        updateSearchEndIcon(
                KVFactory.getDefault().getString("KEY_BOOK_STORE_SEARCH_END_ICON", ""),
                KVFactory.get("setting").getString("KEY_BOOK_STORE_SEARCH_END_ACTION", "")
        );
        KVFactory.get("setting").putInt("lastVisitPage", R.id.changdu_tab_book_store);

        updateParentTabBar();
        scrollToFrameAsync(null);
        BookStoreFrameViewHolder<?> currentView = getCurrentView();
        if (currentView != null) {
            currentView.markLoaded();
        }

        // Set by account and resource changes; cleared before starting the retry chain so one
        // resume handles it once.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            cancelAndRetrySelectFrame();
        }

        if (statusBarLight != null) {
            SmartBarUtils.setTranslucentStatus(this, statusBarLight);
        }
    }

    /**
     * Chooses between a forced network load and a cache check: && binds tighter than ||, so the
     * network is forced when there is no page, or when the page is a BookStore141ViewHolder whose
     * getMode() is at most 100 dp. Example: at density 3, such a page at 250 px forces a pull,
     * while any other page type only re-checks the cache.
     */
    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        BookStoreFrameViewHolder<?> currentView = getCurrentView();
        // 首次或滚动距离不超过100dp的书城页时从网络刷新数据
        loadStore(currentView == null || currentView.getMode() <= Utils.dpToPx(100F) && (currentView instanceof BookStore141ViewHolder));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存当前标签页位置
        outState.putInt(tabIndexKey, selectedTabIndex);
        // Stores the tab last set by onPageSelected, so onCreate reopens that tab after
        // recreation.
        super.onSaveInstanceState(outState);
    }
    // endregion

    @Override
    public void preInitContent(View viewGroup) {
        // Binds and configures the inflated layout, then hands the binding to onContentCreate
        // through the R.id.style_view_holder tag set at the end.
        LayoutBookStoreBinding contentBinding = LayoutBookStoreBinding.bind(viewGroup);
        contentBinding.viewPager.registerOnPageChangeCallback(this.pageChangeCallback);
        // Keeps one page on each side of the current one laid out.
        contentBinding.viewPager.setOffscreenPageLimit(1);

        AbsRecycleViewHelper.setupRecyclerView(contentBinding.viewPager);
        try {
            Activity activity = getParent();

            if (activity instanceof Changdu) {
                Changdu changdu = (Changdu) activity;
                // The last-read entry exists only when the Changdu parent supplies a stub; errors
                // are logged and reported and setup goes on.
                AsyncViewStub lastReadStub = changdu.getStoreLastReadMenuViewStub();
                if (lastReadStub != null) {
                    lastReadViewHolder = new BookStoreLastReadViewHolder(lastReadStub);
                }
            }
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }

        initTabs(contentBinding);
        initSearchBar(contentBinding);

        watchAdTipHolder = new StoreWatchAdTipHolder(contentBinding.arrowMessageGroupStub, 0);

        // setupPager must precede applyStatusBarPadding, which sets padding on the adapter it
        // creates.
        setupPager(contentBinding);
        applyStatusBarPadding(contentBinding);
        viewGroup.setTag(R.id.style_view_holder, contentBinding);
    }

    // region viewPager和tab 选中回调
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Restyling waits for the pager to settle and then runs directly, without the 300 ms
            // debounce.
            boolean stateIdle = state == ViewPager2.SCROLL_STATE_IDLE;
            if (stateIdle) {
                refreshRunnable.run();
            }
        }

        // Ignored until the adapter has pages; the previous page is marked loading using
        // selectedTabIndex before that field is overwritten, then the tab scroll, tab highlight
        // and top bar update follow.
        @Override
        public void onPageSelected(int adapterIndex) {
            if (binding == null) {
                return;
            }

            if (contentAdapter == null) {
                return;
            }

            int adapterSize = contentAdapter.getRealCount();
            if (adapterSize <= 0) {
                return;
            }


            BookStoreFrameViewHolder<?> oldPageView = getCurrentView(selectedTabIndex);
            if (oldPageView != null) {
                oldPageView.markLoading();
            }

            currentPageIndex = adapterIndex;
            selectedTabIndex = adapterIndex;

            WeakReference<BookStoreActivity> activityRef = new WeakReference<>(BookStoreActivity.this);

            // The tab strip scroll waits for idle so it does not compete with the page transition.
            workOnIdle(() -> {
                BookStoreActivity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                activity.scrollSelectedTabIntoView();
            }, 2000L);

            tabAdapter.setSelectPosition(adapterIndex);
            tabAdapter.updateDataSetChange();
            // Debounced, so fast swipes across several pages update the top bar once, 300 ms after
            // the last selection.
            removeWork(updateTopBarRunnable);
            delayWork(updateTopBarRunnable, 300L);
        }
    };

    // endregion

}
