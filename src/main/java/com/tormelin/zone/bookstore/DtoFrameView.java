/*
 * Hosts a pull-to-refresh list of book-store channel rows. It turns a DtoResult into adapter rows,
 * merges load-more pages into the result it holds, and re-fetches single book-list sections on
 * request. Data comes in through bindData, which applies it at once when the view is ready;
 * otherwise it stores the work in migrationRunnable until a visibility callback sets ready and
 * runPending replays it. Refresh and load-more gestures go out to the DtoFrameListener, and the
 * answers come back through bindData, showWaitingDialog and updateErrorPage. onFinishInflate must
 * have run before the data methods, because it creates the recycler, the adapter and the refresh
 * layout.
 */
package com.tormelin.zone.bookstore;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.net.poxy.IDataReadyBack;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.widgets.ViewShowingController;
import com.tormelin.zone.BookStoreFrame;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DtoFrameView extends FrameLayout {

    /**
     * Built in initListeners. applyData removes it for the duration of each fill and re-adds it in
     * a later FrameConst.post.
     */
    public RecyclerView.OnScrollListener scrollListener;

    public ErrorPageViewHolder errorPageViewHolder;

    public RecyclerView recyclerView;

    public RecyclerView.RecycledViewPool recyclerPool;

    public BookStoreChannelAdapter channelAdapter;

    /**
     * Extra rows supplied by the caller through addItem. Only a full (non-load-more) fill puts
     * them on screen, prepended before the header and book rows.
     */
    public final List<BookStoreData1> items = new ArrayList<>();

    public DtoFrameListener dtoFrameListener;

    public SmartRefreshLayout refreshLayout;

    /**
     * A full fill sets this to false. onLayoutCompleted then checks whether the content underfills
     * the list. Once requestNotFullPage sends its request, this turns true again, so later layouts
     * skip the check until the next full fill.
     */
    public boolean notFullReported = true;
    public boolean reportNotFullScreen = true;

    public BookStoreFrame frame;
    /**
     * The result currently shown. Load-more pages are merged into it, replaceBookDto edits its
     * bookList, and appendPageParams reads its paging fields.
     */
    public ProtocolData.DtoResult dtoResult;

    /**
     * Set by pull-to-refresh and cleared by the next bindData. While it is true, scheduleLoad and
     * tryPrefetch do nothing.
     */
    public boolean refreshing = false;
    /**
     * Starts true unless AbsRecycleViewHelper.deferBindUntilShown is set. In that case the
     * visibility callback in initListeners drives it.
     */
    public boolean ready = !AbsRecycleViewHelper.deferBindUntilShown;

    /**
     * Holds the apply step of the latest bindData made while not ready. Each bindData replaces it,
     * and runPending runs it once and then clears it.
     */
    public Runnable migrationRunnable = null;
    public Runnable loadRunnable;
    /**
     * When set, this takes over loadBookList completely from the built-in section request.
     */
    public ViewHolderCallBackListener viewHolderCallBackListener;
    public H7ScrollListener h7ScrollListener;

    public DtoFrameView(@NonNull Context context) {
        this(context, null);
    }

    public DtoFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtoFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All constructors end here. Listeners are built now, but child views are only looked up in
     * onFinishInflate.
     */
    public DtoFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initListeners();
    }

    /**
     * onScrolled2 receives every scroll delta. refresh asks for a fresh first page and is
     * triggered by pull-to-refresh, the error page reload, a view holder reload and notifyRefresh.
     * onLoadMore2 receives the current result so the owner can read its paging fields.
     */
    public interface DtoFrameListener {
        void onScrolled2(int dx, int dy);

        void refresh();

        void onLoadMore2(ProtocolData.DtoResult dtoResult);
    }

    /**
     * Called on every scroll with the first attached child's EndChapterBookInfoDto (null unless
     * that child is a BookStoreH7ViewHolder), how far that child sits above the top, and its
     * height. Both numbers are 0 when the list has no child.
     */
    public interface H7ScrollListener {
        void onH7Scroll(ProtocolData.EndChapterBookInfoDto endChapterBookInfoDto, int offset, int itemHeight);
    }

    /**
     * The recycler does not exist yet at this point, so the scroll listener is only stored here
     * and applyData attaches it later.
     */
    public final void initListeners() {
        // Visibility is watched only under deferred binding. Becoming visible replays any pending
        // bindData through runPending.
        if (AbsRecycleViewHelper.deferBindUntilShown) {
            new ViewShowingController(this, new ViewShowingController.ViewShowingCallBack() {
                @Override
                public void onShowingChanged(boolean visible) {
                    ready = visible;

                    if (ready)
                        runPending();
                }
            });
        }

        // The task reaches the view through a weak reference, so a post still in the queue does
        // not keep the view alive. It checks Utils.isDestroyed before prefetching.
        WeakReference<DtoFrameView> weakReference = new WeakReference<>(this);
        loadRunnable = new Runnable() {
            @Override
            public void run() {
                DtoFrameView dtoFrameView = weakReference.get();
                if (Utils.isDestroyed(dtoFrameView))
                    return;
                dtoFrameView.tryPrefetch();
            }
        };

        this.scrollListener = new RecyclerView.OnScrollListener() {

            // Becomes true once any onScrolled call since the last idle state had a nonzero dy. A
            // settle without vertical movement therefore schedules nothing.
            private boolean scrolled = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // On idle, image pulls resume, and if the list really moved, a load is scheduled
                // with the short 60 ms delay. Every other state (dragging or settling) pauses the
                // pulls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DrawablePulloverFactory.createDrawablePullover().resume();

                    if (scrolled) {
                        scheduleLoad(true);
                    }

                    scrolled = false;
                } else {
                    DrawablePulloverFactory.createDrawablePullover().pause();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!scrolled) //没必要校对dy是否改变
                    scrolled = Math.abs(dy) > 0;

                if (dtoFrameListener != null) {
                    dtoFrameListener.onScrolled2(dx, dy);
                }
                if (h7ScrollListener != null) {
                    // Only the first attached child is inspected. For example, a top child 300 px
                    // tall whose top is at -120 reports offset 120 and height 300.
                    View child = recyclerView.getChildAt(0);
                    ProtocolData.EndChapterBookInfoDto endInfo = null;
                    if (child != null) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);

                        if (holder instanceof BookStoreH7ViewHolder) {
                            endInfo = ((BookStoreH7ViewHolder) holder).getEndChapterDto();
                        }
                    }
                    int height = 0;
                    if (child != null) {
                        height = child.getHeight();
                    }
                    h7ScrollListener.onH7Scroll(endInfo, child == null ? 0 : -child.getTop(), height);
                }
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Looks up the error page stub, the refresh layout and the recycler by id, then builds the
     * adapter and layout manager.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();

        this.errorPageViewHolder = new ErrorPageViewHolder(
                (AsyncViewStub) findViewById(R.id.error_page_common),
                new ErrorPageViewHolder.ReloadListener() {
                    @Override
                    public void onReload() {
                        // The error page is cleared first, then the owner is asked to refresh.
                        errorPageViewHolder.setData2(null);
                        notifyRefresh();
                    }
                }
        );

        refreshLayout = findViewById(R.id.refresh_layout);

        refreshLayout.setEnableNestedScroll(true);
        // Auto load-more stays off while the content does not fill the screen. Short lists go
        // through requestNotFullPage from onLayoutCompleted instead.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The current result is passed on, and the waiting indicator is requested with the
                // 1000 ms delay.
                if (dtoFrameListener != null) {
                    dtoFrameListener.onLoadMore2(dtoResult);
                }

                setWaiting(true, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // refreshing is set and any pending delayed load is cancelled before the owner
                // refreshes. The waiting indicator uses the 3000 ms delay.
                refreshing = true;

                cancelScheduledLoad();

                if (dtoFrameListener != null) {
                    dtoFrameListener.refresh();
                }

                setWaiting(true, true);
            }
        });

        recyclerView = findViewById(R.id.items);

        AbsRecycleViewHelper.setupRecyclerView(recyclerView);

        channelAdapter = new BookStoreChannelAdapter(context);

        recyclerView.setAdapter(channelAdapter);

        // Applies a pool given to setRecyclerPool before inflation, when recyclerView was still
        // null.
        applyRecyclerPool();

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Rows without their own params get full width and content height.
                RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                return lp;
            }

            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                // While notFullReported is false, the list counts as not full when it has no child
                // or the last child's bottom lies above the height minus bottom padding. For
                // example, with height 1000, padding 40 and last bottom 800, 800 < 960, so
                // requestNotFullPage runs.
                super.onLayoutCompleted(state);

                if (notFullReported)
                    return;

                int childCount = recyclerView.getChildCount();

                View lastView = childCount == 0 ? null : recyclerView.getChildAt(childCount - 1);

                if (lastView == null || lastView.getBottom() < (recyclerView.getHeight() - recyclerView.getPaddingBottom()))
                    requestNotFullPage();
            }
        });

        // Handed to the adapter so view holders can send requests, ask for a refresh and load more
        // of one section.
        final ViewHolderCallBackListener callBackListener = new ViewHolderCallBackListener() {

            // 上次找到的列表索引
            private int lastIndex = -1;

            /**< 请求数据 */
            @Override
            public <T> void requestData(int requestType, NetWriter netWriter, Class<T> clazz, HttpCallback<T> callback) {
                // A null writer sends nothing. When a frame is bound, scheme and channel ids are
                // added. requestType becomes the request tag, and the pull is forced.
                if (netWriter == null)
                    return;

                if (frame != null) {
                    netWriter.append("schemeId", frame.schemeId);
                    netWriter.append("channelId", frame.channel.channelId);
                }

                HttpHelper.Builder http = HttpBuilderFactory.createBuilder(HttpHelper.Companion);

                if (clazz != null) {
                    http.setDataClass(clazz);
                }

                HttpHelper.Builder request = http.setUrlBuilder(netWriter);
                request.setTag(requestType);
                request.setForcePull(true);
                request.setCallback(callback);
                request.get();
            }

            @Override
            public void onReload() {
                if (dtoFrameListener != null) {
                    dtoFrameListener.refresh();
                }
            }

            // 加载更多---仅限针对每个项目(ProtocolData.BookListViewDto)
            @Override
            public void loadBookList(final ProtocolData.BookListViewDto dto) {

                // Without an external listener, this builds protocol request 142 with the section
                // id, its skip count, the channel extras, the section's index and buildParams.
                if (viewHolderCallBackListener != null) {
                    viewHolderCallBackListener.loadBookList(dto);
                    return;
                }

                if (dto == null || dto.header == null)
                    return;

                NetWriter netWriter = new NetWriter();
                netWriter.append("listId", dto.header.id);
                netWriter.append("skipBooks", dto.skip);

                if (frame != null && frame.channel != null) {
                    netWriter.append(frame.channel.extData);
                }

                // Without a held result no index can be found, so no request is sent.
                if (dtoResult == null || dtoResult.bookList == null) {
                    return;
                }

                // When the section is no longer in the list, for example after an earlier
                // replacement, the last index found is reused. With none found yet, -1 is clamped
                // to 0.
                int index = dtoResult.bookList.indexOf(dto);

                if (index == -1) {
                    index = lastIndex;
                } else {
                    lastIndex = index;
                }

                netWriter.append("listIndex", Math.max(0, index));

                netWriter.append(DtoFrameView.this.buildParams());

                String url = netWriter.url(142);

                HttpHelper.Builder http = HttpBuilderFactory.createBuilder(HttpHelper.Companion);

                http.setDataClass(ProtocolData.Response142.class);
                http.setTag(142);
                http.setUrl(url);
                http.setForcePull(true);
                http.setCallback(new HttpCallback<ProtocolData.Response142>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response142 response) {
                        // Only resultState 10000 counts as success. The new section takes the
                        // response's skipBooks as its skip and replaces the old one. An error
                        // leaves the section unchanged.
                        if (response != null && response.resultState == 10000) {
                            ProtocolData.BookListViewDto newDto = response.bookList;
                            newDto.skip = response.skipBooks;
                            replaceBookDto(dto, newDto);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable ex) {

                    }
                });

                // This callback passes the response to
                // BookStore141ViewHolder.applyCountDownResponse, separately from onPulled.
                http.setDataReadyBack(new IDataReadyBack<ProtocolData.Response142>() {
                            @Override
                            public void onDataReady(@Nullable ProtocolData.Response142 response, @Nullable String b) {
                                BookStore141ViewHolder.applyCountDownResponse(response);
                            }
                        })
                        .get();
            }
        };

        channelAdapter.setListener(callBackListener);
    }

    public void setDtoFrameListener(DtoFrameListener dtoFrameListener) {
        this.dtoFrameListener = dtoFrameListener;
    }

    /**
     * Holds schemeId and channelId; channelId is 0 when there is no channel. The values are empty
     * when no frame is bound.
     */
    public ContentValues buildParams() {
        ContentValues values = new ContentValues();

        if (frame != null) {
            ProtocolData.ChannelDto channelDto = frame.channel;

            values.put("schemeId", frame.schemeId);
            values.put("channelId", channelDto == null ? 0L : channelDto.channelId);
        }

        return values;
    }

    /**
     * Implemented inside onFinishInflate and optionally by an outside listener, which then handles
     * loadBookList instead.
     */
    public interface ViewHolderCallBackListener {
        /**
         * 请求数据<br>
         *
         * @param requestType 请求类型
         * @param netWriter   网络实体请求对象
         * @param clazz       返回的bean类对象
         */
        <T> void requestData(int requestType, NetWriter netWriter, Class<T> clazz, HttpCallback<T> callback);

        void onReload();

        void loadBookList(ProtocolData.BookListViewDto dto);
    }

    /**
     * Acts only when the hosting activity is a BaseActivity. A forced (refresh) call uses a 3000
     * ms delay, any other a 1000 ms delay.
     */
    public final void setWaiting(boolean show, boolean isForce) {

        Activity activity = AndroidCompatUtils.getActivity(this);
        if (activity instanceof BaseActivity) {
            int delay = isForce ? 3000 : 1000;
            ((BaseActivity) activity).getWaitingController().setShowing(show, delay);
        }
    }

    /**
     * Ends a finished load: isVisible ends the refresh, otherwise isForce ends load-more. Either
     * one hides the waiting indicator, with isVisible choosing the delay. For example, (false,
     * true) calls setWaiting(false, false) and finishLoadMore. (false, false) does nothing.
     */
    public void showWaitingDialog(boolean isVisible, boolean isForce) {
        if (isVisible || isForce) {
            setWaiting(false, isVisible);
        }

        if (isVisible) {
            refreshLayout.finishRefresh();
        } else if (isForce) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * z is passed to applyData as the load-more flag. The pending runnable is dropped and
     * refreshing is cleared first, so while not ready only the latest call is kept.
     */
    public void bindData(BookStoreFrame bookStoreFrame, ProtocolData.DtoResult dtoResult, boolean z) {
        this.migrationRunnable = null;
        this.frame = bookStoreFrame;
        this.refreshing = false;
        if (ready) {
            applyData(dtoResult, z);
        } else {
            this.migrationRunnable = new Runnable() {
                @Override
                public void run() {
                    applyData(dtoResult, z);
                }
            };
        }
    }

    public final void applyData(ProtocolData.DtoResult dtoResult, boolean isLoadMode) {
        // The listener is removed before the fill and re-added after a post. Removing it before
        // adding in the post keeps it from being registered twice. Errors from the fill are logged
        // and reported, not rethrown.
        recyclerView.removeOnScrollListener(scrollListener);

        try {
            fillData(dtoResult, isLoadMode);
        } catch (Throwable e) {
            LogManager.logError(e);

            AnalyticsSa.reportException(e);
        } finally {
            FrameConst.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.removeOnScrollListener(scrollListener);
                    recyclerView.addOnScrollListener(scrollListener);
                }
            });
        }
    }

    /**
     * A failed load: a failed next page ends the load-more state, a failed first page with nothing
     * shown gets the error page.
     */
    public void updateErrorPage(boolean loadMore) {
        if (loadMore) {
            refreshLayout.finishLoadMore(false);
        } else if (errorPageViewHolder != null && items.isEmpty()) {
            errorPageViewHolder.setData2(ErrorPageViewHolder.ERROR_DATA);
        }
    }

    public void checkEmpty(boolean hasData) {
        // A false hasData shows the empty page.
        if (!hasData & errorPageViewHolder != null) {
            errorPageViewHolder.setData2(ErrorPageViewHolder.EMPTY_DATA);
        }
    }

    public void addItem(BookStoreData1 chartBooksData1) {
        // An added row appears only on the next full fill.
        items.add(chartBooksData1);
    }

    /**
     * 要求补页
     */
    public void requestNotFullPage() {
        // When reporting is off or no frame or channel is bound, nothing is sent and
        // notFullReported stays false, so later layouts try again. Protocol 146 goes out with
        // scheme and channel ids and no callback.
        if (!reportNotFullScreen)
            return;

        final BookStoreFrame bookStoreFrame = frame;
        if (bookStoreFrame == null || bookStoreFrame.channel == null)
            return;

        NetWriter writer = new NetWriter();

        writer.append("schemeId", bookStoreFrame.schemeId);
        writer.append("channelId", bookStoreFrame.channel.channelId);

        HttpHelper.Builder httpHelper = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        httpHelper.setDataClass(ProtocolData.BaseResponse.class);
        httpHelper.setTag(146);

        HttpHelper.Builder request = httpHelper.setUrlBuilder(writer);
        request.setForcePull(true);
        request.get();

        notFullReported = true;
    }

    /**
     * Copies the incoming paging fields into source first, even when the incoming list is null or
     * empty, and then appends the incoming sections. Returns true only when the first incoming
     * section continues source's last one: same header id and an appendable style. For example,
     * source ending in id 7 plus incoming [7, 9] extends section 7, adds 9 and returns true.
     */
    public boolean mergeResult(ProtocolData.DtoResult source, ProtocolData.DtoResult intoDto) {
        if (source == null)
            return false;

        if (intoDto == null)
            return false;

        source.skip = intoDto.skip;
        source.skipBooks = intoDto.skipBooks;

        if (intoDto.bookList == null)
            return false;

        final int size = intoDto.bookList.size();

        if (size == 0)
            return false;

        if (source.bookList == null)
            source.bookList = new ArrayList<>();

        int dstSize = source.bookList.size();

        if (dstSize > 0) {
            ProtocolData.BookListViewDto lastDto = source.bookList.get(dstSize - 1);
            ProtocolData.HeaderInfoDto lastHeader = lastDto.header;

            ProtocolData.BookListViewDto _lastDto = intoDto.bookList.get(0);
            ProtocolData.HeaderInfoDto _lastHeader = _lastDto.header;

            if (lastHeader != null && _lastHeader != null) {
                if (lastHeader.id == _lastHeader.id && BookStoreData1.isAppendableStyle(lastHeader.style)) {
                    lastDto.append(_lastDto);

                    if (size > 1) {
                        source.bookList.addAll(intoDto.bookList.subList(1, size));
                    }

                    return true;
                }
            }
        }

        source.bookList.addAll(intoDto.bookList);

        return false;
    }

    public void fillData(ProtocolData.DtoResult dtoResult, boolean isLoadMode) {
        // In load-more mode with a held result, the page is merged and rows are built from the new
        // page only. When its first section was merged into the previous one, a leading row of
        // type 2 is removed and released to the object pool before the rows are appended.
        // Load-more without a held result falls through to a full fill.
        if (isLoadMode && this.dtoResult != null) {
            boolean merge = mergeResult(this.dtoResult, dtoResult);
            ArrayList<BookStoreData1> list = new ArrayList<>();
            BookStoreData1.appendBookLists(list, dtoResult.bookList, true);

            if (merge && !list.isEmpty()) {
                BookStoreData1 storeData = list.get(0);
                if (storeData.getType() == 2) {
                    list.remove(storeData);
                    ObjectPoolCenter.getInstance(BookStoreData1.class).release(storeData);
                }
            }

            channelAdapter.addDataArray(list);
        } else {
            // A full fill builds header rows, then book rows, and prepends the extra items. It
            // scrolls to the top, replaces the held result and gives it to the error page.
            ArrayList<BookStoreData1> list = new ArrayList<>();

            BookStoreData1.appendHeaderData(list, dtoResult);

            BookStoreData1.appendBookLists(list, dtoResult.bookList, false);

            notFullReported = false;

            if (items != null && !items.isEmpty()) {
                list.addAll(0, getItems());
            }

            channelAdapter.setDataArray(list);

            try {
                if (!list.isEmpty()) {
                    recyclerView.scrollToPosition(0);
                }
            } catch (Exception e) {
                LogManager.logError(e);
            }
            this.dtoResult = dtoResult;
            errorPageViewHolder.setData2(dtoResult);
        }
        // A skip of -1 marks the last page and turns load-more off, on both paths.
        refreshLayout.setNoMoreData(dtoResult.skip == -1);
        refreshLayout.setEnableLoadMore(dtoResult.skip != -1);
    }

    public void setViewHolderCallBack(ViewHolderCallBackListener listener) {
        this.viewHolderCallBackListener = listener;
    }

    public void setH7ScrollListener(H7ScrollListener h7ScrollListener) {
        this.h7ScrollListener = h7ScrollListener;
    }

    public void clearItems() {
        this.items.clear();
    }

    //滚动到第一个h7
    public void resetFirstH7() {
        // Only acts when the first attached child is a BookStoreH7ViewHolder: its page is
        // advanced, then the list scrolls back to that child's adapter position.
        if (recyclerView == null) {
            return;
        }
        View child = recyclerView.getChildAt(0);
        if (null == child) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        final int currentItemPosition = recyclerView.getChildAdapterPosition(child);
        if (null == holder) {
            return;
        }
        if (holder instanceof BookStoreH7ViewHolder) {
            BookStoreH7ViewHolder viewHolder = (BookStoreH7ViewHolder) holder;
            viewHolder.advancePage();
            recyclerView.scrollToPosition(currentItemPosition);
        }
    }

    public void clearAdapter() {
        if (channelAdapter == null) {
            return;
        }

        // Rows are copied before the adapter is cleared, then released to the pool. Release errors
        // are printed, not rethrown.
        List<BookStoreData1> items = channelAdapter.getItems();
        ArrayList<BookStoreData1> tmp = new ArrayList<>();
        tmp.addAll(items);
        channelAdapter.clear();
        try {
            BookStoreData1.releaseAll(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReportNotFullScreen(boolean reportNotFullScreen) {
        this.reportNotFullScreen = reportNotFullScreen;
    }

    public void setRecyclerPool(RecyclerView.RecycledViewPool recyclerPool) {
        // Stored even before inflation; applyRecyclerPool sets it once the recycler exists.
        this.recyclerPool = recyclerPool;

        applyRecyclerPool();
    }

    public void appendPageParams(NetWriter netWriter, boolean isNextMode) {
        writePageParams(netWriter, isNextMode, this.dtoResult);
    }

    /**
     * Outside next mode, or without a result, every value is 0. In next mode the result's skip and
     * skipBooks are sent, with its section count as lastListIndex. For example, skip 20, skipBooks
     * 5 and 3 sections give skip=20, lastListIndex=3, skipBooks=5.
     */
    public static void writePageParams(NetWriter netWriter, boolean isNextMode, ProtocolData.DtoResult dtoResult) {
        int skip = 0;
        int skipBooks = 0;
        int m = 0;
        if (isNextMode && dtoResult != null) {
            skip = dtoResult.skip;
            skipBooks = dtoResult.skipBooks;
            m = dtoResult.bookList == null ? 0 : dtoResult.bookList.size();
        }
        netWriter.append("skip", skip);
        netWriter.append("lastListIndex", m);
        netWriter.append("skipBooks", skipBooks);
    }

    public final void applyRecyclerPool() {
        if (recyclerPool == null) {
            return;
        }

        if (recyclerView != null) {
            recyclerView.setRecycledViewPool(recyclerPool);
        }
    }

    public List<BookStoreData1> getItems() {
        return items;
    }

    public final void notifyRefresh() {
        if (dtoFrameListener != null) {
            dtoFrameListener.refresh();
        }
    }

    public void bindEndChapter(ProtocolData.EndChapterBookInfoDto checkInfoDto) {
        // Does nothing unless the first attached child is a BookStoreH7ViewHolder.
        BookStoreH7ViewHolder holder = getFirstH7Holder();
        if (null == holder) {
            return;
        }
        holder.openStartReading(checkInfoDto);
    }

    public final BookStoreH7ViewHolder getFirstH7Holder() {
        if (recyclerView == null) {
            return null;
        }

        View child = recyclerView.getChildAt(0);
        if (child == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        if (holder == null) {
            return null;
        }
        if (holder instanceof BookStoreH7ViewHolder) {
            return ((BookStoreH7ViewHolder) holder);
        }
        return null;
    }

    /**
     * Replaces the old section in the held result, or appends the new one if the old is absent,
     * and rebuilds its rows. Every adapter row whose bookList is the old section is removed, and
     * the new rows go in at the first removed position, or at the end when none matched. For
     * example, old rows at 4 to 6 are replaced by new rows from 4. This edits the list returned by
     * getItems and then notifies a full change.
     */
    public void replaceBookDto(ProtocolData.BookListViewDto oldDto, ProtocolData.BookListViewDto dto) {
        if (dto == null)
            return;

        if (channelAdapter == null)
            return;

        if (dtoResult == null || dtoResult.bookList == null)
            return;

        int index = dtoResult.bookList.indexOf(oldDto);

        if (index > -1) {
            dtoResult.bookList.set(index, dto);
        } else {
            dtoResult.bookList.add(dto);
        }

        List<BookStoreData1> data = new ArrayList<>();

        BookStoreData1.appendBookListData(data, dto, true, true);

        List<BookStoreData1> removeList = new ArrayList<>();

        int firstIndex = -1;

        List<BookStoreData1> datas = channelAdapter.getItems();

        for (int i = 0, size = datas.size(); i < size; i++) {
            BookStoreData1 _dto = datas.get(i);
            if (_dto.bookList == oldDto) {
                if (firstIndex == -1) {
                    firstIndex = i;
                }
                removeList.add(_dto);
            }
        }

        datas.removeAll(removeList);

        datas.addAll(firstIndex == -1 ? datas.size() : firstIndex, data);

        channelAdapter.notifyDataSetChanged();
    }

    public void cancelScheduledLoad() {
        removeCallbacks(loadRunnable);
    }

    public void scheduleLoad(boolean anim) {
        // At most one delayed load is pending, because each call replaces the previous post. The
        // delay is 60 ms with anim and 600 ms without. Nothing is scheduled during a refresh or
        // without a frame or recycler.
        if (refreshing)
            return;

        if (frame == null)
            return;

        if (this.recyclerView == null)
            return;

        removeCallbacks(loadRunnable);

        postDelayed(loadRunnable, anim ? 60 : 600);
    }

    public final void tryPrefetch() {
        // The guards are checked again when the task runs, since refresh or rebinding can happen
        // during the delay.
        if (refreshing)
            return;

        if (frame == null)
            return;

        if (this.recyclerView == null)
            return;

        AbsRecycleViewHelper.exposeVisibleItems(recyclerView);
    }

    public void checkVisibleItems() {
        // Unlike tryPrefetch, this has no refresh or frame guard.
        AbsRecycleViewHelper.exposeVisibleItems(recyclerView);
    }

    public final void runPending() {
        // The stored bindData is replayed, then a short-delay load is scheduled, and the runnable
        // is cleared so it runs only once.
        if (migrationRunnable != null) {
            migrationRunnable.run();
            scheduleLoad(true);

            migrationRunnable = null;
        }
    }
}
