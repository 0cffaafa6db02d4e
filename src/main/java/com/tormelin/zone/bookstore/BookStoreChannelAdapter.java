/*
 * Adapts a list of BookStoreData1 items into book store channel rows, choosing each row's holder
 * through StoreViewType by the item's own view type and falling back to BookStoreEmptyViewHolder
 * when none is built. The adapter is also its own item click listener: a click reads the data
 * wrapped in the view's style_click_wrap_data tag, stores the related books in DetailHelper and
 * runs the first book's href through ActionFactory. ViewHolder is the base for rows: it wraps the
 * adapter's callback listener, records whether it sits outside BookStoreActivity and re-runs
 * exposure on inner lists when they stop after scrolling. ViewHolder2 adds book click handling and
 * analytics for rows backed by BookStoreData1.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookdetail.data.DetailHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道信息
 */
public class BookStoreChannelAdapter extends AbsRecycleViewAdapter<BookStoreData1, BookStoreChannelAdapter.ViewHolder> implements View.OnClickListener {

    public final static String TAG = "BookStoreChannelAdapter";
    /**
     * Handed to each holder in onCreateViewHolder, so setListener must run before holders are
     * created; a holder created earlier keeps a wrapper around the value it was given then.
     */
    public DtoFrameView.ViewHolderCallBackListener listener;


