/*
 * Binds a CardInfo recharge tier into an asynchronously inflated card that shows an
 * immediate-money row, an optional gift row, an optional free-card row and a top group handled by
 * ChargeItemTopGroupViewHolder. initView must run before bindData2, because it reads style to pick
 * the background gradient and top-group anchoring, builds the top-group holder and sets the text
 * colors that bindData2 reapplies. Countdown events reaching this holder go to the listener given
 * at construction, and onEnd passes them on only while ActiveExposeHelper reports the card active.
 * Taps on the tip icon open ChargeRewardDialog, taps on the background go to viewHolderCallBack,
 * and exposure is reported only when the view passes the on-screen check.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.recharge.ChargeItemTopGroupViewHolder;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutPayCardNew2Binding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.MoneyHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.pay.bundle.BundleResource;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Implements the countdown listener itself so it can filter onEnd before passing events to
 * countdownListener.
 */
public class PayInfoCardMainHolder extends AsyncRecyclerViewStubHolder<CardInfo> implements View.OnClickListener, CountdownView.CountDownListener<CustomCountDowView> {

    /**
     * Null when built through the no-argument or one-argument constructors; it is also handed to
     * the top-group holder in initView.
     */
    public final CountdownView.CountDownListener<CustomCountDowView> countdownListener;
    public LayoutPayCardNew2Binding binding;
    public ChargeItemTopGroupViewHolder topGroupHolder;
    /**
     * Pixel radius computed once from 10dp and shared by the background, the night mask, the
     * highlight and the top group so their corners line up.
     */
    public int cornerRadius = Utils.dpToPx(10f);
    /**
     * Built in initView as a 10dp by 8dp box and passed to BundleResource.bindRuleText on every
     * bind.
     */
    public Rect imageRect;

    // 0:浅色  1:深色
    public int style = STYLE_LIGHT;

    // 文字颜色 小金额 大赠送等
    public int[] textColors;

    /**
     * Copied into the top group's expose flag in initView, so it too must be set before inflation.
     */
    public boolean autoRefresh = true;
    /**
     * Static but not final, so the == comparisons with style depend on these keeping their values
     * 0 and 1.
     */
    static public int STYLE_LIGHT = 0;
    static public int STYLE_DARK = 1;

    public PayInfoCardMainHolder() {
        this(null, null);
    }

    public PayInfoCardMainHolder(AsyncViewStub viewStub) {
        this(viewStub, null);
    }

    public PayInfoCardMainHolder(AsyncViewStub viewStub, CountdownView.CountDownListener<CustomCountDowView> countdownListener) {
        super(viewStub, 0);

        this.countdownListener = countdownListener;

        enableBindOnAttach();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Plays a grey highlight over the view with the card's corner radius. itemView must be a
     * ViewGroup.
     */
    public void highlight() {
        HighLightAnimateViewHolder.createInWithRadius((ViewGroup) view, Color.parseColor("#8B8B8B"), cornerRadius).setData2(1);
    }

    @Override
    public void initView(@NonNull View itemView) {
        binding = LayoutPayCardNew2Binding.bind(itemView);

        Context context = getContext2();

        GradientDrawable drawable;
        // Dark style gets a three-stop gradient and light style a two-stop one, both running
        // top-left to bottom-right with the shared corner radius.
        if (style == STYLE_DARK) {
            drawable = GradientDrawableFactory.create(context, new int[]{Color.parseColor("#1f1f1f"), Color.parseColor("#373737"), Color.parseColor("#131210")}, GradientDrawable.Orientation.TL_BR);
            drawable.setCornerRadius(cornerRadius);
        } else {
            drawable = GradientDrawableFactory.create(context, new int[]{Color.parseColor("#45392b"), Color.parseColor("#2a2219")}, GradientDrawable.Orientation.TL_BR);
            drawable.setCornerRadius(cornerRadius);
        }
        binding.bgView.setBackground(drawable);

        boolean isDark = this.style == STYLE_DARK;

        // Dark style pins the top group to the parent's left edge and clears the right constraint
        // (-1); light style does the reverse. Other layout param types are left alone.
        ViewGroup.LayoutParams layoutParams = binding.topGroup.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).leftToLeft = isDark ? ConstraintLayout.LayoutParams.PARENT_ID : -1;
            ((ConstraintLayout.LayoutParams) layoutParams).rightToRight = isDark ? -1 : ConstraintLayout.LayoutParams.PARENT_ID;
        }

        // Receives the external countdownListener directly rather than this holder, so onEnd
        // filtering here does not apply to events the top group sends to that listener.
        topGroupHolder = new ChargeItemTopGroupViewHolder(binding.topGroup, countdownListener, this.cornerRadius, isDark);
        topGroupHolder.setPercentEnabled(false);
        topGroupHolder.setExposeEnabled(autoRefresh);

