/*
 * Supplies the tags of a flow layout: the data list, one view per tag built by a subclass in
 * getView, a set of positions to check first, and a listener slot for data changes.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Items of a TagFlowLayout: getView builds the view of each tag.
 */
public abstract class TagAdapter<T> {

    public final List<T> datas;
    /**
     * Starts empty; getPreCheckedList returns this same set rather than a copy, so callers fill it
     * in place.
     */
    public final Set<Integer> preCheckedList = new HashSet<>();
    public OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount gives 0 instead of failing.
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public Set<Integer> getPreCheckedList() {
        return preCheckedList;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * False for every tag by default; subclasses decide per position and item.
     */
    public boolean isSelected(int position, T t) {
        return false;
    }
}
