/*
 * Shows a ForbiddenCrossCardVo as a purchase card with a corner label, tip, start and end titles,
 * price, struck-through original price, discount badge and a buy button wired to the given click
 * listener. initView binds the layout and builds the drawables once, including night masks shaped
 * like the corner label and the discount badge. onDayModeChanged lays those masks on as
 * foregrounds and swaps text colours; bindData2 fills the texts and hides each view whose text is
 * empty. Both return early until initView has set binding. onExposed reports the button link and
 * sensors data under the ForbidCrossCard id.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.SaConst;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.databinding.LayoutChapterPayForbidCardBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ForbiddenCrossCardVo;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.RequestPayNdAction;

public class PayForbidCrossCardViewHolder extends AsyncViewStubHolder<ForbiddenCrossCardVo> {

    public final View.OnClickListener clickListener;
    public LayoutChapterPayForbidCardBinding binding;
    /**
     * Built once in initView; each night mask gets the same corner radii as the drawable it
     * covers, so the overlay matches its shape.
     */
    public GradientDrawable tipBackground;
    public GradientDrawable tipNightMask;
    public GradientDrawable priceNightMask;

    public PayForbidCrossCardViewHolder(AsyncViewStub viewStub, View.OnClickListener clickListener) {
        super(viewStub);
        this.clickListener = clickListener;
    }

    @Override
    public void onExposed() {
        ForbiddenCrossCardVo vo = getData2();
        // Nothing is reported before data is bound.
        if (vo == null) {
            return;
        }

        NdAction.reportExposure(vo.btnLink, view, SaConst.ForbidCrossCard.id);
        TrackPositionHelper2.trackExposure(view, vo.sensorsData, SaConst.ForbidCrossCard.id);
    }

    public void onBindGroup(ViewGroup group) {
    }

    public void onReleaseViews() {
    }

    @Override
    public void initView(View view) {
        binding = LayoutChapterPayForbidCardBinding.bind(view);
        Context mContext = binding.getRoot().getContext();

        tipBackground = GradientDrawableFactory.create(mContext, Color.parseColor("#fbda94"), 0, 0, 0);
        float radius = Utils.dpToPxCtx(6.0f);
        // Radii pairs run clockwise from the top-left, so the 6dp value rounds the top-left and
        // bottom-right corners only.
        float[] radius2 = new float[]{radius, radius, 0, 0, radius, radius, 0, 0};
        tipBackground.setCornerRadii(radius2);
        tipNightMask = GradientDrawableFactory.create(mContext, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, 0);
        tipNightMask.setCornerRadii(radius2);
        binding.corner.setBackground(tipBackground);

        GradientDrawable gradientDrawable = GradientDrawableFactory.create(mContext, new int[]{Color.parseColor("#88fff0db"), Color.parseColor("#88ffe9ce")}, GradientDrawable.Orientation.TL_BR);
        gradientDrawable.setCornerRadius(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10.0f));
        binding.bg.setBackground(gradientDrawable);

        // 添加删除线
        binding.originPrice.getPaint().setStrikeThruText(true);

        //渐变背景
        gradientDrawable = GradientDrawableFactory.create(mContext, new int[]{Color.parseColor("#f84056"), Color.parseColor("#fc6439")}, GradientDrawable.Orientation.TL_BR);
        // The discount badge uses the same diagonal corner pattern at 8dp, and priceNightMask
        // copies it.
        radius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8.0f);
        radius2 = new float[]{radius, radius, 0, 0, radius, radius, 0, 0};
        gradientDrawable.setCornerRadii(radius2);
        priceNightMask = GradientDrawableFactory.create(mContext, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, 0);
        priceNightMask.setCornerRadii(radius2);
        binding.textDiscount.setBackground(gradientDrawable);

        // Only the buy button gets the click listener; taps elsewhere on the card do not reach it.
        binding.btnBuy.setOnClickListener(clickListener);
    }

    @Override
    public void onDayModeChanged() {
        if (binding == null) {
            return;
        }

        boolean isDayMode = isDayMode();
        ViewModeWorker.applyViewMode(view, isDayMode);

        // At night the card background drops to 10% opacity and the label, button and badge get a
        // mask foreground; day mode clears those foregrounds by setting null.
        binding.bg.setAlpha(isDayMode ? 1 : 0.1f);
        binding.corner.setForeground(isDayMode ? null : tipNightMask);
        binding.btnBuy.setForeground(isDayMode ? null : ResourceExtractor.getDrawable(R.drawable.drawable_night_mask_33));
        binding.textDiscount.setForeground(isDayMode ? null : priceNightMask);
        binding.iconBook.setImageResource(isDayMode ? R.drawable.icon_book : R.drawable.icon_book_night);

        binding.tip.setTextColor(Color.parseColor(isDayMode ? "#999999" : "#33ffffff"));
        int color = Color.parseColor(isDayMode ? "#d38b41" : "#66d38b41");
        binding.titleEnd.setTextColor(color);
        binding.titlePrice.setTextColor(color);
        binding.titleStart.setTextColor(color);
        color = Color.parseColor(isDayMode ? "#eb3831" : "#b3eb3831");
        binding.textPrice.setTextColor(color);
    }

    @Override
    public void bindData2(View view, ForbiddenCrossCardVo vo) {
        if (binding == null) {
            return;
        }
        String title;
        boolean hasContent;

        title = vo.tip;
        // Each optional text follows this pattern: hidden with GONE when empty, otherwise shown
        // and set, so a recycled view does not keep the previous item's text visible.
        hasContent = !StringUtil.isEmpty(title);
        binding.corner.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        if (hasContent) {
            binding.corner.setText(title);
        }

        title = vo.remark;
        hasContent = !StringUtil.isEmpty(title);
        binding.tip.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        if (hasContent) {
            binding.tip.setText(title);
        }

        title = vo.btnTitle;
        // When the button title is a price, the item id comes from the parsed btnLink and
        // LocalPriceHelper builds the text from btnTitle for that id, with 0 as the last argument.
        if (vo.btnTitleIsPrice) {
            NdAction.Entity action = NdAction.Entity.parse(vo.btnLink, null);
            String id = RequestPayNdAction.getItemId(action);
            title = LocalPriceHelper.INSTANCE.getPriceText(vo.btnTitle, id, 0);
        }
        binding.btnBuy.setText(title);

        // Start and end titles are set as given, even when empty, with no visibility change.
        binding.textStart.setText(vo.startTitle);
        binding.textEnd.setText(vo.endTitle);

        String currentPriceTitle = vo.currentPriceTitle;
        hasContent = !StringUtil.isEmpty(currentPriceTitle);
        binding.groupPrice.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        if (hasContent) {
            binding.textPrice.setText(currentPriceTitle);
        }

        // 原价判断，和当前价格一样时不展示
        hasContent = hasContent && !StringUtil.isEmpty(vo.originalPriceTitle) && !vo.originalPriceTitle.equals(currentPriceTitle);
        binding.originPrice.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        if (hasContent) {
            binding.originPrice.setText(vo.originalPriceTitle);
        }

        ViewGroup.LayoutParams layoutParams = binding.btnBuy.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = Utils.dpToPxCtx(!StringUtil.isEmpty(currentPriceTitle) ? 99.0f : 77.0f);
        }

        title = vo.discount;
        hasContent = !StringUtil.isEmpty(title);
        binding.textDiscount.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        if (hasContent) {
            binding.textDiscount.setText(title);
        }
    }
}
