/*
 * Renders one super-VIP offer card in the chapter pay view and keeps its price, highlight and
 * night mask in step with the offer. initView builds the binding, gradient backgrounds and
 * style-dependent sizes once. bindData2 then fills title, subtitle and price from a StoreSvipDto.
 * Price display goes through ChargeDiscountPriceHelper, which is handed this holder as its
 * callback. When the rolling price stops scrolling, the card flashes a highlight and notifies the
 * update listener. Closing the pay dialog clears the item's limited-time popup and rebinds the
 * price, while clicks, exposure and countdown forwarding come from the abstract parent.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.recharge.ChargeItemTopGroupViewHolder;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.LayoutChapterPaySvipBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.pay.LocalPriceBusiness;
import com.tormelin.pay.bundle.BundleResource;
import com.tormelin.recharge.ChargeDiscountPriceHelper;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountNotifyDialog;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RollingTextView;

public class ChapterPaySVipViewHolder extends ChapterPayVipAbsViewHolder implements RechargeDiscountNotifyDialog.DiscountCallBack, RollingTextView.NumberScrollListener {

    public LayoutChapterPaySvipBinding binding;
    public ChargeDiscountPriceHelper priceHelper;
    public RechargeDiscountHelper discountHelper;
    public ChargeItemTopGroupViewHolder topGroupHolder;

    /**
     * STYLE_DEFAULT is 1 and STYLE_COMPACT is left at 0, so a new holder is compact. style is only
     * read in initView, so setStyle must come before inflation to have any effect.
     */
    public static int STYLE_DEFAULT = 1, STYLE_COMPACT;
    public int cornerRadius = Utils.dpToPxCtx(7.0F);
    public int style = STYLE_COMPACT;

    public ChapterPaySVipViewHolder(AsyncViewStub viewStub) {
        super(viewStub, null);
    }

    @Override
    public void initView(View view) {
        // A helper injected through setDiscountHelper is kept; otherwise one is obtained for the
        // stub's activity. It must exist here because the price helper below is built around it.
        if (null == discountHelper) {
            discountHelper = RechargeDiscountHelper.obtain(AndroidCompatUtils.getActivity(getViewStub()));
        }
        Context context = view.getContext();
        binding = LayoutChapterPaySvipBinding.bind(view);
        priceHelper = new ChargeDiscountPriceHelper(discountHelper, null, binding.action, binding.origin, binding.suffix);

        GradientDrawable background = GradientDrawableFactory.create(context,
                new int[]{Color.parseColor("#4d4035"), Color.parseColor("#2c2113")},
                GradientDrawable.Orientation.TL_BR);
        background.setCornerRadius(cornerRadius);
        binding.bg.setBackground(background);

        // countDownListener is read only here, so it must be set before initView; a later
        // setCountDownListener call does not reach the top group.
        topGroupHolder = new ChargeItemTopGroupViewHolder(binding.topGroup, this.countDownListener, cornerRadius, false);

        // The origin view shows the struck-through original price next to the action price.
        Paint paint = binding.origin.getPaint();
        paint.setStrikeThruText(true);

        // Hint, background and root clicks all go to the parent's onClick, which decides by view
        // id and the style_click_wrap_data tag set in bindData2.
        binding.hint.setOnClickListener(this);
        binding.bg.setOnClickListener(this);
        binding.action.setScrollEndCallBack(this);
        GradientDrawable subTitleDrawable = GradientDrawableFactory.create(context,
                new int[]{Color.parseColor("#ffe3a5"), Color.parseColor("#fcb864")},
                GradientDrawable.Orientation.TL_BR);
        subTitleDrawable.setCornerRadius(Utils.dpToPxCtx(3.0F));
        binding.subTitle.setBackground(subTitleDrawable);
        view.setOnClickListener(this);

        // 内页夜间模式
        binding.mask.setBackground(GradientDrawableFactory.create(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, cornerRadius));
        binding.title.setTextColors(new int[]{Color.parseColor("#ffe3a5"), Color.parseColor("#fcb864")});

        // STYLE_DEFAULT is the tighter variant: a 3dp subtitle margin instead of 7dp, and smaller
        // text, for example text_size_13 instead of text_size_16 for the action price.
        boolean isDefault = this.style == STYLE_DEFAULT;
        ViewGroup.LayoutParams layoutParams = binding.subTitle.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, isDefault ? 3.0F : 7.0F);
        }

        binding.action.setTextSize(ResourceExtractor.getDimension(isDefault ? R.dimen.text_size_13 : R.dimen.text_size_16));
        binding.suffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension(isDefault ? R.dimen.text_size_10 : R.dimen.text_size_11));
        binding.origin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension(isDefault ? R.dimen.text_size_9 : R.dimen.text_size_11));
        binding.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension(isDefault ? R.dimen.text_size_9 : R.dimen.text_size_10));
        binding.title.setTextSize(ResourceExtractor.getDimension(isDefault ? R.dimen.text_size_11 : R.dimen.text_size_13));
		// The stateDefault badge gets a red background here; bindData2 shows it only for the item
		// marked isDefault.
		BundleResource.applyRedBackground(binding.stateDefault,cornerRadius);
    }

    @Override
    public void bindData2(View view, StoreSvipDto item) {
        topGroupHolder.setData2(item);
        binding.title.setText(item.title + " ");
        Context context = view.getContext();
        String subTitle = item.subTitle;
        boolean visible = !StringUtil.isEmpty(subTitle);
        binding.subTitle.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            final int subTitleColor = Color.parseColor("#2f2118");
            // When the subtitle is flagged as a price and chargeType is 0, the localized price
            // from LocalPriceBusiness replaces the raw subtitle text.
            CharSequence charSequence = ViewHelper.highlightText(context,
                    item.subTitleIsPrice && item.chargeType == 0 ? LocalPriceBusiness.getLocalPrice(item) : subTitle,
                    subTitleColor,
                    false,
                    false,
                    0
            );
            binding.subTitle.setText(charSequence);
        }
        // This is a plain rebind: reset and refreshForce are both false.
        refreshPrice(item);
        // Tags drive onClick. The hint carries the rule text, because showTipPopup needs a String.
        // The background carries the DTO, because item clicks need a StoreSvipDto.
        binding.hint.setTag(R.id.style_click_wrap_data, item.ruleText);
        binding.bg.setTag(R.id.style_click_wrap_data, item);
        binding.stateDefault.setVisibility(item.isDefault ? View.VISIBLE : View.GONE);
    }

    private void applyHighlight() {
        // Overlays a highlight animation on the card root with the card's own corner radius; it
        // runs each time the price finishes rolling.
        HighLightAnimateViewHolder.createInWithRadius((ViewGroup) view, Color.parseColor("#FBDFBC"), cornerRadius).setData2(1);
    }

    @Override
    public void onExposed() {
        // The parent reports exposure to the item listener first. The checks below then gate the
        // discount and countdown exposure.
        super.onExposed();

        if (!isVisible()) {
            return;
        }

        StoreSvipDto item = getData();

        if (item == null) {
            return;
        }

        // Discount and countdown exposure is only reported when TrackPositionHelper2 finds the
        // stub on screen, not merely when it is bound.
        boolean rollToExpose = TrackPositionHelper2.isVisibleOnScreen(this.getViewStub(), true, 60);

        if (!rollToExpose) {
            return;
        }

        ActiveExposeHelper.exposeDiscount(item, discountHelper, this);

        if (topGroupHolder != null) {
            ActiveExposeHelper.expose(item, topGroupHolder.getCountdownView());
            topGroupHolder.expose();
        }
    }

    @Override
    public int getViewType() {
        // Returns 0 when hidden, or before initView has created the top group.
        if (!isVisible()) {
            return 0;
        }

        return topGroupHolder == null ? 0 : topGroupHolder.getViewType();
    }

    @Override
    public boolean isDiscountVisible() {
        StoreSvipDto data = getData();
        // Only the item marked isDefault counts as having a visible discount.
        return data != null && data.isDefault;
    }

    public void setDiscountHelper(RechargeDiscountHelper discountHelper) {
        this.discountHelper = discountHelper;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public final void refreshPrice(StoreSvipDto item) {
        updatePrice(item, false, false);
    }

    /**
     * Every price change funnels here with this holder as the callback, so discount and pay events
     * come back to the methods below.
     */
    public final void updatePrice(StoreSvipDto item, boolean reset, boolean refreshForce) {
        priceHelper.bindStoreSvipDto(item, reset, refreshForce, this);
    }

    @Override
    public void onPayStart() {
    }

    @Override
    public void onScrollEnd() {
        applyHighlight();
        if (updateListener != null) {
            updateListener.onViewUpdated();
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onCloseFromPay(boolean paySuccess) {
        StoreSvipDto item = getData();
        if (item == null) return;
        // Clearing the popup first means findAnchorView no longer matches the old popup object.
        // Reset is true, and a refresh is forced only when payment succeeded.
        item.limitTimePop = null;
        updatePrice(this.data, true, paySuccess);
    }

    @Override
    public void onDayModeChanged() {
        Context context = getContext2();
        boolean dayMode = isDayMode();
        // binding is null until initView runs, so mode changes before inflation are ignored.
        if (binding == null) {
            return;
        }

        // At night the hint uses the same grey at alpha 0x7d; in day mode it is opaque.
        binding.hint.setBackground(GradientDrawableFactory.create(context, Color.parseColor(dayMode ? "#47474a" : "#7d47474a"), 0, 0, cornerRadius));
        binding.mask.setVisibility(dayMode ? View.GONE : View.VISIBLE);

        if (topGroupHolder != null) {
            topGroupHolder.refresh2();
        }
    }

    @Override
    public View findAnchorView(LimitTimePopVo vo) {
        StoreSvipDto item = getData();

        if (item == null) {
            return null;
        }

        // This is an identity check: only the popup object currently held by the item anchors to
        // the action price view.
        if (item.limitTimePop != vo) {
            return null;
        }

        return binding.action;
    }

    @Override
    public void onChargeSuccess(PayUtils.ChargeSuccessResult chargeSuccessResult) {
	    // Pay success is passed straight on to the parent's paySuccessListener when one is set.
	    if (this.paySuccessListener != null) {
		    this.paySuccessListener.onChargeSuccess(chargeSuccessResult);
	    }
    }
}
