/*
 * Binds a list of title strings into tab rows inflated from item_comment_category. Each row asks
 * the adapter whether its title is selected and styles the text and the indicator to match.
 */
package com.tormelin.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * Tab strip of titles; the selected tab shows its indicator.
 */
public class StringCategoryAdapter extends AbsRecycleViewAdapter<String, StringCategoryAdapter.TabHolder> {

    public StringCategoryAdapter(Context context, int variant) {
        super(context);
    }

    public static class TabHolder extends AbsRecycleViewHolder<String> {
        public final StringCategoryAdapter adapter;
        public final TextView text;
        public final View selectState;

        public TabHolder(View itemView, StringCategoryAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            text = itemView.findViewById(R.id.text);
            selectState = itemView.findViewById(R.id.select_state);
        }

        @Override
        public void bindData(String data, int position) {
            // Selection is looked up by the title string, so two equal titles share one state.
            boolean selected = adapter.isSelected(data);
            text.setText(data);
            text.setSelected(selected);
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
            // shift.
            selectState.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder keeps this adapter so it can read the selection at bind time.
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_category, parent, false), this);
    }
}
