/*
 * Shows one coin bundle item and hands most of its content to a CoinItemHolderImpl built over the
 * same view. initView sets the corner radius, binds the layout, creates that helper and paints the
 * colors. bindData2 passes the charge item to the helper and repaints the price and stroke
 * backgrounds. Day-mode changes repaint through refreshColors, exposure is forwarded to the
 * helper, and getViewType comes from the helper's top group value. The alternateStyle flag picks a
 * second price palette and layout style.
 */
package com.tormelin.bookread.text.readfile.recharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.analytics.Exposable;
import com.tormelin.bookread.text.readfile.CoinItemHolderImpl;
import com.tormelin.bookread.text.readfile.PayCoinBundleAdapter;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutChapterPayCoinBundleStyle2Binding;
import com.tormelin.frame.Utils;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;

public class CoinPayViewHolder extends PayCoinBundleAdapter.BaseCoinViewHolder implements Exposable {
    public LayoutChapterPayCoinBundleStyle2Binding binding;
    public CoinItemHolderImpl itemHolder;
    /**
     * Set to 8dp in initView and shared with the helper, the card background and the price
     * background.
     */
    public int cornerRadius;
    /**
     * Fixed at construction; picks the price text colors and the helper's layout style.
     */
    public boolean alternateStyle;

    public CoinPayViewHolder(CountdownView.CountDownListener<CustomCountDowView> listener) {
        this(listener, false);
    }

    public CoinPayViewHolder(CountdownView.CountDownListener<CustomCountDowView> listener, boolean alternateStyle) {
        super(listener);
        this.alternateStyle = alternateStyle;
    }

    /**
     * Returns early before inflation or while no charge item is bound, so colors are painted only
     * once data exists.
     */
    private void refreshColors() {
        LayoutChapterPayCoinBundleStyle2Binding binding = this.binding;

        if (null == binding) {
            return;
        }

        Context context = binding.getRoot().getContext();

        RechargeMixingAreaVo vo = getData2();
        if (null == vo || null == vo.chargeItem) {
            return;
        }

        boolean isDay = isDayMode();

        int coinColor = Color.parseColor(isDay ? "#333333" : "#ddffffff");
        int bundleColor = Color.parseColor(isDay ? "#666666" : "#60ffffff");
        int couponColor = Color.parseColor(isDay ? "#666666" : "#4dffffff");

        // The alternate style has its own pair of price colors for day and night; the default
        // style uses a separate pair.
        int pricePrimary = Color.parseColor(alternateStyle ? (isDay ? "#795b66" : "#dd377b") : (isDay ? "#666666" : "#80ffffff"));
        int priceSecondary = Color.parseColor(alternateStyle ? (isDay ? "#c4a6b1" : "#7d5664") : (isDay ? "#80666666" : "#60ffffff"));

        this.binding.coinTv.setTextColor(coinColor);
        this.binding.boundTv.setTextColor(bundleColor);
        this.binding.freeCardTv.setTextColor(couponColor);

        this.binding.currentPriceTv.setTextColor(pricePrimary);
        this.binding.originPriceTv.setTextColor(priceSecondary);

        // The card gets a faint 1dp stroke in day mode and no stroke at night.
        GradientDrawable bg = GradientDrawableFactory.create(
                context,
                Color.parseColor(isDay ? "#ccffffff" : "#1affffff"),
                isDay ? Color.parseColor("#0a000000") : 0,
                isDay ? Utils.dpToPx(1.0f) : 0,
                cornerRadius
        );
        this.binding.bg.setBackground(bg);

        // isDay is passed into the parameter named night, so day mode takes the first color of
        // each choice there.
        applyBundleBackground(this.binding, isDay, vo.chargeItem.isDefault);

        // Needs the helper, which initView creates before its own call to this method.
        itemHolder.setDayMode(isDay);
    }

