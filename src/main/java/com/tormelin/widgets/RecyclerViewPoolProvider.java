package com.tormelin.widgets;

import androidx.recyclerview.widget.RecyclerView;

/** Hands out one shared view pool per adapter class, so lists of the same kind share views. */
public interface RecyclerViewPoolProvider {
    RecyclerView.RecycledViewPool getRecyclerViewPool(Class<? extends RecyclerView.Adapter<?>> adapterClass);
}
