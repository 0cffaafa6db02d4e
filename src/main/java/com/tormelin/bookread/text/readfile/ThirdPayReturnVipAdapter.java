/*
 * Amber-toned VIP variant of ThirdPayInfoAdapter that uses the VIP dialog item layout and keeps
 * the same translucent background whether or not day mode applies.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.mainutil.tutil.Utils;

public class ThirdPayReturnVipAdapter extends ThirdPayInfoAdapter {

    public ThirdPayReturnVipAdapter(Context context) {
        super(context);
        // The day-mode flag is true only under TextViewerActivity and is handed to each view
        // holder.
        setDayModeWork(AndroidCompatUtils.getActivity(context) instanceof TextViewerActivity);
    }

    @Override
    public int getBonusTextColor(boolean isSelected) {
        return Color.parseColor("#e07c39");
    }

    @Override
    public int getUnselectedBackgroundColor(boolean isSelected) {
        // Both colors use the eight-digit #AARRGGBB form, so each background is partly
        // transparent.
        return isSelected ? Color.parseColor("#a8f5c679") : Color.parseColor("#3de8c17c");
    }

    @Override
    public int getDayBackgroundColor(boolean isSelected, boolean isUnselected) {
        // isUnselected is ignored, so the day background equals the regular one for the same
        // selection.
        return getUnselectedBackgroundColor(isSelected);
    }

    @Override
    public int getIconHeight() {
        return Utils.dpToPxCtx(11);
    }

    @NonNull
    @Override
    public PayTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab_vip_dialog), isDayModeWork(), this);
    }
}
