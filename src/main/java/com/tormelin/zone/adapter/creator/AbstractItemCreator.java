/*
 * Turns one layout into reusable rows: the first getView for a view inflates it and looks its
 * views up, and later calls only rebind them with the new item.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;

/**
 * Creator whose row is inflated from one layout: createViewHolder looks its views up once, and
 * bindViewHolder fills them for each item.
 */
public abstract class AbstractItemCreator<VH extends IViewHolder, D> extends AbstractRootItemCreator<D> {
    public final int layoutId;

    public AbstractItemCreator(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract VH createViewHolder(Context context, View layout);

    public abstract void bindViewHolder(VH holder, D data, IDrawablePullover pullover, Context context);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(Context context, IDrawablePullover pullover, D data, View convertView, ViewGroup parent) {
        View view = convertView;
        // A view without the holder tag is inflated anew, so bindViewHolder gets a holder made for
        // this layout.
        if (view == null || view.getTag(R.id.style_view_holder) == null) {
            // With attachToRoot false the list adds the row itself, while parent still supplies
            // its layout params.
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            view.setTag(R.id.style_view_holder, createViewHolder(context, view));
        }
        bindViewHolder((VH) view.getTag(R.id.style_view_holder), data, pullover, context);
        return view;
    }
}
