/*
 * Shows daily coin bundle offers from ChargeBonus data as cards inside a ViewPager2, and also acts
 * as that pager's page transformer. onCreateViewHolder inflates each card and attaches the shared
 * click listener to its pay button. onBindViewHolder sets the shadow background and loads the URL
 * drawables for the instant and daily reward texts. The holder's bindData fills in the tip, coin
 * count and price, then styles the card by bundle type and by day or night mode. The holder
 * restyles itself when the mode changes, and transformPage shrinks pages and pulls them toward the
 * centre.
 */
package com.tormelin.pay.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.bookread.text.readfile.ChapterPayCoinBundle2ViewHolder;
import com.tormelin.bookread.text.readfile.ViewParagraph;
import com.tormelin.bookread.text.textpanel.DayModeChangeListener;
import com.tormelin.frame.activity.DayModeHelper;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.UrlDrawableHelper;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;
import com.ralmetix.LocalPriceDataCheckHelper;

public class DailyCoinBundleAdapter extends AbsRecycleViewAdapter<ChargeBonus, DailyCoinBundleAdapter.ViewHolder> implements ViewPager2.PageTransformer {

    /**
     * Read on every bind, so a change only affects cards bound afterwards.
     */
    public boolean hideBackground;
    /**
     * Attached to the pay button only when a holder is created, so it must be set before the first
     * holder exists; later changes do not reach existing buttons.
     */
    public View.OnClickListener clickListener;
    /**
     * Notified when a URL drawable on the reward texts finishes updating.
     */
    public ViewParagraph.ViewUpdateListener viewUpdateListener;
    /**
     * Passed on to every holder; it may be null, because the holder checks before calling it.
     */
    public final ViewHolderExposeCallBack<ViewHolder> exposeCallBack;

