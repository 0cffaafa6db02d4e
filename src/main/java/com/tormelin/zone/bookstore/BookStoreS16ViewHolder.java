/*
 * Variant of the quick-link strip with the S16 item style. It uses fixed 14dp end gaps and a 4dp
 * inner gap, no auto-sizing in the measurement, and no gap changes based on item count.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

public class BookStoreS16ViewHolder extends BookStoreS15ViewHolder {
    public BookStoreS16ViewHolder(Context context) {
        super(context);
    }

    @Override
    public CategoryAdapter createCategoryAdapter(Context context, ViewHolderExposeCallBack<CategoryAdapter.ViewHolder> exposeCallBack) {
        return new CategoryS16Adapter(context, exposeCallBack, 0);
    }

    public SimpleHGapItemDecorator itemDecorator2;

    @Override
    public SimpleHGapItemDecorator createItemDecorator() {
        // The super constructor calls this before this class's constructor body runs, so the
        // decorator is created lazily; itemDecorator2 has no initializer, so the value set here
        // survives.
        if (itemDecorator2 == null) {
            itemDecorator2 = new SimpleHGapItemDecorator(Utils.dpToPx(14), Utils.dpToPx(FrameConst.appContext, 4), Utils.dpToPx(FrameConst.appContext, 14));
        }
        return itemDecorator2;
    }

    @Override
    public boolean isAutoMeasure() {
        return false;
    }

    @Override
    public void setGapSizes(SimpleHGapItemDecorator itemDecorator, int itemCount) {

    }

    public final void noOp() {
    }
}
