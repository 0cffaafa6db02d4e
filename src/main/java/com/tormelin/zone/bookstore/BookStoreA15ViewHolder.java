/*
 * Renders a book-store card with a header that can run a countdown and a horizontally scrolling
 * grid of book covers and titles below it. The constructor builds the header holder, the grid
 * adapter and its layout manager, then picks backgrounds, margins and paddings from
 * getNotInBookStore(). bindData passes the list to the header and the books to the adapter, and
 * takes the grid's row count from the header. When the countdown ends, the callback listener is
 * asked to reload the list. expose() reports the header, then hands the grid to a helper for its
 * visible items.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutBookStoreA15Binding;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

public class BookStoreA15ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreData1> {
    public LayoutBookStoreA15Binding binding;

    public GridLayoutManager layoutManager;
    public BookAdapter adapter;

    public BookStoreHeaderHolder headerHolder;

    public BookStoreA15ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a15);
        binding = LayoutBookStoreA15Binding.bind(itemView);

        // The header is subclassed inline so the countdown can be recolored; super.initView runs
        // first, so the base setup is done before these colors override it.
        headerHolder = new BookStoreHeaderHolder(binding.header, null) {
            @Override
            public void initView(View topRootView) {
                super.initView(topRootView);

                // Outside the book store the countdown keeps whatever styling the base holder gave
                // it.
                if (BookStoreA15ViewHolder.this.getNotInBookStore()) {
                    return;
                }

                CustomCountDowView countview = topRootView.findViewById(R.id.count_view);
                // count_view may be absent from the header layout, so recoloring is skipped when
                // findViewById returns null.
                if (countview != null) {
                    countview.setTimeBgColor(Color.parseColor("#FFF0E4"));
                    int color = Color.parseColor("#651618");
                    countview.setDayWordTxtColor(color);
                    countview.setTimeTextColor(color);
                    // Labels use the same color at 70% alpha, while the digits and the day word
                    // stay fully opaque.
                    countview.setWordTextColor(ColorStateListFactory.applyAlpha(color, 0.7f));
                }
            }
        };
        // When the countdown reaches zero, the header's current list data goes to callBackListener
        // so a fresh list can be loaded; with no listener set, the expired header is left as it
        // is.
        headerHolder.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(View view) {
                if (callBackListener != null) {
                    callBackListener.loadBookList(headerHolder.getData2());
                }
            }
        });

        adapter = new BookAdapter(context, 0);
        binding.books.setFocusableInTouchMode(false);
        // With HORIZONTAL orientation the span count is the number of rows; 1 is only the starting
        // value, and bindData replaces it from the header.
        layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);

        SimpleHGapItemDecorator itemDecoration = new SimpleHGapItemDecorator(
                Utils.dpToPxCtx(15),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 14f),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15f)
        );
        itemDecoration.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 19f);

        binding.books.addItemDecoration(itemDecoration);
        binding.books.setAdapter(adapter);
        binding.books.setLayoutManager(layoutManager);
        addScrollListener(binding.books);

        // The click listener wraps this outer holder, and the item holders' expose() later looks
        // on the adapter for a listener of this same type.
        adapter.setItemClickListener(new BookInfoViewDtoClickListener(new BookInfoViewDtoClickListener.BookDataWrap(this)));
        // Prices stay hidden in this card: with showPrice false, group_price is hidden when an
        // item is created and again on every bind.
        adapter.setShowPrice(false);

        GradientDrawable drawable = GradientDrawableFactory.create(
                context, new int[]{
                        Color.parseColor("#ffcda8"),
                        Color.parseColor("#ffe4ce"),

                }, GradientDrawable.Orientation.LEFT_RIGHT);

        drawable.setCornerRadius(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10F));
        itemView.setBackground(drawable);

        // One flag drives the rest of the styling. In the book store, disIcon, the bottom space,
        // the white rounded panel and a 15 dp top margin are shown. Elsewhere they are removed and
        // the panel gets more padding: 23/17 dp top/bottom instead of 17/13 dp.
        boolean notInBookStore = getNotInBookStore();

        binding.disIcon.setVisibility(notInBookStore ? View.GONE : View.VISIBLE);
        binding.bottomSpace.setVisibility(notInBookStore ? View.GONE : View.VISIBLE);

        // A null background clears the panel outside the book store; inside it, the panel is white
        // with 10 dp corners, set against the card's gradient.
        GradientDrawable drawable2 = notInBookStore ? null : GradientDrawableFactory.create(context,
                Color.WHITE,
                0,
                0,
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10F));

        binding.booksParent.setBackground(drawable2);

        ViewGroup.LayoutParams lp = binding.booksParent.getLayoutParams();
        // Only MarginLayoutParams carry a top margin, so any other LayoutParams type leaves the
        // margin unchanged.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = notInBookStore ? 0 : com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15F);
        }

        binding.booksParent.setPadding(
                0,
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, notInBookStore ? 23F : 17F),
                0,
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, notInBookStore ? 17F : 13F));
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        ProtocolData.BookListViewDto bookListViewDto = data.bookList;
        // A null bookList skips the bind entirely, so a recycled holder keeps the previous list on
        // screen.
        if (bookListViewDto != null) {
            if (bookListViewDto.header != null) {
                // rows becomes the number of horizontal grid rows, never below 1: rows 0 or
                // negative gives 1, and rows 2 lays the books out in two rows. Without a header,
                // the span count from the previous bind stays.
                layoutManager.setSpanCount(Math.max(1, bookListViewDto.header.rows));
            }
            headerHolder.setData2(data.bookList);
            adapter.setDataArray(bookListViewDto.books);
        }
    }

    @Override
    public void expose() {
        // binding is a public, non-final field, so it is checked before use.
        if (binding == null) {
            return;
        }

        if (headerHolder != null) {
            headerHolder.expose();
        }

        AbsRecycleViewHelper.exposeVisibleItems(binding.books);
    }

    /**
     * Grid adapter whose only state of its own is showPrice, read when an item holder is created
     * and again when each item is bound.
     */
    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder> {
        public boolean showPrice;

        public BookAdapter(Context context) {
            super(context, 0);
        }

        public BookAdapter(Context context, int flag) {
            super(context, 0);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflateView(R.layout.layout_book_store_a12_book, parent);
            ViewHolder viewHolder = new ViewHolder(view, this);
            // Sets the initial visibility from the adapter flag; bindData works it out again per
            // book, so a later setShowPrice call takes effect on the next bind.
            viewHolder.groupPriceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);
            return viewHolder;
        }

        public void setShowPrice(boolean showPrice) {
            this.showPrice = showPrice;
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> implements Exposable {

            public BookAdapter adapter;

            public StoreBookCoverView coverView;
            public TextView nameView;
            public View groupPriceView;
            public TextView priceView;
            public TextView originView;

            public ViewHolder(View itemView, BookAdapter adapter) {
                super(itemView, 0);

                this.adapter = adapter;

                coverView = itemView.findViewById(R.id.book_cover);
                // Cover width is 93/360 of the first value from getScreenResolution(). Multiplying
                // before dividing keeps integer precision: 1080 gives 1080*93/360 = 279 px.
                coverView.getLayoutParams().width = com.tormelin.mainutil.tutil.Utils.getScreenResolution()[0] * 93 / 360;
                nameView = itemView.findViewById(R.id.book_name);
                groupPriceView = itemView.findViewById(R.id.group_price);
                priceView = itemView.findViewById(R.id.price);
                originView = itemView.findViewById(R.id.origin);
                // origin shows the regular price struck through, beside the buyout price.
                originView.getPaint().setStrikeThruText(true);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto data, int position) {
                coverView.setBook(data);
                nameView.setText(data.title);

                // The price row appears only when the adapter allows prices and the book's
                // priceType is positive; priceType 0 hides it even when showPrice is true.
                boolean showPrice = adapter.showPrice && data.priceType > 0;
                groupPriceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);

                if (showPrice) {
                    originView.setText(String.valueOf(data.price));

                    // A zero or negative buyoutPrice hides the price view while the struck-through
                    // price stays. A book with price 30 and buyoutPrice 0 shows only the struck
                    // 30.
                    priceView.setVisibility(data.buyoutPrice > 0 ? View.VISIBLE : View.GONE);
                    if (data.buyoutPrice > 0) {
                        priceView.setText(String.valueOf(data.buyoutPrice));
                    }
                }
            }

            @Override
            public void expose() {
                ProtocolData.BookInfoViewDto data = getData();
                // A holder that was never bound has no data and reports nothing.
                if (data == null) {
                    return;
                }

                View.OnClickListener listener = adapter.listener;
                // Exposure goes through the adapter's click listener only when that listener is a
                // BookInfoViewDtoClickListener; a null or other listener skips reporting.
                if (listener instanceof BookInfoViewDtoClickListener) {
                    ((BookInfoViewDtoClickListener) adapter.listener).onItemClick(itemView, getData());
                }
            }
        }
    }
}
