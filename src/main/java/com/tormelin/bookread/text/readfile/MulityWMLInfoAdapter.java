/*
 * Adapter for a list of MulityWMLInfo price options, each bound into a mulity_info_item view.
 * Every bind rereads day or night mode from SettingContent and rebuilds the item's drawables.
 * These are a red discount badge and a rounded, outlined background whose colour and border depend
 * on whether the option is enabled and whether it is the default. The coin price line shows a
 * struck-through original price when that differs from the current one. Holders report exposure
 * through the shared ExposeCallBack, and clicks go to one listener set on the adapter.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.setting.SettingContent;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.ExposeCallBack;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbstractAdapter2;

public class MulityWMLInfoAdapter extends AbstractAdapter2<MulityWMLInfo, MulityWMLInfoAdapter.MulityViewHolder> {
    public final ExposeCallBack<MulityWMLInfo> exposeCallBack;

    public MulityWMLInfoAdapter(Context c, ExposeCallBack<MulityWMLInfo> exposeCallBack) {
        // No initial data list is passed here.
        super(c, null, 0);
        this.exposeCallBack = exposeCallBack;
    }

    /**
     * Read only when a holder is created, so set it before items are first shown; item views that
     * already exist keep the listener they got.
     */
    public View.OnClickListener itemClickListener;

    @Override
    public MulityViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.mulity_info_item);
        if (null != itemClickListener) {
            view.setOnClickListener(itemClickListener);
        }
        // The holder keeps the adapter's callback for its own expose calls.
        return new MulityViewHolder(view, exposeCallBack);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class MulityViewHolder extends ViewHolder<MulityWMLInfo> implements Exposable {
        public TextView titleView, tipView, messageView;
        public View backgroundView;

        public final ExposeCallBack<MulityWMLInfo> exposeCallBack;

        public MulityViewHolder(View view, ExposeCallBack<MulityWMLInfo> exposeCallBack) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.id_text);
            tipView = (TextView) view.findViewById(R.id.id_tip);
            messageView = (TextView) view.findViewById(R.id.msg);
            backgroundView = view.findViewById(R.id.bg);

            this.exposeCallBack = exposeCallBack;

        }

        @Override
        public void bindData(MulityWMLInfo data) {
            boolean dayMode = SettingContent.getInstance().isDayMode();
            ViewModeWorker.applyViewMode(v, dayMode);

            int radius = Utils.dpToPxCtx(7);

            Context context = v.getContext();

            // GradientDrawable radii go in x,y pairs clockwise from top-left, so this rounds only
            // the badge's top-left and bottom-right corners.
            float[] radiiArray = new float[]{radius, radius, 0, 0, radius, radius, 0, 0};
            GradientDrawable gradientDrawable = GradientDrawableFactory.create(context, Color.parseColor(dayMode ? "#ff2e43" : "#991c28"), 0, 0, radiiArray);
            ViewCompat.setBackground(tipView, gradientDrawable);

            // White at 87% opacity at night and full opacity by day.
            tipView.setTextColor(ColorStateListFactory.applyAlpha(Color.WHITE, dayMode ? 1f : 0.87f));

            titleView.setText(data.name);
            tipView.setText(data.discount);

            boolean hasCoins = data.coin > 0;
            messageView.setVisibility(hasCoins ? View.VISIBLE : View.GONE);
            // Disabled options are dimmed to 30% alpha below, on both the price line and the
            // title.
            boolean selected = data.isEnable();
            // True zh ；False en
            boolean isCN = ResourceExtractor.getBoolean(R.bool.typeset_chinese);
            if (hasCoins) {
                String leftChar = ResourceExtractor.getString(R.string.left_half_bracket);
                String rightChar = ResourceExtractor.getString(R.string.right_half_bracket);

                String coinText = String.valueOf(data.coin);
                // The original price is shown only when it is positive and differs from the
                // current price.
                boolean isShowOriginPrice = data.origin_Coin > 0 && data.origin_Coin != data.coin;
                if (isShowOriginPrice) {
                    // For example, coin 30 and origin_Coin 50 give "30", left bracket, "50", right
                    // bracket, followed by the coins label.
                    coinText = coinText + leftChar
                            + data.origin_Coin + rightChar;
                } else if (!isCN) {
                    // In English, a space separates the number from the coins label; the bracketed
                    // form adds none.
                    coinText += " ";
                }
                String value = coinText + ResourceExtractor.getString(R.string.coins);
                if (isShowOriginPrice) {
                    SpannableString spannableString = new SpannableString(value);
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    // Strikes through the text between the first left bracket and the first right
                    // bracket, which in the example above is just "50".
                    spannableString.setSpan(strikethroughSpan, value.indexOf(leftChar) + 1, value.indexOf(rightChar), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageView.setText(spannableString);
                } else {
                    messageView.setText(value);
                }
                // Alpha is set only while the price line is visible.
                messageView.setAlpha(selected ? 1 : 0.3f);

            }

            // The badge is hidden when discount is empty or the literal "0".
            tipView.setVisibility((StringUtil.isEmpty(data.discount) || "0".equals(data.discount)) ? View.GONE : View.VISIBLE);
            int fontColor;
            if (dayMode) {
                fontColor = ResourceExtractor.getColor(R.color.uniform_text_1);
            } else {
                fontColor = ColorStateListFactory.applyAlpha(Color.WHITE, 0.87f);
            }
            int backgroundColor;
            int strokeColor;
            // Borders are 0.5 dp by default; an enabled default option gets 0.8 dp.
            int bordSize = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 0.5f);
            if (selected) {
                if (data.isDefault) {
                    bordSize = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 0.8f);
                }
                // Fills are translucent; only the default option gets the themed stroke colour,
                // and others get a faint dark stroke.
                backgroundColor = Color.parseColor(data.isDefault ? "#19f5f5f5" : "#19ffffff");
                strokeColor = data.isDefault ? ResourceExtractor.getColor(R.color.bg_item_select_stroke) : Color.parseColor("#19000000");
            } else {
                // Disabled options get a translucent grey fill, and their title colour drops to
                // 30% alpha.
                backgroundColor = Color.parseColor("#19666666");
                strokeColor = Color.parseColor("#19000000");
                fontColor = ColorStateListFactory.applyAlpha(fontColor, 0.3f);
            }
            int finalBordSize = bordSize;
            int finalBackgroundColor = backgroundColor;
            int finalStrokeColor = strokeColor;
            // Background corners are 22 dp.
            CdViewCompat.setBackground(backgroundView, (GradientDrawableFactory.create(v.getContext(),
                    finalBackgroundColor,
                    finalStrokeColor, finalBordSize, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 22))));
            titleView.setTextColor(fontColor);
        }

        @Override
        public void expose() {
            // Skips reporting when there is no callback, no bound data or no item view.
            if (null == exposeCallBack) return;

            MulityWMLInfo info = getData();
            if (null == info) return;

            final View itemView = this.v;
            if (null == itemView) return;

            exposeCallBack.onExpose(itemView, info);
        }
    }
}
