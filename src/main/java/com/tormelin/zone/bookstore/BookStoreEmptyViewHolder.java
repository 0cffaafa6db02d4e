/*
 * Fallback row for view types that StoreViewType does not build: it inflates common_item_empty and
 * writes the item's header style and dataPart into its text view, so the unhandled type shows on
 * screen.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;

public class BookStoreEmptyViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreData1>{

    public TextView textView;

    public BookStoreEmptyViewHolder(Context context) {
        super(context, R.layout.common_item_empty);
        this.textView = (TextView) findViewById(R.id.tv);
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        // Any exception while binding, such as a null data, is printed and leaves the previous
        // text in place.
        try {
            String style = null;
            ProtocolData.BookListViewDto bookListDto = data.bookList;
            if (bookListDto != null && bookListDto.header != null)
                style = bookListDto.header.style;

            this.textView.setText("未实现的item构造类型 style:" + style + ",datapart:" + data.dataPart);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
