/*
 * A RecyclerView adapter that builds each tag chip in code as a TextView and colours it by
 * position. The colour arrays are read through each holder's adapter reference, so setColors
 * affects chips bound after it. attachTo must run for the tags to lay out as one horizontal row.
 * Subclasses style new chips by overriding setupTagView, which runs after the default text size,
 * padding and margin are set.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * A row of book tags: rounded chips whose text and background colours cycle through the given
 * colour sets by position.
 */
public class StoreTagAdapter extends AbsRecycleViewAdapter<TagInfo, StoreTagAdapter.TagViewHolder> {

    /**
     * One colour each by default, so every tag looks the same until setColors gives longer arrays.
     */
    public int[] textColors = {Color.parseColor("#999999")};
    public int[] backgroundColors = {Color.parseColor("#f5f5f5")};

    public StoreTagAdapter(Context context) {
        super(context);
    }

    /**
     * Shows the tags in recyclerView as one horizontal row.
     */
    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(this);
    }

    /**
     * A null or empty array keeps the current one, so neither array is ever empty and the modulo
     * in bindData never divides by zero.
     */
    public void setColors(int[] textColors, int[] backgroundColors) {
        if (textColors != null && textColors.length > 0) {
            this.textColors = textColors;
        }
        if (backgroundColors != null && backgroundColors.length > 0) {
            this.backgroundColors = backgroundColors;
        }
    }

    /**
     * Called for every new tag view, to style it.
     */
    public void setupTagView(TagViewHolder holder) {
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // 6dp padding left and right and 2dp top and bottom; the right margin leaves a 6dp gap
        // after each chip.
        int h = Utils.dpToPxCtx(6);
        int v = Utils.dpToPxCtx(2);
        textView.setPadding(h, v, h, v);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = Utils.dpToPxCtx(6);
        textView.setLayoutParams(params);
        TagViewHolder holder = new TagViewHolder(textView, this);
        setupTagView(holder);
        return holder;
    }

    public static class TagViewHolder extends AbsRecycleViewHolder<TagInfo> {

        public final TextView tagText;
        public final StoreTagAdapter adapter;

        public TagViewHolder(TextView tagText, StoreTagAdapter adapter) {
            super(tagText);
            this.tagText = tagText;
            this.adapter = adapter;
        }

        @Override
        public void bindData(TagInfo data, int position) {
            tagText.setText(data == null ? null : data.tagName);
            // Colours cycle independently: with three text colours and two backgrounds, position 4
            // takes text colour 1 (4 % 3) and background 0 (4 % 2).
            tagText.setTextColor(adapter.textColors[position % adapter.textColors.length]);
            // The background drawable is built on every bind, with a 3dp corner radius passed to
            // GradientDrawableFactory.
            tagText.setBackground(GradientDrawableFactory.create(tagText.getContext(),
                    adapter.backgroundColors[position % adapter.backgroundColors.length], 0, 0, Utils.dpToPxCtx(3)));
        }
    }
}