    public BookStoreChannelAdapter(Context context) {
        super(context);
        // Registers this adapter's onClick below as the item click handler.
        setItemClickListener(this);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself; any value StoreViewType does not build falls
        // back to the empty holder.
        BookStoreData bookStoreData = getItem(position);
        return bookStoreData.getViewType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 这个viewType就是{@link #getItemViewType(int)}返回值
        ViewHolder viewHolder = StoreViewType.createViewHolder(context, viewType);
        // 兜底为空布局
        if (viewHolder == null){
            // 请实现对应的item构造类型
            viewHolder = new BookStoreEmptyViewHolder(context);
        }

        // Every holder, the fallback included, gets its own wrapper around the current listener.
        viewHolder.setCallBackListener(listener);
        return viewHolder;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //防止连续点击
        if (!Utils.isClickAllowed(v.getId(), 1000)) {
            // A refused click is still reported to SensorsDataAutoTrackHelper; every exit of this
            // method reports it exactly once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The tag is either a single book or a whole BookStoreData1 row; any other value leaves
        // first null and the click is dropped.
        Object tag = v.getTag(R.id.style_click_wrap_data);
        ProtocolData.BookInfoViewDto first = null;
        ArrayList<ProtocolData.BookInfoViewDto> books = new ArrayList<>();

        if(tag instanceof ProtocolData.BookInfoViewDto){
            // A single-book tag leaves books empty.
            first = (ProtocolData.BookInfoViewDto) tag;
        }else if (tag instanceof BookStoreData1){
            BookStoreData1 data = (BookStoreData1) tag;
            // For a row, the first book is opened and the whole book list is copied; a null list
            // leaves books empty.
            first = data.getFirstBook() ;
            ArrayList<ProtocolData.BookInfoViewDto> l = data.getBooks();
            if (l != null) {
                books.addAll(l);
            }
        }

        if (first == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The list is stored before the href action runs; for a single-book tag it is an empty
        // list.
        DetailHelper.INSTANCE.setBookList(books);
        ActionFactory.executeAction(v, first.href);
        // Position tracking happens only on this path, where a book was actually opened.
        TrackPositionHelper2.trackClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);


    }

    public void setListener(DtoFrameView.ViewHolderCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * 书城条目的基础ViewHolder
     * @param <D>
     */
    public static abstract class ViewHolder<D extends BookStoreData> extends AbsRecycleViewHolder<D> implements Exposable {
        /**
         * Wrapper built by setCallBackListener; null until that has been called.
         */
        public DtoFrameView.ViewHolderCallBackListener callBackListener;

        /**
         * True when the activity owning itemView is not a BookStoreActivity.
         */
        public boolean notInBookStore = false;

        public ViewHolder(View itemView) {
            super(itemView, 0);
            // Decided once at construction, so the holder keeps this value for its lifetime.
            if (AndroidCompatUtils.getActivity(itemView) instanceof BookStoreActivity)
                notInBookStore = false;
            else
                notInBookStore = true;
        }

        public ViewHolder(Context context, @LayoutRes int viewId) {
            // Inflated with a null parent, so layout_ attributes on the root are not resolved
            // against any parent.
            this(View.inflate(context, viewId, null));
        }

        /**
         * 同 {@link #applyViewHelper(View)}
         * @param container
         */
        public void applyView(View container) {
            applyViewHelper(container);
        }

        /**
         * 对容器内的列表触发曝光检测
         */
        public void applyViewHelper(View container) {
            // Nothing is exposed without a container or while the holder has no bound data.
            if (container == null) return;

            D data = getData();
            if (data == null)
                return;

            // The two type checks are independent; a container of neither type is ignored.
            if (container instanceof ViewPager2) {
                AbsRecycleViewHelper.exposeVisibleItems((ViewPager2) container);
            }

            if (container instanceof RecyclerView) {
                AbsRecycleViewHelper.exposeVisibleItems((RecyclerView) container);
            }
        }

        @Override
        @CallSuper
        public void expose() {
        }

        public void setCallBackListener(DtoFrameView.ViewHolderCallBackListener listener) {
            // Stores a wrapper rather than the listener, so each call becomes a no-op when the
            // given listener is null and callers need no null checks.
            this.callBackListener = new DtoFrameView.ViewHolderCallBackListener() {
                @Override
                public <T> void requestData(int position, NetWriter netWriter, Class<T> cla, HttpCallback<T> httpCallback) {
                    if (listener != null) {
                        listener.requestData(position, netWriter, cla, httpCallback);
                    }
                }

                @Override
                public void onReload() {
                    if (listener != null) {
                        listener.onReload();
                    }
                }

                @Override
                public void loadBookList(ProtocolData.BookListViewDto dto) {
                    if (listener != null) {
                        listener.loadBookList(dto);
                    }
                }
            };
        }

        /**
         * 端内协议处理
         *
         * @param ndaction
         */
        public void executeNdAction(String ndaction) {
            // Both the view and the action string must be present; otherwise the call does
            // nothing.
            if (itemView == null) return;
            if (ndaction == null) return;
            ActionFactory.executeAction(itemView, ndaction);
        }

        /**
         * 监听滚动事件
         *
         * @param recyclerView
         */
        public void addScrollListener(RecyclerView recyclerView) {
            // Each call adds another listener, so calling it twice on one RecyclerView exposes
            // twice per scroll stop.
            recyclerView.addOnScrollListener(new StoreScrollListener<>(this));
        }

        public boolean getNotInBookStore() {
            return notInBookStore;
        }

        public void postRunnable(Runnable runnable) {
            if (itemView == null)
                return;
            if (runnable == null)
                return;
            // The runnable runs later on the view's message queue, not during this call.
            itemView.post(runnable);
        }
    }

    /**
     * 滚动监听器
     *
     * @param <D>
     */
    public static class StoreScrollListener<D extends BookStoreData> extends RecyclerView.OnScrollListener {
        public ViewHolder<D> holder;
        /**
         * Sum of horizontal dx since the last idle state; vertical dy is not counted.
         */
        public float scrollOffset = 0f;

        public StoreScrollListener(ViewHolder<D> holder) {
            this.holder = holder;
        }

        /**
         * Callback method to be invoked when RecyclerView's scroll state changes.
         *
         * @param recyclerView The RecyclerView whose scroll state has changed.
         * @param newState     The updated scroll state.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 静止
                // Exposure runs only when the net sideways movement exceeds 1 px: dx steps of +40
                // and -40 sum to 0 and trigger nothing, while a total of -3 triggers it.
                if (Math.abs(scrollOffset) > 1) {
                    holder.applyViewHelper(recyclerView);
                }

                // Reset at every idle state, so each scroll gesture is measured on its own.
                scrollOffset = 0;
            }
        }

        /**
         * Callback method to be invoked when the RecyclerView has been scrolled. This will be
         * called after the scroll has completed.
         *
         * @param recyclerView The RecyclerView which scrolled.
         * @param dx           The amount of horizontal scroll.
         * @param dy           The amount of vertical scroll.
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            scrollOffset += dx;
        }
    }


    /**
     * 带产品数据包装的布局
     *
     * @param <D>
     */
    public static abstract class ViewHolder2<D extends BookStoreData1> extends ViewHolder<D> implements View.OnClickListener, BookInfoViewDtoClickListener.IBookDataWrap {

        /**
         * Created lazily by getClickListener and reused after that.
         */
        public BookInfoViewDtoClickListener clickListener;

        public ViewHolder2(View itemView) {
            super(itemView);
        }

        public ViewHolder2(View itemView, int viewId) {
            super(itemView);
        }

        public ViewHolder2(Context context, int viewId) {
            // Inflated with a null parent, as in ViewHolder's layout constructor.
            super(View.inflate(context, viewId, null));
        }

        @Override
        public void bindData(D data, int position, int itemType) {
            super.bindData(data, position, itemType);
        }

        public BookInfoViewDtoClickListener getClickListener() {
            if (clickListener == null) {
                // One listener per holder, built on first request around this holder as its data
                // source.
                clickListener = new BookInfoViewDtoClickListener(this);
            }
            return clickListener;
        }

        @Override
        public List<ProtocolData.BookInfoViewDto> getBookList() {
            D data = getData();
            // Returns null while the holder is unbound.
            if (data == null) {
                return null;
            }
            return data.getBooks();
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            D data = getData();
            // An unbound holder ignores the click apart from the tracking call.
            if (data == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //防止连续点击
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.getId(), 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            ProtocolData.BookInfoViewDto bookInfo = data.getFirstBook();
            // The list is stored before the null check, so even a row without a first book
            // replaces DetailHelper's list.
            DetailHelper.INSTANCE.setBookList(data.getBooks());
            if (bookInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ActionFactory.executeAction(v, bookInfo.href);
            // 上报埋点
            ProtocolData.HeaderInfoDto headerInfoDto = data.getHeader();
            // extraData stays null when the row has no header; otherwise a new TrackExtraData
            // carries the header's sensorsData into trackBookClick.
            TrackExtraData extraData = null;
            if (headerInfoDto != null) {
                TrackExtraData.Builder builder = new TrackExtraData.Builder();
                extraData = builder.extraData;
                extraData.sensorsData = headerInfoDto.sensorsData;
            }
            AnalyticsHelper.trackBookClick(v.getContext(), String.valueOf(bookInfo.bookId), bookInfo.sensorsData, getSourceName(), extraData);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public String getSourceName() {
            D data = getData();
            // Falls back to SaConst.DEFAULT_SOURCE while unbound.
            return data == null ? SaConst.DEFAULT_SOURCE.id : data.getSourceName();
        }

        @Override
        public ProtocolData.HeaderInfoDto getHeaderInfo() {
            D data = getData();
            if (data == null) {
                return null;
            }
            return data.getHeader();
        }
    }
}
