package com.tormelin.zone.adapter.creator;

/**
 * Events of an AsyncViewStubHolder item: shown and clicked. Both do nothing unless implemented.
 */
public interface AsyncViewStubViewHolderCallBack<D, VH> {

    default void onItemExpose(VH holder) {
    }

    default void onItemClick(VH holder) {
    }
}
