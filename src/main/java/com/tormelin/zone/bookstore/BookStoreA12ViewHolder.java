/*
 * Shows a book list as a header bar over a horizontally scrolling grid of book covers, with the
 * grid inflated from an async view stub. bindData hands the list to the header and to
 * BookStoreA12ViewStubHolder, which sets the grid's row count from the header, chooses whether
 * prices show and fills BookAdapter. BookAdapter wraps each cell's ViewHolder in an
 * AsyncRecycleViewHolder2; cells read the adapter's priceEnabled flag when they bind and report
 * exposure through the adapter's event.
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
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

import java.util.ArrayList;

public class BookStoreA12ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {

    // 标题条
    public BookStoreHeaderHolder headerHolder;

    public BookStoreA12ViewStubHolder contentHolder;

    public BookStoreA12ViewHolder(Context context) {
        // Inflated without a parent, so layout params declared on the layout's root are not
        // applied here.
        this(View.inflate(context, R.layout.layout_book_store_default, null));
    }

    public BookStoreA12ViewHolder(View itemView) {
        super(itemView, 0);

        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);

        // The one listener from the base class serves the grid both as item click listener and as
        // exposure event.
        contentHolder = new BookStoreA12ViewStubHolder((AsyncViewStub) findViewById(R.id.content), getClickListener());
    }

    @Override
    public void bindData(BookStoreData1 resp, int position) {
        headerHolder.setData2(resp.bookList);
        contentHolder.setData2(resp);
    }

    @Override
    public void expose() {
        if (headerHolder != null) {
            headerHolder.expose();
        }

        if (contentHolder != null) {
            contentHolder.expose();
        }
    }

    public static class BookStoreA12ViewStubHolder extends AsyncViewStubHolder<BookStoreData1> {

        public BookAdapter bookAdapter;
        public RecyclerView bookList;
        public final BookInfoViewDtoClickListener clickListener;
        public GridLayoutManager gridLayout;

        public BookStoreA12ViewStubHolder(AsyncViewStub viewStub, BookInfoViewDtoClickListener clickListener) {
            super(viewStub);

            this.clickListener = clickListener;
            viewStub.setMinimumHeight(Utils.dpToPxCtx(144.0F));

            enableBindOnAttach();
        }

        @Override
        public void onExposed() {
            AbsRecycleViewHelper.exposeVisibleItems(bookList);
        }

        @Override
        public void initView(@NonNull View view) {
            Context context = view.getContext();

            bookAdapter = new BookAdapter(context, clickListener);
            bookList = view.findViewById(R.id.books);

            // A horizontal grid's span count is its number of rows; it starts at one and bindData2
            // replaces it from header.rows.
            gridLayout = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);

            // The three constructor arguments set horizontal gaps, and spacing between grid rows
            // is set separately to 19dp.
            SimpleHGapItemDecorator itemDecoration = new SimpleHGapItemDecorator(Utils.dpToPxCtx(15.0F),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 14.0F), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15.0F));
            itemDecoration.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 19.0F);
            bookList.addItemDecoration(itemDecoration);

            bookList.addOnScrollListener(new RecyclerViewScrollExposeCallBack());
            bookList.setAdapter(bookAdapter);
            bookList.setLayoutManager(gridLayout);

            // 配置嵌套滚动
            AbsRecycleViewHelper.setMaxRecycledViews(bookList, 0, 8);

            bookAdapter.setItemClickListener(clickListener);
        }

        @Override
        public void bindData2(View view, BookStoreData1 resp) {
            ProtocolData.BookListViewDto bookListViewDto = resp.bookList;
            // Without a book list nothing is bound, so the grid keeps what it last showed.
            if (bookListViewDto == null) {
                return;
            }

            ProtocolData.HeaderInfoDto header = bookListViewDto.header;
            if (header != null) {
                // Clamped to at least one row: rows of 0 or less give 1, rows of 2 lay the books
                // out in two horizontal rows. Without a header the previous span count stays.
                gridLayout.setSpanCount(Math.max(1, header.rows));
            }

            // 特定类型展示价格
            int itemViewType = resp.getViewType();
            boolean enablePrice = (itemViewType == 268
                    || itemViewType == 466);
            // Set before setDataArray so the cells bound for this list read the new flag.
            bookAdapter.setPriceEnabled(enablePrice);

            bookAdapter.setDataArray(bookListViewDto.books);
        }
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder>> {

        public boolean priceEnabled;
        public final BookInfoViewDtoEvent event;

        public BookAdapter(Context context, BookInfoViewDtoEvent event) {
            super(context, 0);
            this.event = event;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            // The inner ViewHolder keeps this adapter as owner to read priceEnabled, context and
            // event later.
            ViewHolder vHolder = new ViewHolder(this);
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> holder = new AsyncRecycleViewHolder2<>(group.getContext(), R.layout.layout_book_store_a12_book, Utils.dpToPxCtx(93.0F), ViewGroup.LayoutParams.WRAP_CONTENT, false, vHolder);
            holder.setHighlight(false,false);

            holder.applyLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return holder;
        }

        public void setPriceEnabled(boolean enabled) {
            priceEnabled = enabled;
        }

        public static class ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> {

            public StoreBookCoverView coverView;
            public TextView titleView;

            public View priceGroup;
            public TextView priceView;
            public TextView originPriceView;

            public RecyclerView tagView;
            public StoreTagAdapter tagAdapter;

            public BookAdapter owner;

            public ViewHolder(BookAdapter owner) {
                super(0);
                this.owner = owner;
            }

            @Override
            public void bindData2(View view, ProtocolData.BookInfoViewDto data) {
                if (data == null) {
                    return;
                }

                coverView.setBook(data);

                titleView.setText(data.title);

                // Prices need the adapter flag, a positive priceType and a positive buyoutPrice;
                // e.g. price 30 and buyoutPrice 20 show a struck-through 30 next to 20, while
                // buyoutPrice 0 hides the whole group.
                boolean showPrice = owner.priceEnabled && (data.priceType > 0) && (data.buyoutPrice > 0);
                priceGroup.setVisibility(showPrice ? View.VISIBLE : View.GONE);
                if (showPrice) {
                    originPriceView.setText(String.valueOf(data.price));
                    // Inside this branch buyoutPrice is already positive, so priceView is always
                    // visible here.
                    priceView.setVisibility(data.buyoutPrice > 0 ? View.VISIBLE : View.GONE);
                    if (data.buyoutPrice > 0) {
                        priceView.setText(String.valueOf(data.buyoutPrice));
                    }
                }

                // Every tag is shown here, with no filtering by type.
                ArrayList<TagInfo> tags = data.tags;
                if (tags == null || tags.isEmpty()) {
                    tagView.setVisibility(View.GONE);
                } else {
                    tagView.setVisibility(View.VISIBLE);
                    tagAdapter.setDataArray(data.tags);
                }
            }

            @Override
            public void onExposed() {
                if (owner != null && owner.event != null) {
                    // Exposure is reported through the event's onItemClick with the cell's view
                    // and book.
                    owner.event.onItemClick(getView2(), getData2());
                }
            }

            @Override
            public void initView(@NonNull View view) {
                coverView = view.findViewById(R.id.book_cover);
                ViewGroup.LayoutParams params = coverView.getLayoutParams();
                int screenWidth = Utils.getScreenResolution()[0];
                // Cover width scales with screen width by 93/360; multiplying first keeps the
                // integer result, e.g. 1080px gives 1080*93/360 = 279px, whereas 93/360 alone
                // would be 0.
                params.width = screenWidth * 93 / 360;

                titleView = view.findViewById(R.id.book_name);
                priceGroup = view.findViewById(R.id.group_price);
                priceView = view.findViewById(R.id.price);
                originPriceView = view.findViewById(R.id.origin);
                // Strike-through is set once here, so every bind shows the original price crossed
                // out.
                originPriceView.getPaint().setStrikeThruText(true);
                tagView = view.findViewById(R.id.book_tags);
                tagAdapter = new StoreTagAdapter(owner.getContext());
                tagAdapter.attachTo(tagView);
            }
        }
    }
}
