/*
 * Copies the items it is given into its own list, so later changes to the caller's list have no
 * effect on it. The setters replace or extend that copy and notify the list view. Selections live
 * in a separate list: setDataArray clears it and removeItem prunes it. Changing the selection does
 * not notify.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ListView adapter over a list of items, with a selection list. Items and selections are matched
 * by identity (==), as in AbsRecycleViewAdapter.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected Context context;
    List<T> datas = new ArrayList<T>();
    private final List<T> selectItems = new ArrayList<T>();

    public AbstractAdapter(Context context, List<T> list) {
        this.context = context;
        if (list != null) {
            datas.addAll(list);
        }
    }

    public List<T> getData() {
        // Returns the live list itself, so any change made through it needs the caller to call
        // notifyDataSetChanged.
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position gives null instead of throwing. setSelectPosition relies on
        // this to clear the selection.
        if (position < 0 || position >= datas.size())
            return null;

        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDataArray(List<T> list) {
        datas.clear();
        selectItems.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setDataArray(T[] array) {
        setDataArray(array == null ? null : Arrays.asList(array));
    }

    public void addDataArray(List<T> list) {
        if (list == null)
            return;

        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // List.remove drops only the first element that equals item by equals. isSelected, by
        // contrast, compares with ==.
        datas.remove(item);
        selectItems.remove(item);
        notifyDataSetChanged();
    }

    public List<T> getSelectItems() {
        return selectItems;
    }

    public boolean isSelected(T item) {
        for (T t : selectItems) {
            if (t == item)
                return true;
        }
        return false;
    }

    /**
     * Keeps at most one selected item; null clears the selection.
     */
    public void setSelectItem(T item) {
        selectItems.clear();
        if (item != null) {
            selectItems.add(item);
        }
    }

    public void setSelectPosition(int position) {
        setSelectItem(getItem(position));
    }

    public View inflate(@LayoutRes int resId) {
        // With a null parent, the layout_ attributes on the layout's root are not applied to the
        // inflated view.
        return LayoutInflater.from(context).inflate(resId, null);
    }
}
