/*
 * Shows a three-column grid of books in a store section, reusing the cell adapter of the A6 grid
 * holder. onBind sets a minimum height from the book count. The stub holder builds the grid,
 * adapter and gap decoration once its layout is bound, then hands the books to the adapter on each
 * bind.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.databinding.LayoutBookStoreDefault1Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;

public class BookStoreA7ViewHolder extends BookStoreViewHolder3<BookStoreData1> {
    public static int itemSpacing = Utils.dpToPxCtx(19.0F);

    public BookStoreA7ViewHolder(Context context) {
        super(context);
    }

    @Override
    public void onBind(View view, BookStoreData1 data) {
        // With 7 books, (7 - 1) / 3 = 2, giving three rows of 161dp plus two itemSpacing gaps. An
        // empty list still yields one row, because Java division rounds toward zero.
        int rowCount = (data.bookList.books.size() - 1) / 3;
        int heightOfGrid =
                (rowCount + 1/*实际行数*/) * Utils.dpToPxCtx(161.0F)
                        + rowCount * itemSpacing;

        view.setMinimumHeight(heightOfGrid + getExtraHeight());
    }

    @Override
    public AsyncViewStubForStoreHolder3<BookStoreData1> createStubHolder(View parentView, AsyncViewStub viewStub) {
        return new BookStoreA7ViewStubHolder(viewStub, getClickListener());
    }

    public static class BookStoreA7ViewStubHolder extends AsyncViewStubForStoreHolder3<BookStoreData1> {
        public final BookInfoViewDtoClickListener clickListener;
        public BookStoreA6ViewHolder.BookAdapter bookAdapter;

        public BookStoreA7ViewStubHolder(
                AsyncViewStub viewStub,
                BookInfoViewDtoClickListener clickDelegate
        ) {
            super(viewStub);
            clickListener = clickDelegate;
        }

        @Override
        public void bindData2(View root, BookStoreData1 data) {
            super.bindData2(root, data);
            // bookAdapter is assigned only in onViewBound, so this relies on that method having
            // run first.
            bookAdapter.setDataArray(data.bookList.books);
        }

        @Override
        public void onViewBound(LayoutBookStoreDefault1Binding binding) {
            Context context = getContext2();

            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
            binding.booksView.setLayoutManager(layoutManager);

            bookAdapter = new BookStoreA6ViewHolder.BookAdapter(context, 0);
            binding.booksView.setAdapter(bookAdapter);
            // Item taps go to the outer holder's click listener, which was passed in through the
            // constructor.
            bookAdapter.setItemClickListener(clickListener);

            SimpleHGapItemDecorator itemDecorator = new SimpleHGapItemDecorator(0, Utils.dpToPxCtx(22.0F), 0);
            itemDecorator.verticalGap = BookStoreViewHolder3.defaultMargin;
            binding.booksView.addItemDecoration(itemDecorator);
        }
    }
}
