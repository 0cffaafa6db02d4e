/*
 * Shows the two-row horizontal book section by wrapping an async layout whose R.id.content stub is
 * handled by BookStoreH4ViewStubHolder; bindData and expose just forward to that stub holder.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

/**
 * 店铺，两行横向书籍列表，内容异步加载
 */
public class BookStoreH4ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {
    public BookStoreH4ViewStubHolder viewStubHolder;

    public BookStoreH4ViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createAsyncLayout(context, R.layout.layout_book_store_h4, 0, ViewGroup.LayoutParams.WRAP_CONTENT, false), 0);
        // The row keeps at least 194 dp of height, the same as the 194 dp height argument of each
        // book item.
        itemView.setMinimumHeight(Utils.dpToPxCtx(194));
        viewStubHolder = new BookStoreH4ViewStubHolder((AsyncViewStub) findViewById(R.id.content), getClickListener());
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
