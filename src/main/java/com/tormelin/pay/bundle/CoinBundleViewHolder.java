/*
 * Binds one coin bundle card from CardInfoWrapper into an asynchronously inflated layout. initView
 * runs once per inflated view: it binds the views, applies fixed styling, collects the title
 * TextViews, registers this holder on the countdown and attaches clickListener. bindData2 runs per
 * card: it picks which groups, texts and prices are visible, then calls applyCardInfo, which pulls
 * colors, backgrounds and icons from BundleResource by cardValidityType. Countdown ticks are
 * forwarded to an outside listener, and onExposed reports the card when it is shown. resource must
 * be set before any card is bound.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.ItemCoinBundle590OnceGiftBinding;
import com.tormelin.databinding.ItemDailyCoinBundle590Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.ralmetix.LocalPriceDataCheckHelper;
import com.syreno.android.compat.CdViewCompat;

/**
 * Implements the countdown listener so the countDown view can report to this holder, which then
 * decides what to pass on to countdownListener.
 */
public class CoinBundleViewHolder extends AsyncViewStubHolder<CardInfoWrapper> implements CountdownView.CountDownListener<CustomCountDowView> {

    /**
     * Null until initView runs, so every method that touches views checks it first.
     */
    public ItemDailyCoinBundle590Binding binding;

    /**
     * Null when built with the one-argument constructor until setResource is called;
     * getBackgroundDrawable and bindData2 handle null, and onExposed skips its countdown exposure.
     */
    public BundleResource resource;

    /**
     * Read only inside initView, so a listener set after initView has run does not reach descBg
     * until initView runs again.
     */
    public View.OnClickListener clickListener;

    /**
     * Receives every interval tick, but an end event only while the current card is active.
     */
    public CountdownView.CountDownListener<CustomCountDowView> countdownListener;

    /**
     * Filled in initView; applyCardInfo gives all of these the title color for the card's validity
     * type.
     */
    public TextView[] textViews;

    public CoinBundleViewHolder(AsyncViewStub stub) {
        this (stub, null);
    }

    public CoinBundleViewHolder(AsyncViewStub stub, BundleResource resource) {
        super(stub);
        this.resource = resource;
        enableBindOnAttach();
    }

    public Drawable getBackgroundDrawable(Context context) {
        // With no resource this returns null, so initView clears the percent badge background.
        return this.resource == null ? null : resource.buildHeaderBackground(context);
    }

    @Override
    public void onEnd(CustomCountDowView customCountDowView) {
        // The end event is passed on only if ActiveExposeHelper still counts the bound card as
        // active; with no data the check gets null.
        CardInfoWrapper info = getData2();
        if (ActiveExposeHelper.isActive(info == null ? null : info.cardInfo)) {
            if (this.countdownListener != null) {
                this.countdownListener.onEnd(customCountDowView);
            }
        }
    }

