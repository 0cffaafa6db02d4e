/*
 * Builds a horizontal step bar for a list of steps. Each item is one of two shared sentinel
 * objects, and addSteps appends runs of active or inactive steps. Each bound step colours its
 * images and line by sentinel, and only the first step shows its left image.
 */
package com.tormelin.bookread.text.rewards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.databinding.LimitFreeProgressItemLayoutBinding;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class LimitFreeCardAdRewardAdapter extends AbsRecycleViewAdapter<Object, LimitFreeCardAdRewardAdapter.StepViewHolder> {

    /**
     * These are compared by identity, so items must be these exact instances.
     */
    public static Object INACTIVE_STEP = new Object();
    public static Object ACTIVE_STEP = new Object();

    public LimitFreeCardAdRewardAdapter(Context context) {
        super(context);
    }

    /**
     * Appends rather than replaces: addSteps(2, true, false) then addSteps(3, false, true) gives
     * five items, two active first, with one refresh. A count of 0 or less adds nothing but still
     * refreshes when update is true.
     */
    public void addSteps(int stepCount, boolean active, boolean update) {
        if (stepCount <= 0) {
            if (update) {
                notifyDataSetChanged();
            }
            return;
        }

        for (int i = 0; i < stepCount; i++) {
            getItems().add(active ? ACTIVE_STEP : INACTIVE_STEP);
        }

        if (update) {
            notifyDataSetChanged();
        }
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(Utils.dpToPxCtx(30), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3));
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(R.layout.limit_free_progress_item_layout);
        view.setLayoutParams(createLayoutParams());

        return new StepViewHolder(view);
    }

    public static class StepViewHolder extends AbsRecycleViewHolder<Object> {

        public LimitFreeProgressItemLayoutBinding binding;

        public StepViewHolder(View itemView) {
            super(itemView);
            binding = LimitFreeProgressItemLayoutBinding.bind(itemView);
        }

        @Override
        public void bindData(Object o, int position) {
            if (position == 0) {
                binding.leftImg.setVisibility(View.VISIBLE);
            } else {
                binding.leftImg.setVisibility(View.GONE);
            }

            // Any item other than INACTIVE_STEP, including unknown objects, gets the active
            // colour.
            int color = o == INACTIVE_STEP ? Color.parseColor("#f3d988") : Color.parseColor("#ff7258");

            binding.leftImg.setImageDrawable(new ColorDrawable(color));
            binding.rightImg.setImageDrawable(new ColorDrawable(color));
            binding.progressLine.setBackgroundColor(color);
        }
    }
}
