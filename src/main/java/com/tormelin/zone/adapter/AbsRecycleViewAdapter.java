/*
 * Base RecyclerView adapter that keeps a data list and a separate selection list and compares
 * items by reference. It can present the data as an unlimited cycle of UNLIMITED_SIZE_MULTI
 * copies. Mutators change the lists and then notify the view, mostly through notifyChanged, which
 * always does a full refresh. onBindViewHolder maps the adapter position to a real index and lets
 * the holder bind through doBind, with exceptions logged and reported. It also tags the item view
 * with position, data and holder for click handlers.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.BindDataWarn;
import com.tormelin.frame.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public abstract class AbsRecycleViewAdapter<D, VH extends AbsRecycleViewHolder> extends RecyclerView.Adapter<VH> {
    
    public static final String TAG = "AbsRecycleViewAdapter";

    protected Context context;
    private List<D> datas;
    protected View.OnClickListener listener;
    private List<D> selectItems = new ArrayList<>();
    private boolean dayModeWork;
    private boolean isEdit = false;
    private boolean unlimited;


    /**
     * In unlimited mode each item is reported 1000 times: 3 items give 3000 positions.
     */
    public static final int UNLIMITED_SIZE_MULTI = 1000;

    /**
     * Matches by reference, not equals. Returns the first identical element's index, or -1 for a
     * null or empty list.
     */
    public static <D> int indexOfItem(List<D> datas, D data) {
        if (datas == null || datas.isEmpty())
            return -1;

        int size = datas.size();
        for (int i = 0; i < size; i++) {
            if (datas.get(i) == data)
                return i;
        }
        return -1;
    }

    public static <D> boolean containsItem(List<D> datas, D data) {
        if (datas == null || datas.isEmpty())
            return false;

        for (D d : datas) {
            if (d == data)
                return true;
        }
        return false;
    }

    public AbsRecycleViewAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<D>();
    }

    public void addDataArray(List<D> ds) {
        if (ds == null)
            return;

        int oldSize = getItemCount();
        addNewData(ds);
        notifyItemRangeInserted(oldSize, ds.size());
    }

    public void addItem(D data) {
        if (data == null)
            return;

        int index = getItemCount();
        datas.add(data);
        notifyItemInserted(index);
    }

    public void addNewData(List<D> ds) {
        if (datas == null || ds == null)
            return;

        datas.addAll(ds);
    }

    public void addSelectedItem(D data) {
        selectItems.add(data);
    }

    public void clear() {
        int oldSize = getItemCount();
        datas.clear();
        notifyChanged(oldSize, 0);
    }

    public Context getContext() {
        return context;
    }

    public D getItem(int position) {
        // An empty list returns null before the modulo, so getRealCount is never zero there. In
        // unlimited mode with 3 items, position 2999 maps to index 2.
        if (getItemCount() == 0)
            return null;

        if (unlimited)
            position = position % getRealCount();

        if (position < 0 || position >= datas.size())
            return null;

        return datas.get(position);
    }

    public View.OnClickListener getItemClickListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        if (unlimited) {
            return datas.size() * UNLIMITED_SIZE_MULTI;
        }

        return datas.size();
    }

    public int getItemPosition(D item) {
        // Searches from the end, so when the same object appears twice the later index is
        // returned; onItemChange notifies that one row.
        for (int i = datas.size() - 1; i >= 0; i--) {
            if (datas.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    public List<D> getItems() {
        return datas;
    }

    public int getMidIndex() {
        // Picks the middle of the reported count: 5 gives (5 + 1) / 2 - 1 = 2, and 4 gives 1. In
        // unlimited mode with 3 items it gives 1499, which getItem maps to index 2.
        int itemCount = (getItemCount() + 1) / 2;
        return itemCount - 1;
    }

    public int getRealCount() {
        return datas.size();
    }

    public List<D> getSelectItems() {
        return selectItems;
    }

    public int getSelectPosition() {
        if (datas == null || datas.isEmpty())
            return -1;

        if (selectItems == null || selectItems.isEmpty())
            return -1;

        // Only the first selected item counts. The result is its index in the data, or -1 when
        // that object is no longer there.
        D selectItem = selectItems.get(0);
        return indexOfItem(datas, selectItem);
    }

    public boolean hasData() {
        return !datas.isEmpty();
    }

    public boolean hasItem(D d) {
        return containsItem(datas, d);
    }

    public View inflate(@LayoutRes int resId) {
        return LayoutInflater.from(context)
                .inflate(resId, null);
    }

    public View inflateView(int viewType) {
        return inflateView(viewType, null);
    }

    public boolean isDayModeWork() {
        return dayModeWork;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isLast(D item) {
        if (datas == null)
            return false;

        List<D> list = datas;
        return list.get(list.size() - 1) == item;
    }

    public boolean isSelected(D data) {
        return containsItem(selectItems, data);
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public boolean setSelectItem(D item) {
        try {
            return updateSelection(item);
        } catch (Exception ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportException(ex);
        }
        return false;
    }

    public final boolean updateSelection(D item) {
        List<D> selectItems = this.selectItems;
        // Returns false when nothing would change: clearing an already empty selection, or
        // selecting an item that is already selected. Otherwise the selection is replaced by at
        // most one item.
        if (item == null && selectItems.isEmpty())
            return false;

        if (item != null && containsItem(selectItems, item))
            return false;

        selectItems.clear();
        if (null != item) {
            selectItems.add(item);
        }
        return true;
    }

    /**
     * The size arguments are not used. A failing notifyDataSetChanged is logged and reported, then
     * called once more.
     */
    public final void notifyChanged(int oldSize, int newSize) {
        try {
            notifyDataSetChanged();

        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
            notifyDataSetChanged();
        }
     }

    public final void notifyAllChanged(int oldSize, int newSize) {
        notifyDataSetChanged();
    }

    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // Moves only the data and sends no notification, so the caller has to notify the move.
        D remove = datas.remove(fromPosition);
        datas.add(toPosition, remove);
    }

    /**
     * Times a single bind and passes the start time to BindDataWarn.checkBindTime with the holder
     * class, position and view type.
     */
    public void onBindViewHolderOnDebug(VH vh, D data, int position, int realItemPosition) {
        long startTime = System.nanoTime();
        onBindViewHolder(vh, data, position, realItemPosition);
        BindDataWarn.checkBindTime(startTime, "AbsRecycleViewHolder:" + vh.getClass().getName() + ",position:" + position + ",viewType:" + getItemViewType(position));
    }

    public void onItemChange(D data) {
        int position = getItemPosition(data);
        if (position == -1)
            return;

        notifyItemChanged(position);
    }

    public void removeItem(D data) {
        if (data == null)
            return;

        // The item leaves the selection even when it is not in the data.
        selectItems.remove(data);

        int index = indexOfItem(datas, data);
        if (index > -1) {
            datas.remove(data);
            notifyItemRemoved(index);
        }
    }

    public void removeSelectedItem(D item) {
        selectItems.remove(item);
    }

    public void setDataArray(List<D> ds) {
        if (ds == null)
            return;

        int oldSize = getItemCount();
        setNewData(ds);
        notifyChanged(oldSize, getItemCount());
    }

    public void setDataArrayWithSelectedItems(List<D> itemList, List<D> selectedItems) {
        if (itemList == null)
            return;

        int oldSize = getItemCount();
        setNewData(itemList);
        if (selectedItems != null) {
            setSelectItems(selectedItems);
        }
        notifyChanged(oldSize, getItemCount());
    }

    public void setDayModeWork(boolean dayModeWork) {
        this.dayModeWork = dayModeWork;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setNewData(List<D> ds) {
        setNewData(ds, true);
    }

    /**
     * isSelected decides whether the current selection is cleared along with the data; the
     * one-argument setNewData always clears it.
     */
    public void setNewData(List<D> ds, boolean isSelected) {
        datas.clear();
        if (null != ds) {
            datas.addAll(ds);
        }

        if (isSelected) {
            selectItems.clear();
        }
    }

    public void setSelectItems(List<D> selectItems) {
        this.selectItems.clear();
        this.selectItems.addAll(selectItems);
    }

    public void setSelectPosition(int position) {
        selectItems.clear();
        // The bound uses getItemCount, so in unlimited mode a looped position is accepted and
        // getItem maps it to the real item. An out-of-range position leaves the selection empty.
        if (position >= 0 && position < getItemCount()) {
            D data = getItem(position);
            selectItems.add(data);
        }
    }




    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public void updateDataSetChange() {
        int size = getItemCount();
        notifyChanged(size, size);
    }

    public void updateSelectState(D data) {
        // Toggles membership, checking by reference.
        boolean contains = containsItem(selectItems, data);
        if (contains)
            selectItems.remove(data);
        else
            selectItems.add(data);
    }

    public View inflateView(int viewType, ViewGroup parent) {
        return LayoutInflater.from(context)
                .inflate(viewType, parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        D data = getItem(position);

        // In unlimited mode the holder gets the real index plus the raw adapter position: with 3
        // items, position 4 binds as index 1 with realItemPosition 4.
        onBindViewHolder(holder, data, unlimited ? (position % getRealCount()) : position, position);
        // The plain tag carries the data only when a click listener exists, so that listener can
        // read the item from the view. The keyed tags below are set on every bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(listener);
            holder.itemView.setTag(data);
        }

        holder.itemView.setTag(R.id.style_click_position, position);
        holder.itemView.setTag(R.id.style_click_wrap_data, data);

        holder.itemView.setTag(R.id.style_view_holder, holder);
    }

    /**
     * Overrides must call super, because this is where the holder's doBind runs; binding errors
     * are logged and reported instead of thrown.
     */
    @CallSuper
    public void onBindViewHolder(VH holder, D data, int position, int realItemPosition) {
        try {
            holder.doBind(data, position, realItemPosition);
        } catch (Exception ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportException(ex);
        }
    }

    public void setDataArray(D[] ds) {
        // Routes through the two-argument overload with no item to select, so a subclass override
        // of that overload also handles arrays.
        setDataArray(Arrays.asList(ds), null);
    }

    public void setDataArray(List<D> ilist, D d) {
        if (ilist == null)
            return;

        int oldSize = getItemCount();
        setNewData(ilist);
        // A null item leaves the selection as setNewData cleared it.
        if (null != d) {
            setSelectItem(d);
        }
        notifyChanged(oldSize, getItemCount());
    }
}
