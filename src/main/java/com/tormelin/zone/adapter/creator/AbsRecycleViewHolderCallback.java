package com.tormelin.zone.adapter.creator;

/**
 * Events of a list item holder: shown and clicked. Both do nothing unless overridden.
 */
public abstract class AbsRecycleViewHolderCallback<D, VH> {

    public void onItemExpose(VH holder) {
    }

    public void onItemClick(VH holder) {
    }
}
