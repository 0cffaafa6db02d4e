/*
 * Draws indicator dots as plain Views in a RecyclerView: each holder gets one View sized
 * normalWidth by dotHeight, and binding resizes it and paints a rounded background in the selected
 * or normal colour. Whether a dot is selected is asked of the adapter's isSelected with the item's
 * data, so the adapter's selection drives every dot.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * Page indicator dots of a pager, one per page; the selected item's dot takes the selected
 * colour and width.
 */
public class CommonIndicatorAdapter<T> extends AbsRecycleViewAdapter<T, CommonIndicatorAdapter.DotHolder> {

    public final int selectedColor;
    public final int normalColor;
    public final int selectedWidth;
    public final int normalWidth;
    public final int dotHeight;
    public final int cornerRadius;

    public CommonIndicatorAdapter(Context context) {
        // Defaults are 5 dp wide, 5 dp high and 5 dp corner radius for both states, so selected
        // and normal dots differ only in colour.
        this(context, Color.parseColor("#ff70aa"), Color.parseColor("#e6e6e6"), Utils.dpToPxCtx(5),
                Utils.dpToPxCtx(5), Utils.dpToPxCtx(5), Utils.dpToPxCtx(5));
    }

    public CommonIndicatorAdapter(Context context, int selectedColor, int normalColor, int selectedWidth,
                                  int normalWidth, int dotHeight, int cornerRadius) {
        super(context);
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.selectedWidth = selectedWidth;
        this.normalWidth = normalWidth;
        this.dotHeight = dotHeight;
        this.cornerRadius = cornerRadius;
    }

    @NonNull
    @Override
    public DotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built in code with no layout file; the holder keeps the adapter so it can read sizes and
        // colours when binding.
        View dot = new View(context);
        dot.setLayoutParams(new RecyclerView.LayoutParams(normalWidth, dotHeight));
        return new DotHolder(dot, this);
    }

    public static class DotHolder extends AbsRecycleViewHolder<Object> {

        public final CommonIndicatorAdapter<?> adapter;

        public DotHolder(View itemView, CommonIndicatorAdapter<?> adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void bindData(Object data, int position) {
            // Cast so isSelected can take the untyped data the holder gets; it is asked on each
            // bind, so a selection change shows only after the item is bound again.
            boolean selected = ((CommonIndicatorAdapter<Object>) adapter).isSelected(data);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Set on every bind because a recycled dot may carry the other state's width; with
            // selectedWidth 12 dp and normalWidth 5 dp, the dot switches between 12 and 5 dp.
            params.width = selected ? adapter.selectedWidth : adapter.normalWidth;
            params.height = adapter.dotHeight;
            itemView.setLayoutParams(params);
            // A new background drawable is made on every bind.
            itemView.setBackground(GradientDrawableFactory.create(itemView.getContext(),
                    selected ? adapter.selectedColor : adapter.normalColor, 0, 0, adapter.cornerRadius));
        }
    }
}
