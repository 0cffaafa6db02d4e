/*
 * Renders a book-store card that shows its first book in a separate holder and the remaining books
 * in a horizontally scrolling grid, below a header that can run a countdown. The constructor wires
 * the first-book holder and the grid to one shared click listener. In the book store it also shows
 * a top background with a gradient and rounded top corners. bindData splits the incoming list so
 * the first book goes to the single holder and the rest to the grid. expose() reports the header,
 * the visible grid items and then the first book, and a finished countdown asks the callback
 * listener to reload the list.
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
import com.tormelin.databinding.LayoutBookStoreA16Binding;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

import java.util.ArrayList;
import java.util.List;

public class BookStoreA16ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreData1> {

    public final LayoutBookStoreA16Binding binding;

    public GridLayoutManager layoutManager;
    public BookAdapter adapter;

    public BookStoreHeaderHolder headerHolder;
    /**
     * Holds the first book of each list, so that book never appears in the grid.
     */
    public Book1ViewHolder book1Holder;// first book

    public BookStoreA16ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a16);
        binding = LayoutBookStoreA16Binding.bind(itemView);

        boolean notInBookStore = getNotInBookStore();
        // Outside the book store the top background and the gift box are hidden; the gradient is
        // still assigned to topViewBg further down, it just is not visible.
        binding.topViewBg.setVisibility(notInBookStore ? View.GONE : View.VISIBLE);
        binding.giftBoxIcon.setVisibility(notInBookStore ? View.GONE : View.VISIBLE);

        headerHolder = new BookStoreHeaderHolder(binding.header, null) {
            @Override
            public void initView(View topRootView) {
                super.initView(topRootView);

                // Outside the book store the countdown keeps the base holder's colors.
                if (BookStoreA16ViewHolder.this.getNotInBookStore()) {
                    return;
                }

                CustomCountDowView countview = topRootView.findViewById(R.id.count_view);
                if (countview != null) {
                    // Digits sit on a translucent white box, and every text part uses one opaque
                    // color.
                    countview.setTimeBgColor(Color.parseColor("#94ffffff"));
                    int color = Color.parseColor("#5b225b");
                    countview.setDayWordTxtColor(color);
                    countview.setTimeTextColor(color);
                    countview.setWordTextColor(color);
                }
            }
        };
        // When the countdown ends, the header's current data goes to callBackListener so the list
        // can be reloaded; nothing happens when no listener is set.
        headerHolder.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(View view) {
                if (callBackListener != null) {
                    callBackListener.loadBookList(headerHolder.getData2());
                }
            }
        });

        book1Holder = new Book1ViewHolder(binding.book1);
        // One listener instance serves both the first book and the grid items, so both paths
        // report through the same wrapper around this holder.
        BookInfoViewDtoClickListener listener = new BookInfoViewDtoClickListener(new BookInfoViewDtoClickListener.BookDataWrap(this));
        book1Holder.setClickListener(listener);

        adapter = new BookAdapter(context, 0);
        // In a HORIZONTAL grid the span count is the number of rows; bindData replaces this
        // starting value.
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

        adapter.setItemClickListener(listener);

        GradientDrawable drawable = GradientDrawableFactory.create(
                context, new int[]{
                        Color.parseColor("#fed7e7"),
                        Color.parseColor("#ffffff"),
                }, GradientDrawable.Orientation.TOP_BOTTOM);

        float topRadius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10F);
        // Corner radii come as x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the two top corners are rounded by 10 dp, and the bottom edge stays
        // square.
        drawable.setCornerRadii(new float[]{
                topRadius,
                topRadius,

                topRadius,
                topRadius,

                0,
                0,

                0,
                0,
        });

        binding.topViewBg.setBackground(drawable);

    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        ProtocolData.BookListViewDto bookListViewDto = data.bookList;
        // A null bookList rebinds nothing, so the previous first book and grid stay on screen.
        if (bookListViewDto != null) {
            if (bookListViewDto.header != null) {
                // rows sets the grid's row count, never below 1; without a header the previous
                // count is kept.
                layoutManager.setSpanCount(Math.max(1, bookListViewDto.header.rows));
            }
            headerHolder.setData2(data.bookList);

            // The books are copied so that removing the first entry leaves data.bookList.books
            // intact for later binds. With five books, the first goes to book1Holder and four go
            // to the grid; with none, book1Holder gets null and the grid is emptied.
            List<ProtocolData.BookInfoViewDto> list = new ArrayList<>(bookListViewDto.books);
            if (!list.isEmpty()) {
                book1Holder.setData2(list.remove(0));
            } else {
                book1Holder.setData2(null);
            }
            adapter.setDataArray(list);
        }
    }

    @Override
    public void expose() {
        if (binding == null) {
            return;
        }

        if (headerHolder != null) {
            headerHolder.expose();
        }

        AbsRecycleViewHelper.exposeVisibleItems(binding.books);

        if (book1Holder != null) {
            book1Holder.expose();
        }
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder>> {
        public BookAdapter(Context context) {
            super(context, 0);
        }

        public BookAdapter(Context context, int flag) {
            super(context, 0);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each grid item is an async wrapper built from the shared item layout, sizes of 93 dp
            // and 161 dp, and a new stub holder tied to this adapter, so every item can reach the
            // adapter's listener.
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> holder = new AsyncRecycleViewHolder2<>(
                    context,
                    R.layout.layout_book_store_a12_book,
                    Utils.dpToPxCtx(93),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 161f),
                    false,
                    new ViewHolder(this));

            holder.applyLayoutSize(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0,
                    0
            );

            holder.setHighlight(false, false);

            return holder;
        }

        /**
         * Stub holder for one grid item: views are looked up in initView and filled in bindData2,
         * both overrides called from the async base class.
         */
        public static class ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> implements Exposable {

            public final BookAdapter adapter;

            public StoreBookCoverView coverView;
            public TextView nameView;
            public View groupPriceView;

            public ViewHolder(BookAdapter adapter) {
                super(0);
                this.adapter = adapter;
                enableBindOnAttach();
            }

            @Override
            public void initView(@NonNull View itemView) {
                coverView = itemView.findViewById(R.id.book_cover);
                nameView = itemView.findViewById(R.id.book_name);
                groupPriceView = itemView.findViewById(R.id.group_price);
                // The price group is hidden once here and never shown again, so these items show
                // only a cover and a title.
                groupPriceView.setVisibility(View.GONE);
            }

            @Override
            public void bindData2(View view, ProtocolData.BookInfoViewDto data) {
                coverView.setBook(data);
                nameView.setText(data.title);
            }

            @Override
            public void onExposed() {
                // With no bound data there is nothing to report.
                ProtocolData.BookInfoViewDto data = getData2();
                if (data == null) {
                    return;
                }

                // Exposure goes through the adapter's listener only if it is a
                // BookInfoViewDtoClickListener, passing the inflated view and the bound book.
                View.OnClickListener listener = adapter.listener;
                if (listener instanceof BookInfoViewDtoClickListener) {
                    ((BookInfoViewDtoClickListener) adapter.listener).onItemClick(getView2(), getData2());
                }
            }
        }
    }

}
