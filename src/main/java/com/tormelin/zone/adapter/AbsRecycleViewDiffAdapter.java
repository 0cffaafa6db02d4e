/*
 * Adds DiffUtil-based updates to AbsRecycleViewAdapter. New data and selection changes are first
 * given to a DiffCallBack as old and new lists. dispatchDiff then computes the difference and
 * applies it to this adapter. Items are matched and compared by hashCode, and the new item is the
 * change payload. Failures in these steps are logged and reported rather than thrown.
 */
package com.tormelin.zone.adapter;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecycleViewDiffAdapter<D, VH extends AbsRecycleViewHolder> extends AbsRecycleViewAdapter<D, VH> implements IDiffCallBack<D> {
    public DiffCallBack<D> diffCallBack;
    public List<D> oldSelectItems = new ArrayList<>();

    public AbsRecycleViewDiffAdapter(Context context) {
        super(context);
        // Built with no lists; setItems supplies them before a diff, and this adapter answers the
        // IDiffCallBack questions.
        diffCallBack = new DiffCallBack<>(null, null, this);
    }

    @Override
    public Object getChangePayload(D oldData, D newData) {
        return newData;
    }

    @Override
    public boolean areItemsTheSame(D oldData, D newData) {
        // Two items with equal hashCode values are treated as the same entry.
        return oldData.hashCode() == newData.hashCode();
    }

    @Override
    public boolean areContentsTheSame(D oldData, D newData) {
        return oldData.hashCode() == newData.hashCode();
    }

    public void refreshDiff() {
        dispatchDiff(true);
    }

    public void dispatchDiff(boolean setItems) {
        try {
            if (setItems) {
                // refreshDiff passes the current list as both old and new.
                diffCallBack.setItems(getItems(), getItems());
            }
            DiffUtil.calculateDiff(diffCallBack).dispatchUpdatesTo(this);
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    @Override
    public void setDataArray(List<D> ds) {
        try {
            List<D> oldItems = getItems();
            diffCallBack.setItems(oldItems, ds);

            // This local is the current selection, while the field oldSelectItems still holds what
            // setSelectItem last captured; that pair goes to setPendingItems. setNewData is told
            // to keep the selection.
            List<D> oldSelectItems = getSelectItems();
            super.setNewData(ds, false);
            diffCallBack.setPendingItems(this.oldSelectItems, oldSelectItems);
            dispatchDiff(false);
        } catch (Exception ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportException(ex);
        }
    }

    @Override
    public boolean setSelectItem(D item) {
        boolean updateSelectResult = false;
        try {
            oldSelectItems.clear();
            // Snapshots the selection before the base update so the callback gets the before and
            // after lists. No diff is dispatched here.
            oldSelectItems.addAll(getSelectItems());
            updateSelectResult = super.setSelectItem(item);
            diffCallBack.setPendingItems(oldSelectItems, getSelectItems());
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
        return updateSelectResult;
    }

    @Override
    public void setSelectItems(List<D> selectItems) {
        super.setSelectItems(selectItems);
    }

    @Override
    public void setSelectPosition(int position) {
        super.setSelectPosition(position);
    }

    @Override
    public void setDataArray(List<D> ds, D d) {
        try {
            List<D> oldItems = getItems();
            diffCallBack.setItems(oldItems, ds);
            // Calls the base version directly, so the selection snapshot in oldSelectItems is
            // refreshed here first.
            oldSelectItems.clear();
            oldSelectItems.addAll(getSelectItems());
            // Unlike the base overload, this also runs for a null d, which clears a non-empty
            // selection.
            super.setSelectItem(d);
            super.setNewData(ds, false);
            diffCallBack.setPendingItems(oldSelectItems, getSelectItems());
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
        // Runs even when a step above threw.
        dispatchDiff(false);
    }
}
