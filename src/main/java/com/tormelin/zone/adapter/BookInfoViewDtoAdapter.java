package com.tormelin.zone.adapter;

import android.content.Context;

/**
 * AbsRecycleViewAdapter for the book lists of store and detail rows.
 */
public abstract class BookInfoViewDtoAdapter<D, VH extends AbsRecycleViewHolder> extends AbsRecycleViewAdapter<D, VH> {

    /**
     * The flag is not used.
     */
    public BookInfoViewDtoAdapter(Context context, int flag) {
        super(context);
    }
}