    @Override
    public void bindData2(View view, RechargeMixingAreaVo vo) {
        ChargeItem_3707 data = vo.chargeItem;

        if (null == data) {
            return;
        }

        // Expects initView to have run, since the helper and binding are used without checks.
        itemHolder.bind(data);

        // Treated as night only when skinType is 0 and the reader is in night mode; any other skin
        // type paints as in day mode. The negation keeps this call in line with refreshColors,
        // which passes isDay.
        boolean isNight = data.skinType == 0 && !isDayMode();
        applyBundleBackground(binding, !isNight, data.isDefault);
    }

    public void applyBundleBackground(LayoutChapterPayCoinBundleStyle2Binding binding, boolean night, boolean isDefault) {
        if (null == binding) {
            return;
        }

        GradientDrawable drawable = GradientDrawableFactory.create(binding.getRoot().getContext(), Color.parseColor(night ? "#1acaa1b1" : "#1aff6fa6"), 0, 0, 0);
        int  n = this.cornerRadius;
        // Only the bottom-right and bottom-left corners of the price background are rounded, by
        // cornerRadius.
        drawable.setCornerRadii(new float[]{0,0, 0,0, n,n, n,n});
        binding.priceBgView.setBackground(drawable);

        int defaultBorderColor;
        int borderWidth;
        // The default item gets a colored 2-unit stroke. Other items get a faint stroke that is 1
        // wide in day mode and 0 wide at night. The stroke layer is visible in both cases.
        if (isDefault) {
            defaultBorderColor = Color.parseColor(night ? "#ff6fa6" : "#dd377b");
            // Stroke width and corner radius here use getWidthRatioPixels rather than the dp
            // conversion used elsewhere.
            borderWidth = com.tormelin.mainutil.tutil.Utils.getWidthRatioPixels(2.f);
            drawable = GradientDrawableFactory.create(binding.getRoot().getContext(), 0, 0, 0, com.tormelin.mainutil.tutil.Utils.getWidthRatioPixels(6.f));
            drawable.setStroke(borderWidth, defaultBorderColor);
            binding.strokeBg.setBackground(drawable);
            binding.strokeBg.setVisibility(View.VISIBLE);
        } else {
            defaultBorderColor = Color.parseColor("#12000000");
            borderWidth = com.tormelin.mainutil.tutil.Utils.getWidthRatioPixels(night ? 1.f : 0.f);
            drawable = GradientDrawableFactory.create(binding.getRoot().getContext(), 0, 0, 0, com.tormelin.mainutil.tutil.Utils.getWidthRatioPixels(6.f));
            drawable.setStroke(borderWidth, defaultBorderColor);
            binding.strokeBg.setBackground(drawable);
            binding.strokeBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onExposed() {
        // The base exposure runs first, even when no charge item is bound.
        super.onExposed();

        RechargeMixingAreaVo vo = getData2();

        if (null == vo || null == vo.chargeItem) {
            return;
        }

        LayoutChapterPayCoinBundleStyle2Binding binding = this.binding;
        if (null == binding) {
            return;
        }

        CoinItemHolderImpl holder = this.itemHolder;
        if (null != holder) {
            holder.exposeItem();
        }
    }

    @Override
    public int getViewType() {
        // 0 before inflation; afterwards the helper supplies the value.
        if (null == binding) {
            return 0;
        }

        return itemHolder.getTopGroupValue();
    }

    @Override
    public void initView(@NonNull View view) {
        view.setOnClickListener(this);
        // Must be set before the helper is created, because the helper receives it.
        cornerRadius = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(8.f);

        binding = LayoutChapterPayCoinBundleStyle2Binding.bind(view);

        this.itemHolder = new CoinItemHolderImpl(view, this.cornerRadius, this.countDownListener);
        // refreshColors comes last because it calls into the helper.
        this.itemHolder.applyLayoutStyle(alternateStyle);
        refreshColors();
    }

    @Override
    public void onDayModeChanged() {
        // Colors are repainted before the helper is released.
        refreshColors();
        CoinItemHolderImpl holder = this.itemHolder;
        if (null != holder) {
            holder.release();
        }
    }
}
