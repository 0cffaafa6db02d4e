/*
 * Hooks RecyclerView into ViewAttributeTransformer: transform ignores the attribute values it
 * receives and only tunes the view according to its id.
 */
package com.tormelin;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.resource.dynamic.ViewAttributeTransformer;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RecyclerViewAttrTransformer implements ViewAttributeTransformer<RecyclerView> {

    @Override
    public Class<RecyclerView> getViewClass() {
        return RecyclerView.class;
    }

    @Override
    public void transform(@NonNull RecyclerView view, @NonNull Map<String, Integer> values) {
        adjustRecyclerLayout(view);
    }

    public static void adjustRecyclerLayout(@NonNull RecyclerView view) {
        // The shelf list only gets a recycled-view limit (5 and 24 passed to the helper). Every
        // other RecyclerView gets setupRecyclerView instead.
        if (view.getId() == R.id.shelf_list) {
            AbsRecycleViewHelper.setMaxRecycledViews(view, 5, 24);
        } else {
            AbsRecycleViewHelper.setupRecyclerView(view);
        }
    }

    @Override
    public Set<String> getAttributeNames() {
        return transformedAttrs;
    }

    /**
     * Starts empty and is public and mutable, and getAttributeNames returns this same set.
     */
    public Set<String> transformedAttrs = new HashSet<>();
}
