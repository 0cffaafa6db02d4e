/*
 * Renders a blank SpaceView row whose minimum height is the absolute value of its item's dataPart;
 * a dataPart of -12 gives a 12 px row.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.widgets.SpaceView;

public class BookStoreDividerViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreData1> {

    public BookStoreDividerViewHolder(Context context) {
        super(new SpaceView(context));
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        itemView.setMinimumHeight(Math.abs(data.dataPart));
    }
}
