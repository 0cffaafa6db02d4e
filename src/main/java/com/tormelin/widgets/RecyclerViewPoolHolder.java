/*
 * Lazily creates and caches one RecycledViewPool per adapter class, so every caller that asks for
 * the same class gets the same pool and can reuse its views.
 */
package com.tormelin.widgets;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/** Keeps one view pool per adapter class, created on first request. */
public class RecyclerViewPoolHolder implements RecyclerViewPoolProvider {
    private final Map<Class<?>, RecyclerView.RecycledViewPool> pools = new HashMap<>();

    @Override
    public RecyclerView.RecycledViewPool getRecyclerViewPool(Class<? extends RecyclerView.Adapter<?>> adapterClass) {
        // Keys are exact classes, so a subclass of an adapter gets a pool of its own.
        RecyclerView.RecycledViewPool pool = pools.get(adapterClass);
        if (pool == null) {
            pool = new RecyclerView.RecycledViewPool();
            pools.put(adapterClass, pool);
        }
        return pool;
    }
}
