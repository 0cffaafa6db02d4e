/*
 * Makes rows from item_form_search_vip_layout whose content is handled by a VipBookItemStubHolder
 * wrapped around the layout's async view stub. bindViewHolder forwards the FormChild to that
 * holder through setData2, and skips the call when the same FormChild was the last one this
 * creator bound.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.zone.adapter.FormChild;

public class VipBookItemCreator extends AbstractItemCreator<VipBookItemCreator.ViewHolder, FormChild> {
    public static final String TAG = VipBookItemCreator.class.getName();
    public int itemHeight = 78;
    /**
     * Last FormChild bound, compared by identity and shared by every holder of this creator.
     */
    public FormChild currentChild;

    public VipBookItemCreator() {
        super(R.layout.item_form_search_vip_layout);
    }

    @Override
    public VipBookItemCreator.ViewHolder createViewHolder(Context context, View rootView) {
        VipBookItemCreator.ViewHolder viewHolder = new VipBookItemCreator.ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(VipBookItemCreator.ViewHolder viewHolder, FormChild data, IDrawablePullover pullover, Context context) {
        if (currentChild != data) {
            currentChild = data;
            if (viewHolder.stubHolder != null) {
                viewHolder.stubHolder.setData2(data);
            }
        }
    }

    public static class ViewHolder implements IViewHolder {
        public VipBookItemStubHolder stubHolder;

        public ViewHolder(View rootView) {
            // Wraps the stub found under R.id.stub_holder; row data reaches it only through
            // setData2.
            stubHolder = new VipBookItemStubHolder((AsyncViewStub) rootView.findViewById(R.id.stub_holder));
        }

        public void bind(FormChild formChild) {
            if (stubHolder != null) {
                stubHolder.setData2(formChild);
            }
        }
    }
}
