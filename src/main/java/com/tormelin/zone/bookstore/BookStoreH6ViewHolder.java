/*
 * Places BookStoreH6ViewStubHolder inside a recycler item: the constructor builds the async layout
 * and the stub holder, and bindData and expose are forwarded to it.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.R;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

public class BookStoreH6ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {

    public BookStoreH6ViewStubHolder holder;

    public BookStoreH6ViewHolder(Context context) {
        // The item layout is created through AsyncRecycleViewHolder.createAsyncLayout, and the
        // stub is looked up by its content id inside it.
        super(AsyncRecycleViewHolder.createAsyncLayout(context, R.layout.layout_book_store_h6, 0, Utils.dpToPxCtx(372f), false), 0);
        // Only loadBookList does anything in this listener, relaying the list to callBackListener
        // when one is set; requestData and onReload are empty.
        holder = new BookStoreH6ViewStubHolder((AsyncViewStub) findViewById(R.id.content), new DtoFrameView.ViewHolderCallBackListener() {
            @Override
            public <T> void requestData(int pageIndex, NetWriter netWriter, Class<T> classType, HttpCallback<T> dtoCallback) {

            }

            @Override
            public void onReload() {

            }

            @Override
            public void loadBookList(ProtocolData.BookListViewDto viewDto) {
                if (callBackListener != null) {
                    callBackListener.loadBookList(viewDto);
                }
            }
        }, getClickListener());
    }

    @Override
    public void bindData(BookStoreData1 bookStoreStyleTData1, int position) {
        holder.setData2(bookStoreStyleTData1);
    }

    @Override
    public void expose() {
        holder.expose();
    }
}
