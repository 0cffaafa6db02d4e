/*
 * Binds a CardInfo recharge tier into an asynchronously inflated card with money, gift and
 * free-card rows, a default badge, a top group and a price area whose action, origin and suffix
 * views are run by ChargeDiscountPriceHelper. initView must run first: it obtains a
 * RechargeDiscountHelper from the hosting activity if none was set, builds the price helper and
 * top-group holder, and sizes text, icons and margins by style. bindData2 fills the rows and then
 * calls refreshCard, which goes through updatePrice to priceHelper.bindCardInfo with this holder
 * as the discount callback. When the rolling number in the action view stops, onScrollEnd plays a
 * highlight and notifies viewUpdateListener. onCloseFromPay clears the card's limit-time pop and
 * reprices it, and findAnchorView returns the action view only for the pop the card still holds.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.recharge.ChargeItemTopGroupViewHolder;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutPayCardNewBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.MoneyHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.pay.bundle.BundleResource;
import com.tormelin.recharge.ChargeDiscountPriceHelper;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountNotifyDialog;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RollingTextView;
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the discount dialog callback, the countdown listener and the rolling-number listener, so
 * the price helper, the exposure helper and the action view all report back to this one holder.
 */
public class PayInfoCardNewHolder extends AsyncRecyclerViewStubHolder<CardInfo> implements View.OnClickListener, RechargeDiscountNotifyDialog.DiscountCallBack, CountdownView.CountDownListener<CustomCountDowView>, RollingTextView.NumberScrollListener {

    /**
     * Can be replaced through setCountdownListener, but the top-group holder keeps whatever value
     * this field had when initView ran.
     */
    public CountdownView.CountDownListener<CustomCountDowView> countdownListener;

    /**
     * Receives the result passed to onChargeSuccess; a null value drops it.
     */
    public PayUtils.PaySuccessListener paySuccessListener;

    public LayoutPayCardNewBinding binding;

    public ChargeItemTopGroupViewHolder topGroupHolder;

    public int[] textColors;

    public Rect imageRect;

    /**
     * 7dp in pixels, shared by the background, the mask, the tip background, the default badge,
     * the top group and the highlight.
     */
    public int cornerRadius = Utils.dpToPx(7F);

    /**
     * Read only in initView; changing it afterwards does not resize or recolor views that are
     * already built.
     */
    public int style = STYLE_LIGHT;
    static public int STYLE_LIGHT = 0;
    static public int STYLE_DARK = 1;

    /**
     * Created in initView; updatePrice relies on it being set whenever binding is non-null.
     */
    public ChargeDiscountPriceHelper priceHelper;
    /** The pager item holding this card. */
    public PayInfoSubAdapter.PayInfoSubViewHolder ownerHolder;

    /**
     * If still null when initView runs, it is obtained from the hosting activity, so
     * setDiscountHelper only takes effect if called before inflation.
     */
    public RechargeDiscountHelper discountHelper;

    /**
     * Notified after each rolling-number animation in the action view finishes.
     */
    public ViewParagraph.ViewUpdateListener viewUpdateListener;

    public PayInfoCardNewHolder() {
        this(null, null);
    }

    public PayInfoCardNewHolder(AsyncViewStub viewStub) {
        this(viewStub, null);
    }

    public PayInfoCardNewHolder(AsyncViewStub viewStub, CountdownView.CountDownListener<CustomCountDowView> countdownListener) {
        super(viewStub, 0);

        this.countdownListener = countdownListener;

        enableBindOnAttach();
    }

