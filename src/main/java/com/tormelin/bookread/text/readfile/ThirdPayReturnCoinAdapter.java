/*
 * Supplies the pink-toned colors, icon height and item layout for a coin pay-tab list built on
 * ThirdPayInfoAdapter. Day-mode handling is switched on only when the context's activity is the
 * text reader; each new item view is then given the current day or night mode as it is created.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;

public class ThirdPayReturnCoinAdapter extends ThirdPayInfoAdapter {

    public ThirdPayReturnCoinAdapter(Context context) {
        super(context);
        // True only inside TextViewerActivity; under any other host, onCreateViewHolder skips the
        // view-mode pass.
        setDayModeWork(AndroidCompatUtils.getActivity(context) instanceof TextViewerActivity);
    }

    @Override
    public int getBonusTextColor(boolean isSelected) {
        return isSelected ? Color.parseColor("#FB5A9C") : Color.parseColor("#dd377b");
    }

    @Override
    public int getUnselectedBackgroundColor(boolean isSelected) {
        return isSelected ? Color.parseColor("#fb5a9c") : Color.parseColor("#e7e7e7");
    }

    @Override
    public int getDayBackgroundColor(boolean isSelected, boolean isUnselected) {
        // isSelected picks the pink pair or the grey pair, and isUnselected then picks the lighter
        // color of that pair.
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
        PayTabViewHolder viewHolder = new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab_coin_dialog), isDayModeWork(), this);
        // The check icon is hidden on every item this adapter creates.
        viewHolder.checkIcon.setVisibility(View.GONE);
        // Applies the reader's current day or night setting only when day-mode handling was
        // enabled in the constructor.
        if (isDayModeWork()) {
            ViewModeWorker.applyViewMode(viewHolder.itemView, SettingContent.getInstance().isDayMode());
        }
        return viewHolder;
    }
}
