package com.tormelin.zone.adapter.creator;

import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * Told when a list item holder is shown, so its data can be reported.
 */
public interface ViewHolderExposeCallBack<VH extends AbsRecycleViewHolder> {

    void onExpose(VH holder);
}
