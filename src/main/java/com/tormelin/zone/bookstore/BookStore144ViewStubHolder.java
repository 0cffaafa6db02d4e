/*
 * Drives a ranking page that shows a pull-to-refresh book list filtered by three lists: rank type
 * (vertical), channel (horizontal) and a sort drop-down opened from a text label. Server responses
 * arrive through bindData2 and bindData8, which fill the filter adapters with the entries marked
 * isCheck and either replace or extend the book list. Filter taps, pull-to-refresh and the list
 * footer all call LoadDataListener.loadData, and appendRequestParams writes the current selections
 * and page index into a NetWriter. A shared footData sentinel marks the list end: binding it
 * triggers loadMore. Exposure tracking runs through a debounced exposeTask, and every book event
 * carries the JSON in trackData.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.BookStoreFrame;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHolderCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 分类榜单
 */
public class BookStore144ViewStubHolder extends AsyncViewStubHolder<ProtocolData.Response144> {

    /**
     * Stays null until initView runs, which is why finishRefreshing checks it before use.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView rankFilterList;
    RankAdapter rankAdapter;
    RecyclerView channelFilterList;

    ChannelAdapter channelAdapter;

    RecyclerView timeFilterList;

    TimeAdapter timeAdapter;

    RecyclerView bookList;
    BookAdapter bookAdapter;

    TextView timeFilterText;

    BookStoreFrame frame;

    /**
     * Its trackPosition is rebuilt on every bindData2 as a JSON string of channel id and selected
     * filter titles, and it is passed to every book event in reportBookClick.
     */
    private final TrackExtraData trackData = new TrackExtraData.Builder().extraData;

    /**
     * Callers pass (reloadData, refresh, showProgress): pull-to-refresh uses (true, true, false),
     * a filter change (true, false, false) and loadMore (true, false, true).
     */
    private final LoadDataListener loadListener;

    public BookStore144ViewStubHolder(AsyncViewStub viewStub, LoadDataListener loadListener) {
        super(viewStub);
        enableBindOnAttach();
        this.loadListener = loadListener;
    }

    /**
     * Before initView this returns without doing anything. Each flag independently ends the
     * refresh or load-more state.
     */
    public void finishRefreshing(boolean finishRefresh, boolean finishLoadMore) {
        if (refreshLayout == null)
            return;

        if (finishRefresh)
            refreshLayout.finishRefresh();

        if (finishLoadMore)
            refreshLayout.finishLoadMore();
    }

    /**
     * Sent as "ps" and also used to compute the next page index "pi" in appendRequestParams.
     */
    private int pageSize = 10;