    /**
     * Takes effect at once for onInterval and onEnd forwarding, but not for the top-group holder
     * created earlier.
     */
    public void setCountdownListener(CountdownView.CountDownListener<CustomCountDowView> countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void setPaySuccessListener(PayUtils.PaySuccessListener paySuccessListener) {
        this.paySuccessListener = paySuccessListener;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setDiscountHelper(@NotNull RechargeDiscountHelper discountHelper){
        this.discountHelper=discountHelper;
    }

    @Override
    public void initView(@NonNull View itemView) {
        binding = LayoutPayCardNewBinding.bind(itemView);

        if (this.discountHelper==null){
            this.discountHelper=RechargeDiscountHelper.obtain(AndroidCompatUtils.getActivity(getView2()));
        }

        // The price helper drives the action, origin and suffix views; its second argument is null
        // here.
        priceHelper=new ChargeDiscountPriceHelper(discountHelper,null,binding.action,binding.origin,binding.suffix);
        // The top group is always built with the light flag, whatever this card's style is.
        topGroupHolder = new ChargeItemTopGroupViewHolder(binding.topGroup, countdownListener, this.cornerRadius, false);

        Context context = getContext2();

        imageRect = new Rect(0, 0, Utils.dpToPx(10), Utils.dpToPx(FrameConst.appContext, 8));

        binding.mask.setBackground(GradientDrawableFactory.create(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, cornerRadius));

        binding.ivTip.setOnClickListener(this);

        // Strikes through the origin text by changing that view's own Paint.
        Paint paint = binding.origin.getPaint();
        paint.setStrikeThruText(true);

        boolean isDark = this.style == STYLE_DARK;
        textColors = new int[]{Color.parseColor("#ffe3a5"), Color.parseColor("#fcb864")};

        binding.txtOnceMoney.setTextColors(textColors);
        binding.txtOnceGift.setTextColors(textColors);
        binding.txtFreeCard.setTextColors(textColors);

        // Lets the action view call onScrollEnd when its rolling number finishes.
        binding.action.setScrollEndCallBack(this);
        binding.bgView.setOnClickListener(this);

        Drawable addDrawable = ResourceExtractor.getTintedDrawable(Color.parseColor("#fcb965"), R.drawable.icon_pay_sub_add_1);
        binding.dividerGift.setImageDrawable(addDrawable);
        binding.dividerFree.setImageDrawable(addDrawable);

        // The background is one flat color regardless of style; only the tip background below
        // changes with it.
        binding.bgView.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#4c3d2c"), 0, 0, cornerRadius));
        BundleResource.applyRedBackground(binding.stateDefault, cornerRadius);

        GradientDrawable drawable = GradientDrawableFactory.create(context, Color.parseColor(isDark ? "#21fcc071" : "#665035"), 0, 0, cornerRadius);
        binding.ivTip.setBackground(drawable);

        // Icons are 13dp square in dark style and 15dp in light style; the existing LayoutParams
        // objects are edited in place during initView.
        ViewGroup.LayoutParams layoutParams = binding.iconOnceMoney.getLayoutParams();
        layoutParams.width = layoutParams.height = Utils.dpToPx(FrameConst.appContext, isDark ? 13 : 15);

        layoutParams = binding.iconOnceGift.getLayoutParams();
        layoutParams.width = layoutParams.height = Utils.dpToPx(FrameConst.appContext, isDark ? 13 : 15);

        // Dark style uses text one size step smaller than light style, for example 15 instead of
        // 17 for the three amount labels.
        float textSize = ResourceExtractor.getDimension(isDark ? R.dimen.text_size_15 : R.dimen.text_size_17);
        binding.txtFreeCard.setTextSize(textSize);
        binding.txtOnceGift.setTextSize(textSize);
        binding.txtOnceMoney.setTextSize(textSize);

        binding.action.setTextSize(ResourceExtractor.getDimension(isDark ? R.dimen.text_size_12 : R.dimen.text_size_13));
        binding.origin.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceExtractor.getDimension(isDark ? R.dimen.text_size_9 : R.dimen.text_size_10));
        binding.suffix.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceExtractor.getDimension(isDark ? R.dimen.text_size_10 : R.dimen.text_size_11));
        binding.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceExtractor.getDimension(isDark ? R.dimen.text_size_10 : R.dimen.text_size_11));

