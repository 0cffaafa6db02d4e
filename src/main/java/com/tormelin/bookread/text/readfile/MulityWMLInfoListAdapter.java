/*
 * RecyclerView adapter for MulityWMLInfo price options, using the mulity_info_item_list layout.
 * Each holder builds its day and night backgrounds once in the constructor and picks one set by
 * its own dayMode on every bind. onBindViewHolder then sets the item's selected state from the
 * base adapter's isSelected. bindData writes the title, a cost line with an optional
 * struck-through original price, and a discount badge. expose passes the item view and its data to
 * the shared ExposeCallBack.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.ExposeCallBack;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class MulityWMLInfoListAdapter extends AbsRecycleViewAdapter<MulityWMLInfo, MulityWMLInfoListAdapter.MulityViewHolder> {
    /**
     * Adapter-level flag changed by setDayMode; holders take their mode from getDayMode() when
     * they are constructed.
     */
    public boolean dayMode = false;
    public final ExposeCallBack<MulityWMLInfo> exposeCallBack;

    public MulityWMLInfoListAdapter(Context c, ExposeCallBack<MulityWMLInfo> exposeCallBack) {
        super(c);

        this.exposeCallBack = exposeCallBack;
    }

    @Override
    public void onBindViewHolder(MulityViewHolder holder, MulityWMLInfo data, int dataPosition, int position) {
        super.onBindViewHolder(holder, data, dataPosition, position);
        // Set after the base bind so a reused view shows the selection state of its current item.
        boolean selected = isSelected(data);
        holder.itemView.setSelected(selected);
    }

    @Override
    public MulityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vi = inflate(R.layout.mulity_info_item_list);

        MulityViewHolder holder = new MulityViewHolder(vi, exposeCallBack);
        return holder;
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    public static class MulityViewHolder extends AbsRecycleViewHolder<MulityWMLInfo> implements Exposable {
        public TextView percentView, titleView, descView;
        public GradientDrawable nightPercentBackground, dayPercentBackground;
        public Drawable dayBackground;
        public Drawable nightBackground;
        /**
         * Fixed when the holder is created; bindData chooses among the prebuilt drawables by this
         * value.
         */
        public boolean dayMode = getDayMode();
        public final ExposeCallBack<MulityWMLInfo> exposeCallBack;

        public MulityViewHolder(View v, ExposeCallBack<MulityWMLInfo> exposeCallBack) {
            super(v, 0);
            this.exposeCallBack = exposeCallBack;
            Context context = v.getContext();
            // Applies the mode once at creation; bindData applies it again on each bind.
            ViewModeWorker.applyViewMode(v, dayMode);
            percentView = (TextView) v.findViewById(R.id.percent);
            titleView = (TextView) v.findViewById(R.id.title);
            descView = (TextView) v.findViewById(R.id.desc);

            // Both badges are solid fills with no stroke and 10 dp corners, one colour per mode.
            nightPercentBackground = GradientDrawableFactory.create(context, Color.parseColor("#E54B9B"), 0, 0, Utils.dpToPxCtx(10));
            dayPercentBackground = GradientDrawableFactory.create(context, Color.parseColor("#FF51A2"), 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10));
            // Built once per holder so each bind only swaps references instead of creating
            // drawables.
            dayBackground = createBackground(context, true);
            nightBackground = createBackground(context, false);

        }

        @Override
        public void expose() {
            if (null != exposeCallBack) {
                // getData() is passed as it is and may be null if nothing has been bound.
                exposeCallBack.onExpose(this.itemView, getData());
            }
        }

        @Override
        public void bindData(MulityWMLInfo data, int orderNo) {
            ViewCompat.setBackground(this.itemView, dayMode ? dayBackground : nightBackground);
            ViewCompat.setBackground(this.percentView, dayMode ? dayPercentBackground : nightPercentBackground);
            ViewModeWorker.applyViewMode(this.itemView, dayMode);
            titleView.setText(data.name);

            // In English, spaces go around the coin number: coin 30 gives the cost label, a space,
            // "30", a space, then the coins label. In Chinese the parts are joined with no spaces.
            StringBuffer sb = new StringBuffer(ResourceExtractor.getString(R.string.usergrade_payment_cost));
            // True zh ；False en
            boolean isCN = ResourceExtractor.getBoolean(R.bool.typeset_chinese);
            if (!isCN) {
                sb.append(" ");
            }
            sb.append(data.coin);

            if (!isCN) {
                sb.append(" ");
            }
            sb.append(ResourceExtractor.getString(R.string.coins));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The cost part is styled with the classify_item_font colour.
            ssb.append(SpanHelper.buildStyledSpan(itemView.getContext(), sb.toString(), null, 0, ResourceExtractor.getColor(R.color.classify_item_font), -1, -1));

            // The original price is appended only when positive and different from coin; for
            // example, 30 and 50 append a struck-through "50" plus the coins label, after a space
            // in English.
            if (data.origin_Coin > 0 && data.coin != data.origin_Coin) {
                if (!isCN) {
                    ssb.append(" ");
                }

                sb = new StringBuffer();
                sb.append(data.origin_Coin);

                if (!isCN) {
                    sb.append(" ");
                }
                sb.append(ResourceExtractor.getString(R.string.coins));
                ssb.append(SpanHelper.strikethrough(sb.toString()));
            }

            // Hidden when coin is 0 or less, though the text is still set.
            descView.setVisibility(data.coin > 0 ? View.VISIBLE : View.GONE);
            descView.setText(ssb);

            // The badge is shown only when discount is non-empty and not "0".
            boolean hasDiscount = !TextUtils.isEmpty(data.discount)
                    && !data.discount.equalsIgnoreCase("0");
            percentView.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
            percentView.setText(data.discount);
        }

        public final Drawable createBackground(Context context, boolean day) {
            // In night mode both gradient ends use the same colour, so the fill is flat.
            int colorLeft = ResourceExtractor.getColor(day ? R.color.bg_item_select_left : R.color.bg_item_select_night);
            int colorRight = ResourceExtractor.getColor(day ? R.color.bg_item_select_right : R.color.bg_item_select_night);
            int strokeWidth = Utils.dpToPxCtx(2);
            int strokeColor = ResourceExtractor.getColor(day ? R.color.bg_item_select_stroke : R.color.bg_item_select_stroke_night);

            // Left-to-right gradient with a 2 dp stroke and 8 dp corners; the second drawable is a
            // flat 8 dp fill with no stroke, and both go to createSelector.
            GradientDrawable gradientDrawable = GradientDrawableFactory.create(context, new int[]{colorLeft, colorRight}, GradientDrawable.Orientation.LEFT_RIGHT, strokeColor, strokeWidth, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8));
            int pressColor = Color.parseColor(day ? "#f5f5f7" : "#2c2c2c");
            GradientDrawable pressBackround = GradientDrawableFactory.create(context, pressColor, 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8));
            return GradientDrawableFactory.createSelector(gradientDrawable, pressBackround);
        }
    }
}
