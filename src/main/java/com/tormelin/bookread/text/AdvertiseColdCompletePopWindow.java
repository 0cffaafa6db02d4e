/*
 * Centered popup reporting that an ad cooldown has finished. The constructor pulls the first
 * integer out of the activity info text, formats it into the activation_timefinish string and
 * colors it. It then wires the action button to close the popup and run the showactivityalert
 * action. The view holder binds the views and applies day or night styling.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.CenterPopupWindow;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdvertiseColdCompletePopWindow extends CenterPopupWindow<AdvertiseColdCompletePopWindow.AdvertiseColdCompletePopWindowViewHolder> {

    public AdvertiseColdCompletePopWindow(final Activity activity, ProtocolData.ReadPageActivityInfo acivityInfo) {
        super(activity, null);

        AdvertiseColdCompletePopWindowViewHolder viewHolder = getViewHolder();
        // With no activity info, the popup keeps its layout's default text and the button gets no
        // click listener.
        if (acivityInfo == null) {
            return;
        }

        String info="";
        try {
            // Takes the first integer, optionally negative, so "left 30 min" gives "30"; with no
            // digits, or when matching throws (as with a null info), info stays empty.
            Pattern pattern = Pattern.compile("-?\\d+");
            Matcher matcher = pattern.matcher(acivityInfo.info);
            if(matcher.find())
                info = acivityInfo.info.substring(matcher.start(), matcher.end());
        } catch (Throwable e) {
            e.getMessage();
        }

        viewHolder.hintView.setText(SpanHelper.applyIntegerColor(activity,FormatStringUtils.format(ResourceExtractor.getString(R.string.activation_timefinish),info),
                ResourceExtractor.getColor(R.color.uniform_text_new)));

        viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicks that Utils.isClickAllowed refuses, keyed on the button's hash code with a
                // 1000 argument, are still reported to analytics but do nothing else.
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // This popup is dismissed before the alert action runs.
                dismiss();
                ActionFactory.executeAction(activity, NdAction.Builder.build("showactivityalert",""),null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.popup_advertise_cold_complete, null);
    }

    @Override
    public AdvertiseColdCompletePopWindowViewHolder createViewHolder() {
        return new AdvertiseColdCompletePopWindowViewHolder();
    }

    @Override
    public int getAlpha() {
        return 0;
    }

    public static class AdvertiseColdCompletePopWindowViewHolder implements AbsPopupWindow.ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView hintView;
        public TextView actionView;

        @Override
        public void bind(View view) {
            iconView = view.findViewById(R.id.icon);
            rootView = view.findViewById(R.id.root);

            hintView = view.findViewById(R.id.hint);
            actionView = view.findViewById(R.id.action);

            boolean isDay = SettingContent.getInstance().isDayMode();

            ViewHelper.applyButtonStyle(actionView, isDay, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(14));

            // Night mode dims the icon to 50% and the hint to 87% opacity, and swaps the 80%-alpha
            // black background for opaque #FF3B3B3B; the corner size is 8 dp either way.
            iconView.setAlpha(isDay ? 1 : .5f);
            hintView.setAlpha(isDay ? 1 :.87f );

            rootView.setBackground(GradientDrawableFactory.create(view.getContext(),
                    isDay ? ColorStateListFactory.applyAlpha(Color.parseColor("#000000"), 0.8f) : Color.parseColor("#FF3B3B3B"),
                    0, 0, Utils.dpToPx(ApplicationInit.appContext, 8)));
        }
    }
}
