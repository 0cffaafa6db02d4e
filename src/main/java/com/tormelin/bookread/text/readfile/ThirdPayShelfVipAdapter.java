/*
 * VIP pay-tab adapter for the shelf. It shares colors and item layout with the reader's VIP
 * adapter but hides each item's check icon. It does not override getDayBackgroundColor, so that
 * color comes from ThirdPayInfoAdapter.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.mainutil.tutil.Utils;

public class ThirdPayShelfVipAdapter extends ThirdPayInfoAdapter {

    public ThirdPayShelfVipAdapter(Context context) {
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
        return isSelected ? Color.parseColor("#a8f5c679") : Color.parseColor("#3de8c17c");
    }

    @Override
    public int getIconHeight() {
        return Utils.dpToPxCtx(11);
    }

    @NonNull
    @Override
    public PayTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same VIP dialog layout as the reader's VIP adapter, but here the check icon is hidden on
        // every item.
        PayTabViewHolder viewHolder = new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab_vip_dialog), isDayModeWork(), this);
        viewHolder.checkIcon.setVisibility(View.GONE);
        return viewHolder;
    }
}
