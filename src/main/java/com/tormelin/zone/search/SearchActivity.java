/*
 * Runs a search screen built around one text input. Each edit goes through OriTextWatcher to
 * handleSearchText, which switches between an idle state and a results state. The idle state shows
 * the hot-word/history panel and a list of saved history or related words. The results state shows
 * a StyleLayout page. Related-word lookups are debounced through SearchHandler and only applied
 * while their keyword still matches the adapter's. performSearch resolves the keyword from the
 * input or the hint, saves it, pulls the result URL and detaches the text watcher until
 * StyleLayout reports pulled data. Network and background callbacks reach the activity through
 * weak references and stop once it is destroyed.
 */
package com.tormelin.zone.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.NDActionActivityLinkHandler;
import com.tormelin.analytics.PullFlag;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.BookStyleIntent;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.URLEncoder;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.data.PaginationUtil;
import com.tormelin.databinding.SearchHotTagLayoutBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.mainutil.tutil.Conver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.NdSearchFilterData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_40053_Item;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.creator.widget.FlowLayout;
import com.tormelin.zone.adapter.creator.widget.TagAdapter;
import com.tormelin.zone.adapter.creator.widget.TagFlowLayout;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.style.BaseStyleActivity;
import com.tormelin.zone.style.StyleViewBuilder;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.SuperStyleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The page id set here belongs to the idle screen; setResultMode switches it to "10008" while
 * results are shown and back to "10004" when they are hidden.
 */
@TrackExpose(pageId = "10004")
public class SearchActivity extends BaseStyleActivity implements SearchConst {

    // values reported as "search_mode"
    public static final String SEARCH_MODE_RELATE = "联想词搜索";
    /**
     * SEARCH_MODE_DEFAULT is the only mode for which trackSearch merges SearchHintHelper's
     * tracking data into the event; trackHintExpose passes the same literal rather than this
     * constant.
     */
    public static final String SEARCH_MODE_DEFAULT = "搜索框默认搜索";
    public static final String SEARCH_MODE_NORMAL = "常规词搜索";
    public static final String SEARCH_MODE_HOT = "热搜词";
    public static final String SEARCH_MODE_HISTORY = "历史词搜索";
    /**
     * Message.what codes handled by SearchHandler. MSG_FINISH closes the activity and is sent 150
     * ms after finishClickListener fires. MSG_RELATE carries a RelateMsgObj and triggers
     * requestRelateWords once the typing debounce expires.
     */
    public static final int MSG_FINISH = 10000;
    public static final int MSG_RELATE = 10001;
    /**
     * Wraps hotPanel, the idle-state panel with hot tags, history tags, a hot-book list and the
     * refresh and delete controls; built in initView and used by most idle-state methods.
     */
    public HotViewHolder hotViewHolder;
    public View topBar;
    public View nestBar;
    public ListView historyList;
    public StyleLayout styleLayout;
    public SearchAdapter adapter;
    public View hotPanel;
    public StyleLayout.PullDataObserver pullDataObserver;

    public StyleViewBuilder styleViewBuilder;
    public IDrawablePullover drawablePullover;
    public HttpHelper httpHelper;

    /**
     * visibleCount is the number of rows of itemHeight px that fit in the screen height left after
     * the status bar and a fixed top allowance; SearchHelper.buildDisplayList receives it on every
     * list rebuild.
     */
    public int visibleCount;
    public int itemHeight;
    /**
     * Holds the BookShelfHolder rows the adapter reported through holderSelectListener.
     * dispatchTouchEvent closes and removes every row the touch falls outside. Being a
     * SoftReference, the list can disappear under memory pressure, so each use checks get() for
     * null.
     */
    public SoftReference<List<SearchAdapter.BookShelfHolder>> holderCache;
    /**
     * Latest hint delivered by SearchHintHelper; editorActionListener passes its activityLink to
     * performSearch when the user submits an empty input.
     */
    public Response_40053_Item hintItem;

    /**
     * searchHint and specifyHint are the two built-in hint texts loaded in onCreate.
     * getSearchKeyword treats a hint equal to either, ignoring case, as a placeholder and not as a
     * keyword.
     */
    public String searchHint;
    public String specifyHint;
    public View clearButton;
    public TextView rightText;
    public EditText searchInput;
    public TextWatcher textWatcher;

    public boolean hasPendingLoad = false;
    /**
     * Set by each entry point just before performSearch and read later by trackSearchEvent and
     * trackResultEvent. It keeps its last value until another entry point overwrites it.
     */
    public String searchMode = "";
    /**
     * 1-based position of the clicked hot tag. trackSearch attaches it to the next event only,
     * then resets it to -1; values of 0 or below are never sent.
     */
    public int pendingSort = -1;

    /**
     * Registered in onResume and removed in onPause, so hint changes only arrive while the page is
     * resumed. Null items, or calls made before the input exists, are ignored.
     */
    public final SearchHintHelper.HintChangeListener hintChangeListener = new SearchHintHelper.HintChangeListener() {
        @Override
        public void onHintChange(Response_40053_Item hintItem, int id) {

            if (hintItem == null)
                return;

            if (searchInput == null)
                return;

            // Stored before the hint is shown so that a later empty submit in editorActionListener
            // uses the activityLink of the hint actually on screen.
            SearchActivity.this.hintItem = hintItem;

            // The word may contain HTML markup; Html.fromHtml renders it, and getSearchKeyword
            // later reads the hint back through toString, which yields the text without tags.
            searchInput.setHint(Html.fromHtml(hintItem.word));

            Editable text = searchInput.getText();

            // An exposure is only reported while the input is empty, because only then is the hint
            // visible.
            if (text == null || StringUtil.isEmpty(text.toString())) {
                trackHintExpose(hintItem, id);
            }
        }
    };
    /**
     * Keyword of the most recent performSearch; it is set before the request starts so that result
     * exposures and clicks from the new page carry it.
     */
    public String lastKeyword = "";
    /**
     * SearchHandler holds the activity only weakly. onDestroy clears its queue and sets this field
     * to null, which is why several callers check it for null first.
     */
    public Handler handler = new SearchHandler(this);

    /**
     * Must run before initView: it creates the builder, HTTP helper, drawable pullover and adapter
     * that initView hands to StyleLayout and the history list, and it computes the row metrics the
     * adapter rebuilds depend on.
     */
    private void initData() {

        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // On devices reporting the model "Kindle Fire", 60 px more is removed from the usable
        // height.
        if (Build.MODEL.equals("Kindle Fire")) {
            screenHeight -= 60;
        }

        screenHeight -= SmartBarUtils.getStatusBarHeight(this);
        // Both sizes go through Utils.applyDimension with unit 1; adding 0.5 before the int cast
        // rounds to the nearest pixel, so 164.6 becomes 165.
        screenHeight -= (int) (Utils.applyDimension(1, 98) + 0.5);

        itemHeight = (int) (Utils.applyDimension(1, 55) + 0.5);

        // Integer division truncates. For example, a usable height of 1554 px and an itemHeight of
        // 165 px give 9 rows, and the leftover 69 px are dropped.
        visibleCount = screenHeight / itemHeight;

        styleViewBuilder = new StyleViewBuilder();
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();

        adapter = new SearchAdapter(this);
        adapter.setOnIsDelPress(holderSelectListener);
    }