        imageRect = new Rect(0, 0, Utils.dpToPx(10), Utils.dpToPx(FrameConst.appContext, 8));

        // Night mask uses the same corner radius so it covers the rounded background exactly;
        // onDayModeChanged toggles its visibility.
        binding.mask.setBackground(GradientDrawableFactory.create(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, cornerRadius));

        binding.ivTip.setOnClickListener(this);

        textColors = new int[]{Color.parseColor("#ffe3a5"), Color.parseColor("#fcb864")};

        binding.txtOnceMoney.setTextColors(textColors);
        binding.txtOnceGift.setTextColors(textColors);
        binding.txtFreeCard.setTextColors(textColors);

        binding.bgView.setOnClickListener(this);

        // A single tinted drawable instance is shared by both divider images.
        Drawable addDrawable = ResourceExtractor.getTintedDrawable(Color.parseColor("#fcb965"), R.drawable.icon_pay_sub_add_1);
        binding.dividerGift.setImageDrawable(addDrawable);
        binding.dividerFree.setImageDrawable(addDrawable);
    }

    @Override
    public void onDayModeChanged() {
        // Can be called before initView has created the binding, in which case there is nothing to
        // update.
        if (binding == null)
            return;

        // The mask is shown in night mode and hidden in day mode.
        binding.mask.setVisibility(isDayMode() ? View.GONE : View.VISIBLE);
        if (topGroupHolder != null) {
            topGroupHolder.onDayModeChanged();
        }
    }

    @Override
    public void bindData2(View contentView, CardInfo data) {
        final LayoutPayCardNew2Binding binding = this.binding;

        if (binding == null)
            return;

        if (data == null)
            return;

        // Stores the card on the tip icon under the style_click_wrap_data tag key.
        binding.ivTip.setTag(R.id.style_click_wrap_data, data);

        BundleResource.bindRuleText(data, binding.subTitle, imageRect);

        binding.txtOnceMoney.setText(MoneyHelper.format(data.atOnceGetMoney, data.atOnceGetMoneyStr));

        // The gift row shows if either the number is positive or the text is non-empty; for
        // example atOnceGetGift 0 with an empty atOnceGetGiftStr hides it.
        boolean hasOnceGift = data.atOnceGetGift > 0 || !StringUtil.isEmpty(data.atOnceGetGiftStr);
        binding.groupOnceGift.setVisibility(hasOnceGift ? View.VISIBLE : View.GONE);
        binding.groupOnceGift.setVisibility(hasOnceGift ? View.VISIBLE : View.GONE);

        if (hasOnceGift) {
            binding.txtOnceGift.setText(MoneyHelper.format(data.atOnceGetGift, data.atOnceGetGiftStr));

            // Colors are set on both branches because a recycled card may still carry the other
            // branch's color from its previous item.
            binding.iconGiftTip.setVisibility(data.tipNewStyle ? View.VISIBLE : View.GONE);
            if (data.tipNewStyle) {
                binding.txtOnceGift.setTextColor(Color.parseColor("#ffb13b"));
            } else {
                binding.txtOnceGift.setTextColors(textColors);
            }
        }

        // The free-card row depends only on the text, with no numeric fallback.
        boolean hasFreeCard = !StringUtil.isEmpty(data.totalFreeCardStr);
        binding.groupFreeCard.setVisibility(hasFreeCard ? View.VISIBLE : View.GONE);
        if (hasFreeCard) {
            binding.txtFreeCard.setText(data.totalFreeCardStr);
        }

        // Safe to dereference: a non-null binding means initView ran, which also created
        // topGroupHolder.
        topGroupHolder.bindData(data);
    }

    @Override
    public int getViewType() {
        // Returns 0 until initView has created the top-group holder.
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

        final LayoutPayCardNew2Binding binding = this.binding;
        if (binding == null)
            return;

        // Nothing is reported unless TrackPositionHelper2.isVisibleOnScreen accepts the view with
        // the arguments shown.
        if (!TrackPositionHelper2.isVisibleOnScreen(getView2(), true, 60))
            return;

        AsyncViewStubViewHolderCallBack<CardInfo, AsyncViewStubHolder<CardInfo>> callBack = this.viewHolderCallBack;
        if (callBack != null) {
            callBack.onItemExpose(this);
        }

        if (topGroupHolder != null) {
            topGroupHolder.expose();
        }
    }

    @Override
    public void onEnd(CustomCountDowView view) {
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
    public void onInterval(CustomCountDowView view, long elapseSecond) {
        CountdownView.CountDownListener listener = countdownListener;
        if (listener != null) {
            listener.onInterval(view, elapseSecond);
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

        // Clicks that Utils.isClickAllowed rejects for this view id with an 800 argument end here
        // but are still tracked.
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
}
