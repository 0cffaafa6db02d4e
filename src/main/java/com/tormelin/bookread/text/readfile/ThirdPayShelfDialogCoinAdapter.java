/*
 * Coin pay-tab adapter for a shelf dialog. On top of ThirdPayInfoAdapter it supplies a
 * state-dependent rounded item background, pink bonus text and a dedicated shelf layout. The
 * day-mode flag is set only when hosted by TextViewerActivity and is passed to each view holder.
 * Unlike the reader's coin adapter, no view-mode pass is applied when items are created.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.widgets.GradientDrawableFactory;

public class ThirdPayShelfDialogCoinAdapter extends ThirdPayInfoAdapter {

    public ThirdPayShelfDialogCoinAdapter(Context context) {
        super(context);
        setDayModeWork(AndroidCompatUtils.getActivity(context) instanceof TextViewerActivity);
    }

    @Override
    public Drawable getCustomBackground() {
        // Builds two shapes with the same translucent white fill, a 1dp stroke and a 14dp corner
        // radius. They differ only in stroke color: pink for the one named selected and
        // translucent white for the other. Both are handed to createSelector with the plain shape
        // first.
        GradientDrawable shapeDrawableSelected = GradientDrawableFactory.create(
                getContext(), Color.parseColor("#40ffffff"), Color.parseColor("#fb5a9c"),
                Utils.dpToPxCtx(1f),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 14f)
        );
        GradientDrawable shapeDrawable = GradientDrawableFactory.create(
                getContext(), Color.parseColor("#40ffffff"), Color.parseColor("#99ffffff"),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1f),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 14f)
        );
        return GradientDrawableFactory.createSelector(shapeDrawable, shapeDrawableSelected);
    }

    @Override
    public int getBonusTextColor(boolean isSelected) {
        // The same pink whatever isSelected is.
        return Color.parseColor("#FB5A9C");
    }

    @Override
    public int getUnselectedBackgroundColor(boolean isSelected) {
        return isSelected ? Color.parseColor("#fb5a9c") : Color.parseColor("#99ffffff");
    }

    @Override
    public int getDayBackgroundColor(boolean isSelected, boolean isUnselected) {
        // Same choice as the reader's coin adapter: isSelected picks the pink pair or the grey
        // pair, and isUnselected the lighter color of that pair.
        if (isSelected) {
            return isUnselected ? Color.parseColor("#fb5a9c") : Color.parseColor("#dd377b");
        }
        return isUnselected ? Color.parseColor("#e7e7e7") : Color.parseColor("#333333");
    }

    @Override
    public int getIconHeight() {
        return Utils.dpToPxCtx(11);
    }

    @NonNull
    @Override
    public PayTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PayTabViewHolder viewHolder = new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab_shelf_coin_dialog), isDayModeWork(), this);
        // Each shelf coin item has its check icon hidden.
        viewHolder.checkIcon.setVisibility(View.GONE);
        return viewHolder;
    }
}
