/*
 * Renders one ranked book row in a store channel list. The outer holder reserves an async layout,
 * and the nested stub holder fills in the views once that layout inflates. bindData passes the
 * item to the stub holder and expose forwards exposure to it. Taps on the inflated root go back to
 * the outer holder, which the stub holder receives as its click listener. The stub holder finds
 * its views and sets up the tag list in initView, shows rank, book text, cover and tags in
 * bindData2, and reports exposure in onExposed.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

public class BookStoreA4ItemViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {
    public BookStoreA4ItemViewStubHolder stubHolder;

    public BookStoreA4ItemViewHolder(Context context) {
        super(
                AsyncRecycleViewHolder.createAsyncLayout(
                        context,
                        R.layout.layout_book_store_a4_book,
                        0,
                        Utils.dpToPxCtx(124.0F),
                        false
                ),
                0
        );

        AsyncRecycleViewHolder.setClipFlags(itemView, false, false);

        // The outer holder itself is the click listener, so taps on the inflated content are
        // routed to it.
        stubHolder = new BookStoreA4ItemViewStubHolder((AsyncViewStub) findViewById(R.id.content), this);
    }

    @Override
    public void bindData(BookStoreData1 data1, int position) {
        // Only hands the item to the stub holder; the view updates happen in the stub holder's
        // bindData2.
        stubHolder.setData2(data1);
    }

    @Override
    public void expose() {
        stubHolder.expose();
    }

    public static class BookStoreA4ItemViewStubHolder extends AsyncViewStubHolder<BookStoreData1> {
        public final View.OnClickListener clickListener;
        public StoreTagAdapter tagAdapter;
        public RecyclerView tagRecycler;
        public TextView descView;
        public TextView authorView;
        public TextView hotIndexView;
        public ImageView hotNoView;
        public TextView nameView;
        public StoreBookCoverView coverView;

        public BookStoreA4ItemViewStubHolder(AsyncViewStub viewStub, View.OnClickListener clickListener) {
            super(viewStub);
            this.enableBindOnAttach();
            this.clickListener = clickListener;
        }

        @Override
        public void initView(@NonNull View view) {
            // Taps anywhere on the inflated row reach the listener given at construction.
            view.setOnClickListener(clickListener);

            coverView = (StoreBookCoverView) view.findViewById(R.id.book_cover);
            nameView = (TextView) view.findViewById(R.id.book_name);
            hotIndexView = (TextView) view.findViewById(R.id.hot_index);
            descView = (TextView) view.findViewById(R.id.book_desc);
            authorView = (TextView) view.findViewById(R.id.author);
            hotNoView = (ImageView) view.findViewById(R.id.hot_no);
            tagRecycler = (RecyclerView) view.findViewById(R.id.book_tag);

            Context context = getContext2();

            // The tag adapter is created once per inflated view and reused; bindData2 only swaps
            // its data.
            tagAdapter = new StoreTagAdapter(context);
            tagAdapter.attachTo(tagRecycler);
        }

        @Override
        public void bindData2(View view, BookStoreData1 data) {
            // the first three ranks get a medal icon
            int res;
            // index is zero-based, so indexes 0, 1 and 2 pick the three medal drawables and any
            // other index leaves res at 0.
            switch (data.index) {
                case 0:
                    res = R.drawable.icon_hot_a4_1;
                    break;
                case 1:
                    res = R.drawable.icon_hot_a4_2;
                    break;
                case 2:
                    res = R.drawable.icon_hot_a4_3;
                    break;
                default:
                    res = 0;
            }
            // The medal shows only for the first three ranks; the rank number shows for every rank.
            if (res != 0) {
                hotNoView.setImageResource(res);
                hotNoView.setVisibility(View.VISIBLE);
                hotIndexView.setVisibility(View.VISIBLE);
            } else {
                hotNoView.setVisibility(View.GONE);
                hotIndexView.setVisibility(View.VISIBLE);
            }
            // The shown rank is one-based: index 0 shows "1", and index 7 shows "8" with no medal.
            hotIndexView.setText(String.valueOf(data.index + 1));

            ProtocolData.BookInfoViewDto book = data.getBookInfo();
            // Without book info only the rank is updated; the cover, text and tags keep what they
            // showed before.
            if (book == null) {
                return;
            }

            coverView.setBook(book);
            nameView.setText(book.title);
            authorView.setText(book.author);
            descView.setText(book.introduce);

            tagAdapter.setDataArray(book.tags);
        }

        @Override
        public void onExposed() {
            // Exposure is tracked only when both the item and its book info exist; otherwise
            // nothing is reported.
            BookStoreData1 data = getData2();
            if (data == null) {
                return;
            }

            ProtocolData.BookInfoViewDto book = data.getBookInfo();
            if (book == null) {
                return;
            }

            BookInfoViewDtoClickListener.trackBookEventWithData(getView2(), book, data);
        }
    }
}
