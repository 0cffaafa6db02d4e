package com.tormelin.zone.adapter.creator;

import com.tormelin.zone.adapter.FormChild;

/**
 * Creator of the mixed book rows (style 4 and the search rows built like them); a row shows the
 * first item of its FormChild. currentChild is the child bound last.
 */
public abstract class WinMixItemCreator<VH extends IViewHolder> extends AbstractItemCreator<VH, FormChild> {
    public final int showType;
    public FormChild currentChild;

    public WinMixItemCreator(int layoutId, int showType) {
        super(layoutId);
        this.showType = showType;
    }
}
