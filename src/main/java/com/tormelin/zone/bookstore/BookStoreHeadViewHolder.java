/*
 * Shows only a common store header for a section. When the header countdown ends, the header's
 * current data goes to callBackListener.loadBookList so the list can be reloaded; interval ticks
 * are ignored. Binding passes the item's book list to the header, and exposure is forwarded to it.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;

public class BookStoreHeadViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreData1> implements Exposable {

    public BookStoreHeaderHolder headerHolder;

    public BookStoreHeadViewHolder(Context context) {
        super(context, R.layout.layout_book_store_common_head);
        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);
        headerHolder.setOnCountdownEndListener(new CountdownView.CountDownListener() {
            @Override
            public void onInterval(View view, long l) {

            }

            @Override
            public void onEnd(View view) {
                if (callBackListener != null) {
                    callBackListener.loadBookList(headerHolder.getData2());
                }
            }
        });
    }

    @Override
    public void bindData(BookStoreData1 item, int position) {
        // A null bookList is passed to the header as is.
        headerHolder.setData2(item.bookList);
    }

    @Override
    public void expose() {
        if (headerHolder != null) {
            headerHolder.expose();
        }
    }
}
