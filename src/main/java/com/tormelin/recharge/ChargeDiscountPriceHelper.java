/*
 * Binds a recharge card or SVIP offer to a price row of four views and decides whether the price
 * rolls from the struck-through original to the current price. Card and SVIP data are each adapted
 * to PriceValueCallBack, so bindPriceValue only works with three strings: tag, strike text and
 * price. Eligibility comes from the shared RechargeDiscountHelper, and an eligible row's callback
 * is queued there as waiting. Once the roll is actually visible, applyRolling records the discount
 * as shown, so later bindings through the same helper get a static price.
 */
package com.tormelin.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.pay.LocalPriceBusiness;
import com.tormelin.pay.bundle.BundleResource;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.RollingTextView;

public class ChargeDiscountPriceHelper {
    @Nullable
    public final TextView shortPriceView;
    @NonNull
    public final RollingTextView rollingPriceView;
    @NonNull
    public final TextView strikeView;
    @NonNull
    public final TextView tagView;

    public final RechargeDiscountHelper discountHelper;

    public ChargeDiscountPriceHelper(RechargeDiscountHelper discountHelper, @Nullable TextView shortPriceView, @NonNull RollingTextView rollingPriceView, @NonNull TextView strikeView, @NonNull TextView tagView) {
        this.discountHelper = discountHelper;
        this.shortPriceView = shortPriceView;
        this.rollingPriceView = rollingPriceView;
        this.strikeView = strikeView;
        this.tagView = tagView;
    }

    public final void applyRolling(boolean rolling) {
        // Rolling only counts when it is requested and the rolling view is on screen; otherwise
        // roll(false) is called.
        boolean visible = rolling && TrackPositionHelper2.isVisibleOnScreen(rollingPriceView);

        // 可滚动
        if (!rollingPriceView.roll(visible)) {
            if (visible) {
                rollingPriceView.dispatchScrollEnd();
            }
        }

        if (visible) {
            // 显示了折扣
            discountHelper.markShownNow();
        }
    }

    /**
     * With rollingVisibilityOnly set, only the animation state is updated and the prices bound
     * earlier stay; otherwise the whole row is rebound.
     */
    public void bindCardInfo(CardInfo cardInfo, boolean rollingVisibilityOnly, boolean visible, RechargeDiscountNotifyDialog.DiscountCallBack callBack) {
        if (rollingVisibilityOnly) {
            applyRolling(visible);
        } else {
            boolean discount = discountHelper.isEligible(cardInfo);
            bindPriceValue(new CardInfoCllBack(cardInfo), discount, callBack);
        }
    }

    public void bindStoreSvipDto(StoreSvipDto svipDto, boolean rollingVisibilityOnly, boolean visible, RechargeDiscountNotifyDialog.DiscountCallBack callBack) {
        if (rollingVisibilityOnly) {
            applyRolling(visible);
        } else {
            boolean discount = discountHelper.isEligible(svipDto);
            bindPriceValue(new StoreSvipDtoCllBack(svipDto), discount, callBack);
        }
    }

    /**
     * The alreadyShown argument carries the eligibility result from the bind methods. Example:
     * strike "¥30", price "¥18" and eligible gives setPriceTexts("¥30", "¥18") plus a waiting
     * callback. Not eligible gives setPriceTexts("¥18", null), while the strike view still shows
     * ¥30.
     */
    public void bindPriceValue(PriceValueCallBack item, boolean alreadyShown, RechargeDiscountNotifyDialog.DiscountCallBack callBack) {
        String originPrice = item.getStrikeText();

        boolean hasOriPrice = !StringUtil.isEmpty(originPrice);

        // 原价
        strikeView.setVisibility(hasOriPrice ? View.VISIBLE : View.GONE);
        if (hasOriPrice) {
            strikeView.setText(originPrice);
        }

        String toPrice = item.getPrice();

        // A roll needs both a strike price and eligibility, because without a strike price there
        // is no starting value.
        if (hasOriPrice && alreadyShown) {
            discountHelper.enqueueWaiting(callBack);
        } else {
            // 不滚动时直接显示现价
            originPrice = toPrice;
            toPrice = null;
        }

        // 标签
        String strikeCover = item.getTagText();
        boolean hasCover = !StringUtil.isEmpty(strikeCover);
        tagView.setVisibility(hasCover ? View.VISIBLE : View.GONE);
        if (hasCover) {
            tagView.setText(strikeCover);
        }

        setPriceTexts(originPrice, toPrice);
    }

    /**
     * 设置价格
     * @param originPrice 原价
     * @param toPrice 折扣时的价格
     */
    public final void setPriceTexts(String originPrice, String toPrice) {
        if (shortPriceView != null) {
            // The split result is used as three pieces. Piece 0 of the origin price fills
            // shortPriceView and pieces 1 and 2 are joined for the rolling view, so piece 0 of the
            // target price is never displayed.
            String[] originPriceTemp = SpanHelper.splitAroundNumber(originPrice);
            String[] toPriceTemp = null;
            if (toPrice != null) {
                toPriceTemp = SpanHelper.splitAroundNumber(toPrice);
            }
            shortPriceView.setText(originPriceTemp[0]);
            String toPriceText = null;
            if (toPriceTemp != null) {
                toPriceText = toPriceTemp[1] + toPriceTemp[2];
            }
            rollingPriceView.setText(originPriceTemp[1] + originPriceTemp[2], toPriceText);
        } else {
            // Without a short view, both full strings go to the rolling view unchanged, including
            // a null target.
            rollingPriceView.setText(originPrice, toPrice);
        }
    }

    /**
     * Supplies bindPriceValue with its three display strings; an empty tag or strike text hides
     * the matching view.
     */
    public interface PriceValueCallBack {
        public String getTagText();

        public String getStrikeText();

        public String getPrice();
    }

    public static class CardInfoCllBack implements PriceValueCallBack{
        public final CardInfo cardInfo;

        public CardInfoCllBack(CardInfo cardInfo) {
            this.cardInfo = cardInfo;
        }

        @Override
        public String getTagText() {
            return BundleResource.getCardTagText(cardInfo);
        }

        @Override
        public String getStrikeText() {
            // The strike text is empty, which hides the strike view and rules out a roll, unless
            // the card has an original title and a non-zero actual price.
            return !StringUtil.isEmpty(cardInfo.originalTitle) && cardInfo.getActualPriceYuan() != 0 ? LocalPriceBusiness.getCardOriginalPrice(cardInfo,0) : "";
        }

        @Override
        public String getPrice() {
            return LocalPriceBusiness.getCardPrice(cardInfo,0);
        }
    }

    public static class StoreSvipDtoCllBack implements PriceValueCallBack{
        public final StoreSvipDto dto;

        public StoreSvipDtoCllBack(StoreSvipDto dto) {
            this.dto = dto;
        }

        @Override
        public String getTagText() {
            return dto.btnTextIsPrice ? BundleResource.getSvipTagText(dto) : "";
        }

        @Override
        public String getStrikeText() {
            // Charge type 2 uses the raw original title as strike text; every other type gets a
            // formatted original price.
            return dto.chargeType == 2 ? dto.originalTitle : LocalPriceBusiness.getSvipOriginalPrice(dto,0);
        }

        @Override
        public String getPrice() {
            String price = dto.btnText;
            // The button text is shown as is, unless it is flagged as a price and the charge type
            // is 0; then a formatted price replaces it.
            if (dto.btnTextIsPrice && dto.chargeType == 0) {
                price = LocalPriceBusiness.getSvipPrice(dto, 0);
            }
            return price;
        }
    }
}
