/*
 * Draws the small top-corner card on a charge item: a countdown, a corner label, a seal icon, a
 * percent label and a tip, any of which may be hidden. initView builds the card and countdown
 * backgrounds from cornerRadius and the mirrored flag. bindData2 decides for each item which parts
 * show, and hides the whole card when none do. The two colors are kept in cardColor and timeColor,
 * so setGradientColors works both before and after inflation. The countdown reports to this
 * holder, which passes its end on to the outer listener only when ActiveExposeHelper.isActive
 * holds.
 */
package com.tormelin.bookread.text.readfile.recharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutChargeTopCornerBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StraightDownDto;
import com.tormelin.netprotocol.data.ThirdSealVo;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.ralmetix.LocalPriceDataCheckHelper;

public class ChargeItemTopGroupViewHolder extends AsyncViewStubHolder<ActiveData.TopGroupData> implements CountdownView.CountDownListener<CustomCountDowView> {
    public LayoutChargeTopCornerBinding binding;
    /**
     * Radius in pixels for the rounded corners of the card and countdown backgrounds; fixed at
     * construction.
     */
    public final int cornerRadius;
    /**
     * Swaps which diagonal pair of corners is rounded; see initView.
     */
    public final boolean mirrored;
    public GradientDrawable cardDrawable, timeDrawable;
    public float[] cardCorners;
    public float[] timeCorners;
    /**
     * Corner set used for the countdown background when any label sits beside it.
     */
    public float[] expandedCorners;
    /**
     * Outer listener for the countdown's end; may be null, which onEnd checks.
     */
    public final CountdownView.CountDownListener<CustomCountDowView> countDownListener;
    public boolean percentEnabled = true;
    public boolean exposeEnabled = true;
    public Drawable nightMask = null;
    /**
     * Default red pair. setGradientColors overwrites both, and initView reads them, so colors
     * chosen before inflation are kept.
     */
    public int cardColor = Color.parseColor("#f74747"),timeColor = Color.parseColor("#e43737");

    public ChargeItemTopGroupViewHolder(AsyncViewStub view, CountdownView.CountDownListener<CustomCountDowView> listener, int cornerRadius) {
        this(view, listener, cornerRadius, false);
    }

    public ChargeItemTopGroupViewHolder(AsyncViewStub view, CountdownView.CountDownListener<CustomCountDowView> listener, int cornerRadius, boolean mirrored) {
        super(view);
        this.countDownListener = listener;
        this.cornerRadius = cornerRadius;
        this.mirrored = mirrored;
        disableAutoLoad();
    }

    public void setExposeEnabled(boolean enabled) {
        this.exposeEnabled = enabled;
    }

    public void setPercentEnabled(boolean percentEnabled) {
        this.percentEnabled = percentEnabled;
    }

    /**
     * Goes through setGradientColors; called before inflation, it only stores the colors.
     */
    public void useOrangeColors() {
        setGradientColors(
                Color.parseColor("#ff9233"),
                Color.parseColor("#ff851a")
        );
    }

    @Override
    public void onExposed() {
        // With exposure on, a visible countdown hides the special corner label.
        if (exposeEnabled && binding.countDown.getVisibility() == View.VISIBLE) {
            binding.specialCorner.setVisibility(View.GONE);
        }
    }

    @Override
    public int getViewType() {
        LayoutChargeTopCornerBinding binding = this.binding;

        if (null == binding) {
            return 0;
        }

        // 0 before inflation or while the countdown is hidden; otherwise the value follows the
        // countdown's remaining seconds.
        return binding.countDown.getVisibility() != View.VISIBLE ? 0 : binding.countDown.getRemainingSeconds();
    }

    public final String getPriceTipText(StraightDownDto data) {
        ActiveData.TopGroupData trueData = getData2();

        // A null straight-down record yields an empty tip. So does any bound data that is not a
        // ChargeItem_3707.
        if (data == null) {
            return "";
        }

        String priceTipText = "";

        if (trueData instanceof ChargeItem_3707) {
            ChargeItem_3707 chargeItem_3707 = (ChargeItem_3707) trueData;
            float yuanPrice = chargeItem_3707.getActualPriceYuan();
            float ratio = 0;
            // A zero actual price skips the division and leaves the ratio at 0. Example: original
            // 12 and actual 10 give 1.2, which is reduced to 0.2 and then negated to -0.2.
            if (yuanPrice != 0) {
                float ratioTemp = chargeItem_3707.straightDown.downOriginalPriceFloat / yuanPrice;
                // the discount is passed on as a negative ratio
                if (ratioTemp > 1) {
                    ratioTemp = ratioTemp - 1;
                }
                // A quotient at or below 1 is not reduced but is still negated, for example 0.8
                // becomes -0.8.
                if (ratioTemp > 0) {
                    ratioTemp = -ratioTemp;
                }
                ratio = ratioTemp;
            }
            // The item id passed on is the one LocalPriceDataCheckHelper picks from itemId and
            // allItemIdList.
            priceTipText = LocalPriceHelper.INSTANCE.getPriceText(
                    data.downTip,
                    LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(
                            chargeItem_3707.itemId,
                            chargeItem_3707.allItemIdList
                    )
                    , chargeItem_3707.code, ratio);
            return priceTipText;
        }
        return priceTipText;
    }

