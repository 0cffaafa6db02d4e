/*
 * Shows category names with an indicator under the selected one. Each holder keeps a reference to
 * its adapter and reads the adapter's selection and immersive flag at bind time. Immersive mode
 * makes the text white and gives the indicator the white background. Otherwise the selected text
 * is red, other text is dark grey, and the indicator uses the red background. setImmersive always
 * rebinds the whole list, even when the value has not changed.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;

public class StylexxCategoryAdapter extends AbsRecycleViewAdapter<ProtocolData.Category, StylexxCategoryAdapter.ViewHolder> {

    public boolean immersive;

    public StylexxCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int pickInState) {
        // The adapter is passed in so the holder can read selection and the immersive flag while
        // binding.
        return new ViewHolder(inflate(R.layout.item_style_xx_category), this);
    }

    public void setImmersive(boolean immersive) {
        // No check for a changed value, so every call rebinds all items.
        this.immersive = immersive;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Category> {

        public TextView textView;
        public View selectView;

        public GradientDrawable selectedBackground;
        public final GradientDrawable normalBackground;

        public StylexxCategoryAdapter adapter;

        public ViewHolder(View view, StylexxCategoryAdapter adapter) {
            super(view, 0);
            textView = itemView.findViewById(R.id.text);
            selectView = itemView.findViewById(R.id.select_state);

            // Both backgrounds are created once per holder, each with 2dp as the last argument,
            // and swapped on bind rather than rebuilt.
            selectedBackground = GradientDrawableFactory.create(view.getContext(), Color.parseColor("#e93323"),0,0, Utils.dpToPxCtx(2f));
            normalBackground = GradientDrawableFactory.create(view.getContext(), Color.parseColor("#ffffff"),0,0,
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 2f));

            this.adapter = adapter;
        }

        @Override
        public void bindData(ProtocolData.Category data, int position) {
            textView.setText(data.categoryName);

            // Selection is read from the adapter at bind time, so a selection change shows only
            // after the item is rebound.
            boolean selected = adapter.isSelected(data);
            textView.getPaint().setFakeBoldText(selected);
            textView.setTextColor(adapter.immersive ? Color.WHITE: Color.parseColor(selected ? "#e93323" : "#333333"));
            ViewCompat.setBackground(selectView,adapter.immersive ? normalBackground :selectedBackground);

            // The float overload of setTextSize uses sp, so the selected size is 16sp and the
            // normal size is 14.5sp.
            textView.setTextSize(selected ? 16f : 14.5f);
            selectView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