    /**
     * Looks up the views and wires StyleLayout to the builder, HTTP helper, image pullover and
     * click listener. It then sets up the history list, the input and its watcher, and every
     * hot-panel callback. It ends with adjustLayoutTop, which needs all four top-level views found
     * above.
     */
    private void initView() {

        styleLayout = (StyleLayout) findViewById(R.id.style_content);

        WeakReference<SearchActivity> activityRef = new WeakReference<SearchActivity>(this);

        topBar = findViewById(R.id.topBar);
        nestBar = findViewById(R.id.nestBar);
        hotPanel = findViewById(R.id.hotPanel);
        historyList = (ListView) findViewById(R.id.searchHistory);

        styleLayout = (StyleLayout) findViewById(R.id.style_content);
        styleLayout.setStyleViewBuilder(styleViewBuilder);
        // Created only once and holding the activity weakly. Both the pulled and the refreshed
        // callbacks re-attach the text watcher that performSearch detached, so typing reacts again
        // only after the result page has its data.
        if (pullDataObserver == null)
            pullDataObserver = new StyleLayout.PullDataObserver() {
                @Override
                public void onDataPulled(ProtocolData.Response_8001 response_8001) {
                    SearchActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                        return;

                    activity.addTextWatcher();
                }

                @Override
                public void onDataRefreshed(ProtocolData.Response_8001 response_8001) {
                    SearchActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                        return;

                    activity.addTextWatcher();
                }
            };

        styleLayout.addPullDataObserver(pullDataObserver);

        styleLayout.setDataPullover(httpHelper);
        styleLayout.setDrawablePullover(drawablePullover);
        styleLayout.setTag(R.id.style_track_path_info, TrackPositionHelper2.createTrackData(SaConst.RESULT_STYLE_82.id));
        styleLayout.setOnStyleClickListener(styleClickListener);
        styleLayout.setModelCode(3);

        // Any scroll state other than idle on the result list hides the soft keyboard.
        styleLayout.setWrapScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        historyList.setDivider(getResources().getDrawable(R.color.uniform_line));
        historyList.setDividerHeight(0);

        historyList.setOnItemClickListener(itemClickListener);
        historyList.setAdapter(adapter);

        // On the history list an idle scroll calls onHistoryScrollIdle, which has an empty body;
        // every other scroll state hides the keyboard.
        historyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    onHistoryScrollIdle();
                } else {
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(clearClickListener);

        rightText = (TextView) findViewById(R.id.right);
        searchInput = (EditText) findViewById(R.id.input);
        // On the GT-I9200 model the input starts with the specify hint. getSearchKeyword treats
        // that hint as a placeholder, so an empty submit there produces no keyword.
        if ("GT-I9200".equalsIgnoreCase(Build.MODEL)) {
            searchInput.setHint(R.string.hite_search_specify);
        }

        // A single OriTextWatcher instance is kept and re-added later; addTextWatcher removes it
        // before adding, so repeated calls never register it twice.
        textWatcher = new OriTextWatcher();
        addTextWatcher();

        searchInput.setOnEditorActionListener(editorActionListener);

        hotViewHolder = new HotViewHolder(hotPanel);
        WeakReference<SearchActivity> hotActivityRef = new WeakReference<SearchActivity>(this);

        // The refresh click asks for new hot words, forcing a network pull and sending IsRef=1
        // without a cache path; HotViewHolder's refreshClickWrapper then reports the
        // refresh-button exposure.
        hotViewHolder.setRefreshListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 刷新热词
                requestHotWords(true, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A hot tag with sensorsData first reports an operation click, with the source id chosen
        // by tagType (1 versus anything else). A tag with a tagAction runs that action instead of
        // searching. Otherwise the 0-based position becomes a 1-based pendingSort, so the third
        // tag gives 3, the tag name fills the input, and the search runs with the tag's
        // activityLink.
        hotViewHolder.setHotTagListener(new TagFlowLayout.OnTagClickListener<ProtocolData.TagItem>() {
            @Override
            public boolean onTagClick(View view, int position, ProtocolData.TagItem taginfo, FlowLayout
                    parent) {
                if (!TextUtils.isEmpty(taginfo.sensorsData)) {
                    String sourceId = taginfo.tagType == 1 ? SaConst.HOT_TAG_TYPE_1.id : SaConst.HOT_TAG_OTHER.id;
                    TrackPositionHelper2.trackEvent(view, "operationPositionClick", null, taginfo.sensorsData, sourceId);
                }
                if (!TextUtils.isEmpty(taginfo.tagAction)) {
                    executeNdAction(taginfo.tagAction);
                } else {
                    pendingSort = position + 1;
                    searchInput.setText(taginfo.tagName);
                    searchMode = SearchActivity.SEARCH_MODE_HOT;
                    performSearch(taginfo.activityLink);
                }
                return true;
            }
        });

        // A history tag fills the input with its word and searches in SEARCH_MODE_HISTORY with no
        // activity link.
        hotViewHolder.setHistoryTagListener(new TagFlowLayout.OnTagClickListener<String>() {
            @Override
            public boolean onTagClick(View view, int position, String s, FlowLayout parent) {
                searchInput.setText(s);
                searchMode = SearchActivity.SEARCH_MODE_HISTORY;
                performSearch(null);
                return true;
            }
        });

        // History is cleared on an executor thread. The rebuild and history reload then run on the
        // UI thread, and only if the activity, reached through the weak reference, is still alive.
        hotViewHolder.setConfirmListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ExecutorUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        SearchHelper.clearHistory();
                        FrameConst.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SearchActivity activity = hotActivityRef.get();
                                if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                                    return;

                                activity.refreshAdapter();
                            }
                        });
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tags of type 0 are reported as search-element exposures with a 1-based position. Every
        // other tag type reports an operation exposure, with the source id chosen by whether
        // tagType is 1.
        hotViewHolder.setExposeListener(new OnHotWordViewExpose<ProtocolData.TagItem>() {
            @Override
            public void onExpose(View view, int positon, ProtocolData.TagItem item) {
                if (item == null) {
                    return;
                }
                if (item.tagType == 0) {
                    trackSearch(true, "热搜词", item.tagName, positon + 1);
                } else {
                    String sourceId = item.tagType == 1 ? SaConst.HOT_TAG_TYPE_1.id : SaConst.HOT_TAG_OTHER.id;
                    trackOperationExposure(sourceId, item.sensorsData);
                }
            }
        });
        adjustLayoutTop();
    }

    /**
     * Does nothing until initView has created the input and watcher; StyleLayout's pull observer
     * calls it after each data pull.
     */
    public final void addTextWatcher() {
        if (searchInput == null)
            return;

        if (textWatcher == null)
            return;

        searchInput.removeTextChangedListener(textWatcher);
        searchInput.addTextChangedListener(textWatcher);
    }

    /**
     * Returns null for an empty keyword; otherwise returns a bundle under "keyword". The bundle
     * rides on RelatePullFlag so applyRelateResult can compare the keyword that started a request
     * with the adapter's current one.
     */
    public final Bundle buildKeywordBundle(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        return bundle;
    }

    /**
     * Always joins with "&" and never "?", so pageUrl must already carry a query. For example,
     * "u?a=1" with keyword "ab" becomes "u?a=1&KeyWord=ab", with the keyword encoded by
     * URLEncoder.encodeValue.
     */
    public final String buildFilterUrl(String pageUrl, String keyword) {
        StringBuilder params = new StringBuilder();

        params.append(pageUrl);
        params.append("&KeyWord=").append(URLEncoder.encodeValue(keyword));

        return params.toString();
    }

    /**
     * Rebuilds the result URL from the search URL plus keyword, then appends "&" and the href of
     * each selected filter item, group by group in order. For example, a base URL, a RADIO group
     * with selected hrefs "s=1" and "s=2", and a multi group with "p" and "q" give base&s=1&p&q.
     * Empty keywords, null data or an empty group list leave the page untouched.
     */
    public final void applyFilterResult(String keyword, NdSearchFilterData filterData) {
        if (TextUtils.isEmpty(keyword) || filterData == null)
            return;

        ArrayList<NdSearchFilterData.SearchFilter> filterList = filterData.searchFilters;
        if (filterList == null || filterList.isEmpty())
            return;

        String bookViewUrl = StyleViewBuilder.getSearchUrl();
        String filterUrl = buildFilterUrl(bookViewUrl, keyword);
        StringBuilder params = new StringBuilder(filterUrl);

        int groupCount = filterData.searchFilters.size();

        for (int i = 0; i < groupCount; i++) {
            NdSearchFilterData.SearchFilter group = filterData.searchFilters.get(i);

            if (group == null)
                continue;

            ArrayList<NdSearchFilterData.SearchFilterInfo> itemList = group.searchFilterInfos;

            if (itemList == null || itemList.isEmpty())
                continue;

            int itemCount = group.searchFilterInfos.size();

            // Unselected and null items are skipped. A selected item with an empty href adds
            // nothing but still counts as the group's pick.
            for (int j = 0; j < itemCount; j++) {
                NdSearchFilterData.SearchFilterInfo item = group.searchFilterInfos.get(j);

                if (item == null)
                    continue;

                if (!item.isSelected)
                    continue;

                String href = item.href;

                if (!TextUtils.isEmpty(href)) {
                    params.append("&").append(href);
                }

                // In a RADIO group only the first selected item is used; the loop leaves the group
                // right after it, even when that item's href was empty.
                if (group.selectModel == NdDataConst.SelectModel.RADIO)
                    break;

            }
        }

        filterUrl = params.toString();

        if (TextUtils.isEmpty(filterUrl))
            return;

        if (styleLayout == null)
            return;

        Bundle arguments = new Bundle();

        // The chosen filters travel to StyleLayout under "args_filter". requestSearchResult puts
        // null under the same key, so a plain keyword search drops any earlier filters.
        arguments.putSerializable("args_filter", filterData);

        styleLayout.setArguments(arguments);

        loadSearchResult(filterUrl);
    }

    /**
     * Rebuilds the list with no extra entries and reloads the history tags in the background; used
     * after history has been cleared.
     */
    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.setData(SearchHelper.buildDisplayList(null, visibleCount));
            adapter.notifyDataSetChanged();
        }

        loadHistoryWords();
    }

    /**
     * Called for every text change. With text, the clear button is shown and the history list and
     * hot panel are hidden; with empty text, both return. Every edit leaves result mode, so typing
     * always hides the results. showRelateList then rebuilds the list and, for non-empty text,
     * schedules a related-word lookup; first only suppresses hot-tag exposure on the very first
     * change.
     */
    public final void handleSearchText(Editable editable, boolean first) {
        boolean hasText = editable != null && editable.length() > 0;

        setClearVisible(hasText);
        historyList.setVisibility(hasText ? View.GONE : View.VISIBLE);

        setResultMode(false);
        hotViewHolder.setHotVisible(hasText, first);

        String text = editable == null ? "" : editable.toString();
        showRelateList(text);
    }

    /**
     * Runs 300 ms after onCreate. With a keyword in the intent it fills the input, searches and
     * drops focus. Without one it empties the input, shows the keyboard only when
     * isInChangduActivityGroup is true, and focuses the input.
     */
    public final void getHistoryFromIntent() {
        String history = getIntentKeyword();

        if (!TextUtils.isEmpty(history)) {
            fillInput(history);
            performSearch(null);
            if (searchInput != null)
                searchInput.clearFocus();
        } else {
            fillInput("");

            if (isInChangduActivityGroup()) {
                Utils.showKeyboard(this, searchInput, true);
            }
            if (searchInput != null)
                searchInput.requestFocus();
        }
    }

    /**
     * Returns null when there is no intent, no extras or no "keyword" extra.
     */
    public final String getIntentKeyword() {
        Intent intent = getIntent();
        String keyword = null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                keyword = extras.getString("keyword");
            }
        }
        return keyword;
    }

    /**
     * Returns null for a missing input or empty text, and never an empty string.
     */
    public final String getInputText() {
        if (searchInput == null || TextUtils.isEmpty(searchInput.getText()))
            return null;

        return searchInput.getText().toString();
    }

    /**
     * Prefers the typed text. Otherwise it uses the hint, unless the hint equals one of the two
     * built-in hint strings ignoring case. For example, an empty input with a server hint "xyz"
     * gives "xyz", while an empty input showing searchHint gives null.
     */
    public final String getSearchKeyword() {
        String keyword = getInputText();
        if (TextUtils.isEmpty(keyword)) {
            String hint = searchInput.getHint().toString();
            if (!searchHint.equalsIgnoreCase(hint) && !specifyHint.equalsIgnoreCase(hint))
                keyword = hint;
        }

        return keyword;
    }

    /**
     * Saves the keyword to history before the request starts. It copies the "isviparea" extra from
     * the intent into the request parameters, builds the URL for request 5001, and passes the
     * keyword as "searchkey" with a null filter.
     */
    public final void requestSearchResult(@NonNull String keyword) {
        if (styleLayout == null)
            return;

        styleLayout.setLoadTimePosition(30000022L);

        SearchHelper.saveHistory(keyword);

        NetWriter writer = new NetWriter();

        Intent intent = getIntent();
        BaseBundle intentBundle = intent.getExtras();

        if (intentBundle != null && intentBundle.containsKey("isviparea")) {
            writer.appendObject("isviparea", intentBundle.get("isviparea"));
        }

        String url = writer.url(5001);

        Bundle arguments = new Bundle();

        arguments.putSerializable("args_filter", null);
        arguments.putString("searchkey", keyword);

        styleLayout.setArguments(arguments);

        loadSearchResult(url);
    }

    /**
     * Builds the event from the source id plus the current searchMode and lastKeyword. After
     * sending, the JSONObject is handed back to ObjectPoolCenter, so nothing may keep or reuse it.
     */
    public final void trackResultEvent(final String sourceId, final String event) {
        JSONObject jsonObject = TrackPositionHelper2.createTrackData(sourceId);
        jsonObject.put("search_mode", searchMode);
        jsonObject.put("keyword", lastKeyword);

        TrackPositionHelper2.trackEvent(this, event, jsonObject);

        ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);
    }

    public final void trackResultClick(final String sourceId) {
        trackResultEvent(sourceId, "searchResultClick");
    }

    public final void trackResultExposure(final String sourceId) {
        trackResultEvent(sourceId, "searchResultExposure");
    }

    /**
     * Both callers pass a full request URL in keyword. Each call installs a pull listener that,
     * when the response has resultState 10000 and a non-empty form list, reports one result
     * exposure per form of style 122, TOP_IMG or 82; other styles and errors report nothing.
     */
    public final void loadSearchResult(String keyword) {
        if (styleLayout == null)
            return;

        WeakReference<SearchActivity> activityRef = new WeakReference<SearchActivity>(this);

        styleLayout.setStyleLayoutPullListener(new HttpCallback<ProtocolData.Response_8001>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_8001 response8001) {
                SearchActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                    return;

                if (response8001 == null || response8001.resultState != 10000)
                    return;

                ArrayList<ProtocolData.PortalForm> list = response8001.formList;
                if (list == null || list.isEmpty())
                    return;

                for (ProtocolData.PortalForm form : list) {
                    int style = form.style;
                    if (style == NdDataConst.FormStyle.STYLE_122.value) {
                        activity.trackResultExposure(SaConst.RESULT_STYLE_122.id);
                    } else if (style == NdDataConst.FormStyle.TOP_IMG.value) {
                        activity.trackResultExposure(SaConst.RESULT_TOP_IMG.id);
                    } else if (style == NdDataConst.FormStyle.STYLE_82.value) {
                        activity.trackResultExposure(SaConst.RESULT_STYLE_82.id);
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {

            }
        });

        styleLayout.pullData(keyword, true, false, false, true);
    }

    /**
     * Runs from SearchHandler after the 300 ms debounce. The adapter and the flag bundle receive
     * the keyword before any conversion, so applyRelateResult compares like with like. The request
     * body may carry the converted form when the stories-product flag is set and
     * LanguageUtils.needConvert holds. The keyword is URL-encoded as UTF-8 and wrapped by
     * DataHelper.encode into a POST body.
     */
    public final void requestRelateWords(String keyword) {

        if (httpHelper == null)
            return;

        if (TextUtils.isEmpty(keyword))
            return;

        NetWriter writer = new NetWriter();

        BaseBundle intentBundle = getIntent().getExtras();

        if (intentBundle != null && intentBundle.containsKey("isviparea")) {
            writer.appendObject("isviparea", intentBundle.get("isviparea"));
        }
        // Setting the adapter keyword here marks this call as the latest lookup; responses for any
        // earlier keyword are then discarded by applyRelateResult.
        adapter.setKeyword(keyword);

        Bundle bundle = buildKeywordBundle(keyword);
        String path = DataCacheUtil.getNdDataPath(5002, null, null, ProtocolData.Response_8001.class);

        final RelatePullFlag flag = RelatePullFlag.create(5002, bundle);

        if (ResourceExtractor.getBoolean(R.bool.is_stories_product) && LanguageUtils.needConvert()) {
            keyword = Conver.getInstance().convert(keyword);
        }

        String url = writer.url(5002);

        // If encoding throws, the stack trace is printed and encryData stays null; the request is
        // still built and posted with that body.
        byte[] encryData = null;
        try {
            encryData = DataHelper.encode(new DataHelper.UploadEntity("Keyword", URLEncoder.encode(keyword, "UTF-8")));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        WeakReference<SearchActivity> activityRef = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);

        builder.setTag(5002);
        builder.setUrl(url);
        builder.setFilePath(path);
        builder.setDataClass(ProtocolData.Response_8001.class);
        builder.setBody(encryData);

        builder.setCallback(new HttpCallback<ProtocolData.Response_8001>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_8001 response8001) {
                SearchActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                    return;

                activity.applyRelateResult(response8001, 5002, flag);
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {

            }
        });

        builder.postByteArray();
    }

    /**
     * Discards the response unless the tag is 5002, resultState is 10000, the flag carries the
     * same tag, and the flag's keyword equals the adapter's current keyword. For example, typing
     * "ab" and then "abc" means a late answer for "ab" is ignored, because the adapter already
     * holds "abc".
     */
    public final void applyRelateResult(@Nullable ProtocolData.Response_8001 response, int tag, @Nullable RelatePullFlag
            flag) {
        if (tag != 5002
                || response == null
                || response.resultState != 10000
                || flag == null
                || flag.flag != tag) {
            return;
        }
        String keyword = flag.getExtra("keyword");
        if (adapter == null || TextUtils.isEmpty(keyword) || !keyword.equals(adapter.getKeyword())) {
            return;
        }
        ArrayList<ProtocolData.PortalForm> formList = response.formList;
        if (formList == null || formList.isEmpty()) {
            return;
        }

        // Only the last style-4 form is kept, since later ones overwrite it. Each style-3 form
        // adds its PortalItem_Style3 items in order, and all other styles are ignored.
        ProtocolData.PortalForm item4Form = null;
        ArrayList<ProtocolData.PortalItem_Style3> relateKeyList = new ArrayList<>();

        for (ProtocolData.PortalForm form : formList) {
            if (form == null)
                continue;

            if (form.style == 4) {
                item4Form = form;
                continue;
            }

            if (form.style != 3)
                continue;

            ArrayList<ProtocolData.PortalItem_BaseStyle> dataItem = form.dataItemList;
            if (dataItem == null || dataItem.isEmpty()) {
                continue;
            }

            int count = dataItem.size();

            for (int i = 0; i < count; i++) {
                ProtocolData.PortalItem_BaseStyle itemStyle = dataItem.get(i);

                if (itemStyle instanceof ProtocolData.PortalItem_Style3) {
                    relateKeyList.add((ProtocolData.PortalItem_Style3) itemStyle);
                }
            }
        }

        String relateTitle = getString(R.string.bookstore_goup);

        ArrayList<SearchData> list = new ArrayList<>();

        ArrayList<SearchData> relateWords = SearchHelper.buildRelateData(null, relateKeyList, item4Form, relateTitle);

        if (relateWords != null && !relateWords.isEmpty()) {
            list.addAll(relateWords);
        }

        // The related data replaces the whole list, so history rows are not shown while related
        // words are visible.
        adapter.setData(SearchHelper.buildDisplayList(list, visibleCount));
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading view and spins the refresh button. It sends IsRef 1 or 0 and the index
     * from getHotIndex. A non-refresh request reads and writes the "__HOT_WORDS" cache file under
     * FileBrowser.cacheDir, while a refresh passes an empty path. http sets forcePull. Success
     * goes to bindHotData and errors to hideLoadingState, and both stop the spin.
     */
    public void requestHotWords(boolean http, boolean refresh) {
        hotViewHolder.loadingView.setVisibility(View.VISIBLE);

        NetWriter writer = new NetWriter();

        writer.append("IsRef", refresh ? 1 : 0);
        writer.append("index", hotViewHolder.getHotIndex());

        String url = writer.url(105);
        String path = refresh ? "" : StorageUtils.getAbsolutePath(FileBrowser.cacheDir + "__HOT_WORDS");
        hotViewHolder.refreshButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));

        WeakReference<SearchActivity> activityRef = new WeakReference<SearchActivity>(this);
        HttpHelper.Builder builder = this.httpHelper.newBuilder();

        builder.setDataClass(ProtocolData.Response_105.class);
        builder.setUrl(url);
        builder.setTag(105);
        builder.setForcePull(http);
        builder.setFilePath(path);

        builder.setTimeBack(new IRequestTimeBack() {
            @Override
            public void onRequestTime(long l) {

            }

            @Override
            public void onRequestSuccessTime(long l) {
                AnalyticsSa.reportRequestTime(30000021L, l);
            }
        });


        builder.setCallback(new HttpCallback<ProtocolData.Response_105>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_105 response) {
                SearchActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                    return;

                activity.bindHotData(response);
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                SearchActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                    return;

                activity.hideLoadingState();
            }
        });

        builder.get();
    }

    /**
     * Undoes the loading state that requestHotWords set up; used when the hot-word request fails.
     */
    public final void hideLoadingState() {
        hotViewHolder.loadingView.setVisibility(View.GONE);
        hotViewHolder.refreshButton.clearAnimation();
    }

    /**
     * The loading view and the spin are cleared whatever the response. Tags, track data and the
     * hot-book list change only when resultState is 10000, and the book list is replaced and
     * exposed only when the response carries one.
     */
    public final void bindHotData(ProtocolData.Response_105 response) {
        hotViewHolder.loadingView.setVisibility(View.GONE);

        if (response != null && response.resultState == 10000) {

            hotViewHolder.trackData = response.sensorsData;
            hotViewHolder.bindHotTags(response.tagNameList);

            ProtocolData.BookListViewDto bookListViewDto = response.bookView;

            if (bookListViewDto != null) {
                hotViewHolder.hotBookHolder.setData2(bookListViewDto);
                hotViewHolder.hotBookHolder.expose();
            }
        }
        hotViewHolder.refreshButton.clearAnimation();
    }

    /**
     * Reads history words on an executor thread and binds them on the UI thread, but only while
     * the activity is alive and hotViewHolder exists. Called on create, after every search and
     * from refreshAdapter.
     */
    public final void loadHistoryWords() {
        final WeakReference<SearchActivity> activityRef = new WeakReference<SearchActivity>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                final String[] words = SearchHelper.getHistoryWords("");

                FrameConst.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SearchActivity activity = activityRef.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                            return;
                        if (activity.hotViewHolder == null)
                            return;
                        activity.hotViewHolder.bindHistory(words);
                    }
                });
            }
        });
    }

    /**
     * Searches with no activity link, under whatever searchMode was last set.
     */
    public final void searchNow() {
        performSearch(null);
    }

    /**
     * Does nothing at all when the resolved keyword is null, empty or only whitespace. Otherwise
     * the order matters: cancel any queued lookup, detach the watcher, set the text, hide the
     * keyboard and the idle views, enter result mode, request results, reload history tags, and
     * report the click.
     */
    public final void performSearch(String activityLink) {

        // A non-empty activity link is handed to NDActionActivityLinkHandler before the keyword is
        // checked, so it is recorded even when the search then stops for lack of a keyword.
        if (!StringUtil.isEmpty(activityLink)) {
            NDActionActivityLinkHandler.INSTANCE.updateActivityLink(activityLink);
        }

        String keyword = getSearchKeyword();

        if (keyword == null || TextUtils.isEmpty(keyword.trim()))
            return;

        // Drops a related-word lookup queued by an earlier keystroke so it cannot repopulate the
        // list after the search starts.
        handler.removeMessages(MSG_RELATE);

        // the watcher is added back once the result page has pulled its data
        searchInput.removeTextChangedListener(textWatcher);

        lastKeyword = keyword;
        // With the watcher detached, this setText does not reach handleSearchText, which would
        // otherwise leave result mode and rebuild the list.
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());

        Utils.hideKeyboard(searchInput);

        hotPanel.setVisibility(View.GONE);
        setHistoryVisible(true);
        setResultMode(true);
        requestSearchResult(keyword);

        loadHistoryWords();
        trackSearchEvent(keyword, null);
    }

    /**
     * The flag is inverted: true hides the history list (GONE) and false shows it.
     */
    public final void setHistoryVisible(boolean value) {
        if (historyList != null)
            historyList.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    /**
     * Toggles the result layout's visibility together with the page id and title. It does nothing
     * once styleLayout is null after onDestroy.
     */
    public final void setResultMode(boolean value) {
        if (styleLayout != null) {
            styleLayout.setVisibility(value ? View.VISIBLE : View.GONE);
            setPageId(value ? "10008" : "10004");
            setTitle(value ? R.string.SearchActivity1 : R.string.SearchActivity);
        }
    }

    /**
     * Always rebuilds the list from the stored history data and clears the adapter's extra data. A
     * clear item is appended only when the keyword is empty and history exists. For a non-empty
     * keyword, any pending MSG_RELATE is replaced by a new one due in 300 ms. For example, typing
     * "a", "ab" and "abc" 100 ms apart requests only "abc", 300 ms after the last key.
     */
    public final void showRelateList(String keyword) {
        if (adapter != null) {
            ArrayList<SearchData> array = SearchHelper.getHistoryData(4097, null);

            if (TextUtils.isEmpty(keyword) && array != null && !array.isEmpty()) {
                SearchData clearItem = SearchHelper.createClearItem();
                array.add(clearItem);
            }
            adapter.setExtraData(null);
            adapter.setData(SearchHelper.buildDisplayList(array, visibleCount));
            adapter.notifyDataSetChanged();

            if (!TextUtils.isEmpty(keyword) && handler != null) {
                handler.removeMessages(MSG_RELATE);
                Message msg = handler.obtainMessage(MSG_RELATE, new RelateMsgObj(keyword));
                handler.sendMessageDelayed(msg, 300);
            }
        }
    }

    /**
     * While the watcher is attached, this setText runs handleSearchText as well, so filling the
     * input also switches the visible views.
     */
    public final void fillInput(String word) {
        if (searchInput != null) {
            searchInput.setText(word);
        }
    }

    /**
     * Besides toggling the clear button, it sets the back listener on the right-hand text on every
     * call.
     */
    public final void setClearVisible(boolean value) {
        if (value) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        rightText.setOnClickListener(backClickListener);
    }

    /**
     * topMargin is the navigation-bar top padding plus the top-bar height plus 1. For example, 72
     * px plus 132.0 px gives 205. The same margin goes to the result layout, history list and hot
     * panel, and becomes the top bar's height, with the padding as its top padding. Each view's
     * layout params must be FrameLayout.LayoutParams or the casts throw.
     */
    public final void adjustLayoutTop() {

        int statusBarPaddingTop = SmartBarUtils.getNavigationBarPaddingTop(this);
        float height = ResourceExtractor.getDimension(R.dimen.syt_top_bar_height);
        int topMargin = (int) (statusBarPaddingTop + height);
        topMargin += 1;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) styleLayout.getLayoutParams();

        lp.topMargin = topMargin;
        styleLayout.setLayoutParams(lp);

        lp = (FrameLayout.LayoutParams) historyList.getLayoutParams();
        lp.topMargin = topMargin;
        historyList.setLayoutParams(lp);

        lp = (FrameLayout.LayoutParams) hotPanel.getLayoutParams();
        lp.topMargin = topMargin;
        hotPanel.setLayoutParams(lp);

        topBar.setPadding(topBar.getPaddingLeft(), statusBarPaddingTop, topBar.getPaddingRight(), topBar
                .getPaddingBottom());
        lp = (FrameLayout.LayoutParams) topBar.getLayoutParams();
        lp.height = topMargin;
        topBar.setLayoutParams(lp);
    }

    /**
     * Runs before normal dispatch. Each open row whose visible rect does not contain the touch is
     * closed and dropped from holderCache. A visible delete confirmation is hidden, with the
     * delete button restored, when touched outside. The event is then always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        if (holderCache != null && holderCache.get() != null && !holderCache.get().isEmpty()) {
            // iterate over a copy, entries are removed inside the loop
            for (SearchAdapter.BookShelfHolder holder : new ArrayList<>(holderCache.get())) {
                Rect r = new Rect();
                holder.contentView.getGlobalVisibleRect(r);
                if (!r.contains(rawX, rawY)) {
                    holder.close();
                    holderCache.get().remove(holder);
                }
            }
        }

        View confirm = hotViewHolder.deleteConfirm;

        if (confirm != null && confirm.getVisibility() == View.VISIBLE) {
            Rect r = new Rect();
            confirm.getGlobalVisibleRect(r);
            if (!r.contains(rawX, rawY)) {
                confirm.setVisibility(View.GONE);
                hotViewHolder.deleteButton.setVisibility(View.VISIBLE);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The adapter reports rows opening and closing here. Selecting adds the holder unless that
     * same instance is already present, creating a new list when the soft reference was never set
     * or has been cleared. Deselecting removes it if the list still exists.
     */
    public OnIsDelPress holderSelectListener = new OnIsDelPress() {
        @Override
        public void onHolderSelected(SearchAdapter.BookShelfHolder holder) {

            if (holderCache == null || holderCache.get() == null) {
                holderCache = new SoftReference<List<SearchAdapter.BookShelfHolder>>(new ArrayList<SearchAdapter.BookShelfHolder>());

                holderCache.get().add(holder);
            } else {

                for (SearchAdapter.BookShelfHolder h : holderCache.get()) {
                    if (h == holder) {
                        return;
                    }
                }

                holderCache.get().add(holder);
            }
        }

        @Override
        public void onHolderDeselected(SearchAdapter.BookShelfHolder holder) {
            if (holderCache == null || holderCache.get() == null) {
                return;
            }
            holderCache.get().remove(holder);
        }
    };

    /**
     * Only reports the click to the analytics helper and has no other effect.
     */
    public View.OnClickListener trackClickListener = new View.OnClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Hides the keyboard and reports a result click for forms of style 122, TOP_IMG or 82. A
     * non-empty href is then routed. A parsed action other than "readbyte" is executed, with
     * "readuserdo" going through StyleLayout's handler, but only while StyleLayout exists. An
     * unparseable href or a "readbyte" action falls to the next branch.
     */
    public SuperStyleView
            .OnStyleClickListener styleClickListener = new SuperStyleView.OnStyleClickListener() {
        @Override
        public void onStyleClick(NdDataConst.FormStyle style, String href, View view, Bundle bundle) {

            Utils.hideKeyboard(searchInput);

            if (style.value == NdDataConst.FormStyle.STYLE_122.value) {
                trackResultClick(SaConst.RESULT_STYLE_122.id);
            } else if (style.value == NdDataConst.FormStyle.TOP_IMG.value) {
                trackResultClick(SaConst.RESULT_TOP_IMG.id);

            } else if (style.value == NdDataConst.FormStyle.STYLE_82.value) {
                trackResultClick(SaConst.RESULT_STYLE_82.id);
            }

            if (!TextUtils.isEmpty(href)) {

                NdAction.Entity entity = NdAction.Entity.parse(href, null);

                if (entity != null && !"readbyte".equals(entity.getActionName())) {
                    if (styleLayout != null) {
                        if ("readuserdo".equals(entity.getActionName())) {
                            NdActionExecutor.executeReadUserDo(SearchActivity.this, href, null, null, styleLayout.readUserDoHandler);
                        } else {
                            NdActionExecutor.from(SearchActivity.this).execute(null, href, null, null);
                        }
                    }
                } else {
                    // A null entity gives code 0. Otherwise "pull_tag" is parsed with -1 as the
                    // fallback, so a missing parameter yields -1. A code that PaginationUtil
                    // counts as session-invalid re-runs the href as an action; any other code
                    // opens BookStyleIntent with the href under "code_visit_url".
                    int code = entity == null ? 0 : MathUtils.parseInt(entity.getParameter("pull_tag"), -1);
                    if (PaginationUtil.isSessionInvalidCode(code)) {
                        executeNdAction(href);
                    } else {
                        Bundle myBundle = new Bundle();
                        myBundle.putString("code_visit_url", href);
                        Intent intent = BookStyleIntent.create(SearchActivity.this);
                        intent.putExtras(myBundle);
                        SearchActivity.this.startActivity(intent);
                    }
                }
            }
        }
    };


    /**
     * Dispatches on SearchData.type. Type 0 clears history on the calling thread and rebuilds the
     * list. Types 0x1000 and 0x1001 take a keyword from text, then from a Style3 item's left
     * field, then from String data, and search it in SEARCH_MODE_RELATE. The two 0x..100 types
     * expand the list, and 0x1100 runs a Style4 item's href. Every path, including the early
     * return, reports the list click.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SearchData searchData = (SearchData) parent.getItemAtPosition(position);
            switch (searchData.type) {
                case 0:
                    // 清除历史词
                    SearchHelper.clearHistory();
                    if (adapter != null) {
                        adapter.setData(SearchHelper.buildDisplayList(null, visibleCount));
                        adapter.notifyDataSetChanged();
                    }

                    break;
                case 0x1000:
                case 0x1001: {

                    String link = "";

                    if (!TextUtils.isEmpty(searchData.text)) {
                        link = searchData.text.toString();
                    } else if (searchData.data instanceof ProtocolData.PortalItem_Style3) {
                        ProtocolData.PortalItem_Style3 item = (ProtocolData.PortalItem_Style3) searchData.data;

                        link = item.left;

                    } else if (searchData.data instanceof String) {
                        link = (String) searchData.data;
                    }

                    if (TextUtils.isEmpty(link)) {

                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }

                    fillInput(link);
                    searchMode = SEARCH_MODE_RELATE;
                    performSearch(null);
                }
                break;
                case 0x100100:
                case 0x110100:
                    if (adapter != null) {
                        adapter.showMore();
                    }
                    break;
                case 0x1100:

                    ProtocolData.PortalItem_Style4 item = (ProtocolData.PortalItem_Style4) searchData.data;

                    NdActionExecutor.from(SearchActivity.this).execute(null, item.href, null, null);
                    break;
            }

            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    @Override
    public boolean supportTrackPosition2Travel() {
        return true;
    }

    /**
     * Starts from the search source id and the given mode, merging hint tracking data only in the
     * default mode. A positive pendingSort is written once and reset, and a non-null sort then
     * overwrites it under the same key. For example, a click on hot tag position 2 sets
     * pendingSort to 3; trackSearchEvent passes a null sort, so the event carries sort 3 and
     * pendingSort returns to -1.
     */
    public void trackSearch(boolean isExpose, String mode, String word, Integer sort) {
        JSONObject jsonObject = TrackPositionHelper2.createTrackData(SaConst.SEARCH.id);
        jsonObject.put("search_mode", mode);

        if (mode.equals(SearchActivity.SEARCH_MODE_DEFAULT)) {
            TrackPositionHelper2.putSensorsData(SearchHintHelper.getInstance().getTrackingData(), jsonObject);
        }

        if (pendingSort > 0) {
            jsonObject.put("sort", pendingSort);
            pendingSort = -1;
        }

        if (sort != null) {
            jsonObject.put("sort", sort);
        }
        jsonObject.put("keyword", word);
        TrackPositionHelper2.trackEvent(this, isExpose ? "element_expose" : "element_click", jsonObject);
    }

    /**
     * Turns the 0-based hint id into a 1-based sort, so id 0 is reported as 1.
     */
    public final void trackHintExpose(Response_40053_Item hintItem, int sort) {
        trackSearch(true, "搜索框默认搜索", hintItem.word, sort + 1);
    }

    /**
     * Reports a click under the current searchMode. performSearch passes the keyword and a null
     * sort, so only pendingSort can supply a position.
     */
    public void trackSearchEvent(String resultId, Integer sort) {
        trackSearch(false, searchMode, resultId, sort);
    }

    public void trackOperationExposure(String sourceId, String sensorsData) {
        TrackPositionHelper2.trackEvent(this, "operationPositionExposure", "", sensorsData, sourceId);
    }

    /**
     * Empties the input. The attached watcher then returns the screen to its idle views.
     */
    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            fillInput("");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Hides the keyboard first, then finishes through the handler 150 ms later; nothing is
     * scheduled once onDestroy has set the handler to null.
     */
    public View.OnClickListener finishClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            Utils.hideKeyboard(searchInput);
            Handler handler = SearchActivity.this.handler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_FINISH, 150);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * The action ids are the standard EditorInfo values. Unspecified (0), go (2) and next (5) are
     * consumed without searching. Search (3) picks SEARCH_MODE_DEFAULT with the hint's
     * activityLink, or an empty link without a hint, when the input is empty, and
     * SEARCH_MODE_NORMAL otherwise. It then copies the resolved keyword into the input and
     * searches. Any other id returns false so the default handling runs.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            if (com.tormelin.frame.Utils.isActivityDestroyed(AndroidCompatUtils.getActivity(v)))
                return false;

            if (searchInput == null) {
                return false;
            }

            boolean isFinish = false;

            switch (actionId) {
                case 0:
                case 5:
                case 2:
                    isFinish = true;
                    break;
                case 3:
                    String actionLink = null;
                    Editable text = searchInput.getText();

                    if (text == null || text.toString().equals("")) {
                        actionLink = hintItem != null ? hintItem.activityLink : "";
                        searchMode = SEARCH_MODE_DEFAULT;
                    } else {
                        searchMode = SEARCH_MODE_NORMAL;
                    }

                    isFinish = true;
                    // Copying the resolved keyword into the input means an empty submit shows the
                    // hint word as typed text before the search runs.
                    fillInput(getSearchKeyword());
                    performSearch(actionLink);
                    break;
            }

            return isFinish;
        }
    };

    /**
     * Calls Utils.refreshView on the input only when Utils.isClickAllowed, keyed by the input's
     * hash code with 1000, allows it; otherwise the call is dropped.
     */
    public final void hideKeyboard() {
        if (searchInput == null)
            return;

        if (!Utils.isClickAllowed(searchInput.hashCode(), 1000)) {
            return;
        }

        Utils.refreshView(searchInput);
    }

    public final void showKeyboard() {
        Utils.showKeyboard(SearchActivity.this, searchInput, true);
    }

    public final void onSearchStateChanged(boolean searching) {
    }

    public final void onHistoryScrollIdle() {
    }

    /**
     * Replaces the stored intent so later reads of "keyword" and "isviparea" see the new one. It
     * empties the input, which returns to the idle views through the watcher, and resets the
     * result layout. getHistoryFromIntent is not run again here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        fillInput("");
        if (styleLayout != null)
            styleLayout.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so hint updates only reach the page while it is
        // resumed.
        SearchHintHelper.getInstance().addListener(hintChangeListener);

        if (styleLayout != null)
            styleLayout.resume();

        reportTimingOnCreate(30000021L);

    }

    @Override
    public void onPause() {
        super.onPause();
        SearchHintHelper.getInstance().removeListener(hintChangeListener);
        Utils.hideKeyboard(searchInput);

        if (styleLayout != null)
            styleLayout.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The hint strings are loaded first because getSearchKeyword compares against them.
     * getHistoryFromIntent is posted 300 ms ahead, and skipped if the activity is finishing or
     * destroyed, so it runs after the views exist. The layout, initData and initView must run in
     * that order. History loading, a forced non-refresh hot-word request and a delayed keyboard
     * show follow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        searchHint = getResources().getString(R.string.hite_search);
        specifyHint = getResources().getString(R.string.hite_search_specify);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SearchActivity.this.isDestroyed() || SearchActivity.this.isFinishing())
                    return;

                getHistoryFromIntent();
            }
        }, 300);

        setContentView(R.layout.layout_search);
        initData();
        initView();
        loadHistoryWords();
        FrameConst.post(this, new Runnable() {
            @Override
            public void run() {
                requestHotWords(true, false);
            }
        });

        postExecute(this::showKeyboard, 300);
    }

    /**
     * The handler queue is cleared and the field nulled before anything else, so queued finish or
     * related-word messages and the posted startup runnable never run. StyleLayout, the builder,
     * pending HTTP requests and the image pullover are released and nulled, and the refresh spin
     * is stopped.
     */
    @Override
    public void onDestroy() {

        if (clearButton != null) {
            clearButton.setOnClickListener(null);
            clearButton = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();

        if (styleLayout != null) {
            styleLayout.destroy();
            styleLayout = null;
        }

        if (styleViewBuilder != null) {
            styleViewBuilder.release();
            styleViewBuilder = null;
        }

        if (httpHelper != null) {
            httpHelper.cancelAll();
            httpHelper = null;
        }

        if (drawablePullover != null) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover.destroy();
            drawablePullover = null;
        }

        View refreshButton = hotViewHolder.refreshButton;

        if (refreshButton != null) {
            refreshButton.clearAnimation();
        }
    }

    /**
     * With text in the input, back clears it and returns to the idle views instead of leaving;
     * only an empty input lets the default back handling run.
     */
    @Override
    public void onBackPressed() {
        String searchText = searchInput.getText().toString();
        if (StringUtil.isEmpty(searchText)) {
            super.onBackPressed();
        } else
            searchInput.setText("");
    }

    /**
     * A back key-down finishes and consumes the event when the input is empty. With text it clears
     * the input and returns false. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            String searchText = searchInput.getText().toString();
            if (StringUtil.isEmpty(searchText)) {
                finish();
                return true;
            } else {
                searchInput.setText("");
                return false;
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // result of the search filter page
            case SearchFilterActivity.REQUEST_CODE:
                // The result is applied only for RESULT_OK with data, a non-empty "args_keyword"
                // and an NdSearchFilterData under "args_filter"; anything else is ignored.
                if (resultCode != Activity.RESULT_OK || data == null)
                    break;

                String keyword = data.getStringExtra("args_keyword");
                Serializable filterData = data.getSerializableExtra("args_filter");

                if (TextUtils.isEmpty(keyword) || filterData == null || !(filterData instanceof NdSearchFilterData)) {
                    break;
                }

                applyFilterResult(keyword, (NdSearchFilterData) filterData);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Holds the activity weakly and ignores every message once the activity is gone or destroyed.
     * Unknown codes go to the base Handler.
     */
    public static final class SearchHandler extends Handler {

        public final WeakReference<SearchActivity> activityRef;

        public SearchHandler(SearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed())
                return;

            switch (msg.what) {
                case MSG_FINISH:
                    activity.finish();
                    break;
                case MSG_RELATE:
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof RelateMsgObj) {
                        activity.requestRelateWords(((RelateMsgObj) obj).keyword);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Callback the adapter uses to report rows being opened and closed, so dispatchTouchEvent
     * knows which rows to close on an outside touch.
     */
    public interface OnIsDelPress {
        void onHolderSelected(SearchAdapter.BookShelfHolder holder);

        void onHolderDeselected(SearchAdapter.BookShelfHolder holder);
    }

    /**
     * A PullFlag that also carries the bundle built from the request keyword. getExtra returns
     * null for a missing bundle or an empty key.
     */
    public static class RelatePullFlag extends PullFlag {

        public Bundle extras;

        public RelatePullFlag(int flag) {
            super(flag);
        }

        @NonNull
        public static RelatePullFlag create(int flag, Bundle bundle) {
            RelatePullFlag instance = new RelatePullFlag(flag);
            instance.extras = bundle;

            return instance;
        }

        @Nullable
        public String getExtra(String key) {
            return extras == null || TextUtils.isEmpty(key) ? null : extras.getString(key);
        }
    }

    /**
     * Payload of a MSG_RELATE message; SearchHandler reads its keyword when the debounce delay
     * ends.
     */
    public class RelateMsgObj {

        public String keyword;

        public RelateMsgObj(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * Forwards every finished edit to handleSearchText. isFirst is true only for the first change
     * this instance sees; because the same instance is removed and re-added, it stays false
     * afterwards.
     */
    public class OriTextWatcher implements TextWatcher {

        public boolean isFirst = true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            handleSearchText(s, isFirst);

            isFirst = false;
        }
    }


    /**
     * Binds the idle panel's views. Hot tags are limited to four lines and history tags to two.
     * The delete button swaps itself for the confirmation with an animation, while the
     * confirmation's action, the refresh action, tag clicks and exposure handling are all supplied
     * by the activity.
     */
    public static class HotViewHolder {

        public TagFlowLayout hotTagFlow;
        public TagFlowLayout historyFlow;
        public View refreshButton;
        /**
         * Runs the activity's refresh listener, if one is set, and then reports a repeat
         * (non-first) exposure of the refresh button; without a listener only the click is
         * tracked.
         */
        public View.OnClickListener refreshClickWrapper = new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onClick(v);
                    exposeRefreshButton(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        public View historyGroup;
        public View loadingView;
        public View deleteButton;
        public View deleteConfirm;
        public View panelView;
        public View.OnClickListener refreshListener = null;
        public SearchHotBookHolder hotBookHolder;
        public String trackData = "";
        public OnHotWordViewExpose<ProtocolData.TagItem> exposeListener;

        public HotViewHolder(View panel) {
            hotTagFlow = (TagFlowLayout) panel.findViewById(R.id.hot);
            loadingView = panel.findViewById(R.id.loading);
            hotTagFlow.setVerticalSpacing(Utils.dpToPxCtx(12));
            hotTagFlow.setHorizontalSpacing(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10));
            hotTagFlow.setMaxLine(4);

            historyFlow = (TagFlowLayout) panel.findViewById(R.id.history);
            historyFlow.setVerticalSpacing(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 12));
            historyFlow.setHorizontalSpacing(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10));
            historyFlow.setMaxLine(2);

            historyGroup = panel.findViewById(R.id.history_group);
            refreshButton = panel.findViewById(R.id.iv_refresh);
            deleteButton = panel.findViewById(R.id.iv_delete);
            deleteConfirm = panel.findViewById(R.id.deleteConfirm);

            panelView = panel;
            hotBookHolder = new SearchHotBookHolder((AsyncViewStub) panel.findViewById(R.id.book_list));

            deleteButton.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    deleteButton.setVisibility(View.GONE);
                    deleteConfirm.setVisibility(View.VISIBLE);
                    deleteConfirm.startAnimation(AnimationUtils.loadAnimation(
                            deleteConfirm.getContext(), R.anim.show_left_anim));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            refreshButton.setOnClickListener(refreshClickWrapper);
            exposeRefreshButton(true);
        }

        /**
         * Posted to the button so it runs after layout. Nothing is reported once the view has been
         * collected; otherwise an element exposure is sent with positionType 11, and first marks
         * the initial exposure.
         */
        public void exposeRefreshButton(final boolean first) {
            final WeakReference<View> viewRef = new WeakReference<>(refreshButton);
            FrameConst.post(refreshButton, new Runnable() {
                @Override
                public void run() {
                    View view = viewRef.get();
                    if (view == null)
                        return;

                    TrackExtraData extra = new TrackExtraData.Builder().extraData;
                    extra.positionType = 11;
                    AnalyticsHelper.trackElement(view, SaConst.HOT_WORD_REFRESH.id, null, first, extra);
                }
            });
        }

        /**
         * Runs only when a listener is set and, for a BaseActivity host, only while that activity
         * is resumed. A panel-level exposure is sent when trackData is non-empty. Each child
         * visible on screen and tagged with a TagItem is then reported with its child index. Any
         * exception during the scan is swallowed.
         */
        public final void exposeHotTags() {
            if (exposeListener == null) {
                return;
            }
            Context context = hotTagFlow.getContext();
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                if (!activity.isActivityResumed()) {
                    return;
                }
            }

            if (!TextUtils.isEmpty(trackData)) {
                TrackPositionHelper2.trackEvent(hotTagFlow, "operationPositionExposure", "", trackData, SaConst.HOT_TAG_PANEL.id);
            }
            try {

                int count = hotTagFlow.getChildCount();
                View view;
                for (int i = 0; i < count; i++) {
                    view = hotTagFlow.getChildAt(i);

                    if (!TrackPositionHelper2.isVisibleOnScreen(view)) {
                        continue;
                    }

                    Object object = view.getTag(R.id.style_click_wrap_data);

                    if (!(object instanceof ProtocolData.TagItem)) {
                        continue;
                    }
                    ProtocolData.TagItem tagItem = (ProtocolData.TagItem) object;
                    if (exposeListener != null)
                        exposeListener.onExpose(view, i, tagItem);
                }
            } catch (Throwable e) {

            }
        }

        /**
         * Walks the children from last to first and returns the index of the last on-screen tag
         * whose tagType is 2, treating child i as adapter item i. For example, with six children
         * where child 5 is type 0 and child 4 is type 2 with index 17, the result is 17. It
         * returns 0 when nothing matches or on any error.
         */
        public int getHotIndex() {
            int count = hotTagFlow.getChildCount();
            if (count > 0) {
                try {
                    TagAdapter adapter = hotTagFlow.getAdapter();
                    ProtocolData.TagItem tagItem;
                    while (count > 0) {
                        if (TrackPositionHelper2.isVisibleOnScreen(hotTagFlow.getChildAt(count - 1))) {
                            tagItem = (ProtocolData.TagItem) adapter.getItem(count - 1);
                            if (tagItem.tagType == 2) {
                                return tagItem.index;
                            }
                        }
                        count--;
                    }
                } catch (Throwable e) {
                    // ignore
                }
            }
            return 0;
        }


        /**
         * A null or empty array hides the history group and the delete button. Otherwise the words
         * are copied into a fresh adapter, and the confirmation is reset to the plain delete
         * button.
         */
        public void bindHistory(String[] words) {
            if (words == null || words.length == 0) {
                deleteButton.setVisibility(View.GONE);
                historyGroup.setVisibility(View.GONE);
                return;
            }

            historyGroup.setVisibility(View.VISIBLE);
            HistoryTagAdapter historyAdapter = new HistoryTagAdapter(new ArrayList<String>(Arrays.asList(words)));
            historyFlow.setAdapter(historyAdapter);
            deleteConfirm.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }

        public void setConfirmListener(View.OnClickListener l) {
            deleteConfirm.setOnClickListener(l);
        }

        public void setExposeListener(OnHotWordViewExpose<ProtocolData.TagItem> exposeListener) {
            this.exposeListener = exposeListener;
        }

        /**
         * A new adapter replaces the old tags. Exposure is posted to run after the flow layout has
         * placed its children, since exposeHotTags checks each child's on-screen visibility.
         */
        public void bindHotTags(List<ProtocolData.TagItem> array) {
            HotTagAdapter adapter = new HotTagAdapter(array);
            hotTagFlow.setAdapter(adapter);

            FrameConst.post(hotTagFlow, new Runnable() {
                @Override
                public void run() {
                    exposeHotTags();
                }
            });
        }

        public void setHotTagListener(TagFlowLayout.OnTagClickListener listener) {
            hotTagFlow.setOnTagClickListener(listener);
        }

        public void setHistoryTagListener(TagFlowLayout.OnTagClickListener<String> listener) {
            historyFlow.setOnTagClickListener(listener);
        }

        public void setRefreshListener(View.OnClickListener listener) {
            this.refreshListener = listener;
        }

        /**
         * Hides the panel whenever there is text. When it becomes visible again, except on the
         * very first text change, hot-tag and refresh-button exposures are reported anew.
         */
        public void setHotVisible(boolean hasText, boolean first) {
            panelView.setVisibility(hasText ? View.GONE : View.VISIBLE);

            if (!hasText && !first) {
                exposeHotTags();
                exposeRefreshButton(true);
            }
        }
    }

    /**
     * Builds a fresh HotTagViewHolder for every tag and never reuses views.
     */
    public static class HotTagAdapter extends TagAdapter<ProtocolData.TagItem> {

        public HotTagAdapter(List<ProtocolData.TagItem> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, ProtocolData
                .TagItem tagItem) {
            HotTagViewHolder viewHolder = new HotTagViewHolder(parent);

            viewHolder.bind(tagItem);

            return viewHolder.getView();
        }
    }

    public static class HotTagViewHolder {

        public Context context;
        public View itemView;
        public SearchHotTagLayoutBinding binding;

        /**
         * Inflates the tag view without a parent and applies the fixed padding, minimum height and
         * selector background that bind later tints.
         */
        public HotTagViewHolder(ViewGroup parent) {
            super();

            context = parent.getContext();

            itemView = View.inflate(parent.getContext(), R.layout.search_hot_tag_layout, null);
            itemView.setPadding(Utils.dpToPxCtx(13), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7));
            itemView.setMinimumHeight(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 33));
            binding = SearchHotTagLayoutBinding.bind(itemView);

            itemView.setBackgroundResource(R.drawable.bg_form_tag_selector);

        }

        public View getView() {
            return itemView == null ? new View(context) : itemView;
        }

        /**
         * Without day colors only the name is set. Otherwise the bg_tag layer is tinted from
         * Integer.decode(bgColor), falling back to #F6F6F6 when decoding fails, and the OR with
         * 0xff000000 forces full opacity. For example, "0x33AA00" becomes 0xFF33AA00. A bad font
         * color is ignored. A corner image is loaded into the icon through a new pullover on each
         * bind; without one the icon is hidden.
         */
        public void bind(ProtocolData.TagItem tagItem) {
            binding.tagName.setText(tagItem.tagName);

            if (tagItem.colorDay == null)
                return;

            Drawable drawable = ((LayerDrawable) itemView.getBackground()).findDrawableByLayerId(R.id.bg_tag);
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;

                int color = Color.parseColor("#F6F6F6");

                try {
                    color = Integer.decode(tagItem.colorDay.bgColor);
                } catch (Throwable e) {
                }

                gradientDrawable.setColor(color | 0xff000000);
            }
            try {
                binding.tagName.setTextColor(Color.parseColor(tagItem.colorDay.fontColor));
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(tagItem.colorDay.cornerImg)) {
                IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();
                drawablePullover.pullForImageView(tagItem.colorDay.cornerImg, binding.icon);
                binding.icon.setVisibility(View.VISIBLE);
            } else {
                binding.icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each history word becomes a plain TextView with a rounded #f7f6f7 background, 13 sp text and
     * fixed padding.
     */
    public static class HistoryTagAdapter extends TagAdapter<String> {

        public HistoryTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String word) {
            TextView textView = new TextView(parent.getContext());
            textView.setText(word);
            textView.setBackground(GradientDrawableFactory.create(parent.getContext(), Color.parseColor("#f7f6f7"), 0, 0, Utils.dpToPxCtx(20)));
            textView.setTextSize(13);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.uniform_text_1));
            textView.setPadding(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 11), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 11), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7));
            return textView;
        }
    }
}
