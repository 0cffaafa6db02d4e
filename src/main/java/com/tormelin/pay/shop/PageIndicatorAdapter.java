/*
 * Draws each item as a plain bar at least 14dp wide and 3dp tall. Its selector background shows
 * pink when selected and grey otherwise. Binding only sets the bar's selected state from
 * isSelected, so rebinding after the selection changes moves the highlight.
 */
package com.tormelin.pay.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * 分页指示器
 */
public abstract class PageIndicatorAdapter<D> extends AbsRecycleViewAdapter<D, PageIndicatorAdapter<D>.ViewHolder> {

    public PageIndicatorAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PageIndicatorAdapter<D>.ViewHolder holder, D d, int position, int viewType) {
        super.onBindViewHolder(holder, d, position, viewType);

        // The selected state is the only thing that changes per item; the background selector
        // reacts to it.
        holder.itemView.setSelected(isSelected(d));
    }

    @NonNull
    @Override
    public PageIndicatorAdapter<D>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        view.setMinimumWidth(Utils.dpToPxCtx(14.0F));
        // The height uses the application context for its dp conversion, while the width uses
        // dpToPxCtx.
        view.setMinimumHeight(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3.0F));
        return new ViewHolder(view);
    }

    public class ViewHolder extends AbsRecycleViewHolder<D> {

        public ViewHolder(View view) {
            super(view, 0);

            GradientDrawable selectedDrawable = GradientDrawableFactory.create(view.getContext(), Color.parseColor("#FB5A9C"), 0, 0, Utils.dpToPxCtx(3.0F));
            GradientDrawable drawable = GradientDrawableFactory.create(view.getContext(), Color.parseColor("#dedede"), 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3.0F));
            // The grey shape is passed first and the pink one second, matching the normal and
            // selected states used by bind.
            Drawable backgroundDrawable = GradientDrawableFactory.createSelector(drawable, selectedDrawable);
            ViewCompat.setBackground(view, backgroundDrawable);
        }

        /**
         * Nothing to bind, because the look depends only on the selected state.
         */
        @Override
        public void bindData(D d, int position) {

        }
    }
}
