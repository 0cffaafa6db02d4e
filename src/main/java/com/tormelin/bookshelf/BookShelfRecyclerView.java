package com.tormelin.bookshelf;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The shelf grid. It sits in the shelf's nested scroll view, which does the scrolling.
 */
public class BookShelfRecyclerView extends RecyclerView {

    public BookShelfRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
