/*
 * Loads one page of forms over HTTP and shows it in a list with pull-to-refresh, a loading spinner
 * and an error view. pullData records the url, builds the request (unwrapping an ndaction url and
 * appending the search keyword), and on answer fills the StyleAdapter, restores the saved scroll
 * position and tells the listener and then the observers. Answers are matched against the url
 * current when they arrive, so reload, reloadWithParams and reset each make older pulls' answers
 * be dropped. The layout also keeps a task bar header, per-action done flags and the scroll
 * position saved across reloads.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.common.URLEmender;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_style2;
import com.tormelin.netprotocol.client.PortalClientItem_style4;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.FormGroup;
import com.tormelin.zone.adapter.StyleAdapter;
import com.tormelin.zone.adapter.creator.ReadUserDoHandler;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.StyleMoreObserver;
import com.tormelin.zone.style.StyleViewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A page of style forms: pulls a Response_8001 from its url (an ndaction wrapping it is
 * unwrapped) and lists its form groups through a StyleAdapter. Pull down reloads the page; a
 * failed pull shows the error view, and a tap on it pulls again.
 */
public class StyleLayout extends RefreshGroup {

    /**
     * Every method has an empty default, so an observer overrides only the events it needs.
     */
    public interface PullDataObserver {
        default void onPullSuccess(ProtocolData.Response_8001 response) {
        }

        default void onPullFailed(ProtocolData.Response_8001 response) {
        }

        /**
         * After a first pull of a url.
         */
        default void onDataPulled(ProtocolData.Response_8001 response) {
        }

        /**
         * After a reload of the url shown.
         */
        default void onDataRefreshed(ProtocolData.Response_8001 response) {
        }
    }

    /**
     * Where the list was scrolled to.
     */
    public static class HistoryState {
        /**
         * Adapter position of the first visible row, header views included, as ListView counts it.
         */
        public int position;
        /**
         * Pixel offset of that row's top from the list's top, negative when it is partly scrolled
         * off.
         */
        public int top;
    }

    /**
     * Case-insensitive, so LoadTimePosition=42 also matches; only digits are captured.
     */
    public static final Pattern LOAD_TIME_POSITION = Pattern.compile("loadtimeposition=(\\d+)", Pattern.CASE_INSENSITIVE);

    public final StyleListView listView;
    public final ProgressBar loadingView;
    public final LinearLayout taskBar;
    public final StyleAdapter adapter;
    public final StyleMoreObserver moreObserver;
    public final ReadUserDoHandler readUserDoHandler = new ReadUserDoHandler(this);
    public final ArrayList<PullDataObserver> pullDataObservers = new ArrayList<PullDataObserver>();
    /**
     * Done flags set by refreshAction, kept across reloads until the layout is discarded.
     */
    public final HashMap<String, Boolean> actionStates = new HashMap<String, Boolean>();
    public HttpCallback<ProtocolData.Response_8001> styleLayoutPullListener;
    public HttpHelper dataPullover;
    public IDrawablePullover drawablePullover;
    public Bundle arguments;
    public int modelCode;
    public long loadTimePosition;
    /**
     * The url as given to pullData, possibly an ndaction; pulls compare against it to drop stale
     * answers.
     */
    public String url;
    /**
     * The url actually requested (before the keyword is appended); equals url when no ndaction
     * wraps it.
     */
    public String pageUrl;
    public ProtocolData.Response_8001 response;
    /**
     * Scroll position to restore after the next successful pull; cleared once restored.
     */
    public HistoryState historyState;
    public boolean taskExpanded;

    public StyleLayout(Context context) {
        this(context, null);
    }

    public StyleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added at index 0 so the spinner and any later children draw above the list.
        listView = new StyleListView(context);
        listView.setDivider(null);
        taskBar = new LinearLayout(context);
        taskBar.setVisibility(View.GONE);
        // The task bar is an unselectable header, which shifts adapter positions by one in list
        // positions.
        listView.addHeaderView(taskBar, null, false);
        moreObserver = new StyleMoreObserver(context);
        adapter = new StyleAdapter(context, this);
        listView.setAdapter(adapter);
        addView(listView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setMode(MODE_HEADER);
        setOnHeaderViewRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down forces a fresh pull and keeps the scroll position.
                reload(true, true);
            }

