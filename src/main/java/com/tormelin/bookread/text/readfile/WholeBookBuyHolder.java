/*
 * Renders one whole-book purchase entry of a coin bundle list from a RechargeMixingAreaVo.
 * initView binds the layout, bindData2 fills the detail and local price, and updateStyle with
 * applyStroke repaints the backgrounds, night mask and selection frame for the current day or
 * night mode. Tapping the explain icon shows an ArrowMessagePopupWindow with text from a string
 * resource; it closes after 3 seconds or when another one is opened. The popup is held in a field
 * that the creator callback fills through a weak reference, and dismissPopup both closes the popup
 * and clears that field.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.databinding.LayoutChapterPayWholeBookBuyBinding;
import com.tormelin.frame.window.ArrowMessagePopupWindow;
import com.tormelin.frame.window.PopupWindowHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;
import com.ralmetix.LocalPriceDataCheckHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class WholeBookBuyHolder extends PayCoinBundleAdapter.BaseCoinViewHolder implements Exposable {
    public ArrowMessagePopupWindow popupWindow = null;
    public LayoutChapterPayWholeBookBuyBinding binding;

    public WholeBookBuyHolder() {
        // The base class receives no view here; the layout arrives later through initView.
        super(null);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void initView(@NonNull View view) {
        // The holder itself handles taps on the whole entry; the explain icon gets its own
        // listener, so its taps go to showPopup.
        view.setOnClickListener(this);
        binding = LayoutChapterPayWholeBookBuyBinding.bind(view);

        int radius = Utils.dpToPxCtx(5);
        // The night mask gets 5dp rounded corners; updateStyle decides whether it shows.
        binding.nightMask.setBackground(GradientDrawableFactory.create(view.getContext(), ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, radius));
        binding.explainIcon.setOnClickListener(this::showPopup);
        // Styling runs once here and again on each day mode change.
        updateStyle();
    }

    @Override
    public void onDayModeChanged() {
        updateStyle();
    }

    public final void updateStyle() {
        if (binding == null) return;

        boolean isDay = isDayMode();
        // Expects data to already hold a RechargeMixingAreaVo, since it is cast and read here; the
        // stroke is only reapplied when a charge item is present.
        if (((RechargeMixingAreaVo) data).chargeItem != null)
            applyStroke(binding, isDay, ((RechargeMixingAreaVo) data).chargeItem.isDefault);
        Context context = binding.getRoot().getContext();
        // The mask is visible when isDayMode() is false and gone when it is true.
        binding.nightMask.setVisibility(isDay ? View.GONE : View.VISIBLE);
        // The panel background has a mode-dependent color and corners of getWidthRatioPixels(8).
        ViewCompat.setBackground(binding.contentBg, GradientDrawableFactory.create(context, Color.parseColor(isDay ? "#ccffffff" : "#1affffff"), 0, 0, Utils.getWidthRatioPixels(8)));
        binding.detail.setTextColor(Color.parseColor(isDay ? "#333333" :"#ddffffff"));
        int radius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8);
        GradientDrawable drawable = GradientDrawableFactory.create(context, Color.parseColor("#ffe1a8"), 0, 0, 0);
        // Radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left corners,
        // so only the label's two bottom corners are rounded by 8dp.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        binding.labelBg.setBackground(drawable);
    }

    @Override
    public void bindData2(View view, RechargeMixingAreaVo item) {
        if (binding == null) return;

        ChargeItem_3707 chargeItem = item.chargeItem;
        // The text size is given in pixels from convertDimension(16), which overrides the size the
        // layout sets.
        binding.detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.convertDimension(16));
        binding.detail.setText(chargeItem.detail);
        // The price text comes from LocalPriceHelper using the title, the item id picked from
        // itemId and allItemIdList, and the item code.
        String price = LocalPriceHelper.INSTANCE.getPriceText(chargeItem.title,
                LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(chargeItem.itemId, chargeItem.allItemIdList),
                chargeItem.code);
        binding.price.setText(price);

        // The frame is restyled on every bind because isDefault may differ between bound items.
        applyStroke(binding, isDayMode(), chargeItem.isDefault);
    }

    public void applyStroke(LayoutChapterPayWholeBookBuyBinding binding, boolean isDay, boolean defaultButton){
        if (binding == null) return;

        // The default item gets a 1-unit gold stroke. Others get a faint stroke in day mode
        // only, width 0 otherwise. The frame stays visible in both cases.
        if (defaultButton) {
            int color = Color.parseColor("#f2b751");
            int width = Utils.getWidthRatioPixels(1);
            GradientDrawable drawable = GradientDrawableFactory.create(binding.getRoot().getContext(), 0, 0, 0, Utils.getWidthRatioPixels(6f));
            drawable.setStroke(width, color);
            binding.selectFrame.setBackground(drawable);
            binding.selectFrame.setVisibility(View.VISIBLE);
        } else {
            int color = Color.parseColor("#12000000");
            int width = Utils.getWidthRatioPixels(isDay ? 1 : 0);
            GradientDrawable drawable = GradientDrawableFactory.create(binding.getRoot().getContext(), 0, 0, 0, Utils.getWidthRatioPixels(6f));
            drawable.setStroke(width, color);
            binding.selectFrame.setBackground(drawable);
            binding.selectFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single shared Runnable lets removeCallbacks in showPopup cancel the dismissal posted by an
     * earlier tap; a new lambda per tap would not match the pending one.
     */
    public Runnable dismissTask = this::dismissPopup;

    @Override
    public void onExposed() {
        super.onExposed();

        RechargeMixingAreaVo data = getData2();
    }

    @SensorsDataInstrumented
    public final void showPopup(View view) {
        // Every exit path reports the click to SensorsDataAutoTrackHelper, including the early
        // returns for a view outside an Activity and for a throttled tap.
        if (AndroidCompatUtils.getActivity(view) == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Taps that isClickAllowed rejects for this view id are dropped.
        if (!com.tormelin.frame.Utils.isClickAllowed(view.getId(), 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Closing any existing popup first keeps at most one popup open.
        dismissPopup();

        // The creator callback reaches the holder only through this weak reference, so a pending
        // popup does not keep the holder alive.
        final WeakReference<WholeBookBuyHolder> holderRef = new WeakReference<>(this);
        PopupWindowHelper.show(view, Utils.dpToPxCtx(30), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3f), false, new PopupWindowHelper.PopWindowCreator<ArrowMessagePopupWindow>() {
            @Override
            public ArrowMessagePopupWindow create(@NonNull Context context) {
                String text = ResourceExtractor.getString(R.string.whole_buy_book_explain);
                ArrowMessagePopupWindow popupWindow = new ArrowMessagePopupWindow(context, text, SettingContent.getInstance().isDayMode());
                popupWindow.setWidth(Utils.getWidthRatioPixels(201));
                popupWindow.setAlpha(0);
                return popupWindow;
            }

            @Override
            public void onCreated(ArrowMessagePopupWindow popupWindow) {
                WholeBookBuyHolder holder = holderRef.get();
                if (holder == null) return;

                // Stored so that dismissPopup and the delayed dismissTask can close this popup.
                holder.popupWindow = popupWindow;
            }
        });
        // 自动关闭
        view.removeCallbacks(dismissTask);
        // The earlier pending task is removed first, so each popup closes 3000 ms after the tap
        // that opened it, not sooner.
        view.postDelayed(dismissTask, 3000);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void dismissPopup() {
        // The field is cleared even when the popup was already closed, so a later call finds
        // nothing to dismiss.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