    public DailyCoinBundleAdapter(Context context, ViewHolderExposeCallBack<ViewHolder> callBack) {
        super(context);
        this.exposeCallBack = callBack;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHideBackground(boolean f) {
        this.hideBackground = f;
    }

    public void setViewUpdateListener(ViewParagraph.ViewUpdateListener viewUpdateListener) {
        this.viewUpdateListener = viewUpdateListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ChargeBonus chargeBonus, int position, int viewType) {
        super.onBindViewHolder(holder, chargeBonus, position, viewType);
        // type 3 marks the "plus" bundle style
        boolean isGoodCoinBundle = chargeBonus.type == 3;
        // Resource 0 removes the shadow background altogether, and it overrides the type-based
        // choice.
        if (hideBackground) {
            holder.coinBundleHolder.shadowLayout.setBackgroundResource(0);
        } else {
            holder.coinBundleHolder.shadowLayout.setBackgroundResource(isGoodCoinBundle ? R.drawable.bg_shadow_monthly_orange : R.drawable.bg_shadow_monthly_blue);
        }

        int cornerRadius = Utils.dpToPxCtx(13.0F);

        // The listener stays null if no viewUpdateListener was set at bind time, so drawables
        // loaded for that bind never notify, even if a listener is set afterwards.
        UrlDrawableHelper.DrawableUpdateListener drawableUpdateListener = null;
        if (viewUpdateListener != null) {
            drawableUpdateListener = new UrlDrawableHelper.DrawableUpdateListener() {
                @Override
                public void onDrawableUpdated() {
                    // Re-reads the outer field when the drawable updates rather than capturing it,
                    // so a listener that has since been replaced is used and one that has been
                    // cleared is skipped.
                    ViewParagraph.ViewUpdateListener viewUpdateListener = DailyCoinBundleAdapter.this.viewUpdateListener;
                    if (viewUpdateListener != null) {
                        viewUpdateListener.onViewUpdated();
                    }
                }
            };
        }
        UrlDrawableHelper.applyUrlDrawables(chargeBonus.atOnceGet, holder.coinBundleHolder.atOnceGetText, cornerRadius, cornerRadius, drawableUpdateListener);
        UrlDrawableHelper.applyUrlDrawables(chargeBonus.dailyGet, holder.coinBundleHolder.dailyGetText, cornerRadius, cornerRadius, drawableUpdateListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets the adapter's exposure callback and the click listener current at
        // creation time.
        ViewHolder holder = new ViewHolder(inflateView(R.layout.item_daily_coin_bundle, parent), exposeCallBack);
        holder.coinBundleHolder.payButton.setOnClickListener(clickListener);
        return holder;
    }

    /**
     * One coin bundle card. The subviews come from a ChapterPayCoinBundle2ViewHolder bound to the
     * inflated layout, and the card reports exposure and day-mode changes.
     */
    public static class ViewHolder extends AbsRecycleViewHolder<ChargeBonus> implements Exposable, DayModeChangeListener {
        public ChapterPayCoinBundle2ViewHolder coinBundleHolder;
        public View view;

        public ViewHolderExposeCallBack<ViewHolder> exposeCallBack;

        public ViewHolder(View view, ViewHolderExposeCallBack<ViewHolder> callBack) {
            super(view, 0);
            this.view = view;
            this.exposeCallBack = callBack;

            // The bindData and applyStyle calls below reach their subviews through this helper, so
            // it must be bound before any data arrives.
            coinBundleHolder = new ChapterPayCoinBundle2ViewHolder(0);
            coinBundleHolder.bindView(view);
        }

        @Override
        public void expose() {
            // A null callback means exposure is not reported.
            if (exposeCallBack != null) {
                exposeCallBack.onExpose(this);
            }
        }

        @Override
        public void onDayModeChanged() {
            // Reapplies the palette to the current data; if getData() returns null, applyStyle
            // returns without changes.
            applyStyle(getData());
        }

        @Override
        public void bindData(ChargeBonus chargeBonus, int position) {
            Context context = itemView.getContext();
            coinBundleHolder.tipText.setText(chargeBonus.tip);
            coinBundleHolder.coinsText.setText(SpanHelper.applyIntegerSpanWithColor(context, chargeBonus.allGetCoins, 1.5F, -1));
            // Stores the bundle on its pay button, because one click listener is shared by every
            // card and needs to know which bundle was tapped.
            coinBundleHolder.payButton.setTag(R.id.style_click_wrap_data, chargeBonus);
            // Styling runs on every bind, so a recycled card loses the colours of the bundle it
            // showed before.
            applyStyle(chargeBonus);
        }

        /**
         * Every card uses the single view type 0.
         */
        public int getViewType() {
            return 0;
        }

        /**
         * Picks one of four looks: night or day, read from the shadow layout's view, and plus
         * (type 3) or regular. It sets the bundle image, tip background, text colours, a price
         * label and a three-colour left-to-right gradient behind the pay button. Both branches do
         * the same steps and differ only in resources and colours; a null bundle leaves the card
         * unchanged.
         */
        public final void applyStyle(ChargeBonus chargeBonus) {
            if (chargeBonus == null) {
                return;
            }

            Context context = itemView.getContext();

            boolean isGoodCoinBundle = chargeBonus.type == 3;
            // Not in day mode means the night palette is used.
            if (!DayModeHelper.isViewDayMode(coinBundleHolder.shadowLayout)) {
                coinBundleHolder.bundleImage.setImageResource(isGoodCoinBundle ? R.drawable.bg_coin_bundle_plus_night : R.drawable.bg_coin_bundle_night);
                coinBundleHolder.tipText.setBackgroundResource(isGoodCoinBundle ? R.drawable.bg_coin_bundle_conner_plus_night : R.drawable.bg_coin_bundle_conner_night);
                coinBundleHolder.tipText.setTextColor(Color.parseColor(isGoodCoinBundle ? "#a0958f" : "#bbb392"));
                coinBundleHolder.atOnceGetText.setTextColor(Color.parseColor(isGoodCoinBundle ? "#e6a49487" : "#6f5735"));
                coinBundleHolder.dailyGetText.setTextColor(Color.parseColor(isGoodCoinBundle ? "#e6a49487" : "#6f5735"));
                coinBundleHolder.coinsText.setTextColor(Color.parseColor(isGoodCoinBundle ? "#b19b8c" : "#664524"));
                coinBundleHolder.payButton.setTextColor(Color.parseColor(isGoodCoinBundle ? "#b32a2932" : "#b390572c"));
                // The price text comes from the button title, the charge item id matched against
                // the bundle's id list, and the bundle code.
                String localPrice = LocalPriceHelper.INSTANCE.getPriceText(chargeBonus.btnTitle, LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(chargeBonus.itemId, chargeBonus.allItemIdList), chargeBonus.code);
                coinBundleHolder.payButton.setText(
                        SpanHelper.applyDecimalSpan(context, localPrice, 1.7F, Color.parseColor(isGoodCoinBundle ? "#2a2932" : "#90572c"), -1));
                // The gradient goes left to right through three colours and has a 16dp corner
                // radius.
                GradientDrawable gradientDrawable = GradientDrawableFactory.create(context, new int[]{
                        isGoodCoinBundle ? Color.parseColor("#b0917c") : Color.parseColor("#c9c4ab"),
                        isGoodCoinBundle ? Color.parseColor("#a98a71") : Color.parseColor("#c2bfab"),
                        isGoodCoinBundle ? Color.parseColor("#a48569") : Color.parseColor("#bcbcaa")
                }, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, Utils.dpToPxCtx(16.0F));
                ViewCompat.setBackground(coinBundleHolder.payButton, gradientDrawable);
            } else {
                coinBundleHolder.bundleImage.setImageResource(isGoodCoinBundle ? R.drawable.bg_coin_bundle_plus : R.drawable.bg_coin_bundle);
                coinBundleHolder.tipText.setBackgroundResource(isGoodCoinBundle ? R.drawable.bg_coin_bundle_conner_plus : R.drawable.bg_coin_bundle_conner);
                coinBundleHolder.tipText.setTextColor(Color.parseColor(isGoodCoinBundle ? "#efe0d2" : "#fff8d8"));
                coinBundleHolder.atOnceGetText.setTextColor(Color.parseColor(isGoodCoinBundle ? "#e6fae0c6" : "#e6997142"));
                coinBundleHolder.dailyGetText.setTextColor(Color.parseColor(isGoodCoinBundle ? "#e6fae0c6" : "#e6997142"));
                coinBundleHolder.coinsText.setTextColor(Color.parseColor(isGoodCoinBundle ? "#fae0c6" : "#7b3f19"));
                coinBundleHolder.payButton.setTextColor(Color.parseColor(isGoodCoinBundle ? "#b32a2932" : "#b3c38142"));
                String localPrice = LocalPriceHelper.INSTANCE.getPriceText(chargeBonus.btnTitle, LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(chargeBonus.itemId, chargeBonus.allItemIdList), chargeBonus.code);
                coinBundleHolder.payButton.setText(
                        SpanHelper.applyDecimalSpan(context, localPrice, 1.7F, Color.parseColor(isGoodCoinBundle ? "#2a2932" : "#c38142"), -1));
                GradientDrawable gradientDrawable = GradientDrawableFactory.create(context, new int[]{
                        isGoodCoinBundle ? Color.parseColor("#fad2aa") : Color.parseColor("#fffae1"),
                        isGoodCoinBundle ? Color.parseColor("#f6c899") : Color.parseColor("#fffce9"),
                        isGoodCoinBundle ? Color.parseColor("#e7c29d") : Color.parseColor("#fffdf1")
                }, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, Utils.dpToPxCtx(16.0F));
                ViewCompat.setBackground(coinBundleHolder.payButton, gradientDrawable);
            }
        }
    }

    /**
     * ViewPager2 passes each page's offset from the centre, where 0 is the current page and ±1 is
     * a neighbour. The translation is −(24dp × 1.5 × position), which pulls neighbours toward the
     * centre. For example, at density 2, 24dp is 48px, so a page at position 1 moves −72px. With
     * more than one item every page is scaled to 0.9 around its centre, which leaves a gap for the
     * neighbours to show; a single page keeps full size.
     */
    @Override
    public void transformPage(@NonNull View page, float position) {
        final float radio = 1.5f;

        int cornerRadius = Utils.dpToPxCtx(24.0F);
        page.setTranslationX(-cornerRadius * radio * position);
        page.setScaleX(getItemCount() > 1 ? 0.9f : 1f);
        page.setScaleY(getItemCount() > 1 ? 0.9f : 1f);
        page.setPivotX(page.getWidth() / 2);
        page.setPivotY(page.getHeight() / 2);
    }
}
