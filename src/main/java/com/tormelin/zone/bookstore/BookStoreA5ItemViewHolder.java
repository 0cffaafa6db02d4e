/*
 * Renders one book row with cover, title, author, description and tags in a store channel list,
 * with no rank display. The outer holder reserves an async layout and passes items and exposure to
 * its nested stub holder. The stub holder wires its views in initView, fills them in bindData2 and
 * tracks exposure in onExposed.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

public class BookStoreA5ItemViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {
    public BookStoreA5ItemViewStubHolder stubHolder;

    public BookStoreA5ItemViewHolder(Context context) {
        super(
                AsyncRecycleViewHolder.createAsyncLayout(
                        context,
                        R.layout.layout_book_store_a5_book,
                        0,
                        Utils.dpToPxCtx(127.0F),
                        false
                ),
                0
        );

        AsyncRecycleViewHolder.setClipFlags(itemView, false, false);

        // Passing this makes the outer holder receive taps on the inflated content.
        stubHolder = new BookStoreA5ItemViewStubHolder((AsyncViewStub) findViewById(R.id.content), this);
    }

    @Override
    public void bindData(BookStoreData1 data1, int position) {
        // Forwards each item to the stub holder, which draws it in bindData2.
        stubHolder.setData2(data1);
    }

    @Override
    public void expose() {
        stubHolder.expose();
    }

    public static class BookStoreA5ItemViewStubHolder extends AsyncViewStubHolder<BookStoreData1> {
        public final View.OnClickListener clickListener;

        public TextView descView;
        public TextView authorView;
        public TextView nameView;
        public StoreBookCoverView coverView;
        public StoreTagAdapter tagAdapter;

        public BookStoreA5ItemViewStubHolder(
                AsyncViewStub viewStub,
                View.OnClickListener clickListener
        ) {
            super(viewStub);
            this.clickListener = clickListener;

            enableBindOnAttach();
        }

        @Override
        public void initView(@NonNull View view) {
            // Taps on the whole inflated row reach the outer holder's listener.
            view.setOnClickListener(clickListener);

            coverView = (StoreBookCoverView) view.findViewById(R.id.book_cover);
            nameView = (TextView) view.findViewById(R.id.book_name);
            descView = (TextView) view.findViewById(R.id.book_desc);
            authorView = (TextView) view.findViewById(R.id.author);

            // The tag list is kept only through its adapter; bindData2 refreshes the tags with
            // setDataArray.
            RecyclerView tagRecycler = (RecyclerView) view.findViewById(R.id.book_tags);
            tagAdapter = new StoreTagAdapter(getContext2());
            tagAdapter.attachTo(tagRecycler);
        }

        @Override
        public void bindData2(View view, BookStoreData1 data) {
            // A null item or missing book info returns before any view changes, so the row keeps
            // its previous content.
            if (data == null) {
                return;
            }

            ProtocolData.BookInfoViewDto book = data.getBookInfo();
            if (book == null) {
                return;
            }

            // The cover view takes the whole book object, while each text view takes a single
            // field.
            coverView.setBook(book);

            nameView.setText(book.title);
            descView.setText(book.introduce);
            authorView.setText(book.author);
            tagAdapter.setDataArray(book.tags);
        }

        @Override
        public void onExposed() {
            // Tracking needs both the item and its book info; if either is missing the exposure is
            // dropped.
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
