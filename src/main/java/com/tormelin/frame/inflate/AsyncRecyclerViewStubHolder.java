/*
 * Adapts the async stub holder to a RecyclerView item by keeping its adapter and its adapter
 * position. setDataAt records the position before binding through setData2, and isSelectedItem
 * asks the adapter whether the item at that position is selected.
 */
package com.tormelin.frame.inflate;

import com.tormelin.zone.adapter.AbsRecycleViewAdapter;

public abstract class AsyncRecyclerViewStubHolder<D> extends AsyncViewStubHolder<D> {
    public AbsRecycleViewAdapter<D, ?> adapter;
    public int position;

    public AsyncRecyclerViewStubHolder() {
    }

    public AsyncRecyclerViewStubHolder(AsyncViewStub viewStub) {
        super(viewStub);
    }

    public AsyncRecyclerViewStubHolder(int type) {
    }

    public AsyncRecyclerViewStubHolder(AsyncViewStub viewStub, int type) {
        super(viewStub);
    }

    public void setAdapter(AbsRecycleViewAdapter<D, ?> adapter) {
        this.adapter = adapter;
    }

    public void setDataAt(D data, int position) {
        // Stored before setData2 so bind code running inside it already sees the new position
        // through isSelectedItem.
        this.position = position;
        setData2(data);
    }

    public boolean isSelectedItem() {
        // False when no adapter has been set; otherwise the item is looked up by the stored
        // position.
        return adapter != null && adapter.isSelected(adapter.getItem(position));
    }
}
