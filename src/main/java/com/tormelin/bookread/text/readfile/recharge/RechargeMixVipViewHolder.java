/*
 * Renders the super VIP card of a mixed recharge area from the svip StoreSvipDto of a
 * RechargeMixingAreaVo: a title with an icon inserted into it, a subtitle that may be a local
 * price, a default-state marker, a top group with a countdown, and a buy panel priced by a
 * ChargeDiscountPriceHelper. initView binds the layout, creates the fields and applies theme
 * colours last. bindData2 then uses binding directly, so initView must run before it. After a
 * payment closes, the svip is bound again with the close flags, and the item's view type comes
 * from the top group holder.
 */
package com.tormelin.bookread.text.readfile.recharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.HighLightAnimateViewHolder;
import com.tormelin.bookread.text.readfile.PayCoinBundleAdapter;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.LayoutChapterPayMixVipBinding;
import com.tormelin.databinding.LayoutChargeMixItemPriceBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.pay.LocalPriceBusiness;
import com.tormelin.pay.bundle.BundleResource;
import com.tormelin.recharge.ChargeDiscountPriceHelper;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountNotifyDialog;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RollingTextView;

public class RechargeMixVipViewHolder extends PayCoinBundleAdapter.BaseCoinViewHolder
        implements RechargeDiscountNotifyDialog.DiscountCallBack, RollingTextView.NumberScrollListener {
    /**
     * A 15dp square that sizes the svip icon placed in the title.
     */
    public Rect bounds = new Rect(0, 0, Utils.dpToPx(15), Utils.dpToPx(FrameConst.appContext, 15));

    public LayoutChapterPayMixVipBinding binding;
    public int cornerRadius;
    public ChargeItemTopGroupViewHolder topGroupHolder;
    public ChargeDiscountPriceHelper priceHelper;
    public final boolean vipStyle;

    public RechargeMixVipViewHolder(CountdownView.CountDownListener<CustomCountDowView> countDownListener, boolean vipStyle) {
        super(countDownListener);
        this.vipStyle = vipStyle;
    }

    private void bindSvip(StoreSvipDto storeSvipDto) {
        updateSvip(storeSvipDto, false, false);
    }

    /**
     * Shared by the first bind and by onCloseFromPay. It passes the flags and this holder, as
     * callback, to the price helper.
     */
    private void updateSvip(StoreSvipDto svipDto, boolean isCloseFromPay, boolean showLimitTimePop) {
        priceHelper.bindStoreSvipDto(svipDto, isCloseFromPay, showLimitTimePop, this);
    }

    private void bindSvipTitle() {
        RechargeMixingAreaVo areaVo = getData2();
        if (areaVo == null || data.svip == null) return;
        if (binding == null) return;

        StoreSvipDto storeSvipDto = areaVo.svip;
        boolean isDay = isDayMode();

        Drawable drawable = ResourceExtractor.getDrawable(isDay ? R.drawable.icon_svip_half_screen : R.drawable.icon_svip_half_screen_night);
        // Inserts the icon for the current mode into the title text, sized by bounds.
        CharSequence title = ViewHelper.insertDrawable(storeSvipDto.title, 0, drawable, bounds, false, true);
        binding.title.setText(title);

        Context context = getContext2();
        String subTitleText = storeSvipDto.subTitle;

        // The local price is shown only when subTitleIsPrice is set and chargeType is 0. For
        // example, subTitleIsPrice with chargeType 1 shows the subTitle text unchanged.
        String showText = (storeSvipDto.subTitleIsPrice && storeSvipDto.chargeType == 0) ? LocalPriceBusiness.getLocalPrice(storeSvipDto) : subTitleText;

        // The same colour is used for the plain text and passed to highlightText.
        int color = Color.parseColor(isDay ? "#824303" : "#61ffde9d");
        binding.subTitle.setTextColor(color);
        CharSequence subTitle = ViewHelper.highlightText(context, showText, color, false, false, 0, false);
        binding.subTitle.setText(subTitle);
    }

    @Override
    public void bindData2(View view, RechargeMixingAreaVo rechargeMixingAreaVo) {
        StoreSvipDto storeSvipDto = rechargeMixingAreaVo.svip;
        if (storeSvipDto == null) return;

        // binding is used here without a null check, so this relies on initView having run.
        binding.stateDefault.setVisibility(storeSvipDto.isDefault ? View.VISIBLE : View.GONE);

        if (topGroupHolder != null) {
            topGroupHolder.setData2(storeSvipDto);
        }

        bindSvip(storeSvipDto);

        // Reads the data again through getData2 and the current mode, so onDayModeChanged can
        // reuse it.
        bindSvipTitle();

        if (!vipStyle) {
            RechargeMixCardInfoViewHolder.scalePriceText(binding.panelBuy);
        }
    }

    public final void applyThemeColors() {
        if (binding == null) return;
        boolean isDay = isDayMode();
        Context context = getContext2();

        int color1 = Color.parseColor("#ba8544");
        int color2 = Color.parseColor("#824303");
        // Day mode passes two different colours to the title; night mode passes one colour twice.
        int[] colors = isDay ? new int[]{color1, color2} : new int[]{Color.parseColor("#dec57e36"), Color.parseColor("#dec57e36")};
        binding.title.setTextColors(colors);

        LayoutChargeMixItemPriceBinding panelBuyBinding = binding.panelBuy;
        int actionBgColor = vipStyle ? Color.parseColor("#ffeef5") : (isDay ? Color.parseColor("#1acaa1b1") : Color.parseColor("#1aff6fa6"));
        GradientDrawable actionBg = GradientDrawableFactory.create(context, actionBgColor, 0, 0, 0);
        // Square at the top and rounded at the bottom, with the same corner order as in
        // RechargeMixCardInfoViewHolder.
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
        // Only day mode gets a 1dp shadow; night mode passes a transparent colour and radius 0.
        int shadowRadius = isDay ? Utils.dpToPx(1) : 0;
        GradientDrawable cardBg = GradientDrawableFactory.create(context, borderColor, shadowColor, shadowRadius, cornerRadius);
        binding.getRoot().setBackground(cardBg);
    }

    @Override
    public void onExposed() {
        super.onExposed();
        RechargeMixingAreaVo rechargeMixingAreaVo = getData2();
        if (rechargeMixingAreaVo == null || rechargeMixingAreaVo.svip == null) return;
        if (topGroupHolder == null) return;
        // Discount and countdown exposure depend on the visibility check; topGroupHolder.expose
        // runs even when the view is not visible.
        if (TrackPositionHelper2.isVisibleOnScreen(getView2(), true, 60)) {
            ActiveExposeHelper.exposeDiscount(rechargeMixingAreaVo.svip, discountHelper, this);
            ActiveExposeHelper.expose(rechargeMixingAreaVo.svip, topGroupHolder.getCountdownView());
        }
        topGroupHolder.expose();
    }

    @Override
    @Nullable
    public View findAnchorView(LimitTimePopVo vo) {
        StoreSvipDto storeSvipDto = getData2() == null ? null : getData2().svip;
        if (storeSvipDto == null) return null;
        // The popup objects are compared by reference, so a popup cleared in onCloseFromPay no
        // longer finds this anchor.
        if (storeSvipDto.limitTimePop != vo) return null;
        return binding.panelBuy.action;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
        onSuccess();
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void initView(@NonNull View view) {
        view.setOnClickListener(this);
        Context context = view.getContext();
        binding = LayoutChapterPayMixVipBinding.bind(view);
        if (discountHelper == null)
            discountHelper = RechargeDiscountHelper.obtain(AndroidCompatUtils.getActivity(getView2()));

        LayoutChargeMixItemPriceBinding panelBuyBinding = binding.panelBuy;
        priceHelper = new ChargeDiscountPriceHelper(discountHelper, null, panelBuyBinding.action, panelBuyBinding.origin, panelBuyBinding.suffix);

        // Set before the top group holder and applyThemeColors read it.
        cornerRadius = Utils.dpToPx(8);
        BundleResource.applyPinkBackground(binding.stateDefault, cornerRadius);

        panelBuyBinding.origin.getPaint().setStrikeThruText(true);
        if (vipStyle)
            panelBuyBinding.action.setStyle(1);

        // The top group gets the countdown listener passed to the constructor and the same corner
        // radius as the card.
        topGroupHolder = new ChargeItemTopGroupViewHolder(binding.topGroup, countDownListener, cornerRadius, false);
        panelBuyBinding.action.setScrollEndCallBack(this);

        ViewGroup.LayoutParams layoutParams = panelBuyBinding.getRoot().getLayoutParams();
        // The buy panel is 32dp high in vip style and 25dp otherwise; the change takes effect at
        // the next layout pass.
        layoutParams.height = Utils.dpToPx(FrameConst.appContext, vipStyle ? 32 : 25);

        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimensionPixelSize(vipStyle ? R.dimen.text_size_14 : R.dimen.text_size_13));

        float actionSize = vipStyle ? ResourceExtractor.getDimension(R.dimen.text_size_15) : ResourceExtractor.getDimension(R.dimen.text_size_12);
        panelBuyBinding.action.setTextSize(actionSize);
        panelBuyBinding.origin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension(vipStyle ? R.dimen.text_size_9 : R.dimen.text_size_8));

        // 应用约束集布局
        if (vipStyle) {
            // Only in vip style do the constraints from the separate price layout replace the buy
            // panel's own constraints.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.load(context, R.layout.layout_charge_mix_item_price_constraint);
            constraintSet.applyTo(panelBuyBinding.getRoot());
        }

        // Runs last, after binding and cornerRadius are set, because it reads both of them.
        applyThemeColors();
    }


    @Override
    public void onScrollEnd() {
        HighLightAnimateViewHolder.createInWithRadius((ViewGroup) getView2(), Color.parseColor("#FFC1DD"), cornerRadius).setImageResId(1);
    }

    @Override
    public void onCloseFromPay(boolean isLimitTimePop) {
        StoreSvipDto storeSvipDto = getData2() == null ? null : getData2().svip;
        if (storeSvipDto == null) return;

        // Clears the popup before binding again, so findAnchorView stops matching it, then passes
        // the close flags to the price helper.
        storeSvipDto.limitTimePop = null;
        updateSvip(storeSvipDto, true, isLimitTimePop);
    }

    @Override
    public boolean isDiscountVisible() {
        RechargeMixingAreaVo rechargeMixingAreaVo = getData2();
        // The discount counts as visible only when the svip is marked as default.
        return rechargeMixingAreaVo != null && rechargeMixingAreaVo.svip != null && rechargeMixingAreaVo.svip.isDefault;
    }

    @Override
    public void onDayModeChanged() {
        if (topGroupHolder != null)
            topGroupHolder.refresh2();

        applyThemeColors();
        // The title icon and the subtitle colour depend on the mode, so the title is rebuilt after
        // the theme colours are applied.
        bindSvipTitle();
    }

    @Override
    public int getViewType() {
        // topGroupHolder is created in initView, so this assumes initView has already run.
        return topGroupHolder.getViewType();
    }

}
