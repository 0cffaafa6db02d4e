/*
 * Maps each list position to a header, a wrapped item or a footer by subtracting the header count
 * and then the wrapped count. Views, items, ids, types and enabled state are then answered from
 * that part. Each header and footer comes from a FixedViewInfo that gives its view, its data and
 * whether it can be selected.
 */
package com.tormelin.proxy.listview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/** Shows the fixed header views, then the wrapped adapter's items, then the fixed footer views. */
public class FixedWrapperAdapter implements WrapperListAdapter {
    private final ListAdapter adapter;
    private final ArrayList<FixedViewInfo> headers;
    private final ArrayList<FixedViewInfo> footers;

    public FixedWrapperAdapter(ListAdapter adapter, ArrayList<FixedViewInfo> headers, ArrayList<FixedViewInfo> footers) {
        this.adapter = adapter;
        // Null lists become empty ones, so the counts used below are 0 instead of failing.
        this.headers = headers != null ? headers : new ArrayList<>();
        this.footers = footers != null ? footers : new ArrayList<>();
    }

    /**
     * A missing wrapped adapter counts as having no items.
     */
    private int inner() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public int getCount() {
        return headers.size() + inner() + footers.size();
    }

    @Override
    public Object getItem(int position) {
        int h = headers.size();
        if (position < h) {
            return headers.get(position).data;
        }
        int p = position - h;
        // Example: 2 headers, 5 items and 1 footer; position 7 gives p 5, which is not below 5, so
        // it maps to footer 0.
        return p < inner() ? adapter.getItem(p) : footers.get(p - inner()).data;
    }

    @Override
    public long getItemId(int position) {
        int p = position - headers.size();
        // Headers and footers have no id and give -1.
        return p >= 0 && p < inner() ? adapter.getItemId(p) : -1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int h = headers.size();
        if (position < h) {
            // Fixed views are returned as they are; convertView is ignored for them.
            return headers.get(position).view;
        }
        int p = position - h;
        return p < inner() ? adapter.getView(p, convertView, parent) : footers.get(p - inner()).view;
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - headers.size();
        // Headers and footers get the framework's header-or-footer type, which lies outside the
        // wrapped adapter's types, so getViewTypeCount counts only the wrapped types.
        return p >= 0 && p < inner() ? adapter.getItemViewType(p) : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
    }

    @Override
    public int getViewTypeCount() {
        return adapter == null ? 1 : adapter.getViewTypeCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because a header or footer may not be selectable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int h = headers.size();
        if (position < h) {
            return headers.get(position).isSelectable;
        }
        int p = position - h;
        return p < inner() ? adapter.isEnabled(p) : footers.get(p - inner()).isSelectable;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go only to the wrapped adapter, so changing the header or footer lists
        // notifies nobody.
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
