/*
 * Holder for an ad entry whose data is not watchable. It shows the data's first title line on a
 * rounded panel with a muted play icon, styled for day or night and for the browse page. initView
 * has to run before bindData, since binding and theming use the views it looks up. Theme changes
 * restyle only once both the content view and the data are present.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;

public class WatchAdPartDUnEnableHolder extends WatchMultiAdPartAbsHolder {
    public View panelView;
    public TextView titleView;
    public ImageView iconView;
    public Context context;

    public View extraView;

    public WatchAdPartDUnEnableHolder(ViewStub vs, WatchMultiAdListener l) {
        super(vs, l);
        setSticky(true);
        context = vs.getContext();
    }

    private void bindTitle(AdmobAdDto20018 data) {
        titleView.setText(data.titleFirstLine);
        refreshTheme();
    }

    /**
     * Four icons: browse page or not, crossed with day or night.
     */
    private int getPlayIconRes() {
        boolean dayMode = isDayMode();
        if (isBrowsePage()) {
            return dayMode ? R.drawable.icon_browse_page_play_d_un_enable_day : R.drawable.icon_browse_page_play_d_un_enable_night;
        } else {
            return dayMode ? R.drawable.icon_watch_ad_play_d_un_enable_day : R.drawable.icon_watch_ad_play_d_un_enable_night;
        }
    }

    @Override
    public void bindData(View root, AdmobAdDto20018 data) {
        bindTitle(data);
    }

    @Override
    public boolean matches(AdmobAdDto20018 data) {
        // Null data never matches; only data with watchable false does.
        return data != null && !data.watchable;
    }

    public void refreshTheme() {
        boolean dayModeEnable = isDayMode();
        float radius = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(15);

        // -1 is opaque white as an ARGB int, given an alpha factor of 0.3 in day mode and 0.1 at
        // night.
        int solidColor = ColorStateListFactory.applyAlpha(-1, dayModeEnable ? 0.3f : 0.1f);
        int strokeColor = Color.parseColor(dayModeEnable ? "#e5e5e5" : "#313131");
        // 1dp stroke and a 15dp corner radius, with the radius truncated to int.
        GradientDrawable shapeDrawable = GradientDrawableFactory.create(context
                , solidColor
                , strokeColor
                , com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1f)
                , (int) radius);
        panelView.setBackground(shapeDrawable);

        int specialColor = Color.parseColor(dayModeEnable ? "#c5c5c5" : "#33ffffff");
        titleView.setTextColor(specialColor);

        int iconRes = getPlayIconRes();
        iconView.setImageResource(iconRes);

        // The day or night view mode is applied to the whole item view after the individual colors
        // are set.
        ViewModeWorker.applyViewMode(getItemView(), dayModeEnable);
    }

    @Override
    public void initView(View root) {
        panelView = root.findViewById(R.id.panel_type_1);
        titleView = root.findViewById(R.id.message);
        iconView = root.findViewById(R.id.icon);
    }

    @Override
    public void onThemeChanged() {
        // Skips restyling until contentView and data are both set, since refreshTheme touches the
        // looked-up views and otherwise runs from bindData.
        if (contentView == null) {
            return;
        }
        if (data == null) {
            return;
        }

        refreshTheme();
    }
}
