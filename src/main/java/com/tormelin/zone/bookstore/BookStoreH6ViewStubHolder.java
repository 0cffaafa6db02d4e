/*
 * Shows a store section whose background is a pink-to-lilac gradient, with a header and a
 * horizontal two-row grid of books. The views are inflated asynchronously, and initView wires the
 * adapter, layout manager, spacing and listeners before any binding happens. bindData2 then feeds
 * the shared book list both to the grid adapter and to the header. When the header countdown ends,
 * the header's current list is handed to callBackListener.loadBookList so the caller can reload
 * it. Exposure reports cover the header and the visible grid cells.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutBookStoreH6Binding;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.syreno.android.compat.CdViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Binds only when the stub is attached. The header, adapter and layout manager stay null until
 * initView runs, so bindData2 relies on initView having run first.
 */
public class BookStoreH6ViewStubHolder extends AsyncRecyclerViewStubHolder<BookStoreData1> {

    public BookStoreHeaderHolder headerHolder;

    public final DtoFrameView.ViewHolderCallBackListener callBackListener;
    public final BookInfoViewDtoClickListener clickListener;
    public StyleH6Adapter adapter6;
    /**
     * Last list reference bound; bindData2 compares it by identity to skip rebinding the same
     * object.
     */
    public ProtocolData.BookListViewDto bookListDto = null;
    public GridLayoutManager layoutManager;
    public LayoutBookStoreH6Binding binding;

    public BookStoreH6ViewStubHolder(AsyncViewStub stub, DtoFrameView.ViewHolderCallBackListener callBackListener, BookInfoViewDtoClickListener clickListener) {
        super(stub, 0);
        this.callBackListener = callBackListener;
        this.clickListener = clickListener;
        enableBindOnAttach();
    }

    @Override
    public void initView(@NonNull View inflatedView) {
        binding = LayoutBookStoreH6Binding.bind(inflatedView);

        Context context = getContext2();

        // The two colours run from top-left to bottom-right across the whole inflated section.
        GradientDrawable drawable = GradientDrawableFactory.create(context,
                new int[]{Color.parseColor("#fdebf7"),
                        Color.parseColor("#fdf8ff")},
                GradientDrawable.Orientation.TL_BR
        );
        inflatedView.setBackground(drawable);

        adapter6 = new StyleH6Adapter(context, 0);
        binding.bookList.setAdapter(adapter6);

        headerHolder = new BookStoreHeaderHolder(binding.header, null);

        // The countdown listener holds this holder only weakly, so a pending countdown does not
        // keep the holder reachable; once it has been collected, an ending countdown does nothing.
        WeakReference<BookStoreH6ViewStubHolder> weakHolder = new WeakReference<>(this);
        headerHolder.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener<CustomCountDowView>() {
            @Override
            public void onEnd(CustomCountDowView view) {
                BookStoreH6ViewStubHolder holder = weakHolder.get();
                if (holder == null) {
                    return;
                }
                handleCountdownEnd(holder);
            }
        });

        // With HORIZONTAL orientation the span count of 2 means two rows, and items fill column by
        // column.
        layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        binding.bookList.setLayoutManager(layoutManager);

