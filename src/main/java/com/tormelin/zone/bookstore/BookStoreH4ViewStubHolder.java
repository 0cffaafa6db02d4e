/*
 * Fills the content of the two-row horizontal book section after its async stub is inflated.
 * initView creates the list, the header holder, a StyleH4Adapter and a two-row horizontal grid.
 * bindData2 then shows or hides the list, sets rows and books, and binds the header. Item exposure
 * is reported by each ViewHolder only through the adapter's click listener when that listener is a
 * BookInfoViewDtoClickListener. For that reason, the clickListener passed in here is what makes
 * exposure work.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.syreno.android.compat.CdViewCompat;

/**
 * 店铺-两行横向书籍列表的内容
 */
public class BookStoreH4ViewStubHolder extends AsyncRecyclerViewStubHolder<BookStoreData1> {
    /**
     * Set as the adapter's item click listener in initView; each item's exposure is reported
     * through it.
     */
    public final BookInfoViewDtoClickListener clickListener;

    public BookStoreH4ViewStubHolder(AsyncViewStub viewStub, BookInfoViewDtoClickListener clickListener) {
        super(viewStub, 0);
        this.clickListener = clickListener;
        this.enableBindOnAttach();
    }

    /**
     * These fields are only assigned in initView, so bindData2 and onExposed depend on initView
     * having run first.
     */
    public BookStoreHeaderHolder headerHolder;
    public StyleH4Adapter adapter4;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;

    @Override
    public void bindData2(View itemView, BookStoreData1 dto) {
        ProtocolData.BookListViewDto bookList = dto.bookList;
        // A null bookList hides the list and returns before the header is bound.
        if (null == bookList) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // A null or empty books list hides the grid and leaves the adapter's old data; the header
        // is still bound below.
        boolean isEmpty = null == bookList.books || bookList.books.size() <= 0;
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        if (!isEmpty) {
            if (null != bookList.header) {
                // rows is clamped to at least 1, so rows 0 gives one row and rows 3 gives three.
                // Without a header, the two rows set in initView (or the last bound count) stay.
                layoutManager.setSpanCount(Math.max(1, bookList.header.rows));
            }
            adapter4.setDataArray(bookList.books);
        }

        headerHolder.setData2(bookList);
    }

    @Override
    public void onExposed() {
        if (null != headerHolder) {
            headerHolder.expose();
        }

        // The header is exposed first, then the grid items the helper finds visible.
        AbsRecycleViewHelper.exposeVisibleItems(recyclerView);
    }

    @Override
    public void initView(@NonNull View root) {
        Context context = root.getContext();
        recyclerView = root.findViewById(R.id.book_list);
        adapter4 = new StyleH4Adapter(context, 0);
        recyclerView.setAdapter(adapter4);
        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) root.findViewById(R.id.header),null);

        // The store's left and right margin dimensions go on either side of a 13 dp middle value;
        // verticalGap adds 19 dp.
        SimpleHGapItemDecorator itemDecorator = new SimpleHGapItemDecorator(
                (int) ResourceExtractor.getDimension(R.dimen.store_margin_left),
                Utils.dpToPxCtx(13),
                (int) ResourceExtractor.getDimension(R.dimen.store_margin_right)
        );
        itemDecorator.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 19F);
        recyclerView.addItemDecoration(itemDecorator);

        // Defaults to two rows until a header supplies its own row count.
        layoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerViewScrollExposeCallBack());
        AbsRecycleViewHelper.setMaxRecycledViews(recyclerView, 0, 8);
        // Needed for exposure as well as clicks, because ViewHolder.onExposed reads this listener
        // back from the adapter.
        adapter4.setItemClickListener(clickListener);
    }

    public static class StyleH4Adapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder>> {

        public StyleH4Adapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item inflates layout_book_store_h4_book with 115 dp and 194 dp as its size
            // arguments, and gets a ViewHolder tied to this adapter.
            AsyncRecycleViewHolder2 holder = new AsyncRecycleViewHolder2(context,
                    R.layout.layout_book_store_h4_book, Utils.dpToPxCtx(115), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 194F), false, new ViewHolder(this));
            holder.setHighlight(false, false);
            holder.applyLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return holder;
        }

        public StyleH4Adapter(Context context, int layoutRes) {
            super(context, 0);
        }
    }

    /**
     * Its cover, title and read-count views are looked up in initView. bindData2 uses them, so it
     * must run after initView.
     */
    public static class ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> {
        public StoreBookCoverView coverView;
        public TextView titleView;
        public TextView readNumView;

        public ImageView readNumIcon;
        public final StyleH4Adapter adapter;


        public ViewHolder(StyleH4Adapter adapter) {
            super(0);
            this.adapter = adapter;
            enableBindOnAttach();
        }

        @Override
        public void bindData2(View view, ProtocolData.BookInfoViewDto data) {
            coverView.setBook(data);
            titleView.setText(data.title);
            // The read count is set as given, with no hiding when it is empty or "0".
            readNumView.setText(data.readNum);
        }


        @Override
        public void onExposed() {
            if (null == adapter)
                return;

            // Exposure only reaches the listener if it is a BookInfoViewDtoClickListener; a null
            // listener or any other type reports nothing.
            View.OnClickListener listener = adapter.getItemClickListener();
            if (listener instanceof BookInfoViewDtoClickListener) {
                ((BookInfoViewDtoClickListener) listener).onExpose(getView2(), getData2(), position);
            }
        }

        @Override
        public void initView(@NonNull View view) {
            view.getContext();
            View shadowView = view.findViewById(R.id.shadow);
            GradientDrawable drawable = GradientDrawableFactory.create(view.getContext(),
                    new int[]{Color.parseColor("#000000"), Color.parseColor("#00000000")},
                    GradientDrawable.Orientation.BOTTOM_TOP
                    , 0, 0, 0);
            drawable.setCornerRadii(new float[]{0, 0,//左上
                    0, 0,//右上
                    Utils.dpToPxCtx(8),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8F),//右下
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8F),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8F),//左下
            });
            CdViewCompat.setBackground(shadowView, drawable);
            coverView = (StoreBookCoverView) view.findViewById(R.id.book_cover);
            titleView = view.findViewById(R.id.book_name);
            readNumIcon = view.findViewById(R.id.read_num_iv);
            readNumView = view.findViewById(R.id.read_num_tv);
        }
    }
}