        // The same top margin, 4dp in dark style and 8dp in light style, goes on the subtitle and
        // on the money icon, provided they use margin layout params.
        int padding = Utils.dpToPx(FrameConst.appContext, isDark ? 4 : 8);
        ViewGroup.LayoutParams subTitleLayoutParams = binding.subTitle.getLayoutParams();
        if (subTitleLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)subTitleLayoutParams).topMargin = padding;
        }
        ViewGroup.LayoutParams imageLayoutParams = binding.iconOnceMoney.getLayoutParams();
        if (imageLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)imageLayoutParams).topMargin = padding;
        }
    }

    @Override
    public void onDayModeChanged() {
        if (binding == null)
            return;

        // The night mask is visible only outside day mode.
        binding.mask.setVisibility(isDayMode() ? View.GONE : View.VISIBLE);

        if (topGroupHolder != null) {
            topGroupHolder.onDayModeChanged();
        }
    }

    @Override
    public void bindData2(View contentView, CardInfo data) {
        final LayoutPayCardNewBinding binding = this.binding;

        if (binding == null)
            return;

        if (data == null)
            return;

        Context context=getContext2();

        // The default badge tracks isDefault, which isDiscountVisible also reads.
        binding.stateDefault.setVisibility(data.isDefault?View.VISIBLE:View.GONE);
        binding.ivTip.setTag(R.id.style_click_wrap_data, data);

        BundleResource.bindRuleText(data, binding.subTitle, imageRect);

        binding.txtOnceMoney.setText(MoneyHelper.format(data.atOnceGetMoney, data.atOnceGetMoneyStr));

        boolean hasOnceGift = data.atOnceGetGift > 0 || !StringUtil.isEmpty(data.atOnceGetGiftStr);
        binding.groupOnceGift.setVisibility(hasOnceGift ? View.VISIBLE : View.GONE);

        // Hidden first so a recycled card without a gift does not keep the previous item's tip
        // icon.
        binding.iconGiftTip.setVisibility(View.GONE);
        if (hasOnceGift) {
            binding.txtOnceGift.setText(MoneyHelper.format(data.atOnceGetGift, data.atOnceGetGiftStr));

            binding.iconGiftTip.setVisibility(data.tipNewStyle ? View.VISIBLE : View.GONE);
            // Colors are set on both branches because a recycled card may still carry the other
            // branch's color from its previous item.
            if (data.tipNewStyle) {
                binding.txtOnceGift.setTextColor(Color.parseColor("#ffb13b"));
            } else {
                binding.txtOnceGift.setTextColors(textColors);
            }
        }

        boolean hasFreeCard = !StringUtil.isEmpty(data.totalFreeCardStr);
        binding.groupFreeCard.setVisibility(hasFreeCard ? View.VISIBLE : View.GONE);
        if (hasFreeCard) {
            binding.txtFreeCard.setText(data.totalFreeCardStr);
        }

        // Prices the card as a normal, non-limit-time and non-active tier before the top group is
        // bound.
        refreshCard(data);

        topGroupHolder.bindData(data);
    }

    @Override
    public int getViewType() {
        final ChargeItemTopGroupViewHolder topGroupHolder = this.topGroupHolder;
        if (topGroupHolder == null)
            return 0;
        return topGroupHolder.getViewType();
    }

    @Override
    public void onExposed() {
        final CardInfo data = getData2();

        if (data == null)
            return;

        final LayoutPayCardNewBinding binding = this.binding;
        if (binding == null)
            return;

        if (!TrackPositionHelper2.isVisibleOnScreen(getView2(), true, 60))
            return;

        // 曝光统计
        ActiveExposeHelper.exposeDiscount(data, discountHelper, this);
        ActiveExposeHelper.expose(data, topGroupHolder.getCountdownView());

        AsyncViewStubViewHolderCallBack<CardInfo, AsyncViewStubHolder<CardInfo>> callBack = this.viewHolderCallBack;
        if (callBack != null) {
            callBack.onItemExpose(this);
        }

        if (topGroupHolder != null) {
            topGroupHolder.expose();
        }
    }

    @Override
    public void onInterval(CustomCountDowView view, long elapseSecond) {
        // Interval ticks are forwarded without the active check that onEnd applies.
        CountdownView.CountDownListener listener = countdownListener;
        if (listener != null) {
            listener.onInterval(view, elapseSecond);
        }
    }

    @Override
    public void onEnd(CustomCountDowView view) {
        // Forwards the countdown end only when the card is active.
        final CardInfo data = getData2();
        if (data == null)
            return;

        // 总开关
        if (ActiveExposeHelper.isActive(data)) {
            CountdownView.CountDownListener listener = countdownListener;
            if (listener != null) {
                listener.onEnd(view);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every exit path calls trackViewOnClick exactly once, including the early returns for a
        // destroyed activity and a throttled click.
        Activity activity = AndroidCompatUtils.getActivity(view);

        if (Utils.isDestroyed(activity)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        int viewId = view.getId();

        if (!Utils.isClickAllowed(viewId, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (viewId == R.id.iv_tip) {
            if (activity instanceof AppCompatActivity) {
                // The dialog needs an AppCompatActivity; in any other host the tap on the tip does
                // nothing beyond tracking.
                ChargeRewardDialog.show((AppCompatActivity) activity, getData2());
            }
        } else if (viewId == R.id.bg_view) {
            AsyncViewStubViewHolderCallBack<CardInfo, AsyncViewStubHolder<CardInfo>> callBack = this.viewHolderCallBack;
            if (callBack != null) {
                callBack.onItemClick(this);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 强制刷新档位数据
     */
    public final void refreshCard(CardInfo data) {
        // Both flags false: the card is priced with neither limit-time nor active-type handling.
        updatePrice(data, false, false);
    }

    private void highlight() {
        // Requires the inflated view to be a ViewGroup; it is triggered only from onScrollEnd.
        HighLightAnimateViewHolder.createInWithRadius((ViewGroup) view, Color.parseColor("#FBDFBC"), cornerRadius).setData2(1);
    }

    public void setViewUpdateListener(ViewParagraph.ViewUpdateListener viewUpdateListener) {
        this.viewUpdateListener = viewUpdateListener;
    }

    @Override
    public void onScrollEnd() {
        // The highlight plays before the listener is told the view changed.
        highlight();

        ViewParagraph.ViewUpdateListener viewUpdateListener=this.viewUpdateListener;
        if (viewUpdateListener!=null){
            viewUpdateListener.onViewUpdated();
        }
    }

    @Override
    public void onCloseFromPay(boolean isActiveType){
        CardInfo data=getData2();
        if (data==null){
            return;
        }
        // Clearing the pop first means findAnchorView stops matching it, then the card is repriced
        // with the limit-time flag set.
        data.limitTimePop=null;

        updatePrice(this.data, true, isActiveType);
    }

    @Override
    public void onSuccess(){

    }

    @Override
    public void onChargeSuccess(PayUtils.ChargeSuccessResult chargeSuccessResult){
        // Passes the charge result up only if a listener was set.
        PayUtils.PaySuccessListener paySuccessListener=this.paySuccessListener;
        if (paySuccessListener!=null){
            paySuccessListener.onChargeSuccess(chargeSuccessResult);
        }
    }

    @Override
    public View findAnchorView(LimitTimePopVo limitTimePopVo) {
        if (binding == null) {
            return null;
        }

        CardInfo cardInfo=getData2();
        if (cardInfo==null){
            return null;
        }

        // Reference comparison: only the exact pop object still attached to this card is anchored
        // to the action view; any other, or one cleared by onCloseFromPay, gets null.
        if (cardInfo.limitTimePop != limitTimePopVo) {
            return null;
        }

        return binding.action;
    }

    /**
     * Does nothing before initView or for a null card; otherwise the price helper rebinds the
     * price views and uses this holder as its callback.
     */
    public final void updatePrice(CardInfo cardInfo,boolean isLimitTime,boolean isActiveType){
        if (cardInfo==null){
            return;
        }

        if (binding==null){
            return;
        }

        this.priceHelper.bindCardInfo(cardInfo,isLimitTime,isActiveType,this);
    }

    @Override
    public boolean isDiscountVisible(){
        // True only for a bound card marked isDefault, matching the visibility of the default
        // badge.
        CardInfo cardInfo=getData2();

        return cardInfo!=null&&cardInfo.isDefault;
    }

    @Override
    public void onPayCancel() {

    }
}