        // Left and right padding come from the store margin dimensions, with 13 dp between columns
        // and 11 dp between the two rows.
        SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(
                (int) ResourceExtractor.getDimension(R.dimen.store_margin_left),
                Utils.dpToPxCtx(13),
                (int) ResourceExtractor.getDimension(R.dimen.store_margin_right)
        );
        decorator.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 11);
        binding.bookList.addItemDecoration(decorator);

        // Position 0 is the only TYPE_WIDE item, so it spans both rows (2) and forms a tall first
        // column; for example, position 1 returns 1 and shares the next column with position 2.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (adapter6 != null && adapter6.getItemViewType(i) == StyleH6Adapter.TYPE_WIDE) {
                    return 2;
                }
                return 1;
            }
        });

        adapter6.setItemClickListener(clickListener);

        binding.bookList.addOnScrollListener(new RecyclerViewScrollExposeCallBack());
    }

    /**
     * Static entry point used by the countdown callback; it forwards the header's current data to
     * loadBookList.
     */
    public static void handleCountdownEnd(BookStoreH6ViewStubHolder holder) {
        holder.notifyBookListClicked();
    }

    /**
     * Does nothing before initView has created the header or when no callback listener was given.
     */
    private void notifyBookListClicked() {
        if (headerHolder == null) {
            return;
        }
        if (callBackListener != null) {
            // The header's data is cast to BookListViewDto because it was set from data.bookList
            // in bindData2.
            callBackListener.loadBookList((ProtocolData.BookListViewDto) headerHolder.getData2());
        }
    }

    @Override
    public void bindData2(View inflatedView, BookStoreData1 data) {
        // A reference equal to the last one skips all work, header included. So a first bind whose
        // bookList is null returns here and leaves the header unset.
        if (bookListDto == data.bookList) {
            return;
        }
        bookListDto = data.bookList;
        if (bookListDto != null) {
            ArrayList<ProtocolData.BookInfoViewDto> books = bookListDto.books;
            // A list whose books are null keeps the adapter's previous items, while the header
            // still gets the new list.
            if (books != null) {
                adapter6.setDataArray(books);
            }
        }
        headerHolder.setData2(data.bookList);
    }

    @Override
    public void onExposed() {
        if (headerHolder != null) {
            headerHolder.expose();
        }
        if (binding != null) {
            AbsRecycleViewHelper.exposeVisibleItems(binding.bookList);
        }
    }

    /**
     * Item types depend only on position: 0 is wide and every other position is normal;
     * TYPE_FOOTER is never returned here.
     */
    public static class StyleH6Adapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, StyleH6Adapter.ViewHolder>> {
        public static final int TYPE_NORMAL = 0x0;
        public static final int TYPE_WIDE = 0x1;
        public static final int TYPE_FOOTER = 0x2;

        public StyleH6Adapter(Context context) {
            super(context, 0);
        }

        public StyleH6Adapter(Context context, int i) {
            super(context, 0);
        }

        @Override
        public int getItemViewType(int position) {

            return position == 0 ? TYPE_WIDE : TYPE_NORMAL;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Wide cells pass 201 and 310 dp to the holder, and normal cells pass 83 and 145 dp.
            // The outer layout size is then set to wrap content.
            boolean wide = viewType == TYPE_WIDE;
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> holder = new AsyncRecycleViewHolder2<>(
                    context,
                    R.layout.layout_book_store_h6_book,
                    Utils.dpToPxCtx(wide ? 201 : 83),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, wide ? 310 : 145),
                    false,
                    new ViewHolder(this, wide)
            );
            holder.setHighlight(false, false);
            holder.applyLayoutSize(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0
            );
            return holder;
        }

        /**
         * One book cell, inflated asynchronously and bound on attach. The wide flag, fixed at
         * creation, selects the larger title size.
         */
        public static class ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> {

            public final StyleH6Adapter adapter;
            public final boolean wide;
            public StoreBookCoverView coverView;
            public TextView nameText;
            public ImageView readNumIcon;
            public TextView readNumText;

            public ViewHolder(StyleH6Adapter adapter, boolean wide) {
                super(0);
                this.adapter = adapter;
                this.wide = wide;
                enableBindOnAttach();
            }

            @Override
            public void initView(@NonNull View view) {

                Context context = view.getContext();

                View shadow = view.findViewById(R.id.shadow);

                GradientDrawable drawable = GradientDrawableFactory.create(view.getContext(),
                        new int[]{Color.parseColor("#000000"),
                                Color.parseColor("#00000000")},
                        GradientDrawable.Orientation.BOTTOM_TOP, 0, 0, 0);
                // GradientDrawable reads eight radii as x/y pairs for top-left, top-right,
                // bottom-right and bottom-left. The top corners stay square and the bottom corners
                // are rounded by 8 dp, so the shadow fades upward from black to transparent.
                drawable.setCornerRadii(new float[]{0, 0, 0, 0,
                        Utils.dpToPxCtx(8),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8)});
                CdViewCompat.setBackground(shadow, drawable);

                coverView = view.findViewById(R.id.book_cover);

                nameText = view.findViewById(R.id.book_name);
                readNumIcon = view.findViewById(R.id.read_num_iv);
                readNumText = view.findViewById(R.id.read_num_tv);

                // The size is converted from sp to pixels first and then applied in PX units, so
                // it is not scaled twice: 13 sp for the wide cell and 10 sp otherwise.
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, wide ? 13 : 10));
            }

            @Override
            public void bindData2(View view, ProtocolData.BookInfoViewDto book) {
                coverView.setBook(book);
                nameText.setText(book.title);

                readNumText.setText(book.readNum);
            }

            @Override
            public void onExposed() {
                // Exposure is reported through the adapter's item listener. It fires only when
                // that listener is a BookInfoViewDtoClickListener, passing the cell view and its
                // bound book to onItemClick.
                AbsRecycleViewAdapter adapter = this.adapter;
                if (adapter == null) {
                    return;
                }
                View.OnClickListener clickListener = adapter.getItemClickListener();
                if (clickListener instanceof BookInfoViewDtoClickListener) {
                    ((BookInfoViewDtoClickListener) clickListener).onItemClick(getView2(), getData2());
                }
            }
        }
    }
}
