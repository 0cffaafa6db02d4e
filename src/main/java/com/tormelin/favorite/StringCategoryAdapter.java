package com.tormelin.favorite;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * Tab strip of plain titles; the tab at the selected position is highlighted.
 */
public class StringCategoryAdapter extends AbsRecycleViewAdapter<String, StringCategoryAdapter.ViewHolder> {

    public StringCategoryAdapter(Context context, int type) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(R.layout.item_comment_category), this);
    }

    public static class ViewHolder extends AbsRecycleViewHolder<String> {
        public TextView label;
        public View selectState;
        public StringCategoryAdapter adapter;

        public ViewHolder(View itemView, StringCategoryAdapter adapter) {
            super(itemView, 0);
            label = itemView.findViewById(R.id.text);
            selectState = itemView.findViewById(R.id.select_state);
            this.adapter = adapter;
        }

        @Override
        public void bindData(String item, int position) {
            label.setText(item);
            boolean selected = adapter.isSelected(item);
            label.getPaint().setFakeBoldText(selected);
            label.setTextColor(selected ? ResourceExtractor.getColor(R.color.select_color) : Color.parseColor("#b3b3b3"));
            selectState.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
