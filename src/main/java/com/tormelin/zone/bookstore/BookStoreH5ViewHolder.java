/*
 * Shows the H5-style store section: the constructor wraps layout_book_store_h5 in an async layout
 * and hands its R.id.content stub to BookStoreH5ViewStubHolder. bindData and expose forward the
 * data and exposure to that stub holder.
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

/**
 * 店铺，H5样式区块，内容异步加载
 */
public class BookStoreH5ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {
    public BookStoreH5ViewStubHolder viewStubHolder;

    public BookStoreH5ViewHolder(Context context) {
        // createAsyncLayout gets 0 and 330 dp as its size arguments.
        super(AsyncRecycleViewHolder.createAsyncLayout(context, R.layout.layout_book_store_h5, 0, Utils.dpToPxCtx(330), false), 0);
        // requestData, loadBookList and onReload have empty bodies here, so those calls do nothing
        // through this holder; clicks use getClickListener().
        viewStubHolder = new BookStoreH5ViewStubHolder((AsyncViewStub) findViewById(R.id.content), new DtoFrameView.ViewHolderCallBackListener() {
            @Override
            public void requestData(int type, NetWriter netWriter, Class c, HttpCallback callback) {

            }

            @Override
            public void loadBookList(ProtocolData.BookListViewDto dto) {

            }

            @Override
            public void onReload() {

            }
        },getClickListener());
    }

    @Override
    public void bindData(BookStoreData1 dto, int position) {
        viewStubHolder.setData2(dto);
    }

    @Override
    public void expose() {
        viewStubHolder.expose();
    }
}
