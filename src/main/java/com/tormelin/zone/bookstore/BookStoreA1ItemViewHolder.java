/*
 * Shows one book from a store list as a row with a cover, name, introduction and tag list,
 * inflated asynchronously into a 127 dp placeholder. The outer holder forwards bind and expose
 * calls to a stub holder. Once the content is inflated, the stub finds its views and fills them
 * from the book inside BookStoreData1. It also makes the outer holder the row's click listener.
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

public class BookStoreA1ItemViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {

    public BookStoreA1ItemStubViewHolder stubHolder;

    public BookStoreA1ItemViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createAsyncLayout(
                context,
                R.layout.layout_book_store_a1_book,
                0,
                Utils.dpToPxCtx(127),
                false
        ), 0);
        AsyncRecycleViewHolder.setClipFlags(itemView, false, false);

        // The outer holder itself is passed as the click listener; the stub sets it on the
        // inflated root in initView.
        stubHolder = new BookStoreA1ItemStubViewHolder((AsyncViewStub) findViewById(R.id.content), this);
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        // The whole BookStoreData1 goes to the stub, and the book is pulled out of it only at bind
        // time.
        stubHolder.setData2(data);
    }

    @Override
    public void expose() {
        stubHolder.expose();
    }

    public static class BookStoreA1ItemStubViewHolder extends AsyncViewStubHolder<BookStoreData1> {
        public final View.OnClickListener clickListener;

        public StoreBookCoverView coverView;
        public TextView nameView;
        public TextView introView;
        public RecyclerView tagsView;

        public StoreTagAdapter tagAdapter;

        public BookStoreA1ItemStubViewHolder(AsyncViewStub stub, View.OnClickListener clickListener) {
            super(stub);
            this.clickListener = clickListener;
            enableBindOnAttach();
        }

        @Override
        public void initView(@NonNull View topRootView) {
            topRootView.setOnClickListener(clickListener);

            coverView = topRootView.findViewById(R.id.cover);
            nameView = topRootView.findViewById(R.id.name);
            introView = topRootView.findViewById(R.id.msg);
            tagsView = topRootView.findViewById(R.id.tags);

            tagAdapter = new StoreTagAdapter(getContext2());
            // A tag adapter is created for each inflated view and attached to its RecyclerView
            // once.
            tagAdapter.attachTo(tagsView);
        }

        @Override
        public void bindData2(View view, BookStoreData1 data) {
            ProtocolData.BookInfoViewDto book = data.getBookInfo();
            // Without book info the bind stops early, so a recycled row keeps the previous book's
            // cover and texts.
            if (book == null) {
                return;
            }
            coverView.setBook(book);
            nameView.setText(book.title);
            introView.setText(book.introduce);
            tagAdapter.setDataArray(book.tags);
        }

        @Override
        public void onExposed() {
            BookStoreData1 data = getData2();
            if (data == null) {
                return;
            }

            // Both the data and its book must exist before the exposure event is tracked with the
            // view, the book and the whole data item.
            ProtocolData.BookInfoViewDto book = data.getBookInfo();
            if (book == null) {
                return;
            }

            BookInfoViewDtoClickListener.trackBookEventWithData(getView2(), book, data);
        }
    }
}
