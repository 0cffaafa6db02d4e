/*
 * Shows comment category tabs as a list of labels, each with a selection indicator under it. Each
 * holder asks the adapter whether its tab is the selected one. To repaint the highlight, a caller
 * must change the selection and then call notifyDataSetChanged.
 */
package com.tormelin.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mvp.comment.CommentConst;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class CommentCategoryAdapter extends AbsRecycleViewAdapter<CommentConst.Tab, CommentCategoryAdapter.ViewHolder> {
    public CommentCategoryAdapter(Context context) {
        super(context);
    }

    /**
     * The type argument is ignored, so this builds the same adapter as the one-argument
     * constructor.
     */
    public CommentCategoryAdapter(Context context, int type) {
        super(context);
    }

    public static class ViewHolder extends AbsRecycleViewHolder<CommentConst.Tab> {
        public TextView label;

        public View selectState;

        public GradientDrawable selectBackground;

        public CommentCategoryAdapter adapter;

        public ViewHolder(View itemView, CommentCategoryAdapter adapter) {
            super(itemView, 0);
            label = itemView.findViewById(R.id.text);
            selectState = itemView.findViewById(R.id.select_state);
            // Each holder builds its own indicator drawable once, from the select color and a 2dp
            // value converted to pixels, so binding never allocates drawables.
            selectBackground = GradientDrawableFactory.create(
                    itemView.getContext(),
                    ResourceExtractor.getColor(R.color.select_color),
                    0,
                    0,
                    Utils.dpToPx(FrameConst.appContext, 2)
            );
            ViewCompat.setBackground(selectState, selectBackground);
            this.adapter = adapter;
        }

        @Override
        public void bindData(CommentConst.Tab item, int position) {
            label.setText(item.name);
            // Selection is looked up from the adapter on every bind, so the holder keeps no
            // selection state of its own.
            boolean isSelected = adapter.isSelected(item);
            label.getPaint().setFakeBoldText(isSelected);
            label.setTextColor(isSelected ? ResourceExtractor.getColor(R.color.select_color) : Color.parseColor("#b3b3b3"));
            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so rows keep
            // the same height when the selection moves.
            selectState.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter passes itself so every holder can query the current selection while binding.
        return new ViewHolder(inflate(R.layout.item_comment_category), this);
    }

}
