/*
 * Shows a ranking section: a horizontal tab strip of S14Data entries (typeList) above a ViewPager2
 * (typePager) with one page per tab, where each page holds an inner ViewPager2 of books grouped
 * three to a page. Tab clicks and pager swipes both end in updateSelection, which moves the pager
 * to the selected tab and lazily requests that tab's books through protocol 144 using the callback
 * given at construction. Results are stored on the S14Data itself (originBooks, bookInfoViewDtos,
 * loading), so a tab is requested only while its bookInfoViewDtos is null and no request is in
 * flight. Tab spacing is recomputed on a background executor and swapped in by a post on the list.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.MeasureHelper;
import com.tormelin.databinding.LayoutBookStoreS14BookBinding;
import com.tormelin.databinding.LayoutBookStoreS14BookPageBinding;
import com.tormelin.databinding.LayoutBookStoreS14StubBinding;
import com.tormelin.databinding.LayoutBookStoreS14TypeItemBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.ArrayUtils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.S14Data;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.LinearHorizontalLayoutManager;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The binding, adapters and decorator are created in initView, so they stay null until the stub
 * has been inflated; bindData2 and the selection methods rely on that having happened.
 */
public class BookStoreS14ViewStubHolder extends AsyncViewStubHolder<ProtocolData.BookListViewDto> implements View.OnClickListener {
    /**
     * Every network request goes through this callback; when it is null, requestData does nothing
     * and tabs stay empty.
     */
    public final DtoFrameView.ViewHolderCallBackListener callback;
    public LayoutBookStoreS14StubBinding binding;
    /**
     * Last bound dto, compared by reference so rebinding the same object does no work.
     */
    public ProtocolData.BookListViewDto currentDto;
    public TypeAdapter typeAdapter;
    public TypePagerAdapter pagerAdapter;
    /**
     * Must always be the decoration currently attached to typeList, because replaceDecorator
     * removes exactly this instance before adding a new one.
     */
    public SimpleHGapItemDecorator itemDecorator;

