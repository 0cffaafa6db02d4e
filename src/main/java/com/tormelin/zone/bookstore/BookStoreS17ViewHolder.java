/*
 * Book block that shows a header and then either a single-book A1 item or a multi-book A13 item,
 * both inflated from async view stubs. bindData decides which stub holder gets the data and which
 * gets null, and expose forwards to all three holders.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public class BookStoreS17ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {
    public BookStoreA12ViewHolder.BookStoreA12ViewStubHolder a13ItemHolder;
    public BookStoreA1ItemViewHolder.BookStoreA1ItemStubViewHolder a1ItemHolder;
    public BookStoreHeaderHolder headerHolder;

    public BookStoreS17ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s17);
        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);
        a1ItemHolder = new BookStoreA1ItemViewHolder.BookStoreA1ItemStubViewHolder((AsyncViewStub) findViewById(R.id.a1_item), this);
        a13ItemHolder = new BookStoreA12ViewHolder.BookStoreA12ViewStubHolder((AsyncViewStub) findViewById(R.id.a13_item), getClickListener());
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        headerHolder.setData2(data.bookList);
        // 只有一本书时用 A1 样式，否则用 A13 样式
        boolean isSingleItem = data.bookList != null && data.bookList.books != null && data.bookList.books.size() == 1;
        // A null book list, a null books list, or any count other than one sends the data to the
        // A13 holder instead.
        a1ItemHolder.setData2(isSingleItem ? data : null);
        a13ItemHolder.setData2(isSingleItem ? null : data);
    }

    @Override
    public void expose() {
        headerHolder.expose();
        a1ItemHolder.expose();
        a13ItemHolder.expose();
    }
}
