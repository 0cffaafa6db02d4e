/*
 * Shows a store section as a header plus a horizontally scrolling grid of books, where the data
 * sets how many rows the grid has. The constructor builds the header holder, the grid layout
 * manager and a StyleH2Adapter once. Each bindData call then sets the span count, binds the header
 * and replaces the adapter's books. Each StyleH2ViewHolder fills its cover, title, author and tag
 * views, and reports its own exposure through the listener stored on the adapter.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

/**
 * 店铺，横向网格书籍列表
 */
public class BookStoreH2ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {
    public BookStoreHeaderHolder headerHolder;
    public StyleH2Adapter adapter;
    public RecyclerView recyclerView;
    /**
     * Kept as a field so bindData can change the span count later; in a HORIZONTAL grid the span
     * count is the number of rows.
     */
    public GridLayoutManager layoutManager;

    public BookStoreH2ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_h3);

        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header),null);

        // One listener from the base class is used both for exposure and for clicks: the adapter
        // constructor stores it for StyleH2ViewHolder.onExposed, and setItemClickListener below
        // hands it to the base adapter.
        BookInfoViewDtoClickListener clickListener = getClickListener();
        adapter = new StyleH2Adapter(context, clickListener);
        recyclerView = findViewById(R.id.books);
        // Starts with one row until bindData applies the header's rows.
        layoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
        int horizontalGap = Utils.dpToPxCtx(15);
        int margin = (int) ResourceExtractor.getDimension(R.dimen.store_margin_left);
        // store_margin_left is passed as the first and third arguments with a 15 dp gap between
        // them; verticalGap then adds 19 dp, converted to pixels.
        SimpleHGapItemDecorator itemDecorator = new SimpleHGapItemDecorator(margin, horizontalGap, margin);
        itemDecorator.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 19F);
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Caps the recycled-holder pool for view type 0 at 8 through the shared helper.
        AbsRecycleViewHelper.setMaxRecycledViews(recyclerView, 0, 8);
        addScrollListener(recyclerView);
        adapter.setItemClickListener(clickListener);
    }

    @Override
    public void bindData(BookStoreData1 dto, int position) {
        // A null bookList returns before anything is rebound, so the header, span count and books
        // keep what this holder showed last.
        ProtocolData.BookListViewDto bookList = dto.bookList;
        if (null == bookList)
            return;

        if (null != bookList.header) {
            // Rows below 1 are clamped, so rows 0 gives one row and rows 3 gives three. With no
            // header, the previous span count (or the initial 1) stays.
            layoutManager.setSpanCount(Math.max(1, bookList.header.rows));
        }

        headerHolder.setData2(dto.bookList);
        adapter.setDataArray(bookList.books);
    }

    @Override
    public void expose() {
        if (null != headerHolder) {
            headerHolder.expose();
        }

        // Reports the header first, then whatever grid items the helper finds visible.
        AbsRecycleViewHelper.exposeVisibleItems(recyclerView);
    }

    /**
     * Holds the listener that item holders read in onExposed; if it is null, items report no
     * exposure.
     */
    public static class StyleH2Adapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, StyleH2Adapter.StyleH2ViewHolder>> {
        public final BookInfoViewDtoClickListener clickListener;
        public StyleH2Adapter(Context context, BookInfoViewDtoClickListener clickListener) {
            super(context, 0);
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, StyleH2ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder inflates layout_book_store_h2_book with 268 dp and 106 dp as its size
            // arguments. It gets its own StyleH2ViewHolder tied to this adapter, so exposure can
            // reach the listener.
            AsyncRecycleViewHolder2 holder = new AsyncRecycleViewHolder2(context,
                    R.layout.layout_book_store_h2_book, Utils.dpToPxCtx(268), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 106F), false, new StyleH2ViewHolder(this));
            holder.setHighlight(false, false);
            holder.applyLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return holder;
        }

        /**
         * Its view fields stay null until initView runs on the inflated view, so bindData2 may
         * only run after initView.
         */
        public static class StyleH2ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> {
            public StoreBookCoverView coverView;
            public TextView titleView;
            public TextView authorView;
            public RecyclerView tagRecyclerView;
            public StoreTagAdapter tagAdapter;
            public final StyleH2Adapter adapter;


            public StyleH2ViewHolder(StyleH2Adapter adapter) {
                super(0);
                this.adapter = adapter;
                enableBindOnAttach();
            }

            @Override
            public void bindData2(View view, ProtocolData.BookInfoViewDto data) {
                coverView.setBook(data);
                titleView.setText(data.title);
                authorView.setText(data.author);
                tagAdapter.setDataArray(data.tags);
            }


            @Override
            public void onExposed() {
                // Exposure is reported as onExpose on the adapter's listener, with this item's
                // data and position. If there is no adapter or no listener, nothing is reported.
                if (null == adapter)
                    return;

                BookInfoViewDtoClickListener clickListener = adapter.clickListener;
                if (null == clickListener)
                    return;

                clickListener.onExpose(getView2(), getData2(), position);
            }

            @Override
            public void initView(@NonNull View view) {
                coverView = (StoreBookCoverView) view.findViewById(R.id.book_cover);
                titleView = view.findViewById(R.id.book_name);
                authorView = view.findViewById(R.id.book_author);
                tagRecyclerView = view.findViewById(R.id.book_tag);
                // Every item builds its own tag adapter on its book_tag list, so each item's tags
                // are bound independently.
                tagAdapter = new StoreTagAdapter(view.getContext());
                tagAdapter.attachTo(tagRecyclerView);
            }
        }
    }
}