    public BookStoreS14ViewStubHolder(AsyncViewStub viewStub, DtoFrameView.ViewHolderCallBackListener callback) {
        super(viewStub);
        this.enableBindOnAttach();
        this.callback = callback;
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutBookStoreS14StubBinding.bind(view);
        final Context context = view.getContext();

        typeAdapter = new TypeAdapter(context);
        binding.typeList.setLayoutManager(new LinearHorizontalLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.typeList.setAdapter(typeAdapter);

        // The middle argument is a starting 24dp gap between tabs; updateDecorator may later swap
        // in a decorator with a different gap that fits the screen.
        int leftPadding = (int) ResourceExtractor.getDimension(R.dimen.store_margin_left);
        SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(
                leftPadding,
                com.tormelin.mainutil.tutil.Utils.dpToPxCtx(24f),
                (int) ResourceExtractor.getDimension(R.dimen.store_margin_right)
        );
        this.itemDecorator = decorator;
        binding.typeList.addItemDecoration(decorator);
        typeAdapter.setItemClickListener(this);

        pagerAdapter = new TypePagerAdapter(context);
        binding.typePager.setAdapter(pagerAdapter);
        // A swipe on the tab pager drives the tab strip: visible pages are exposed, then
        // selectPosition syncs the strip and requests data for the new tab.
        binding.typePager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
            @Override
            public void onPageChanged(int position) {
                AbsRecycleViewHelper.exposeVisibleItems(binding.typePager);
                selectPosition(position);
            }
        });
    }

    @Override
    public boolean isDataValid(ProtocolData.BookListViewDto data) {
        // A null dto, a null s14Data list and an empty list all count as invalid.
        return data != null && data.s14Data != null && !data.s14Data.isEmpty();
    }

    @Override
    public void bindData2(View v, ProtocolData.BookListViewDto data) {
        // currentDto is assigned before the s14Data null check below, so a dto with a null list is
        // remembered and a rebind with the same object is also skipped.
        if (currentDto == data) return;
        currentDto = data;
        // The selection is read before the new list is set so a rebind keeps the user's tab: with
        // tab 2 selected and a new list of five entries whose entry 2 has loaded books, tab 2
        // stays; if the list has only two entries, or entry 2's bookInfoViewDtos is null,
        // selection falls back to 0.
        int selectedIndex = typeAdapter.getSelectPosition();

        if (data.s14Data == null) return;
        int count = data.s14Data.size();
        final boolean hasData = count > 0;
        binding.typeList.setVisibility(hasData ? View.VISIBLE : View.GONE);
        binding.typePager.setVisibility(hasData ? View.VISIBLE : View.GONE);

        // An empty list hides both the strip and the pager and skips all adapter work.
        if (!hasData) {
            return;
        }

        if (selectedIndex < 0 || selectedIndex >= count || data.s14Data.get(selectedIndex).bookInfoViewDtos == null) {
            selectedIndex = 0;
        }

        // The strip is updated, scrolled and re-spaced first, then the pager gets the same list
        // and jumps to the same index so both views agree before the selected tab is requested.
        typeAdapter.setDataArray(data.s14Data);
        typeAdapter.setSelectPosition(selectedIndex);
        binding.typeList.scrollToPosition(selectedIndex);
        updateDecorator();

        pagerAdapter.setDataArray(data.s14Data);
        binding.typePager.setCurrentItem(selectedIndex);

        // Only the selected tab is fetched here; other tabs are fetched when they become selected.
        requestData(data.s14Data.get(selectedIndex));
    }

    /**
     * Builds a new decorator from the current one and lets MeasureHelper.fitItemGap adjust it on
     * an executor thread, using the screen width and a 31dp minimum padding; the attached
     * decorator is not touched off the main flow. A swap is posted only when the computed innerGap
     * differs, so an unchanged gap causes no decoration churn.
     */
    public final void updateDecorator() {
        final SimpleHGapItemDecorator current = this.itemDecorator;
        final WeakReference<BookStoreS14ViewStubHolder> holderRef = new WeakReference<>(this);
        final WeakReference<RecyclerView> listRef = new WeakReference<>(binding.typeList);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(current);
                int orgInnerGap = decorator.innerGap;
                int minPadding = Utils.dpToPx(ApplicationInit.appContext, 31f);
                MeasureHelper.fitItemGap(listRef.get(), com.tormelin.mainutil.tutil.Utils.getScreenResolution()[0], decorator, minPadding, true, false);
                if (decorator.innerGap != orgInnerGap) {
                    // The swap runs through a post on the list and rechecks that the holder still
                    // exists and its view is not destroyed before touching the RecyclerView.
                    FrameConst.post(listRef.get(), new Runnable() {
                        @Override
                        public void run() {
                            BookStoreS14ViewStubHolder holder = holderRef.get();
                            if (holder == null) return;
                            if (Utils.isDestroyed(holder.view)) return;
                            holder.replaceDecorator(decorator);
                        }
                    });
                }
            }
        });
    }

    /**
     * Removing the tracked decoration first keeps the list from carrying two gap decorators, which
     * would add both gaps.
     */
    public final void replaceDecorator(SimpleHGapItemDecorator decorator) {
        if (binding == null) return;
        binding.typeList.removeItemDecoration(this.itemDecorator);
        this.itemDecorator = decorator;
        binding.typeList.addItemDecoration(itemDecorator);
    }

    /**
     * Sends a first-page request for one tab: rankType is the filter id, listId is the header id
     * or 0 without a header, and pi and ps are sent as 1 and 12. With 12 books returned, the pages
     * of three give four inner pages and ranks 0 to 11, which match the twelve rank icons in
     * BookViewStubHolder.
     */
    public final void requestData(S14Data data) {
        if (data == null) return;
        // 首次请求数据
        if (data.bookInfoViewDtos == null && !data.loading && callback != null) {
            // Setting loading before the call means repeated selections of the same tab while the
            // request is in flight (for example from updateSelection running for both a click and
            // the resulting page change) do not send duplicates.
            data.loading = true;
            NetWriter netWriter = new NetWriter();
            netWriter.append("rankType", data.rankingFilterDto.id);
            netWriter.append("listId", data.headerInfoDto == null ? 0 : data.headerInfoDto.id);
            netWriter.append("pi", 1);
            netWriter.append("ps", 12);
            final WeakReference<BookStoreS14ViewStubHolder> holderRef = new WeakReference<>(this);
            callback.requestData(144, netWriter, ProtocolData.Response144.class, new HttpCallback<ProtocolData.Response144>() {
                @Override
                public void onPulled(ProtocolData.Response144 pullingResult) {
                    // If the holder was collected or its view destroyed, the response is dropped
                    // before loading is cleared.
                    BookStoreS14ViewStubHolder holder = holderRef.get();
                    if (holder == null) return;
                    if (Utils.isDestroyed(holder.view)) return;
                    data.loading = false;
                    holder.bindResponse(data, pullingResult);
                }

                @Override
                public void onError(int errorResultCode, @Nullable Throwable throwable) {
                    // On error the tab gets empty lists, so it shows no books and, because
                    // bookInfoViewDtos is no longer null, requestData will not try it again.
                    data.loading = false;
                    data.bookInfoViewDtos = new ArrayList<>();
                    data.originBooks = new ArrayList<>();
                }
            });
        }
    }

    /**
     * A null response or null rankingInfo leaves bookInfoViewDtos null, so the next selection of
     * this tab sends a new request.
     */
    public final void bindResponse(S14Data data, ProtocolData.Response144 pullingResult) {
        if (data == null) return;
        if (pullingResult == null || pullingResult.rankingInfo == null) return;

        // originBooks keeps the flat list that click handling reads, while bookInfoViewDtos holds
        // the grouped lists, each becoming one inner page that reads up to three books.
        data.originBooks = pullingResult.rankingInfo.books;
        data.bookInfoViewDtos = ArrayUtils.partition(data.originBooks, 3);
        // The whole pager is refreshed because only the S14Data object, not its page index, is
        // known here.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks refused by the throttle, keyed on this holder's hashCode with 500, are still
        // reported as clicks to analytics but change nothing.
        if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(hashCode(), 500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Only views tagged with an S14Data change the selection; tapping the tab that is already
        // selected only records the click.
        Object wrapData = view.getTag(R.id.style_click_wrap_data);
        if (wrapData instanceof S14Data) {
            S14Data data = (S14Data) wrapData;
            if (!this.typeAdapter.isSelected(data)) {
                this.typeAdapter.setSelectItem(data);
                String sensorsData = getSensorsData();
                AbsRecycleViewHelper.exposeVisibleItems(binding.typeList);
                TrackExtraData.Builder extraDatBuilder = new TrackExtraData.Builder();
                // The tracked tab id is the ranking filter id as a string, the same id sent as
                // rankType.
                String tabId = String.valueOf(data.rankingFilterDto.id);
                TrackExtraData extraData = extraDatBuilder.extraData;
                extraData.tabId = tabId;
                AnalyticsHelper.trackElement(view, SaConst.RANK_TAB.id, sensorsData, false, extraData);
                updateSelection();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Uses the first selected item as the selected tab; with no selection nothing happens. Moving
     * the pager can trigger its page callback and call back into here, which requestData's loading
     * and null checks keep from sending a second request.
     */
    private void updateSelection() {
        List<S14Data> typeData = typeAdapter.getSelectItems();
        if (typeData.isEmpty()) return;
        S14Data selectedData = typeData.get(0);
        binding.typePager.setCurrentItem(typeAdapter.getSelectPosition());
        requestData(selectedData);
    }

    /**
     * Entry point for pager swipes: marks the tab, exposes the strip, scrolls the tab into view,
     * then syncs the pager and data.
     */
    public final void selectPosition(int position) {
        typeAdapter.setSelectPosition(position);
        AbsRecycleViewHelper.exposeVisibleItems(binding.typeList);
        binding.typeList.scrollToPosition(position);
        updateSelection();
    }

    /**
     * Before inflation there is no binding, so nothing is exposed or tracked.
     */
    @Override
    public void onExposed() {
        if (binding == null) return;
        AbsRecycleViewHelper.exposeVisibleItems(binding.typePager);
        TrackExtraData extraData = new TrackExtraData.Builder().extraData;
        String sensorsData = getSensorsData();
        AnalyticsHelper.trackElement(binding.typeList, SaConst.RANK_TAB.id, sensorsData, true, extraData);
    }

    /**
     * Returns null when no dto is bound or it has no header; callers pass this straight to
     * analytics.
     */
    public final String getSensorsData() {
        ProtocolData.BookListViewDto data = getData2();
        if (data == null) return null;
        if (data.header == null) return null;
        return data.header.sensorsData;
    }

    /**
     * One page per ranking tab, each showing that tab's books in an inner pager.
     */
    public static class TypePagerAdapter extends AbsRecycleViewAdapter<S14Data, TypePagerAdapter.ViewHolder> {

        public TypePagerAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public TypePagerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s14_book_page, parent, false);
            return new TypePagerAdapter.ViewHolder(v);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<S14Data> implements Exposable {
            public LayoutBookStoreS14BookPageBinding binding;
            public BookAdapter bookAdapter;

            public ViewHolder(View itemView) {
                super(itemView, 0);
                binding = LayoutBookStoreS14BookPageBinding.bind(itemView);
                // The data wrapper reads the currently bound S14Data each time it is asked, so
                // clicks see the flat originBooks and header of whatever tab this page shows at
                // that moment, including after a recycle.
                bookAdapter = new BookAdapter(itemView.getContext(), new BookInfoViewDtoClickListener(new BookInfoViewDtoClickListener.IBookDataWrap() {
                    @Override
                    public List<ProtocolData.BookInfoViewDto> getBookList() {
                        S14Data data = getData();
                        return data == null ? null : data.originBooks;
                    }

                    @Override
                    public String getSourceName() {
                        return SaConst.RANK_BOOK.id;
                    }

                    @Override
                    public ProtocolData.HeaderInfoDto getHeaderInfo() {
                        S14Data data = getData();
                        return data == null ? null : data.headerInfoDto;
                    }
                }));
                binding.books.setAdapter(bookAdapter);
                // The book adapter also acts as the transformer, shifting later pages left so the
                // next group peeks in.
                binding.books.setPageTransformer(bookAdapter);
                // One offscreen page on each side keeps the neighbour laid out, so the page pulled
                // in by transformPage is already drawn.
                binding.books.setOffscreenPageLimit(1);
                binding.books.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
                    @Override
                    public void onPageChanged(int position) {
                        AbsRecycleViewHelper.exposeVisibleItems(binding.books);
                    }
                });
            }

            @Override
            public void expose() {
                AbsRecycleViewHelper.exposeVisibleItems(binding.books);
            }

            @Override
            public void bindData(S14Data data, int index) {
                if (data == null) return;
                // The inner page index is kept across rebinds and reset to 0 only when out of
                // range: on page 3 with new data of two pages, it goes to 0. With no groups, the
                // position is left as it is.
                int selectedIndex = binding.books.getCurrentItem();
                List<List<ProtocolData.BookInfoViewDto>> bookInfoViewDtos = data.bookInfoViewDtos;
                bookAdapter.setDataArray(bookInfoViewDtos);
                final int count = bookInfoViewDtos == null ? 0 : bookInfoViewDtos.size();
                final boolean hasData = count > 0;
                if (hasData) {
                    if (selectedIndex < 0 || selectedIndex >= count) {
                        selectedIndex = 0;
                    }
                    binding.books.setCurrentItem(selectedIndex, false);
                    // setCurrentItem without animation does not run the transformer by itself, so
                    // it is requested to place the peeking page correctly.
                    binding.books.requestTransform();
                }
            }
        }
    }

    /**
     * Each item is one group of up to three books; as a page transformer it overlaps pages so the
     * next group shows beside the current one.
     */
    public static class BookAdapter extends AbsRecycleViewAdapter<List<ProtocolData.BookInfoViewDto>, BookAdapter.ViewHolder> implements ViewPager2.PageTransformer {
        public final BookInfoViewDtoClickListener listener;

        public BookAdapter(Context context, BookInfoViewDtoClickListener listener) {
            super(context);
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s14_book_item, parent, false);
            return new ViewHolder(v, this.listener);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, List<ProtocolData.BookInfoViewDto> data, int position, int viewType) {
            super.onBindViewHolder(holder, data, position, viewType);
            // Every page except the last has 62dp of right padding, leaving room for the next
            // page, which transformPage moves left by 65dp, to show.
            boolean isLast = position == getItemCount() - 1;
            holder.itemView.setPadding(0, 0, isLast ? 0 : com.tormelin.mainutil.tutil.Utils.dpToPxCtx(62f), 0);
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages to the right move left by 65dp per unit of offset: at 1 the shift is -65dp, at
            // 0.5 it is -32.5dp; the current page and pages to the left are not moved.
            float result = position > 0 ? -com.tormelin.mainutil.tutil.Utils.dpToPxCtx(65f) * position : 0;
            page.setTranslationX(result);
        }

        /**
         * Three fixed slots per page; they become invisible rather than gone, so a page with one
         * or two books keeps the layout of a full page.
         */
        public static class ViewHolder extends AbsRecycleViewHolder<List<ProtocolData.BookInfoViewDto>> implements Exposable {
            public BookViewStubHolder book1Holder;
            public BookViewStubHolder book2Holder;
            public BookViewStubHolder book3Holder;

            public ViewHolder(View itemView, BookInfoViewDtoClickListener listener) {
                super(itemView, 0);
                book1Holder = new BookViewStubHolder((AsyncViewStub) itemView.findViewById(R.id.book_1), listener);
                book1Holder.setInvisibleInsteadOfGone(true);
                book2Holder = new BookViewStubHolder((AsyncViewStub) itemView.findViewById(R.id.book_2), listener);
                book2Holder.setInvisibleInsteadOfGone(true);
                book3Holder = new BookViewStubHolder((AsyncViewStub) itemView.findViewById(R.id.book_3), listener);
                book3Holder.setInvisibleInsteadOfGone(true);
            }

            @Override
            public void bindData(List<ProtocolData.BookInfoViewDto> data, int index) {
                // Each slot gets a rank from the page index times three plus its slot: page 2,
                // slot 1 gets rank 7. Slots past the group's size get null, so a group of one book
                // fills only the first slot.
                int count = data.size();
                final int currentPosition = index * 3;

                book1Holder.setPosition(currentPosition);
                book1Holder.setData2(count <= 0 ? null : data.get(0));

                book2Holder.setPosition(currentPosition + 1);
                book2Holder.setData2(count <= 1 ? null : data.get(1));

                book3Holder.setPosition(currentPosition + 2);
                book3Holder.setData2(count <= 2 ? null : data.get(2));
            }

            @Override
            public void expose() {
                if (book1Holder != null) {
                    book1Holder.expose();
                }
                if (book2Holder != null) {
                    book2Holder.expose();
                }
                if (book3Holder != null) {
                    book3Holder.expose();
                }
            }
        }
    }

    public static class BookViewStubHolder extends AsyncViewStubHolder<ProtocolData.BookInfoViewDto> {
        public LayoutBookStoreS14BookBinding binding;
        public final BookInfoViewDtoClickListener clickListener;
        public StoreTagAdapter tagAdapter;
        /**
         * Rank set by the page before setData2, so bindData2 can choose the rank badge from it.
         */
        public int position;

        public BookViewStubHolder(AsyncViewStub viewStub, BookInfoViewDtoClickListener clickListener) {
            super(viewStub);
            this.enableBindOnAttach();
            this.clickListener = clickListener;
        }

        @Override
        public void initView(@NonNull View view) {
            final Context context = view.getContext();
            binding = LayoutBookStoreS14BookBinding.bind(view);
            view.setOnClickListener(this.clickListener);
            tagAdapter = new StoreTagAdapter(context);
            tagAdapter.attachTo(binding.bookTag);
        }

        @Override
        public void bindData2(View v, ProtocolData.BookInfoViewDto book) {
            if (binding == null) {
                return;
            }
            int res = 0;
            // Ranks 0 to 11 map to the badges icon_hot_num_1 to icon_hot_num_12; any other rank,
            // such as 12, leaves res at 0 and hides the badge.
            switch (position) {
                case 0:
                    res = R.drawable.icon_hot_num_1;
                    break;
                case 1:
                    res = R.drawable.icon_hot_num_2;
                    break;
                case 2:
                    res = R.drawable.icon_hot_num_3;
                    break;
                case 3:
                    res = R.drawable.icon_hot_num_4;
                    break;
                case 4:
                    res = R.drawable.icon_hot_num_5;
                    break;
                case 5:
                    res = R.drawable.icon_hot_num_6;
                    break;
                case 6:
                    res = R.drawable.icon_hot_num_7;
                    break;
                case 7:
                    res = R.drawable.icon_hot_num_8;
                    break;
                case 8:
                    res = R.drawable.icon_hot_num_9;
                    break;
                case 9:
                    res = R.drawable.icon_hot_num_10;
                    break;
                case 10:
                    res = R.drawable.icon_hot_num_11;
                    break;
                case 11:
                    res = R.drawable.icon_hot_num_12;
                    break;
            }
            final boolean hasRes = res != 0;
            binding.hotNo.setVisibility(hasRes ? View.VISIBLE : View.GONE);
            if (hasRes) {
                binding.hotNo.setImageResource(res);
            }
            binding.bookCover.setBook(book);
            binding.bookName.setText(book.title);

            final boolean isEmpty = StringUtil.isEmpty(book.introduce);
            binding.bookDesc.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                binding.bookDesc.setText(book.introduce);
            }

            // A missing read count and a count of exactly "0" both hide the icon and the text
            // together.
            boolean noReadNum = StringUtil.isEmpty(book.readNum) || "0".equals(book.readNum);
            binding.iconReadNum.setVisibility(noReadNum ? View.GONE : View.VISIBLE);
            binding.readNum.setVisibility(noReadNum ? View.GONE : View.VISIBLE);
            if (!noReadNum) {
                binding.readNum.setText(book.readNum);
            }
            tagAdapter.setDataArray(book.tags);
            // The bound book is stored on rootLayout under style_click_wrap_data, the same view
            // that onExposed passes to the listener.
            binding.rootLayout.setTag(R.id.style_click_wrap_data, book);
        }

        @Override
        public void onExposed() {
            // Exposure is reported through the click listener's onItemClick with the root layout
            // and the bound book.
            if (clickListener != null) {
                clickListener.onItemClick(this.binding.rootLayout, getData2());
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Tab strip adapter; which tab is selected is held by the base adapter through
     * setSelectPosition, setSelectItem and isSelected.
     */
    public static class TypeAdapter extends AbsRecycleViewAdapter<S14Data, TypeAdapter.ViewHolder> {
        public TypeAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s14_type_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, S14Data data, int position, int viewType) {
            super.onBindViewHolder(holder, data, position, viewType);

            // The selected tab shows its indicator and uses darker text at 15 instead of 14,
            // converted to pixels before being set.
            boolean selected = isSelected(data);

            holder.binding.selected.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.binding.typeText.setTextColor(Color.parseColor(selected ? "#333333" : "#999999"));
            holder.binding.typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) com.tormelin.mainutil.tutil.Utils.convertDimension(selected ? 15f : 14f));
        }

        public static class ViewHolder extends AbsRecycleViewHolder<S14Data> {
            public LayoutBookStoreS14TypeItemBinding binding;

            public ViewHolder(View itemView) {
                super(itemView, 0);
                binding = LayoutBookStoreS14TypeItemBinding.bind(itemView);
                // The indicator uses a diagonal gradient from the opaque colour to the same colour
                // at zero alpha, with 3dp corners, built once per view holder.
                GradientDrawable drawable = GradientDrawableFactory.create(
                        itemView.getContext(),
                        new int[]{
                                Color.parseColor("#fb5a9c"),
                                Color.parseColor("#00fb5a9c"),
                        },
                        GradientDrawable.Orientation.TL_BR);
                drawable.setCornerRadius(com.tormelin.mainutil.tutil.Utils.dpToPxCtx(3f));
                binding.selected.setBackground(drawable);
            }

            @Override
            public void bindData(S14Data data, int index) {
                binding.typeText.setText(data.rankingFilterDto.title);
            }
        }
    }
}