    @Override
    public void onInterval(CustomCountDowView customCountDowView, long l) {
        // Every tick is passed on unchanged, with no card check.
        if (this.countdownListener != null) {
            this.countdownListener.onInterval(customCountDowView, l);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setResource(BundleResource resource) {
        this.resource = resource;
    }

    public void setCountdownListener(CountdownView.CountDownListener<CustomCountDowView> countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * 获取头部背景
     */
    public Drawable getHeaderDrawable(int cardValidityType) {
        // Dereferences resource directly, so callers need a resource set; bindData2 checks this
        // before it calls applyCardInfo.
        return resource.getTopBackground(cardValidityType);
    }

    /**
     * 获取尾部背景
     */
    public Drawable getFooterDrawable(int cardValidityType) {
        return resource.getBottomBackground(cardValidityType);
    }

    /**
     * Every color, background and icon here comes from resource keyed by cardValidityType.
     * bindData2 reaches this only after checking resource and binding, and binding and textViews
     * are both assigned in initView.
     */
    public final void applyCardInfo(CardInfo cardInfo) {
        if (binding == null){
            return;
        }
        int cardValidityType = cardInfo.cardValidityType;
        Drawable bottomBg = resource.getBottomBackground(cardValidityType);
        binding.topBg.setBackground(bottomBg);
        binding.topBg.setVisibility(View.VISIBLE);
        binding.bgHighLight.setBackgroundResource(resource.getHighlightRes(cardValidityType));
        //一次性购买区、月度卡区背景
        Drawable footerDrawable = getFooterDrawable(cardValidityType);
        binding.onceBg.setBackground(footerDrawable);
        binding.monthBg.setBackground(footerDrawable);
        //头部背景
        Drawable headerDrawable = getHeaderDrawable(cardValidityType);
        binding.descBg.setBackground(headerDrawable);

        for (TextView textView : textViews) {
            textView.setTextColor(resource.getTitleColor(cardValidityType));
        }
        int levelColor = resource.getLevelColor(cardValidityType);
        binding.totalNum.setTextColor(levelColor);
        binding.totalText.setTextColor(levelColor);
        binding.freeCardTopTv.setTextColor(levelColor);
        binding.freeCardTopAdd.setTextColor(levelColor);
        binding.totalOrigin.setTextColor(levelColor);
        // The month and once flags are shown and restyled only when the resource allows options
        // for this type: month gets the normal card background and once gets the selected one.
        boolean showFlagIcon = resource.isOptionVisible(cardValidityType);
        binding.monthFlag.setVisibility(showFlagIcon ? View.VISIBLE : View.GONE);
        binding.onceFlag.setVisibility(showFlagIcon ? View.VISIBLE : View.GONE);
        if (showFlagIcon){
            CdViewCompat.setBackground(binding.monthFlag,resource.getCardBackground(cardValidityType));
            CdViewCompat.setBackground(binding.onceFlag,resource.getSelectedCardBackground(cardValidityType));
        }

        Drawable priceBg = resource.getPriceBackground(cardValidityType);
        // Validity type 0 serves as the purchased look. A card of type 2 with hasBuy true takes
        // the price background and text color of type 0, and one with hasBuy false takes those of
        // type 2.
        Drawable gotState = resource.getPriceBackground(0);
        binding.bottomPriceAndBg.setBackground(cardInfo.hasBuy ? gotState : priceBg);
        int priceColor = cardInfo.hasBuy ? resource.getTextColor(0) : resource.getTextColor(cardValidityType);
        binding.price.setTextColor(priceColor);
        //资源
        int coinIconRes =  resource.getCoinIcon(cardValidityType);
        int giftIconRes = resource.getGiftIcon(cardValidityType);
        int boxIconRes = resource.getBoxIcon(cardValidityType);
        int freeCardImgRes = resource.getFreeCardIcon(cardValidityType);
        binding.onceCoinImg.setImageResource(coinIconRes);
        binding.groupOnceGiftTop.giftImg.setImageResource(giftIconRes);
        binding.groupOnceGiftBottom.giftImg.setImageResource(giftIconRes);
        binding.monthGiftIcon.setImageResource(giftIconRes);
        binding.descImg.setImageResource(boxIconRes);
        binding.freeCardMonthImg.setImageResource(freeCardImgRes);
        binding.freeCardGroup.freeCardImg.setImageResource(freeCardImgRes);
    }

    @Override
    public void onExposed() {
        // Returns early before initView or before any data is set. Countdown exposure runs only in
        // normal mode, but the recharge analytics event is sent in every mode.
        if (binding == null) {
            return;
        }
        CardInfoWrapper wrapper = getData2();
        if (wrapper == null || wrapper.cardInfo == null){
            return;
        }
        if (resource != null && resource.isNormalMode()) {
            ActiveExposeHelper.expose(wrapper.cardInfo, binding.countDown);
        }

        com.tormelin.analytics.AnalyticsHelper.trackRechargeExpose(getView2(),
                null, 0, wrapper.cardInfo.rechargeSensorsData, SaConst.COIN_BUNDLE.id, true);
    }

    public final void bindOnceGift(ItemCoinBundle590OnceGiftBinding itemBinding,CardInfo cardInfo){
        if (cardInfo == null){
            return ;
        }
        if(itemBinding == null){
            return;
        }


        itemBinding.actGift.setText(String.valueOf(cardInfo.atOnceGetGiftStr));

        // The struck-out original gift shows only with no instant free cards, a positive original,
        // and an original that differs from the current amount. For example, gift 50 and original
        // 80 show it with 0 free cards and hide it with 1.
        boolean isShowOldGift =  cardInfo.atOnceGetFreeCard <= 0 && cardInfo.atOnceGetGiftOrgin>0 && cardInfo.atOnceGetGift!=cardInfo.atOnceGetGiftOrgin;

        itemBinding.actOldGift.setVisibility(isShowOldGift ? View.VISIBLE : View.GONE);
        if (isShowOldGift){
            itemBinding.actOldGift.setText(cardInfo.atOnceGetGiftOrginStr);
        }
    }

    @Override
    public void initView(@NonNull View parent) {
        Context context = parent.getContext();
        binding = ItemDailyCoinBundle590Binding.bind(parent);
        //增加删除线
        binding.priceOrigin.getPaint().setStrikeThruText(true);
        Drawable drawable = getBackgroundDrawable(context);
        binding.percent.setBackground(drawable);
        binding.countDown.setTimeBgWidth(Utils.dpToPxCtx(15));
        // ratio is 6dp and ratioline is 1dp; they alternate in pairs in the radius array passed to
        // the factory for both countDown and customTip.
        int ratio = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext,6);
        int ratioline = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext,1);
        binding.countDown.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#fcdaaa"), 0,0,
                new float[]{ratio,ratio,ratioline,ratioline,ratio,ratio,ratioline,ratioline}));
        // The old-gift and original-total texts are struck through and faded once here, since
        // bindData2 only changes their text and visibility.
        binding.groupOnceGiftTop.actOldGift.setPaintFlags(binding.groupOnceGiftTop.actOldGift.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.groupOnceGiftTop.actOldGift.setAlpha(0.8f);
        binding.groupOnceGiftBottom.actOldGift.setPaintFlags(binding.groupOnceGiftBottom.actOldGift.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.groupOnceGiftBottom.actOldGift.setAlpha(0.8f);
        binding.monthActOldGift.setPaintFlags(binding.monthActOldGift.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.monthActOldGift.setAlpha(0.8f);
        binding.totalOrigin.setPaintFlags(binding.monthActOldGift.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.totalOrigin.setAlpha(0.6f);


        binding.customTip.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#f6d4a3"), 0,0,
                new float[]{ratio,ratio,ratioline,ratioline,ratio,ratio,ratioline,ratioline}));
        // The order has no effect, since applyCardInfo applies one color to all. It also includes
        // onceFlag and monthFlag, so the flags take the title color too.
        textViews = new TextView[]{binding.onceCoin, binding.groupOnceGiftTop.actGift, binding.groupOnceGiftTop.actOldGift,
                binding.groupOnceGiftBottom.actGift, binding.groupOnceGiftBottom.actOldGift, binding.monthActGift,
                binding.monthActOldGift, binding.descTv, binding.freeCardGroup.freeCardLabel,binding.freeCardGroup.freeCardNumTv,
                binding.freeCardMonthNumTv,binding.freeCardMonthLabel, binding.onceFlag, binding.monthFlag};

        // Registers this holder as the countdown's listener with an interval argument of 1000, so
        // onInterval and onEnd above receive the view's callbacks.
        binding.countDown.setOnCountdownListener(1 * 1000, this);

        binding.descBg.setOnClickListener(clickListener);
    }

    @Override
    public void bindData2(View parent, CardInfoWrapper data) {
        CardInfo cardInfo = data.cardInfo;
        if (cardInfo == null){
            return;
        }
        if (resource == null){
            return;
        }
        if (binding == null){
            return;
        }

        // bindCountdown must run first, because the corner-mark choice reads the visibility it
        // leaves on countDown. A cornerMark shows only when no countdown is visible, so a
        // limited-time card hides it.
        if (resource.isNormalMode()) {
            ActiveExposeHelper.bindCountdown(cardInfo, binding.countDown);

            boolean hasCounted = binding.countDown.getVisibility() == View.VISIBLE;

            // ExLength头部的角标与限时商品角标存在，显示限时商品角标，ExLength角标隐藏
            if (!TextUtils.isEmpty(cardInfo.cornerMark) && !hasCounted) {
                binding.customTip.setVisibility(View.VISIBLE);
                binding.customTip.setText(cardInfo.cornerMark);
            } else {
                binding.customTip.setVisibility(View.GONE);
            }
        } else {
            // 隐藏限时
            binding.countDown.setVisibility(View.GONE);
            // 隐藏非限时的角标
            binding.customTip.setVisibility(View.GONE);
        }

        // Tags descBg with the current card under R.id.style_click_wrap_data, replacing the
        // previous card's tag when a recycled holder is rebound.
        binding.descBg.setTag(R.id.style_click_wrap_data, cardInfo);
        applyCardInfo(cardInfo);

        binding.monthFlag.setText(FormatStringUtils.format(ResourceExtractor.getString(R.string.bonus_card_plus_days_checkin), cardInfo.canSignDays));
        binding.totalNum.setText(String.valueOf(cardInfo.totalStr));

        // A free-card total replaces the struck original total. Otherwise the original shows only
        // when its text differs from totalStr, ignoring case, so "1200" against "1200" hides it.
        if(!TextUtils.isEmpty(cardInfo.totalFreeCardStr)){
            binding.totalOrigin.setVisibility(View.GONE);
            binding.freeCardTopGroup.setVisibility(View.VISIBLE);
            binding.freeCardTopTv.setText(cardInfo.totalFreeCardStr);
        }else{
            binding.totalOrigin.setText(String.valueOf(cardInfo.totalOrginStr ));
            if (String.valueOf(cardInfo.totalOrginStr).equalsIgnoreCase(String.valueOf(cardInfo.totalStr))){
                binding.totalOrigin.setVisibility(View.GONE);
            } else {
                binding.totalOrigin.setVisibility(View.VISIBLE);
            }
            binding.freeCardTopGroup.setVisibility(View.GONE);
        }

        // The percent badge needs both a non-empty extPercent and an enabled option for the card's
        // validity type.
        if (StringUtil.isEmpty(cardInfo.extPercent) || !resource.isOptionEnabled(cardInfo.cardValidityType)) {
            binding.percent.setVisibility(View.GONE);
        } else {
            binding.percent.setText(cardInfo.extPercent);
            binding.percent.setVisibility(View.VISIBLE);
        }

        // The gift goes in the top slot when free cards are shown too, and in the bottom slot
        // otherwise. With money 100, gift 30 and free cards 2, the top slot and freeCardGroup
        // show; with free cards 0, only the bottom slot shows. With money 0 the whole once group
        // is hidden, and its children keep their last state.
        boolean needShowOnceGroup = cardInfo.atOnceGetMoney > 0;
        boolean needShowOnceGift = cardInfo.atOnceGetGift > 0;
        boolean needShowFreeCard = cardInfo.atOnceGetFreeCard > 0;

        binding.groupOnce.setVisibility(needShowOnceGroup ? View.VISIBLE : View.GONE);

        if (needShowOnceGroup) {
            binding.onceCoin.setText(String.valueOf(cardInfo.atOnceGetMoneyStr));
            binding.groupOnceGiftTop.getRoot().setVisibility(View.GONE);
            binding.groupOnceGiftBottom.getRoot().setVisibility(View.GONE);
            if(needShowOnceGift) {
                ItemCoinBundle590OnceGiftBinding topOrBottom = needShowFreeCard ? binding.groupOnceGiftTop : binding.groupOnceGiftBottom;
                topOrBottom.getRoot().setVisibility(View.VISIBLE);
                bindOnceGift(topOrBottom,cardInfo);
            }

            binding.freeCardGroup.getRoot().setVisibility(needShowFreeCard?View.VISIBLE:View.GONE);
            if (needShowFreeCard){
                binding.freeCardGroup.freeCardNumTv.setText(String.valueOf(cardInfo.atOnceGetFreeCard));
            }

        }

        // Computed outside the money check, so this row depends only on the gift and free-card
        // counts.
        binding.groupOnceSecond.setVisibility(needShowOnceGift || needShowFreeCard ? View.VISIBLE : View.GONE);

        boolean needShowMonthGift = cardInfo.finalMonthGetGift > 0;
        boolean needShowMonthFreeCard = cardInfo.finalMonthGetFreeCard > 0;

        binding.groupMonth.setVisibility(needShowMonthGift || needShowMonthFreeCard ? View.VISIBLE : View.GONE);

        if (needShowMonthGift|| needShowMonthFreeCard) {
            binding.monthActGift.setVisibility(needShowMonthGift?View.VISIBLE:View.GONE);
            binding.monthGiftIcon.setVisibility(needShowMonthGift?View.VISIBLE:View.GONE);
            if (needShowMonthGift) {
                binding.monthActGift.setText(String.valueOf(cardInfo.finalMonthGetGiftStr));
            }
            //只显示老礼包数
            boolean showMonthActOldGift = needShowMonthGift && cardInfo.finalMonthGetGift!=cardInfo.finalMonthGetGiftOrgin && cardInfo.finalMonthGetGiftOrgin!=0;
            binding.monthActOldGift.setVisibility(showMonthActOldGift ? View.VISIBLE : View.GONE);
            binding.freeCardMonthGroup.setVisibility(needShowMonthFreeCard?View.VISIBLE:View.GONE);
            if (needShowMonthFreeCard){
                binding.freeCardMonthNumTv.setText(String.valueOf(cardInfo.finalMonthGetFreeCard));
            }
            if (showMonthActOldGift) {
                binding.monthActOldGift.setText(cardInfo.finalMonthGetGiftOrginStr);
            }
        }

        // Only visibility is set here; this method binds no content for extCardRewards.
        boolean showExtraGroup = null != cardInfo.extCardRewards && !cardInfo.extCardRewards.isEmpty();

        binding.extraGroup.setVisibility(showExtraGroup ? View.VISIBLE : View.GONE);

        // Reset on every bind so a recycled holder does not keep an earlier card's original price.
        // It is shown again only in the not-yet-bought branch below.
        binding.priceOrigin.setVisibility(View.GONE);
        //设置价格
        String price = cardInfo.title;
        Context context = getContext2();
        if (cardInfo.hasBuy) {
            binding.price.setText(ResourceExtractor.getString(R.string.package_open_info));
        } else {
            int priceColor = resource.getTextColor(cardInfo.cardValidityType);
            // The localized price text is built from the title, the matching charge item id and
            // the float and actual price, then highlighted in the type's text color at
            // text_size_17.
            String priceText = LocalPriceHelper.INSTANCE.getPriceText(price, LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(cardInfo.itemId, cardInfo.allItemIdList), 0, cardInfo.priceTitleFloat, cardInfo.getActualPriceYuan(), true);
            CharSequence priceBuilder = ViewHelper.highlightText(context, priceText, priceColor, false, true, (int) ResourceExtractor.getDimension(R.dimen.text_size_17));
            binding.price.setText(priceBuilder);
            // The raw originalTitle is compared with the formatted current price. When they
            // differ, priceText is replaced by the formatted original, which is shown at half the
            // price color's alpha.
            if (!StringUtil.isEmpty(cardInfo.originalTitle) && !cardInfo.originalTitle.equals(priceText)) {
                binding.priceOrigin.setVisibility(View.VISIBLE);
                priceText = LocalPriceHelper.INSTANCE.getPriceText(cardInfo.originalTitle, LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(cardInfo.itemId, cardInfo.allItemIdList), 0, cardInfo.originalTitleFloat, cardInfo.getActualPriceYuan());
                binding.priceOrigin.setText(priceText);
                binding.priceOrigin.setTextColor(ColorStateListFactory.applyAlpha(priceColor, 0.5f));
            }
        }
    }
}