    public void setGradientColors(int bgColor, int timeWrapColor) {
        // The drawables exist only after initView; before that only the stored colors change, and
        // initView applies them.
        if (cardDrawable != null) {
            cardDrawable.setColor(bgColor);
        }
        if (timeDrawable != null) {
            timeDrawable.setColor(timeWrapColor);
        }

        cardColor = bgColor;
        timeColor = timeWrapColor;
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutChargeTopCornerBinding.bind(view);

        Context context = view.getContext();

        // GradientDrawable radii come in x,y pairs for top-left, top-right, bottom-right,
        // bottom-left. Unmirrored rounds the top-right and bottom-left corners; mirrored rounds
        // the top-left and bottom-right. With cornerRadius 8, the unmirrored card gets 8px on
        // those two corners only.
        cardCorners = mirrored ?
                new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0} :
                new float[]{0, 0, cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius};
        cardDrawable = GradientDrawableFactory.create(context, cardColor, 0, 0, cardCorners);

        // Same shape as the card but held in a separate array, so the countdown background starts
        // out matching the card and can be switched to expandedCorners on its own.
        timeCorners = mirrored ?
                new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0} :
                new float[]{0, 0, cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius};

        // Only one corner stays rounded: top-left when mirrored, bottom-left otherwise.
        expandedCorners = mirrored ?
                new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, 0, 0} :
                new float[]{0, 0, 0, 0, 0, 0, cornerRadius, cornerRadius};

        int itemHorizontalPadding = Utils.dpToPxCtx(1.f);
        binding.countDown.setSuffixPaddingLR(itemHorizontalPadding, itemHorizontalPadding);
        binding.countDown.setDayWidthWrap();
        // The day word gets 1dp more padding on its right than on its left.
        binding.countDown.setDayWordTxtPaddingLR(itemHorizontalPadding, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.0F) + itemHorizontalPadding);
        binding.countDown.setTimeBgColor(timeColor);
        // Created from timeColor, so a color set before inflation is used here.
        timeDrawable = GradientDrawableFactory.create(context, timeColor, 0, 0, timeCorners);
        binding.countDown.setBackground(timeDrawable);
        binding.getRoot().setBackground(cardDrawable);
        // Registers this holder for the countdown callbacks; only onEnd does any work.
        binding.countDown.setOnCountdownListener(1000, this);
    }

    @Override
    public void onDayModeChanged() {
        // Does nothing before inflation or once the view is gone.
        LayoutChargeTopCornerBinding binding = this.binding;
        if (null == binding) {
            return;
        }

        boolean isDay = isDayMode();
        View view = getView2();
        if (null == view) {
            return;
        }

        Context context = view.getContext();
        if (isDay) {
            view.setForeground(null);
        } else {
            // The night mask is built once with the card's corner shape and then cached; day mode
            // clears the foreground but keeps the cache.
            if (null == nightMask) {
                nightMask = GradientDrawableFactory.create(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, cardCorners);
            }
            view.setForeground(nightMask);
        }
    }

    @Override
    public void bindData2(View view, ActiveData.TopGroupData data) {
        ActiveData.IActive2 active2 = data.getActiveData2();

        // 更新倒计时
        if (exposeEnabled) {
            ActiveExposeHelper.bindCountdown(active2, binding.countDown);
        } else {
            // With exposure off, the countdown is always hidden, so it never counts toward showing
            // the card.
            binding.countDown.setVisibility(View.GONE);
        }

        boolean isCountdown = binding.countDown.getVisibility() == View.VISIBLE;

        String cornerStr = data.getCorner();
        ActiveData activeData = null == active2 ? null : active2.getActiveData();
        // The corner label hides when its text is empty or when the active data's actLeftTime is
        // above 0; a null active record alone does not hide it.
        boolean isSpecialCornerGone = StringUtil.isEmpty(cornerStr) || (null != activeData && activeData.actLeftTime > 0);

        ThirdSealVo sealData = data.getSealData();
        // The seal shows only when both its text and its icon are non-empty, but only the icon is
        // loaded below.
        boolean isSealVisible = sealData != null && !TextUtils.isEmpty(sealData.thirdSealText) && !TextUtils.isEmpty(sealData.thirdSealIcon);

        String percentStr = data.getPercent();
        boolean isPercentVisible = !StringUtil.isEmpty(percentStr) && percentEnabled;

        StraightDownDto down = data.getStraightDown();
        boolean isNewTipStyle = data.isTipNewStyle();
        // A non-empty downTip replaces the item's own tip with the priced text from
        // getPriceTipText. That text may itself come back empty, which hides the tip.
        boolean isTipStrByStraightDown = down != null && !StringUtil.isEmpty(down.downTip);
        String tipStr = data.getTipStr();
        if (isTipStrByStraightDown) {
            tipStr = getPriceTipText(down);
        }
        boolean isTipStrEmpty = StringUtil.isEmpty(tipStr);

        // True when any part besides the countdown will show. The card shows for that or for a
        // visible countdown alone. Example: a countdown with nothing else gives false here and
        // true below, so the card shows with timeCorners and no right padding.
        boolean isMirrored = !isSpecialCornerGone || isSealVisible || isPercentVisible || !isTipStrEmpty;
        boolean isCardVisible = isMirrored || isCountdown;

        LayoutChargeTopCornerBinding binding = this.binding;
        binding.getRoot().setVisibility(isCardVisible ? View.VISIBLE : View.GONE);
        // Reset first; the percent or tip branch below turns it back on only for the new tip
        // style.
        binding.iconPercentTip.setVisibility(View.GONE);

        if (isCardVisible) {
            binding.percent.setVisibility(isPercentVisible ? View.VISIBLE : View.GONE);
            if (isPercentVisible) {
                binding.iconPercentTip.setVisibility(isNewTipStyle ? View.VISIBLE : View.GONE);
                binding.percent.setTextColor(isNewTipStyle ? Color.parseColor("#fffd20") : Color.WHITE);
                binding.percent.setText(percentStr);
            }
            binding.tip.setVisibility(isTipStrEmpty ? View.GONE : View.VISIBLE);
            if (!isTipStrEmpty) {
                binding.iconPercentTip.setVisibility(isNewTipStyle ? View.VISIBLE : View.GONE);
                // A tip taken from the straight-down price is drawn in yellow, any other tip in
                // white.
                binding.tip.setTextColor(isTipStrByStraightDown ? Color.parseColor("#fffd20") : Color.WHITE);
                binding.tip.setText(tipStr);
            }
            binding.iconSeal.setVisibility(isSealVisible ? View.VISIBLE : View.GONE);
            if (isSealVisible) {
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(sealData.thirdSealIcon, binding.iconSeal);
            }
            binding.specialCorner.setVisibility(isSpecialCornerGone ? View.GONE : View.VISIBLE);
            if (!isSpecialCornerGone) {
                binding.specialCorner.setText(cornerStr);
            }

            // With labels beside it, the countdown background keeps a single rounded corner and
            // the card gains 4dp of right padding; otherwise the countdown background matches the
            // card shape.
            timeDrawable.setCornerRadii(isMirrored ? expandedCorners : timeCorners);
            binding.getRoot().setPadding(0, 0, Utils.dpToPxCtx(isMirrored ? 4.f : 0.f), 0);
        }
    }

    @Override
    public void onInterval(CustomCountDowView view, long l) {

    }

    @Override
    public void onEnd(CustomCountDowView view) {
        // The listener is told only for an item whose offer has an end time (isActive), which
        // stays set after the countdown has run out, so the offer's end reaches it.
        if(ActiveExposeHelper.isActive(getData2().getActiveData2())) {
            if (null != this.countDownListener) {
                this.countDownListener.onEnd(view);
            }
        }
    }

    /** Shows the corner of a charge item or a card. */
    public void bindData(ActiveData.TopGroupData data) {
        setData2(data);
    }

    /** Stops the countdown once the item's view is let go. */
    public void release() {
        // Does nothing before inflation; afterwards both the tick and the visibility check are
        // stopped.
        LayoutChargeTopCornerBinding binding = this.binding;
        if (null != binding) {
            binding.countDown.cancelTick();
            binding.countDown.stopVisibilityCheck();
        }
    }

    public CustomCountDowView getCountdownView() {
        LayoutChargeTopCornerBinding binding = this.binding;
        // Null before inflation, so callers must check it.
        return null == binding ? null : binding.countDown;
    }
}