            @Override
            public void onScrollChanged(int y) {
            }
        });
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the error view forces a pull but starts at the top.
                reload(true, false);
            }
        });
    }

    /**
     * The loadtimeposition parameter of url (the page's id for load timing), or 0.
     */
    public static long parseLoadTimePosition(String url) {
        // A null url gives 0 without matching; the first match wins, so
        // "a?loadtimeposition=7&loadtimeposition=9" gives 7.
        Matcher matcher = url == null ? null : LOAD_TIME_POSITION.matcher(url);
        return matcher != null && matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
    }

    public void setLoadTimePosition(long loadTimePosition) {
        this.loadTimePosition = loadTimePosition;
    }

    public void setStyleViewBuilder(StyleViewBuilder styleViewBuilder) {
        adapter.setStyleViewBuilder(styleViewBuilder);
    }

    public void setDataPullover(HttpHelper dataPullover) {
        this.dataPullover = dataPullover;
    }

    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
        adapter.drawablePullover = drawablePullover;
    }

    public void setOnStyleClickListener(SuperStyleView.OnStyleClickListener listener) {
        adapter.onStyleClickListener = listener;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * The keyword of a search page (argument "searchkey").
     */
    public String getSearchKey() {
        return arguments == null ? null : arguments.getString("searchkey");
    }

    /**
     * The page's own url (without the ndaction that may wrap it), to which page numbers are added.
     */
    public String getUrl() {
        return pageUrl;
    }

    public ProtocolData.Response_8001 getResponse() {
        return response;
    }

    public void addPullDataObserver(PullDataObserver observer) {
        // Null and duplicate observers are ignored, so each observer is told once per pull.
        if (observer != null && !pullDataObservers.contains(observer)) {
            pullDataObservers.add(observer);
        }
    }

    /**
     * Told of every pull's outcome, before the observers.
     */
    public void setStyleLayoutPullListener(HttpCallback<ProtocolData.Response_8001> listener) {
        styleLayoutPullListener = listener;
    }

    public void setWrapScrollListener(AbsListView.OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    /**
     * Pulls the page at url. keepState keeps the list where it was scrolled to; refresh tells the
     * observers onDataRefreshed instead of onDataPulled; showLoading shows the progress bar while
     * pulling.
     */
    public void pullData(String url, boolean forcePull, boolean keepState, final boolean refresh, boolean showLoading) {
        // With no url or no pullover nothing is requested and no listener or observer is told.
        if (TextUtils.isEmpty(url) || dataPullover == null) {
            return;
        }
        // A position saved earlier and not yet restored is kept, so repeated refreshes before an
        // answer return to where the user first was.
        if (keepState && historyState == null) {
            historyState = saveHistoryState();
        } else if (!keepState) {
            historyState = null;
        }
        // Set before the request so the callbacks can tell whether this pull is still the current
        // one.
        this.url = url;
        NdAction.Entity entity = url.startsWith("ndaction:") ? NdAction.Entity.parse(url, null) : null;
        // An ndaction whose url is empty or cannot be parsed falls back to the raw url.
        pageUrl = entity != null && !TextUtils.isEmpty(entity.getUrl()) ? entity.getUrl() : url;
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }
        hideErrorView();
        final long start = System.currentTimeMillis();
        final String pulledUrl = url;
        HttpHelper.Builder<ProtocolData.Response_8001> builder = dataPullover.newBuilder();
        builder.setDataClass(ProtocolData.Response_8001.class);
        builder.setTag(8001);
        // a search page asks for its keyword (argument "searchkey"), as the filter page does
        String key = getSearchKey();
        // The keyword is added only when there is one and the url lacks KeyWord=, e.g. "list?id=3"
        // with key "abc" becomes "list?id=3&KeyWord=abc" before emending.
        builder.setUrl(URLEmender.emend(TextUtils.isEmpty(key) || pageUrl.contains("KeyWord=") ? pageUrl
                : pageUrl + "&KeyWord=" + com.tormelin.changdulib.util.URLEncoder.encodeValue(key)));
        builder.setForcePull(forcePull);
        builder.setCallback(new HttpCallback<ProtocolData.Response_8001>() {
            @Override
            public void onPulled(ProtocolData.Response_8001 result) {
                // A pull answered after the url changed or reset is ignored; two pulls of the same
                // url both pass.
                if (!pulledUrl.equals(StyleLayout.this.url)) {
                    return;
                }
                // The spinner and header refresh end before any listener runs, on success and on
                // failure.
                endPull();
                if (styleLayoutPullListener != null) {
                    styleLayoutPullListener.onPulled(result);
                }
                // A null result counts as a failure: observers get onPullFailed(null) and no
                // success events.
                if (result == null) {
                    onPullFailed(null);
                    return;
                }
                // Request time is reported only for pages with a positive load time position.
                if (loadTimePosition > 0) {
                    AnalyticsSa.reportRequestTime(loadTimePosition, System.currentTimeMillis() - start);
                }
                response = result;
                // Keywords are set on the items before the adapter builds rows from them.
                applySearchKey(result.formList);
                adapter.setFormMetas(StyleHelper.getStyleFromMetas(result));
                // Restored after setFormMetas so the list already holds the rows to position on.
                if (historyState != null) {
                    restoreHistoryState(historyState);
                    historyState = null;
                }
                // A non-success state still goes to the observers as a success; the error view
                // appears only if the page has no rows.
                if (result.resultState != 10000) {
                    showError(result.errMsg);
                }
                // Iterates a copy so an observer may add observers during the callback.
                for (PullDataObserver observer : new ArrayList<PullDataObserver>(pullDataObservers)) {
                    observer.onPullSuccess(result);
                    if (refresh) {
                        observer.onDataRefreshed(result);
                    } else {
                        observer.onDataPulled(result);
                    }
                }
            }

            @Override
            public void onError(int code, Throwable error) {
                if (!pulledUrl.equals(StyleLayout.this.url)) {
                    return;
                }
                endPull();
                if (styleLayoutPullListener != null) {
                    styleLayoutPullListener.onError(code, error);
                }
                // historyState is left as it was, so the next keepState pull still returns to the
                // saved position.
                onPullFailed(null);
            }
        });
        builder.get();
    }

    /**
     * The rows of a search page highlight its keyword, as the pages loaded later do.
     */
    public void applySearchKey(List<ProtocolData.PortalForm> forms) {
        String key = getSearchKey();
        // Null form or item lists are skipped.
        for (int i = 0; forms != null && i < forms.size(); i++) {
            List<ProtocolData.PortalItem_BaseStyle> items = forms.get(i).dataItemList;
            for (int j = 0; items != null && j < items.size(); j++) {
                ProtocolData.PortalItem_BaseStyle item = items.get(j);
                // Style 4 items get the key only when one exists; style 2 items get it even when
                // it is null or empty.
                if (item instanceof PortalClientItem_style4 && !TextUtils.isEmpty(key)) {
                    ((PortalClientItem_style4) item).setsearchKey(key);
                } else if (item instanceof PortalClientItem_style2) {
                    ((PortalClientItem_style2) item).setsearchKey(key);
                }
            }
        }
    }

    public void endPull() {
        loadingView.setVisibility(View.GONE);
        if (isHeaderRefreshing()) {
            triggerHeaderReset();
        }
    }

    /**
     * An empty page shows the error view with message (the network error without one).
     */
    public void showError(String message) {
        // A page that already shows rows keeps them and shows no error, e.g. a refresh failing
        // after a good load.
        if (adapter.isEmpty()) {
            if (TextUtils.isEmpty(message)) {
                // An empty message falls back to the default error text.
                resetErrorMessage();
            } else {
                setErrorMessage(message);
            }
            showErrorView();
        }
    }

    public void onPullFailed(ProtocolData.Response_8001 result) {
        showError(null);
        // result is null on each failure path here, so observers must accept null.
        for (PullDataObserver observer : new ArrayList<PullDataObserver>(pullDataObservers)) {
            observer.onPullFailed(result);
        }
    }

    /**
     * Pulls the url shown again.
     */
    public void reload(boolean forcePull, boolean keepState) {
        // A null url makes pullData return at once, so reload after reset does nothing.
        pullData(url, forcePull, keepState, true, false);
    }

    /**
     * Reloads with parameters changed: each params[i] takes the place of what patterns[i] (a
     * regular expression) matches in the url, or is added when nothing matches.
     */
    public void reloadWithParams(boolean forcePull, boolean keepState, String[] params, String[] patterns) {
        // params and patterns are read pairwise by index, so patterns needs at least params.length
        // entries.
        if (url == null) {
            return;
        }
        String newUrl = url;
        for (int i = 0; i < params.length; i++) {
            Matcher matcher = Pattern.compile(patterns[i]).matcher(newUrl);
            // Every match is replaced and the replacement is literal, e.g. "a?page=1&sort=0" with
            // pattern "page=\\d+" and param "page=2" gives "a?page=2&sort=0"; with no match
            // "&page=2" is appended.
            newUrl = matcher.find() ? matcher.replaceAll(Matcher.quoteReplacement(params[i])) : newUrl + "&" + params[i];
        }
        pullData(newUrl, forcePull, keepState, true, false);
    }

    /**
     * Empties the page.
     */
    public void reset() {
        // Clearing url also makes any pull still in flight be ignored when it answers.
        url = null;
        pageUrl = null;
        response = null;
        historyState = null;
        hideErrorView();
        loadingView.setVisibility(View.GONE);
        adapter.setFormMetas(null);
    }

    public HistoryState saveHistoryState() {
        HistoryState state = new HistoryState();
        View first = listView.getChildAt(0);
        state.position = listView.getFirstVisiblePosition();
        // An empty list saves position 0 with top 0.
        state.top = first == null ? 0 : first.getTop();
        return state;
    }

    public void restoreHistoryState(HistoryState state) {
        if (state != null) {
            listView.setSelectionFromTop(state.position, state.top);
        }
    }

    public void setmHistoryState(HistoryState historyState) {
        // Sets the position the next successful pull restores; a keepState pull will not overwrite
        // it.
        this.historyState = historyState;
    }

    /**
     * With true the list scrolls to its first comment.
     */
    public void setScrollToCommont(boolean scroll) {
        if (!scroll) {
            return;
        }
        // Adapter positions exclude header views, so the match is offset by their count before
        // selecting.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            // A group row is tested by the form at its current index only.
            ProtocolData.PortalForm form = row instanceof FormChild ? ((FormChild) row).portalForm
                    : row instanceof FormGroup ? ((FormGroup) row).styleFromMeta.getForm(((FormGroup) row).styleFromMeta.currentIndex) : null;
            if (form != null && form.style == NdDataConst.FormStyle.COMMENT.value) {
                // Only the first comment row is selected; with none the list stays where it is.
                listView.setSelection(i + listView.getHeaderViewsCount());
                return;
            }
        }
    }

    /**
     * Shows the tasks of a book page above its forms, only the first until expandTask.
     */
    public void setTaskItems(List<ProtocolData.PortalItem_Style19_Child> items, final OnTaskClickListener listener) {
        // Replaces any earlier tasks; the bar's own visibility is left to setTaskBarVisible.
        taskBar.removeAllViews();
        for (final ProtocolData.PortalItem_Style19_Child item : items) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            // A task with no new items shows empty text.
            view.setText(item.newCount > 0 ? String.valueOf(item.newCount) : "");
            // Only the first task is shown unless taskExpanded is set.
            view.setVisibility(taskExpanded || taskBar.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTaskClick(item);
                }
            });
            // Zero width with weight 1 gives each task an equal share of the bar.
            taskBar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public interface OnTaskClickListener {
        void onTaskClick(ProtocolData.PortalItem_Style19_Child item);
    }

    public void setTaskBarVisible(boolean visible) {
        // A bar with no tasks stays hidden even when asked to show.
        taskBar.setVisibility(visible && taskBar.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void expandTask() {
        // Shows every task that setTaskItems hid.
        for (int i = 0; i < taskBar.getChildCount(); i++) {
            taskBar.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records whether the action (by its action id) is done; with reload the page is pulled again.
     */
    public void refreshAction(String actionId, boolean done, boolean reload) {
        actionStates.put(actionId, done);
        if (reload) {
            // The reload forces a pull and keeps the scroll position, so the rows show the new
            // flag.
            reload(true, true);
        }
    }

    public boolean isActionDone(String actionId, boolean defValue) {
        Boolean done = actionStates.get(actionId);
        // An action never recorded returns defValue.
        return done == null ? defValue : done;
    }

    /**
     * Lays out the rows again after one changed size.
     */
    public void requestStyleLayout() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing of the page runs while it is hidden.
     */
    public void pause() {
    }

    /**
     * The rows show again what changed while the page was hidden (votes, shelf states).
     */
    public void resume() {
        adapter.notifyDataSetChanged();
    }

    public void destroy() {
        // Releases the more observer and the adapter; the layout is not meant to pull again after
        // this.
        moreObserver.release();
        adapter.destroy();
    }
}
