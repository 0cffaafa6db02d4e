/*
 * Adapts DiffUtil to an IDiffCallBack by holding its own copies of an old list and a new list.
 * DiffUtil reads sizes and items by position from these copies. The decisions about item identity,
 * content equality and change payload are all passed to the callback. setItems replaces the pair
 * that is compared. setPendingItems fills a second, separate pair that the comparison methods here
 * do not read.
 */
package com.tormelin.zone.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * diff比较器
 */
public class DiffCallBack<T> extends DiffUtil.Callback{
    public IDiffCallBack callBack;
    /**
     * Final lists that are refilled by copying, so changing a caller's list later does not alter a
     * diff in progress. The elements themselves are shared, not copied.
     */
    public final List<T> oldItems =new ArrayList<>();
    public final List<T> newItems =new ArrayList<>();
    public final List<T> pendingOldItems =new ArrayList<>();
    public final List<T> pendingNewItems =new ArrayList<>();


    public DiffCallBack(IDiffCallBack<T> callBack) {
        // Null lists give two empty lists, so the diff reports zero items until setItems is
        // called.
        this(null,null,callBack);
    }

    /**
     * @param oldItems 公共数据源列表
     * @param newItems 新的接管列表
     */
    public DiffCallBack(List<T> oldItems, List<T> newItems, IDiffCallBack<T> callBack) {
        // Null lists are treated as empty. The callback must be set before DiffUtil starts calling
        // the compare methods.
        setItems(oldItems,newItems);
        this.callBack = callBack;
    }

    /**
     * Clears each list, then copies the given elements in order; a null argument leaves that list
     * empty.
     */
    public void setItems(List<T> oldItems, List<T> newItems) {
        this.oldItems.clear();
        if (oldItems != null) {
            this.oldItems.addAll(oldItems);
        }

        this.newItems.clear();
        if (newItems != null) {
            this.newItems.addAll(newItems);
        }
    }

    /**
     * Same copy rules as setItems, but for the pending pair only; the lists being compared are not
     * touched.
     */
    public void setPendingItems(List<T> oldItems, List<T> newItems) {
        this.pendingOldItems.clear();
        if (oldItems != null) {
            this.pendingOldItems.addAll(oldItems);
        }

        this.pendingNewItems.clear();
        if (newItems != null) {
            this.pendingNewItems.addAll(newItems);
        }
    }

    @Override
    public int getOldListSize() {
        // The size is that of the copy made by setItems, not of the caller's list.
        List<T> tmp = this.oldItems;
        return tmp == null ? 0 : tmp.size();
    }

    @Override
    public int getNewListSize() {
        List<T> tmp = this.newItems;
        return tmp == null ? 0 : tmp.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        /*
         * 判断两个Item是否相等
         */
        T oldItem = oldItems.get(oldItemPosition);
        T newItem = newItems.get(newItemPosition);
        // Positions index into the copied lists. The callback must be non-null, or every
        // comparison throws.
        return callBack.areItemsTheSame(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        /*
         * 判断两个item的内容是否一致
         */
        return callBack.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Whatever the callback returns goes to DiffUtil as the change payload; null asks for a
        // full rebind of that item.
        return callBack.getChangePayload(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }
}
