/*
 * Renders one recharge card of a mixed recharge area from the newBonus CardInfo of a
 * RechargeMixingAreaVo: instant coin and gift amounts, a default-state marker, a top group with a
 * countdown, and a buy panel whose prices a ChargeDiscountPriceHelper writes. initView has to run
 * first, since it binds the layout and creates the price helper, top group holder and bounds that
 * the bind and refresh methods use or check for null. Colours follow day or night mode; they are
 * applied when the view is set up, again on each bind, and again when the mode changes. When a
 * payment closes, the same card is bound again with the close flags so the price helper can react
 * to them.
 */
package com.tormelin.bookread.text.readfile.recharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.HighLightAnimateViewHolder;
import com.tormelin.bookread.text.readfile.PayCoinBundleAdapter;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.ViewMeasureHelper;
import com.tormelin.databinding.LayoutChapterPayMixCardBinding;
import com.tormelin.databinding.LayoutChargeMixItemPriceBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.MoneyHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.pay.bundle.BundleResource;
import com.tormelin.recharge.ChargeDiscountPriceHelper;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountNotifyDialog;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RollingTextView;

public class RechargeMixCardInfoViewHolder extends PayCoinBundleAdapter.BaseCoinViewHolder
        implements RechargeDiscountNotifyDialog.DiscountCallBack, RollingTextView.NumberScrollListener {
    /**
     * Chosen at construction and never changed: it picks the larger sizes, style 1 on the action
     * text, the constraint set for the price panel, and buy panel colours that stay the same in
     * day and night mode.
     */
    public final boolean vipStyle;

    public RechargeMixCardInfoViewHolder(CountdownView.CountDownListener<CustomCountDowView> countDownListener, boolean vipStyle) {
        super(countDownListener);
        this.vipStyle = vipStyle;
    }

    /**
     * Null until initView runs, and several methods return early while it is null.
     */
    public LayoutChapterPayMixCardBinding binding;
    /**
     * Writes the prices into the action, origin and suffix views of the buy panel.
     */
    public ChargeDiscountPriceHelper priceHelper;
    public ChargeItemTopGroupViewHolder topGroupHolder;
    /**
     * 8dp, shared by the top group, the buy panel's bottom corners, the default marker, the card
     * background and the highlight.
     */
    public int cornerRadius;
    /**
     * A 9dp by 7dp rectangle handed to BundleResource.bindRuleTextForMode together with the
     * subtitle.
     */
    public Rect bounds;

    @Override
    public void onPayCancel() {

    }

    @Override
    public void initView(@NonNull View view) {
        view.setOnClickListener(this);
        // discountHelper is inherited. It is only obtained from the hosting activity when it is
        // still null, so a reused holder keeps the helper it already has.
        if (discountHelper == null)
            discountHelper = RechargeDiscountHelper.obtain(AndroidCompatUtils.getActivity(getView2()));

        binding = LayoutChapterPayMixCardBinding.bind(view);
        priceHelper = new ChargeDiscountPriceHelper(discountHelper, null, binding.panelBuy.action, binding.panelBuy.origin, binding.panelBuy.suffix);
        bounds = new Rect(0, 0, Utils.dpToPx(9), Utils.dpToPx(FrameConst.appContext, 7));
        Context context = view.getContext();

        cornerRadius = Utils.dpToPx(FrameConst.appContext, 8);

        LayoutChargeMixItemPriceBinding panelBuyBinding = binding.panelBuy;
        // The flag is set on the view's paint once here, so every later price text in origin is
        // drawn struck through.
        panelBuyBinding.origin.getPaint().setStrikeThruText(true);
        if (vipStyle)
            panelBuyBinding.action.setStyle(1);

        // The top group gets the countdown listener passed to the constructor and the same corner
        // radius as the card.
        topGroupHolder = new ChargeItemTopGroupViewHolder(binding.topGroup, countDownListener, cornerRadius, false);
        // Registers this holder so that onScrollEnd runs when the rolling action number stops.
        panelBuyBinding.action.setScrollEndCallBack(this);

        ViewGroup.LayoutParams layoutParams = panelBuyBinding.getRoot().getLayoutParams();
        // This changes the existing layout params object in place, so the new height applies at
        // the next layout pass.
        layoutParams.height = Utils.dpToPx(FrameConst.appContext, vipStyle ? 32 : 25);

        // Runs only after binding and cornerRadius are set, because it reads both; called before
        // binding is set it would return early.
        applyThemeColors();

        ViewGroup.LayoutParams layoutParams1 = binding.iconOnceMoney.getLayoutParams();
        layoutParams1.width = layoutParams1.height = Utils.dpToPx(FrameConst.appContext, vipStyle ? 13 : 12);

        ViewGroup.LayoutParams layoutParams2 = binding.iconOnceGift.getLayoutParams();
        layoutParams2.width = layoutParams2.height = Utils.dpToPx(FrameConst.appContext, vipStyle ? 13 : 12);

        ViewGroup.LayoutParams layoutParams3 = binding.dividerGift.getLayoutParams();
        layoutParams3.width = layoutParams3.height = Utils.dpToPx(FrameConst.appContext, vipStyle ? 8 : 7);

        binding.txtOnceMoney.setTextSize(ResourceExtractor.getDimensionPixelSize(vipStyle ? R.dimen.text_size_15 : R.dimen.text_size_14));
        binding.txtOnceGift.setTextSize(ResourceExtractor.getDimension(vipStyle ? R.dimen.text_size_15 : R.dimen.text_size_14));
        binding.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension(vipStyle ? R.dimen.text_size_10 : R.dimen.text_size_9));


        float actionSize = vipStyle ? ResourceExtractor.getDimension(R.dimen.text_size_15) : ResourceExtractor.getDimension(R.dimen.text_size_12);
        panelBuyBinding.action.setTextSize(actionSize);
        panelBuyBinding.origin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension(vipStyle ? R.dimen.text_size_9 : R.dimen.text_size_8));

        // 应用约束集布局
        if (vipStyle) {
            // In vip style, the constraints loaded from the separate price constraint layout
            // replace those of the buy panel's children.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.load(context, R.layout.layout_charge_mix_item_price_constraint);
            constraintSet.applyTo(panelBuyBinding.getRoot());
        }
    }

    /**
     * 按购买面板的测量宽度缩放价格文字：宽于 158dp 时为 0.7 倍，145~158dp 之间按宽度线性取 1.0~0.7 倍，不超过 145dp 时保持原大小。
     */
    public static void scalePriceText(LayoutChargeMixItemPriceBinding panelBuy) {
        View root = panelBuy.getRoot();
        Context context = root.getContext();
        // Resetting to the base sizes first means that calls on a reused panel always scale from
        // 8, 10 and 12sp and never from an already reduced size.
        panelBuy.origin.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(context, 8));
        panelBuy.suffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(context, 10));
        panelBuy.action.setTextSize(Utils.spToPx(context, 12));

        int PANEL_MAX_W = Utils.dpToPx(FrameConst.appContext, 158);
        int PANEL_MIN_W = Utils.dpToPx(FrameConst.appContext, 145);

        int measured = ViewMeasureHelper.measureWidth(root);
        float ratio;
        // At density 2, a width of 320px is above 316px, so ratio is 0.7 and the action text
        // becomes 12 * 0.7 = 8.4sp.
        if (measured > PANEL_MAX_W) {
            ratio = 0.7f;
        } else if (measured > PANEL_MIN_W) {
            // Across the band the ratio falls from 1.0 to 0.7. At density 2, MIN is 290px and MAX
            // is 316px, so a measured 303px gives 1.0 - 0.3 * 13 / 26 = 0.85, and the action text
            // becomes 12 * 0.85 = 10.2sp. The divisor is 13dp and never zero.
            ratio = 1f - 0.3f * (measured - PANEL_MIN_W) / (float) (PANEL_MAX_W - PANEL_MIN_W);
        } else {
            ratio = 1f;
        }

        // A ratio of 1, for a width at or below the minimum, keeps the base sizes from the reset
        // above.
        if (ratio >= 1f) return;

        // With ratio 0.85, origin becomes 6.8sp, suffix 8.5sp and action 10.2sp.
        panelBuy.origin.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(context, 8 * ratio));
        panelBuy.suffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(context, 10 * ratio));
        panelBuy.action.setTextSize(Utils.spToPx(context, 12 * ratio));
    }

    @Override
    public void bindData2(View view, RechargeMixingAreaVo rechargeMixingAreaVo) {
        // Only newBonus is used. When it is null the method returns before changing anything, and
        // the views keep whatever a previous binding set.
        CardInfo cardInfo = rechargeMixingAreaVo.newBonus;
        if (cardInfo == null)
            return;

        if (binding == null)
            return;

        binding.txtOnceMoney.setText(MoneyHelper.format(cardInfo.atOnceGetMoney, cardInfo.atOnceGetMoneyStr));

        // The gift row appears if the number is positive or the string is non-empty. For example,
        // a gift of 0 with an empty string hides it.
        boolean showGift = cardInfo.atOnceGetGift > 0 || !StringUtil.isEmpty(cardInfo.atOnceGetGiftStr);
        binding.groupOnceGift.setVisibility(showGift ? View.VISIBLE : View.GONE);

        binding.iconGiftTip.setVisibility(View.GONE); // 重置状态，在被复用的情形下，该取值要置为默认

        if (showGift) {
            binding.txtOnceGift.setText(MoneyHelper.format(cardInfo.atOnceGetGift, cardInfo.atOnceGetGiftStr));
            binding.iconGiftTip.setVisibility(cardInfo.tipNewStyle ? View.VISIBLE : View.GONE);
            if (cardInfo.tipNewStyle) {
                binding.txtOnceGift.setTextColor(Color.parseColor("#ffb13b"));
            }
        }
        binding.stateDefault.setVisibility(cardInfo.isDefault ? View.VISIBLE : View.GONE);

        if (topGroupHolder != null) {
            topGroupHolder.setData2(cardInfo);
        }

        // Hands the card to the price helper with both close flags false, which marks a plain bind
        // rather than a return from payment.
        updateCard(cardInfo);

        // Called last so that txtOnceGift gets its final colour here: the mode colour when
        // tipNewStyle is false. A reused view therefore does not keep the tip colour from an
        // earlier card.
        refreshTipColor();
        if (!vipStyle) {
            // Vip style keeps the sizes set in initView. Other styles reset to fixed sp sizes and
            // may shrink to fit the panel width.
            scalePriceText(binding.panelBuy);
        }
    }

    public final void refreshTipColor() {
        // Reads the card from the current data rather than from an argument, so it can be called
        // after a mode change without rebinding.
        CardInfo cardInfo = getData2().newBonus;
        if (cardInfo == null)
            return;
        if (binding == null)
            return;

        boolean isDay = isDayMode();

        int color = isDay ? ResourceExtractor.getColor(R.color.uniform_text_1) : Color.parseColor("#ddffffff");
        binding.txtOnceGift.setTextColor(cardInfo.tipNewStyle ? Color.parseColor("#ffb13b") : color);

        BundleResource.bindRuleTextForMode(data.newBonus, binding.subTitle, bounds, isDay);
    }

    /**
     * 充值卡片
     */
    private void updateCard(CardInfo cardInfo) {
        bindCardInfo(cardInfo, false, false);
    }

    /**
     * Shared by the first bind and by onCloseFromPay. It passes the two flags and this holder, as
     * callback, to the price helper.
     */
    private void bindCardInfo(CardInfo cardInfo, boolean isCloseFromPay, boolean showLimitTimePop) {
        if (cardInfo == null)
            return;

        if (binding == null)
            return;

        priceHelper.bindCardInfo(cardInfo, isCloseFromPay, showLimitTimePop, this);
    }

    @Override
    public void onScrollEnd() {
        // Lays a highlight over the whole item root, rounded with the card corner radius, once the
        // rolling price stops.
        HighLightAnimateViewHolder.createInWithRadius((ViewGroup) getView2(), Color.parseColor("#FFC1DD"), cornerRadius).setImageResId(1);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
        // Both success paths end in the empty onSuccess, so a completed charge does not change
        // this card.
        onSuccess();
    }

    @Override
    public void onCloseFromPay(boolean isLimitTimePop) {
        CardInfo cardInfo = getData2() == null ? null : getData2().newBonus;
        if (cardInfo == null) return;

        // Clearing the popup before rebinding means findAnchorView no longer matches that popup
        // object, and the price helper binds without it.
        cardInfo.limitTimePop = null;
        bindCardInfo(cardInfo, true, isLimitTimePop);
    }

    @Override
    public void onExposed() {
        super.onExposed();
        RechargeMixingAreaVo rechargeMixingAreaVo = getData2();

        // Without data or a top group, nothing is exposed at all, not even topGroupHolder.expose.
        if (rechargeMixingAreaVo == null || rechargeMixingAreaVo.newBonus == null || topGroupHolder == null) return;

        // Discount and countdown exposure are reported only when TrackPositionHelper2 finds the
        // view visible, checked with 60. The top group's own expose call below runs either way.
        if (TrackPositionHelper2.isVisibleOnScreen(getView2(), true, 60)) {
            ActiveExposeHelper.exposeDiscount(rechargeMixingAreaVo.newBonus, discountHelper, this);
            ActiveExposeHelper.expose(rechargeMixingAreaVo.newBonus, topGroupHolder.getCountdownView());
        }

        topGroupHolder.expose();
    }

    @Override
    public boolean isDiscountVisible() {
        RechargeMixingAreaVo rechargeMixingAreaVo = getData2();
        // The discount counts as visible only for the card marked as default.
        return rechargeMixingAreaVo != null && rechargeMixingAreaVo.newBonus != null && rechargeMixingAreaVo.newBonus.isDefault;

    }

    @Override
    public void onDayModeChanged() {
        // The top group is refreshed first. Then the fixed theme colours are applied, and after
        // them the tip colour, which depends on the card data.
        if (topGroupHolder != null)
            topGroupHolder.refresh2();
        applyThemeColors();
        refreshTipColor();
    }

    private void applyThemeColors() {
        if (binding == null) return;
        boolean isDay = isDayMode();
        Context context = getContext2();

        binding.iconOnceMoney.setImageResource(isDay ? R.drawable.icon_chapter_pay_coin : R.drawable.icon_chapter_pay_coin_night);
        binding.iconOnceGift.setImageResource(isDay ? R.drawable.icon_chapter_pay_gift : R.drawable.icon_chapter_pay_gift_night);

        int moneyTxtColor = isDay ? ResourceExtractor.getColor(R.color.uniform_text_1) : Color.parseColor("#ddffffff");
        binding.txtOnceMoney.setTextColor(moneyTxtColor);

        binding.dividerGift.setImageDrawable(ResourceExtractor.getTintedDrawable(Color.parseColor(isDay ? "#80333333" : "#60ffffff"), R.drawable.icon_pay_sub_add_1));

        binding.subTitle.setTextColor(Color.parseColor(isDay ? "#666666" : "#60ffffff"));

        LayoutChargeMixItemPriceBinding panelBuyBinding = binding.panelBuy;
        // In vip style the background is the same in both modes; otherwise day and night each have
        // their own colour.
        int actionBgColor = vipStyle ? Color.parseColor("#ffeef5") : (isDay ? Color.parseColor("#1acaa1b1") : Color.parseColor("#1aff6fa6"));
        GradientDrawable actionBg = GradientDrawableFactory.create(context, actionBgColor, 0, 0, 0);
        // GradientDrawable reads the radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so the panel is square at the top and rounded at the bottom.
        actionBg.setCornerRadii(new float[]{0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        panelBuyBinding.getRoot().setBackground(actionBg);
        int actionTextColor = vipStyle ? Color.parseColor("#8d4065") : (isDay ? Color.parseColor("#795b66") : Color.parseColor("#dd377b"));
        panelBuyBinding.action.setTextColor(actionTextColor);
        panelBuyBinding.suffix.setTextColor(actionTextColor);
        int originTextColor = vipStyle ? Color.parseColor("#ccacb8") : (isDay ? Color.parseColor("#c4a6b1") : Color.parseColor("#7d5664"));
        panelBuyBinding.origin.setTextColor(originTextColor);

        BundleResource.applyGradientBackground(binding.stateDefault, cornerRadius, isDay);

        int borderColor = isDay ? Color.parseColor("#ccffffff") : Color.parseColor("#1affffff");
        int shadowColor = isDay ? Color.parseColor("#0a000000") : Color.TRANSPARENT;
        // Only day mode draws a 1dp shadow. Night mode uses a transparent shadow with radius 0.
        int shadowRadius = isDay ? Utils.dpToPx(1) : 0;
        GradientDrawable cardBg = GradientDrawableFactory.create(context, borderColor, shadowColor, shadowRadius, cornerRadius);
        binding.getRoot().setBackground(cardBg);
    }

    @Override
    public View findAnchorView(LimitTimePopVo vo) {
        if (binding == null) return null;

        CardInfo cardInfo = getData2() == null ? null : getData2().newBonus;

        if (cardInfo == null) return null;

        if (cardInfo.limitTimePop != vo) return null;

        return binding.panelBuy.action;
    }

}
