/*
 * Binds the recharge bundle item cards in the payment list. CoinItemStubViewHolder sets up the
 * view binding, backgrounds and top group in initView. bindData2 then fills the price, the
 * original price and up to four reward rows for each RechargeMixingAreaVo. The static
 * bindCoinViews lays those rows out in a fixed priority order, and setTitleText gives the first
 * row the emphasised style.
 */
package com.tormelin.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.PayCoinBundleAdapter;
import com.tormelin.bookread.text.readfile.recharge.ChargeItemTopGroupViewHolder;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.ListItemCoin590StubLayoutBinding;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.ralmetix.LocalPriceDataCheckHelper;
import com.syreno.android.compat.CdViewCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CoinItem590Adapter {

    /**
     * Holder for one bundle card. binding, iconViews, textViews and topGroupHolder are all set in
     * initView, and the other members either check for or rely on that.
     */
    public static class CoinItemStubViewHolder extends PayCoinBundleAdapter.BaseCoinViewHolder implements View.OnClickListener {
        public ListItemCoin590StubLayoutBinding binding;
        public ImageView[] iconViews;
        public TextView[] textViews;
        public ChargeItemTopGroupViewHolder topGroupHolder;

        public CoinItemStubViewHolder(CountdownView.CountDownListener<CustomCountDowView> countDownListener) {
            super(countDownListener);
            enableBindOnAttach();
        }

        @Override
        public void bindData2(View itemView, RechargeMixingAreaVo data) {
            ChargeItem_3707 chargeItem = data.chargeItem;
            // The default item starts selected, which switches both selector backgrounds built in
            // initView.
            binding.getRoot().setSelected(chargeItem.isDefault);

            String price = LocalPriceHelper.INSTANCE.getPriceText(chargeItem.title,
                    LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(chargeItem.itemId, chargeItem.allItemIdList), chargeItem.code);

            binding.payMoneyTv.setText(price);

            bindCoinViews(iconViews, textViews, chargeItem);

            // A struck-through original price appears only when a straight-down discount has both
            // a tip and an original price.
            boolean isStraightDown = chargeItem.straightDown != null && !StringUtil.isEmpty(chargeItem.straightDown.downTip);
            float money = chargeItem.getActualPriceYuan();
            boolean showOriginalPrice = isStraightDown && !StringUtil.isEmpty(chargeItem.straightDown.downOriginalPrice);
            binding.payOriginTv.setVisibility(showOriginalPrice ? View.VISIBLE : View.GONE);
            if (showOriginalPrice) {
                // Ratio of the original price to the actual price, passed to the price formatter.
                // An original of 10 over an actual of 5 gives 2, and an actual price of 0 gives 0
                // instead of dividing by zero.
                float ratio = (money != 0) ? (chargeItem.straightDown.downOriginalPriceFloat / money) : 0;
                String price2 = LocalPriceHelper.INSTANCE.getPriceText(chargeItem.straightDown.downOriginalPrice,
                        LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(chargeItem.itemId, chargeItem.allItemIdList), chargeItem.code, ratio);
                binding.payOriginTv.setText(price2);
            }

            topGroupHolder.bindData(chargeItem);
        }

        @Override
        public void onExposed() {
            super.onExposed();

            // Exposure can arrive before initView has bound the views.
            if (binding == null)
                return;

            RechargeMixingAreaVo data = getData2();
            if (data != null && data.chargeItem != null && topGroupHolder != null) {
                ActiveExposeHelper.expose(data.chargeItem.activeData, topGroupHolder.getCountdownView());
                topGroupHolder.expose();
            }
        }

        @Override
        public int getViewType() {
            // Falls back to 0 until initView creates the top group holder.
            if (topGroupHolder == null) {
                return 0;
            }
            return topGroupHolder.getViewType();
        }

        @Override
        public void initView(@NonNull View itemView) {
            itemView.setOnClickListener(this);

            int radius = Utils.dpToPxCtx(8);

            binding = ListItemCoin590StubLayoutBinding.bind(itemView);
            topGroupHolder = new ChargeItemTopGroupViewHolder(binding.topGroup, countDownListener, radius, false);

            itemView.setOnClickListener(this);

            Context context = itemView.getContext();

            // Sizes are converted from dp against the application context, not the item's context.
            int topOffset = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3.5f);
            int strokeWidth1 = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1);
            int strokeWidth2 = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 2);

            // Price background pair. Both share the same fill and round only the bottom corners,
            // since setCornerRadii takes top-left, top-right, bottom-right and bottom-left pairs.
            // The second is built with the 3.5dp offset.
            GradientDrawable background1 = GradientDrawableFactory.create(context, Color.parseColor("#ffeef5"), 0, 0, 0);
            background1.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});

            GradientDrawable background2 = GradientDrawableFactory.create(context, Color.parseColor("#ffeef5"), 0, topOffset, 0);
            background2.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});

            Drawable priceBackground = GradientDrawableFactory.createSelector(background1, background2);

            CdViewCompat.setBackground(binding.bgPrice, priceBackground);

            binding.payOriginTv.getPaint().setStrikeThruText(true);

            // Card background pair: a 1dp light grey stroke and a 2dp pink stroke, combined into
            // one selector so that selection changes the frame.
            GradientDrawable background3 = GradientDrawableFactory.create(context,
                    Color.parseColor("#ffffff"), Color.parseColor("#f5f5f5"), strokeWidth1, radius);
            GradientDrawable background4 = GradientDrawableFactory.create(context,
                    Color.parseColor("#ffffff"), Color.parseColor("#ff6fa6"), strokeWidth2, radius);

            Drawable rootBackground = GradientDrawableFactory.createSelector(background3, background4);

            CdViewCompat.setBackground(itemView, rootBackground);

            // Four slots in display order; bindCoinViews requires at least four and arrays of
            // equal length.
            this.iconViews = new ImageView[]{binding.icon1, binding.icon2, binding.icon3, binding.icon4};
            this.textViews = new TextView[]{binding.text1, binding.text2, binding.text3, binding.text4};
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Forwards to the callback only when Utils.isClickAllowed accepts this view id with
            // 800. The tracking call runs in every case.
            if (Utils.isClickAllowed(v.getId(), 800)) {
                if (viewHolderCallBack != null) {
                    viewHolderCallBack.onItemClick(this);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    /**
     * Only position 0 gets styled text, bold at relative size 1.5 through
     * SpanHelper.applyIntegerStyle. Other positions show the plain title.
     */
    public static void setTitleText(String title, TextView titleView, int pos) {
        if (pos == 0) {
            SpanHelper.SpanStyle style = new SpanHelper.SpanStyle(0);
            style.style = Typeface.BOLD;
            style.relativeSize = 1.5f;
            titleView.setText(SpanHelper.applyIntegerStyle(title, style));
        } else {
            titleView.setText(title);
        }
    }

    /**
     * Does nothing on null arrays, fewer than four icons or mismatched lengths. The two indexes
     * always advance together, so each filled row uses the same slot for icon and text, and rows
     * fill from slot 0 without gaps.
     */
    public static void bindCoinViews(ImageView[] iconViews, TextView[] textViews, ChargeItem_3707 chargeItem) {
        if (iconViews == null) return;
        if (textViews == null) return;
        if (iconViews.length < 4) return;
        if (iconViews.length != textViews.length) return;

        boolean extEmpty = StringUtil.isEmpty(chargeItem.extStr);
        boolean coins = chargeItem.sumCoin > 0;
        boolean freeCardEmpty = StringUtil.isEmpty(chargeItem.freeCardStr);
        boolean freeCounpEmpty = StringUtil.isEmpty(chargeItem.couponRemark);

        int icIndex = 0;
        int textIndex = 0;
        // the free card takes the first slot only when there are no coins
        boolean freeCardShown = false;

        // Coins take slot 0 when sumCoin is positive. Otherwise a non-empty free card takes it and
        // is flagged so it is not added again.
        if (coins) {
            iconViews[icIndex].setImageResource(R.drawable.bundle_coin_icon);
            setTitleText(chargeItem.sumCoin + " " + ResourceExtractor.getString(R.string.coins), textViews[icIndex], icIndex);

            textIndex++;
            icIndex++;
        } else if (!freeCardEmpty) {
            iconViews[icIndex].setImageResource(R.drawable.icon_free_card_charge);
            setTitleText(chargeItem.freeCardStr, textViews[textIndex], icIndex);
            freeCardShown = true;

            icIndex++;
            textIndex++;
        }

        // The extra reward loads extIcon into its slot, with bundle_gift_small_icon as the default
        // drawable.
        if (!extEmpty) {
            setTitleText(chargeItem.extStr, textViews[textIndex], icIndex);
            DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(chargeItem.extIcon, R.drawable.bundle_gift_small_icon, iconViews[icIndex]);

            textIndex++;
            icIndex++;
        }

        // The free card is placed after the extra reward only when coins took slot 0.
        if (!freeCardEmpty && !freeCardShown) {
            iconViews[icIndex].setImageResource(R.drawable.icon_free_card_charge);
            setTitleText(chargeItem.freeCardStr, textViews[icIndex], textIndex);

            textIndex++;
            icIndex++;
        }

        // At most four rows exist (first slot, extra, free card, coupon), so four slots are
        // enough.
        if (!freeCounpEmpty) {
            setTitleText(chargeItem.couponRemark + " " + ResourceExtractor.getString(R.string.free_coins), textViews[textIndex], textIndex);
            DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(chargeItem.couponExtIcon, R.drawable.bundle_gift_small_icon, iconViews[textIndex]);

            textIndex++;
            icIndex++;
        }

        // Slots below the filled count are shown and the rest hidden. For example, sumCoin 500
        // with only a coupon fills slots 0 and 1 and hides slots 2 and 3.
        for (int i = 0; i < iconViews.length; i++) {

            iconViews[i].setVisibility(i < textIndex ? View.VISIBLE : View.GONE);
            textViews[i].setVisibility(i < textIndex ? View.VISIBLE : View.GONE);

        }
    }

}