    /**
     * Fills the three filter adapters from the response and selects in each the first entry with
     * isCheck. It shows the books, adding the footer when more remain, and then rebuilds the
     * tracking JSON from those selections.
     */
    @Override
    public void bindData2(View root, ProtocolData.Response144 data) {
        if (data == null || data.rankingInfo == null)
            return;

        ProtocolData.RankingFilterDto leftSelected = null;
        if (data.rankingInfo.rankType != null) {
            rankAdapter.setDataArray(data.rankingInfo.rankType);

            for (ProtocolData.RankingFilterDto dto : data.rankingInfo.rankType) {
                if (dto.isCheck) {
                    leftSelected = dto;
                    break;
                }
            }
            // When no rank entry is checked, setSelectItem is skipped, so this method does not
            // change the adapter's selection.
            if (leftSelected != null) {
                rankAdapter.setSelectItem(leftSelected);
            }
        }

        ProtocolData.RankingFilterDto channelSelected = null;
        if (data.rankingInfo.channelType != null) {
            channelAdapter.setDataArray(data.rankingInfo.channelType);

            for (ProtocolData.RankingFilterDto dto : data.rankingInfo.channelType) {
                if (dto.isCheck) {
                    channelSelected = dto;
                    break;
                }
            }
            if (channelSelected != null) {
                channelAdapter.setSelectItem(channelSelected);
            }
        }

        ProtocolData.RankingFilterDto timeFilter = null;
        // Unlike the other two lists, sort always gets a selection when it has entries: index 0 is
        // the fallback, and its title is shown on timeFilterText.
        if (data.rankingInfo.sortInfo != null && data.rankingInfo.sortInfo.size() > 0) {
            timeAdapter.setDataArray(data.rankingInfo.sortInfo);
            timeFilter = data.rankingInfo.sortInfo.get(0);
            for (ProtocolData.RankingFilterDto dto : data.rankingInfo.sortInfo) {
                if (dto.isCheck) {
                    timeFilter = dto;
                    break;
                }
            }

            timeAdapter.setSelectItem(timeFilter);
            timeFilterText.setText(timeFilter.title);
        }

        if (data.rankingInfo != null) {
            bookAdapter.setDataArray(data.rankingInfo.books);
            // The footer is added while books remain to fetch. For example, 10 books with totalNum
            // 35 appends footData, and binding that footer then calls loadMore.
            if (data.rankingInfo.books.size() < data.rankingInfo.totalNum) {
                // 尚未到底
                bookAdapter.addItem(footData);
            }
        }

        // Stays 0 when setFrame has not been called or the frame has no channel.
        long channelId = 0L;
        if (frame != null && frame.channel != null)
            channelId = frame.channel.channelId;

        String rankType = leftSelected == null ? null : leftSelected.title;
        String gender = channelSelected == null ? null : channelSelected.title;
        String period = timeFilter == null ? null : timeFilter.title;

        // The object is borrowed from a pool and serialized to a string before it is released, so
        // the stored trackPosition no longer depends on the pooled instance that may be reused.
        JSONObject jsonObject = ObjectPoolCenter.getInstance(JSONObject.class).create();
        jsonObject.put("module_channel_id", channelId);
        jsonObject.put("ranking_type", rankType);
        jsonObject.put("gender", gender);
        jsonObject.put("period", period);
        trackData.trackPosition = jsonObject.toJSONString();
        ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);
    }

    /**
     * Selections are read from the adapters only once the view is inflated; before that, every
     * filter id is sent as 0. showProgress is the load-more flag set by loadMore, and it selects
     * the next page instead of page 1.
     */
    public void appendRequestParams(NetWriter netWriter, boolean showProgress) {
        ProtocolData.RankingFilterDto leftSelected = null, channelSelected = null, timeFilter = null;
        if (isInflated()) {
            List<ProtocolData.RankingFilterDto> selected = rankAdapter.getSelectItems();
            // Each adapter is used as single-choice: only the first selected item counts, and none
            // gives id 0.
            leftSelected = selected.size() > 0 ? selected.get(0) : null;

            selected = channelAdapter.getSelectItems();
            channelSelected = selected.size() > 0 ? selected.get(0) : null;

            selected = timeAdapter.getSelectItems();
            timeFilter = selected.size() > 0 ? selected.get(0) : null;
        }

        // 当前选中左侧的id
        netWriter.append("rankType", leftSelected == null ? 0 : leftSelected.id);

        // 当前选中channel的渠道id
        netWriter.append("channelType", channelSelected == null ? 0 : channelSelected.id);
        netWriter.append("sort", timeFilter == null ? 0 : timeFilter.id);

        ProtocolData.Response144 region = getData2();
        // Next page is (loaded - 1) / pageSize + 2 with integer division. 10 books gives 9/10 + 2
        // = 2, and 20 books gives 19/10 + 2 = 3. Without load more the request starts from page 1.
        netWriter.append("pi", showProgress && region != null
                ? (region.rankingInfo.books.size() - 1) / pageSize + 2
                : 1);
        netWriter.append("ps", pageSize);
    }

    /**
     * Stops once the loaded books reach totalNum or there is no data; otherwise it asks for a
     * reload with showProgress true, which appendRequestParams turns into the next page.
     */
    private void loadMore() {
        ProtocolData.Response144 data = getData2();
        if (data == null || data.rankingInfo == null || data.rankingInfo.books.size() >= data.rankingInfo.totalNum)
            return;

        loadListener.loadData(true, false, true);
    }

    /**
     * Exposure needs both loaded data and inflated views, because it walks the visible rows of
     * bookList.
     */
    private void exposeBooks() {
        if (!isLoaded() || !isInflated())
            return;

        AbsRecycleViewHelper.exposeVisibleItems(bookList);
    }

    public void setFrame(BookStoreFrame frame) {
        this.frame = frame;
    }

    /**
     * Binds every view and wires each input to loadData or hideTimeFilter. Any tap on a filter,
     * any scroll and any tap on the root closes the sort drop-down.
     */
    @Override
    public void initView(View view) {
        // The footer Runnable reaches the holder only through this reference and does nothing once
        // it has been cleared.
        WeakReference<BookStore144ViewStubHolder> holderWeakReference = new WeakReference<>(this);
        Context context = view.getContext();

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadListener.loadData(true, true, false);
            }
        });

        rankFilterList = view.findViewById(R.id.filter_rank);
        rankAdapter = new RankAdapter(context, 0);
        rankFilterList.setAdapter(rankAdapter);
        rankFilterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rankFilterList.addItemDecoration(new SimpleHGapItemDecorator(0, Utils.dpToPxCtx(4), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4)));

        // The tapped item comes from the row's tag under style_click_wrap_data, not from an
        // adapter position.
        rankAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTimeFilter();

                ProtocolData.RankingFilterDto item = (ProtocolData.RankingFilterDto) v.getTag(R.id.style_click_wrap_data);

                // Tapping the already-selected rank does nothing, so no duplicate reload is sent.
                if (rankAdapter.getSelectItems().contains(item))
                    return;

                rankAdapter.setSelectItem(item);
                // A full rebind is needed because both the old and the new row change their
                // selected mark.
                rankAdapter.notifyDataSetChanged();

                loadListener.loadData(true, false, false);
            }
        });

        // Channel picks show as horizontal pills with 10dp horizontal gaps.
        channelFilterList = view.findViewById(R.id.filter_channel);
        channelAdapter = new ChannelAdapter(context, 0);
        channelFilterList.setAdapter(channelAdapter);
        channelFilterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        channelFilterList.addItemDecoration(new SimpleHGapItemDecorator(0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10), 0));

        channelAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTimeFilter();

                ProtocolData.RankingFilterDto item = (ProtocolData.RankingFilterDto) v.getTag(R.id.style_click_wrap_data);

                if (channelAdapter.getSelectItems().contains(item))
                    return;

                channelAdapter.setSelectItem(item);
                channelAdapter.notifyDataSetChanged();
                loadListener.loadData(true, false, false);
            }
        });

        timeFilterList = view.findViewById(R.id.filter_time);
        // The sort list starts hidden and is only shown as a drop-down through timeFilterText.
        timeFilterList.setVisibility(View.GONE);
        timeAdapter = new TimeAdapter(context, 0);
        timeFilterList.setAdapter(timeAdapter);
        timeFilterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        timeFilterList.addItemDecoration(new SimpleHGapItemDecorator(0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10), 0));

        timeAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolData.RankingFilterDto item = (ProtocolData.RankingFilterDto) v.getTag(R.id.style_click_wrap_data);

                // This is read before setSelectItem so that only a changed choice reloads. The
                // label update and the closing of the drop-down happen either way.
                boolean selected = timeAdapter.getSelectItems().contains(item);

                timeAdapter.setSelectItem(item);
                timeFilterText.setText(item.title);
                timeAdapter.notifyDataSetChanged();

                hideTimeFilter();
                if (!selected) {
                    loadListener.loadData(true, false, false);
                }
            }
        });

        bookList = view.findViewById(R.id.books);
        AbsRecycleViewHelper.setupRecyclerView(bookList);
        // The footer Runnable leads to loadMore. The callback reports both exposure and clicks
        // through reportBookClick.
        bookAdapter = new BookAdapter(context, new Runnable() {
            @Override
            public void run() {
                BookStore144ViewStubHolder holder = holderWeakReference.get();
                if (holder == null)
                    return;

                holder.loadMore();
            }
        }, new AbsRecycleViewHolderCallback<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder>>() {
            @Override
            public void onItemExpose(AsyncRecycleViewHolder2 holder) {
                reportBookClick(holder);
            }

            @Override
            public void onItemClick(AsyncRecycleViewHolder2 holder) {
                reportBookClick(holder);
            }

        });

        bookList.setAdapter(bookAdapter);
        bookList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The click listener reads the adapter's current items, so it sees appended pages. There
        // is no header info for this page.
        bookAdapter.setItemClickListener(new BookInfoViewDtoClickListener(new BookInfoViewDtoClickListener.IBookDataWrap() {
            @Override
            public List<ProtocolData.BookInfoViewDto> getBookList() {
                return bookAdapter.getItems();
            }

            @Override
            public String getSourceName() {
                return SaConst.RANK_PAGE.id;
            }

            @Override
            public ProtocolData.HeaderInfoDto getHeaderInfo() {
                return null;
            }
        }));

        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set once any vertical movement happens between two idle states, then reset at idle,
            // so a fling that ends where it started still counts.
            boolean scrolled = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!scrolled) {
                    scrolled = Math.abs(dy) > 0;
                }

                hideTimeFilter();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loading is paused while the list moves and resumed at idle. Exposure is
                // re-run only when the list actually scrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DrawablePulloverFactory.createDrawablePullover().resume();
                    if (scrolled) {
                        postExpose();
                    }
                    scrolled = false;
                } else {
                    DrawablePulloverFactory.createDrawablePullover().pause();
                }
            }
        });

        // 19dp gap under each book row.
        int interval = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 19);
        bookList.addItemDecoration(new SimpleHGapItemDecorator(0, 0, interval));

        timeFilterText = view.findViewById(R.id.txt_filter_time);
        timeFilterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drop-down. Opening plays the top-down scale animation and marks the
                // label selected, which hideTimeFilter undoes.
                if (timeFilterList.getVisibility() == View.VISIBLE) {
                    hideTimeFilter();
                } else {
                    timeFilterText.setSelected(true);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_scale_in_up_to_down);
                    timeFilterList.startAnimation(animation);
                    timeFilterList.setVisibility(View.VISIBLE);
                }
            }
        });

        // A tap anywhere else on the root closes the drop-down.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTimeFilter();
            }
        });
    }

    /**
     * Does nothing if the list is already hidden; otherwise it hides it with the reverse animation
     * and clears the label's selected state.
     */
    private void hideTimeFilter() {
        if (timeFilterList.getVisibility() != View.VISIBLE)
            return;

        timeFilterList.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(timeFilterList.getContext(), R.anim.pop_scale_in_down_to_up);
        timeFilterList.startAnimation(animation);
        timeFilterText.setSelected(false);
    }

    /**
     * Sentinel footer row shared by bindData2 and bindData8. It is removed and re-added by
     * identity, skipped by reportBookClick, and turned into a footer row by getItemViewType's
     * title check.
     */
    ProtocolData.BookInfoViewDto footData = ProtocolData.getInstance().new BookInfoViewDto();


    public void onDataEmpty() {
        // do nothing
    }

    /**
     * Implemented by the owner, which performs the actual request.
     */
    public interface LoadDataListener {
        void loadData(boolean reloadData, boolean refresh, boolean showProgress);
    }

    @Override
    public void onExposed() {
        postExpose();
    }

    /**
     * Debounces exposure: any pending run is cancelled and a new one is posted 300ms later, so
     * several calls within that window lead to one exposeBooks.
     */
    private void postExpose() {
        View root = getView2();
        root.removeCallbacks(exposeTask);
        root.postDelayed(exposeTask, 300);
    }

    @Override
    public void onLoadStart() {
        // A pending exposure is cancelled when a load starts, so rows are not reported from data
        // about to change.
        getView2().removeCallbacks(exposeTask);
    }

    /**
     * Exceptions are logged and reported instead of propagating out of the posted callback.
     */
    private final Runnable exposeTask = new Runnable() {
        @Override
        public void run() {
            try {
                exposeBooks();
            } catch (Exception e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }
        }
    };

    /**
     * Serves both exposure and click. Null holders and the footer row are ignored.
     */
    private void reportBookClick(AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder> holder) {
        if (holder == null)
            return;

        ProtocolData.BookInfoViewDto data = holder.getData();
        if (data != null && data != footData) {
            AnalyticsHelper.trackBookEvent(getView2(),
                    String.valueOf(data.bookId),
                    data.sensorsData,
                    SaConst.RANK_PAGE.id,
                    true,
                    trackData);
        }
    }

    /**
     * In load-more mode the page is appended to the held model and the adapter; otherwise the
     * response replaces the data and exposure is posted. Load-more with no current data falls to
     * the replace branch.
     */
    public void bindData8(ProtocolData.Response144 response, boolean loadMore) {
        if (response == null)
            return;

        ProtocolData.Response144 data = getData2();
        if (loadMore && data != null) {
            if (data.rankingInfo != null && response.rankingInfo != null) {
                data.rankingInfo.books.addAll(response.rankingInfo.books);
                // The model's list can only be empty after addAll if the page was empty too, so
                // totalNum becomes 0 and loadMore stops asking.
                if (data.rankingInfo.books.isEmpty()) {
                    data.rankingInfo.totalNum = response.rankingInfo.books.size();
                }

                // The footer is taken out before appending and re-added only while more books
                // remain, so it always stays last. The check uses the new response's totalNum.
                bookAdapter.removeItem(footData);
                bookAdapter.addDataArray(response.rankingInfo.books);

                if (data.rankingInfo.books.size() < response.rankingInfo.totalNum) {
                    bookAdapter.addItem(footData);
                }
            }


        } else {
            setData2(response);

            // Exposure runs in a later pass of the view's message queue instead of inline with
            // setData2.
            FrameConst.post(getView2(), new Runnable() {
                @Override
                public void run() {
                    expose();
                }
            });
        }
    }

    /**
     * Holds two row kinds in one list: books and the load-more footer. Both share clickCallback.
     */
    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder>> {

        final Runnable footAction;
        final AbsRecycleViewHolderCallback<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder>> clickCallback;

        public BookAdapter(Context context, Runnable footAction,
                           AbsRecycleViewHolderCallback<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder>> clickCallback) {
            super(context, 0);
            this.footAction = footAction;
            this.clickCallback = clickCallback;
        }

        @Override
        public int getItemViewType(int position) {
            ProtocolData.BookInfoViewDto item = getItem(position);
            // Items with a title are books (type 1); the rest, such as footData, are footers (type
            // 0).
            return !StringUtil.isEmpty(item.title) ? 1 : 0;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> holder;

            if (viewType == 0) {
                // The footer row is 30dp tall and a book row 112dp, both full width.
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_book_store_144_foot, ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPxCtx(30), false, new FootHolder(footAction));
            } else {
                holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_book_store_144_book, ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPxCtx(112), false, new BookHolder());
            }

            holder.setCallback(clickCallback);
            return holder;
        }

        /**
         * No click is needed: binding the footer, which happens as it comes into view, schedules
         * footAction and therefore loadMore.
         */
        public static class FootHolder extends BookAdapter.ViewHolder {

            final Runnable onFootClick;

            public FootHolder(Runnable r) {
                super(0);
                onFootClick = r;
            }

            @Override
            public void initView(@NonNull View view) {

            }

            @Override
            public void bindData2(View view, ProtocolData.BookInfoViewDto data) {
                if (onFootClick != null) {
                    // Posted rather than run inline, so the load does not start inside the
                    // adapter's bind pass.
                    FrameConst.post(onFootClick);
                }
            }
        }

        /**
         * Shows cover, title, author and read count, plus a ranked hot icon for the top rows.
         */
        public static class BookHolder extends BookAdapter.ViewHolder {
            StoreBookCoverView bookCover;
            TextView bookName;
            TextView authorName;
            TextView readNumView;

            ImageView hotIcon;

            public BookHolder() {
                super(0);
                enableBindOnAttach();
            }

            @Override
            public void initView(@NonNull View view) {
                hotIcon = view.findViewById(R.id.hot);
                bookCover = view.findViewById(R.id.book_cover);
                bookName = view.findViewById(R.id.book_name);
                authorName = view.findViewById(R.id.author);
                readNumView = view.findViewById(R.id.read_num);
            }

            @Override
            public void bindData2(View view, ProtocolData.BookInfoViewDto data) {
                bookCover.setBook(data);
                bookName.setText(data.title);
                authorName.setText(data.author);
                readNumView.setText(data.readNum);

                // 前五名显示热门图标
                boolean showHot = position < 5;
                hotIcon.setVisibility(showHot ? View.VISIBLE : View.GONE);
                if (showHot) {
                    int icon = 0;
                    switch (position) {
                        case 0:
                            icon = R.drawable.icon_hot_1;
                            break;
                        case 1:
                            icon = R.drawable.icon_hot_2;
                            break;
                        case 2:
                            icon = R.drawable.icon_hot_3;
                            break;
                        case 3:
                            icon = R.drawable.icon_hot_4;
                            break;
                        case 4:
                            icon = R.drawable.icon_hot_5;
                            break;
                    }

                    hotIcon.setImageResource(icon);
                }
            }
        }

        /**
         * Both constructors pass 0 to the base class; the type argument is ignored.
         */
        public abstract static class ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> {

            public ViewHolder() {
                super(0);
            }

            public ViewHolder(int type) {
                super(0);
            }
        }
    }

    /**
     * Drop-down sort choices. The int constructor ignores its type argument.
     */
    public static class TimeAdapter extends AbsRecycleViewAdapter<ProtocolData.RankingFilterDto, TimeAdapter.ViewHolder> {
        public TimeAdapter(Context context) {
            super(context);
        }

        public TimeAdapter(Context context, int type) {
            super(context);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, ProtocolData.RankingFilterDto data, int position, int groupPosition) {
            super.onBindViewHolder(holder, data, position, groupPosition);

            // INVISIBLE keeps the row height while hiding the divider under the last entry.
            holder.timeDivider.setVisibility(isLast(data) ? View.INVISIBLE : View.VISIBLE);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(context).inflate(R.layout.layout_book_store_item_4_time, parent, false);
            return new ViewHolder(root);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.RankingFilterDto> {


            TextView timeName;
            View timeDivider;

            public ViewHolder(View view) {
                super(view, 0);
                timeName = view.findViewById(R.id.name);
                timeDivider = findViewById(R.id.divider);
            }

            @Override
            public void bindData(ProtocolData.RankingFilterDto data, int position) {
                timeName.setText(data.title);
            }
        }
    }

    public static class ChannelAdapter extends AbsRecycleViewAdapter<ProtocolData.RankingFilterDto, ChannelAdapter.ViewHolder> {
        public ChannelAdapter(Context context) {
            super(context);
        }

        public ChannelAdapter(Context context, int type) {
            super(context);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, ProtocolData.RankingFilterDto data, int position, int groupPosition) {
            super.onBindViewHolder(holder, data, position, groupPosition);

            // The selected state drives both the pill background selector and the text color
            // selector set in ViewHolder.
            holder.channelName.setSelected(isSelected(data));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(context).inflate(R.layout.layout_book_store_item_4_channel, parent, false);
            return new ViewHolder(root);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.RankingFilterDto> {

            TextView channelName;

            /**
             * The item layout's root is used as the TextView itself.
             */
            public ViewHolder(View itemView) {
                super(itemView, 0);

                channelName = (TextView) itemView;
                channelName.setMinHeight(Utils.dpToPxCtx(23));
                channelName.setMinWidth(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 56));
                // A 13dp radius on a 23dp minimum height gives rounded pill ends. The selector
                // swaps the two fills on selected state.
                GradientDrawable selected = GradientDrawableFactory.create(itemView.getContext(), Color.parseColor("#ffecf4"), 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13));
                GradientDrawable normal = GradientDrawableFactory.create(itemView.getContext(), Color.parseColor("#f5f5f5"), 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13));
                channelName.setBackground(GradientDrawableFactory.createSelector(normal, selected));

                channelName.setTextColor(ColorStateListFactory.createSelected(ResourceExtractor.getColor(R.color.uniform_text_2), ResourceExtractor.getColor(R.color.uniform_button_normal)));
            }

            @Override
            public void bindData(ProtocolData.RankingFilterDto data, int position) {
                channelName.setText(data.title);
            }
        }
    }

    public static class RankAdapter extends AbsRecycleViewAdapter<ProtocolData.RankingFilterDto, RankAdapter.ViewHolder> {

        public RankAdapter(Context context) {
            super(context);
        }

        public RankAdapter(Context context, int type) {
            super(context);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, ProtocolData.RankingFilterDto data, int position, int groupPosition) {
            super.onBindViewHolder(holder, data, position, groupPosition);

            // A selected rank row shows its side mark and switches background and text color
            // through the selectors.
            boolean selected = isSelected(data);
            holder.rankSelectMark.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.rankName.setSelected(selected);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(context).inflate(R.layout.layout_book_store_item_4_type, parent, false);
            return new ViewHolder(root);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.RankingFilterDto> {
            TextView rankName;
            View rankSelectMark;

            public ViewHolder(View view) {
                super(view, 0);
                rankName = view.findViewById(R.id.name);
                rankSelectMark = view.findViewById(R.id.select);

                Context context = view.getContext();

                // A zero radius gives square backgrounds, unlike the channel pills.
                GradientDrawable selected = GradientDrawableFactory.create(context, Color.parseColor("#fdf8fa"), 0, 0, Utils.dpToPxCtx(0));
                GradientDrawable normal = GradientDrawableFactory.create(context, Color.parseColor("#f1f1f1"), 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 0));
                rankName.setBackground(GradientDrawableFactory.createSelector(normal, selected));

                rankName.setTextColor(ColorStateListFactory.createSelected(ResourceExtractor.getColor(R.color.uniform_text_1), ResourceExtractor.getColor(R.color.uniform_button_normal)));
            }

            @Override
            public void bindData(ProtocolData.RankingFilterDto data, int position) {
                rankName.setText(data.title);
            }
        }
    }
}
