/*
 * Shows a store section as a header plus a horizontally scrolling grid of books, with the grid's
 * row count coming from the data. Each book also shows a read count with a dark shade behind it.
 * The outer holder builds the header holder, the grid layout manager and a StyleH3Adapter once,
 * and each bindData call sets the span count, binds the header and replaces the books.
 * StyleH3Adapter uses its built-in item layout and 175 dp width when layoutRes is 0; otherwise it
 * uses the given layoutRes and itemWidth. Each StyleH3ViewHolder hides the read-count views
 * whenever the count is empty or "0".
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.syreno.android.compat.CdViewCompat;

/**
 * 店铺，横向网格书籍列表，显示阅读数
 */
public class BookStoreH3ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {
    public BookStoreHeaderHolder headerHolder;
    public StyleH3Adapter adapter;
    public RecyclerView recyclerView;
    /**
     * Kept so bindData can change the span count; in a HORIZONTAL grid the span count is the
     * number of rows.
     */
    public GridLayoutManager layoutManager;

    public BookStoreH3ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_h3);

        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header),null);

        BookInfoViewDtoClickListener clickListener = getClickListener();
        // Passing 0 for both layoutRes and itemWidth selects the built-in item layout and the 175
        // dp width in onCreateViewHolder. The listener is stored for exposure and is also set as
        // the click listener below.
        adapter = new StyleH3Adapter(context, 0,0, clickListener);
        recyclerView = findViewById(R.id.books);
        layoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);

        int margin = (int) ResourceExtractor.getDimension(R.dimen.store_margin_left);
        // The same store_margin_left value is used for all three arguments, and verticalGap adds
        // 19 dp.
        SimpleHGapItemDecorator itemDecorator = new SimpleHGapItemDecorator(margin,margin,margin);
        itemDecorator.verticalGap = Utils.dpToPxCtx(19);
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        addScrollListener(recyclerView);
        adapter.setItemClickListener(clickListener);
    }

    @Override
    public void bindData(BookStoreData1 dto, int position) {
        ProtocolData.BookListViewDto bookList = dto.bookList;
        // A null bookList returns without rebinding, so the previous header, span count and books
        // remain.
        if (null == bookList)
            return;

        if (null != bookList.header) {
            // Rows below 1 become 1; for example, rows 2 gives a two-row grid. Without a header,
            // the span count from the previous bind stays.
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

        // Exposes the header first, then the grid items the helper finds visible.
        AbsRecycleViewHelper.exposeVisibleItems(recyclerView);
    }

    public static class StyleH3Adapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, StyleH3Adapter.StyleH3ViewHolder>> {
        public final BookInfoViewDtoClickListener clickListener;
        public final int itemWidth;
        /**
         * 0 means the built-in layout_book_store_h3_book; any other value is inflated as given,
         * together with itemWidth.
         */
        public int layoutRes;
        public StyleH3Adapter(Context context, @LayoutRes int layoutRes, int itemWidth) {
            // The listener is null here, so items made through this constructor never report
            // exposure.
            this(context,layoutRes,itemWidth,null);
        }

        public StyleH3Adapter(Context context, @LayoutRes int layoutRes, int itemWidth, BookInfoViewDtoClickListener clickListener) {
            super(context, 0);
            this.layoutRes = layoutRes;
            this.clickListener = clickListener;
            this.itemWidth = itemWidth;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, StyleH3ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Example: with layoutRes 0 the item uses layout_book_store_h3_book, a 175 dp width
            // argument and 272 dp as the last applyLayoutSize argument; with a custom layoutRes it
            // uses that layout, itemWidth, and 0.
            final boolean isColor = layoutRes == 0;
            AsyncRecycleViewHolder2 holder = new AsyncRecycleViewHolder2(context,
                    isColor ? R.layout.layout_book_store_h3_book : layoutRes,
                    isColor ? Utils.dpToPxCtx(175) : itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false, new StyleH3ViewHolder(this));
            holder.setHighlight(false, false);
            holder.applyLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, isColor ? Utils.dpToPxCtx(272) : 0);
            return holder;
        }

        /**
         * Its view fields are set only in initView, so bindData2 depends on initView having run on
         * the inflated view.
         */
        public static class StyleH3ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> {
            public StoreBookCoverView coverView;
            public TextView titleView;
            public TextView readNumView;
            public View readNumIcon;
            public View shadowView;
            public RecyclerView tagRecyclerView;
            public StoreTagAdapter tagAdapter;
            public final StyleH3Adapter adapter;


            public StyleH3ViewHolder(StyleH3Adapter adapter) {
                super(0);
                this.adapter = adapter;
                enableBindOnAttach();
            }

            @Override
            public void bindData2(View view, ProtocolData.BookInfoViewDto data) {
                coverView.setBook(data);
                titleView.setText(data.title);
                // The count is shown only when it is non-empty and not the text "0". "0" hides the
                // text, shade and icon, while "12" shows all three with the text "12".
                boolean visibleIcon = !StringUtil.isEmpty(data.readNum) && !"0".equals(data.readNum);
                readNumView.setVisibility(visibleIcon ? View.VISIBLE : View.GONE);
                shadowView.setVisibility(visibleIcon ? View.VISIBLE : View.GONE);

                // findViewById returns null when a layout has no read_num_icon view, so the icon
                // is only toggled if it exists.
                if (null != readNumIcon)
                    readNumIcon.setVisibility(!visibleIcon ? View.GONE : View.VISIBLE);

                // The text is only set when visible, so a hidden view keeps its old text.
                if (visibleIcon)
                    readNumView.setText(data.readNum);

                tagAdapter.setDataArray(data.tags);
            }


            @Override
            public void onExposed() {
                // Exposure goes to the adapter's listener with this item's view, data and
                // position; with no adapter or no listener, nothing is reported.
                if (null == adapter)
                    return;

                BookInfoViewDtoClickListener clickListener = adapter.clickListener;
                if (null == clickListener)
                    return;

                clickListener.onExpose(getView2(), getData2(), position);
            }

            @Override
            public void initView(@NonNull View view) {
                shadowView = view.findViewById(R.id.shadow);
                // The shade is a gradient from opaque black to fully transparent, in BOTTOM_TOP
                // orientation.
                GradientDrawable drawable = GradientDrawableFactory.create(view.getContext(),
                        new int[]{Color.parseColor("#000000"), Color.parseColor("#00000000")},
                        GradientDrawable.Orientation.BOTTOM_TOP
                        , 0, 0, 0);
                // The radii come as x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so the top stays square and the bottom corners get 8 dp
                // radii.
                drawable.setCornerRadii(new float[]{0, 0,//左上
                        0, 0,//右上
                        Utils.dpToPxCtx(8),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8F),//右下
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8F),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8F),//左下
                });
                CdViewCompat.setBackground(shadowView, drawable);
                coverView = (StoreBookCoverView) view.findViewById(R.id.book_cover);
                readNumIcon = view.findViewById(R.id.read_num_icon);
                titleView = view.findViewById(R.id.book_name);
                readNumView = view.findViewById(R.id.read_num_tv);
                tagRecyclerView = view.findViewById(R.id.book_tag);
                tagAdapter = new StoreTagAdapter(view.getContext());
                tagAdapter.attachTo(tagRecyclerView);
            }
        }
    }
}
