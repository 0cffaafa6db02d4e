/*
 * Lays out a book list as a horizontally scrolling grid under a header: the header goes to
 * BookStoreHeaderHolder, the books go to StyleH1Adapter and the number of rows comes from the list
 * header. Each book cell is an async-inflated view bound by StyleH1ViewHolder, showing cover,
 * title, intro and a tag list. One BookInfoViewDtoClickListener from ViewHolder2 receives the
 * adapter's item clicks and also the cells' exposure callbacks. The row re-exposes the visible
 * cells when the grid stops after a sideways scroll.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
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
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

public class BookStoreH1ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {
    public BookStoreHeaderHolder headerHolder;
    public StyleH1Adapter adapter;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;// 横向网格，spanCount为行数

    public BookStoreH1ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_h1);

        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);

        // Fetched once, so the adapter, its cells and this holder share the same lazily created
        // listener.
        BookInfoViewDtoClickListener clickListener = getClickListener();
        adapter = new StyleH1Adapter(context, clickListener);
        recyclerView = (RecyclerView) findViewById(R.id.book_list);

        // Starts with 2 rows; bindData replaces the span count for each item that has a header.
        layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);

        // Built from the store left and right margin dimensions and a 19 dp value; verticalGap is
        // then set separately to 19 dp as well.
        SimpleHGapItemDecorator itemDecorator = new SimpleHGapItemDecorator(
                (int) ResourceExtractor.getDimension(R.dimen.store_margin_left),
                Utils.dpToPxCtx(19f),
                (int) ResourceExtractor.getDimension(R.dimen.store_margin_right)
        );

        itemDecorator.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext , 19);

        recyclerView.addItemDecoration(itemDecorator);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Exposure of visible cells reruns when the grid stops after moving more than 1 px
        // sideways.
        addScrollListener(recyclerView);

        adapter.setItemClickListener(clickListener);
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        ProtocolData.BookListViewDto l = data.bookList;

        // Without a book list nothing is rebound, so a recycled holder keeps its previous header
        // and books.
        if (l == null)
            return;

        ProtocolData.HeaderInfoDto header = l.header;
        if (header != null)
            layoutManager.setSpanCount(Math.max(1, header.rows));

        // The header holder receives the whole book list, not only its header.
        this.headerHolder.setData2(data.bookList);

        adapter.setDataArray(l.books);
    }

    @Override
    public void expose() {
        AsyncViewStubHolder h = headerHolder;
        // Header exposure is skipped when there is no header holder; the visible cells are checked
        // in every case.
        if (h != null) {
            h.expose();
        }
        AbsRecycleViewHelper.exposeVisibleItems(recyclerView);
    }


    public static class StyleH1Adapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto
            , AsyncRecycleViewHolder2<
            ProtocolData.BookInfoViewDto
            , StyleH1Adapter.StyleH1ViewHolder>
            > {
        /**
         * Read by each cell's onExposed; may be null, in which case exposure reports nothing.
         */
        public final BookInfoViewDtoClickListener clickListener;
        public StyleH1Adapter(Context context, BookInfoViewDtoClickListener clickListener) {
            super(context, 0);
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, StyleH1ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is an AsyncRecycleViewHolder2 over layout_book_store_h1_book, given 290 dp
            // and 153 dp sizes and a new StyleH1ViewHolder that binds into the inflated view.
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, StyleH1Adapter.StyleH1ViewHolder> viewHolder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_book_store_h1_book,
                    Utils.dpToPxCtx(290f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 153f), false, new StyleH1ViewHolder(this));
            viewHolder.setHighlight(false, false);
            viewHolder.applyLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return viewHolder;
        }

        public static class StyleH1ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> {
            public StoreBookCoverView coverView;// 封面
            public TextView nameView;// 题目
            public TextView descView;// 内容描述
            public RecyclerView tagView;// tag列表
            public final StyleH1Adapter adapter;
            public StoreTagAdapter tagAdapter;

            public StyleH1ViewHolder(StyleH1Adapter adapter) {
                super(0);
                this.adapter = adapter;
                enableBindOnAttach();
            }

            /**
             * 初始化控件
             * @param itemView 生成的view
             */
            @Override
            public void initView(@NonNull View itemView) {
                coverView = itemView.findViewById(R.id.book_cover);
                nameView = itemView.findViewById(R.id.book_name);
                descView = itemView.findViewById(R.id.book_desc);
                tagView = itemView.findViewById(R.id.book_tag);

                // Each cell gets its own tag adapter with two fixed pairs of colours, attached to
                // that cell's tag list.
                tagAdapter = new StoreTagAdapter(itemView.getContext());
                tagAdapter.setColors(
                        new int[]{Color.parseColor("#ae9ac8"), Color.parseColor("#a28054")},
                        new int[]{Color.parseColor("#26253a"), Color.parseColor("#312e35")}
                );

                tagAdapter.attachTo(tagView);
            }

            /**
             * 绑定数据
             * @param itemView 生成的view
             * @param data 对应 viewHolder 中的数值
             */
            @Override
            public void bindData2(@NonNull View itemView, ProtocolData.BookInfoViewDto data) {
                // Requires a non-null book; a null title or intro shows as empty text.
                coverView.setBook(data);
                nameView.setText(data.title);
                descView.setText(data.introduce);
                // 绑定标签

                tagAdapter.setDataArray(data.tags);
            }

            @Override
            public void onExposed() {
                if (adapter == null)
                    return;

                // A cell's exposure is reported as an onItemClick on the shared listener, with the
                // cell view and its book; nothing is reported when the adapter or its listener is
                // missing.
                BookInfoViewDtoClickListener clickListener = adapter.clickListener;

                if (clickListener == null)
                    return;

                clickListener.onItemClick(getView2(), getData2());
            }
        }

    }
}
