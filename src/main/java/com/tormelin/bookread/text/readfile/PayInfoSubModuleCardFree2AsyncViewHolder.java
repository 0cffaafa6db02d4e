/*
 * Renders a subscription card that offers a limit-free card whose price can drop as video ads are
 * watched, and builds it lazily from an async view stub. initView runs once to bind the layout and
 * set the fixed backgrounds and listeners. bindData2 then fills prices, ad progress and button
 * text from the module's videoFreeCard on each bind, and onBindFinished reports the update. A
 * click on the watch-ad area launches the ad link and broadcasts a refresh when the handler gets
 * message 9088; a buy click goes to the listener given through setClickListener. The four drawable
 * fields are per-holder caches shared across rebinds.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.LayoutChapterSubModuleCardFree2Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.lang.ref.WeakReference;

public class PayInfoSubModuleCardFree2AsyncViewHolder extends AsyncViewStubHolder<SubscribeModule> implements View.OnClickListener  {
    /**
     * Notified after every finished bind; a null listener simply skips the notification.
     */
    public final ViewParagraph.ViewUpdateListener updateListener;
    public LayoutChapterSubModuleCardFree2Binding binding;
    /**
     * Receives buy-button clicks. The outer holder sets it after construction, and while it is
     * null buy clicks are ignored.
     */
    public View.OnClickListener clickListener;

    /**
     * Each is created on first use in bindData2 and reused afterwards, so later binds in the same
     * state allocate nothing new; the watched pair and the unwatched pair are independent.
     */
    public Drawable watchedBgDrawable, unwatchedBgDrawable, watchedIconDrawable, unwatchedIconDrawable;

    public PayInfoSubModuleCardFree2AsyncViewHolder(AsyncViewStub stub, ViewParagraph.ViewUpdateListener updateListener) {
        super(stub);
        this.updateListener = updateListener;
        // initView must run before bindData2, because bindData2 dereferences binding without a
        // null check.
        enableBindOnAttach();
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutChapterSubModuleCardFree2Binding.bind(view);
        // Converted once and used as the card's corner radius.
        int radius = Utils.dpToPxCtx(10f);

        GradientDrawable cardBg = GradientDrawableFactory.create(binding.cardLayout.getContext(),
                new int[] {Color.parseColor("#ffdf9b"), Color.parseColor("#f2c364")},
                GradientDrawable.Orientation.TL_BR);
        cardBg.setCornerRadius(radius);
        binding.cardLayout.setBackground(cardBg);

        GradientDrawable badgeBg = GradientDrawableFactory.create(binding.cardLayout.getContext(),
                new int[] {Color.parseColor("#fc4435"), Color.parseColor("#fe684a")},
                GradientDrawable.Orientation.TL_BR);
        // The button's corner radius is 33 dp, converted against the application context rather
        // than the view's context.
        badgeBg.setCornerRadius(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 33f));
        binding.buyButton.setBackground(badgeBg);

        // Both clickable areas share onClick, which tells them apart by view id.
        binding.buyButton.setOnClickListener(this);
        binding.bgWatchAd.setOnClickListener(this);
        // The paint flag is set once here; bindData2 only changes text and visibility, so the
        // strike-through survives rebinds.
        binding.originalPrice.getPaint().setStrikeThruText(true);
    }

    @Override
    public void onDayModeChanged() {
        // A day-mode change can arrive before the stub is inflated, while binding is still null.
        if (binding == null)
            return;

        binding.nightMask.setVisibility(SettingContent.getInstance().isDayMode() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindFinished() {
        if (updateListener != null)
            updateListener.onViewUpdated();
    }

    @Override
    public void onClick(View v) {
        // Drops null views and any click that isClickAllowed refuses for the same view id within
        // the 1000 ms window.
        if (null == v || !com.tormelin.frame.Utils.isClickAllowed(v.getId(), 1000)) {
            return;
        }

        // Reads the data held by the base holder; nothing happens until a module with a
        // videoFreeCard has been set.
        SubscribeModule sm = getData2();
        if (null == sm) return;

        LimitFreeCardAdReductionVo adReductionVo = sm.videoFreeCard;
        if (adReductionVo == null)
            return;

        // The Activity is resolved for both buttons, so when none is found even a buy click is
        // dropped.
        Activity context = AndroidCompatUtils.getActivity(v);
        if (context == null)
            return;

        if (v.getId() == R.id.bg_watch_ad) {
            String link = adReductionVo.videoLink;
            final WeakReference<PayInfoSubModuleCardFree2AsyncViewHolder> holderWeakReference = new WeakReference<>(this);
            ActionFactory.executeAction(context, link, new AdvertiseActionHandler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only message code 9088 from the ad action triggers the refresh broadcast;
                    // every other message is ignored.
                    if (msg.what == 9088) {
                        BookReadReceiver.sendRefresh(true, 1, null);
                    }
                }
            });
        } else {
            // Any other id, here the buy button, is passed unchanged to the outer listener.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    @Override
    public void bindData2(View itemView, SubscribeModule data) {
        // A null module leaves the views showing whatever they held before.
        if (data == null)
            return;

        LimitFreeCardAdReductionVo adReductionVo = data.videoFreeCard;
        // INVISIBLE rather than GONE keeps the card's space in the layout when there is no
        // videoFreeCard.
        itemView.setVisibility(adReductionVo != null ? View.VISIBLE : View.INVISIBLE);
        itemView.setTag(R.id.style_click_wrap_data, data);

        if (adReductionVo == null)
            return;

        // The item id is parsed from the card link and passed to every price lookup below, so each
        // price is formatted for that item.
        String itemId = RequestPayNdAction.getItemId(NdAction.Entity.parse(adReductionVo.cardLink, null));
        binding.buyButton.setTag(R.id.style_click_wrap_data, this.data);

        Context context = getContext2();

        // 次数文本
        binding.timesTitle.setText(ViewHelper.highlightText(context, adReductionVo.timesTitle, Color.parseColor("#de0019"), false, false, 0));

        // The current price is formatted without float amounts, while the original price below
        // also passes the original and current float values.
        String descStr = LocalPriceHelper.INSTANCE.getPriceText(adReductionVo.currentPriceStr, itemId, 0);
        CharSequence descCs = descStr;
        binding.currentPrice.setText(descCs);

        String descNewStr = LocalPriceHelper.INSTANCE.getPriceText(adReductionVo.originalPriceStr, itemId, 0, adReductionVo.originalPriceStrFloat, adReductionVo.currentPriceStrFloat);
        binding.originalPrice.setText(descNewStr);

        // 是否看完广告
        CharSequence resultCs;
        // The watched state applies once the watched count reaches the required count. With
        // videoCount 3, a count of 3 or more takes this branch and 2 takes the else branch. Each
        // branch sets the text color, background, bottom title and icon, so all four switch
        // together.
        if (adReductionVo.watchedVideoCount >= adReductionVo.videoCount) {
            int colorVideoTimes = Color.parseColor("#4d802a11");
            binding.watchAdText.setTextColor(colorVideoTimes);

            // Created lazily and cached, so the context of the first bind is kept for later binds.
            if (watchedBgDrawable == null)
                watchedBgDrawable = GradientDrawableFactory.create(context,
                        Color.parseColor("#e2ac4e"), 0, 0, Utils.dpToPxCtx(15f));
            binding.bgWatchAd.setBackground(watchedBgDrawable);

            // Shows bottomTitle as given, with highlight color 0.
            resultCs = ViewHelper.highlightText(context, adReductionVo.bottomTitle, 0,
                    false, false, 0, false);

            ImageView icon = binding.watchAdIcon;
            if (watchedIconDrawable == null) {
                watchedIconDrawable = ResourceExtractor.getTintedDrawable(Color.parseColor("#c4843b"), R.drawable.icon_watch_ad);
            }
            icon.setImageDrawable(watchedIconDrawable);
        } else {
            int colorVideoTimes = Color.parseColor("#ffe6b5");
            binding.watchAdText.setTextColor(colorVideoTimes);

            if (unwatchedBgDrawable == null)
                unwatchedBgDrawable = GradientDrawableFactory.create(context,
                        Color.parseColor("#44413b"), 0, 0, Utils.dpToPxCtx(15f));
            binding.bgWatchAd.setBackground(unwatchedBgDrawable);

            // The unwatched branch shows the lowest reachable price instead: a label L and a
            // formatted price P become L, a colon, then P wrapped for highlighting.
            String bottomStr = LocalPriceHelper.INSTANCE.getPriceText(adReductionVo.lowestPriceStr, itemId, 0, adReductionVo.lowestPriceStrFloat, adReductionVo.currentPriceStrFloat);
            bottomStr = adReductionVo.lowestPriceText + ":" + ViewHelper.wrapHighlight(bottomStr);
            resultCs = ViewHelper.highlightText(context, bottomStr,
                    Color.parseColor("#c7de0019"), false, false, (int) Utils.convertDimension(10f),
                    false);

            ImageView icon = binding.watchAdIcon;
            if (unwatchedIconDrawable == null) {
                // The icon is tinted with the same color as the watch-ad text, so both match in
                // the unwatched state.
                unwatchedIconDrawable = ResourceExtractor.getTintedDrawable(colorVideoTimes, R.drawable.icon_watch_ad);
            }
            icon.setImageDrawable(unwatchedIconDrawable);
        }

        binding.bottomTitle.setText(resultCs);

        // When the card can be claimed for free, the struck-through original price is hidden.
        boolean isFree = adReductionVo.freeReceive;
        if (isFree) {
            binding.originalPrice.setVisibility(View.GONE);
        } else {
            binding.originalPrice.setVisibility(View.VISIBLE);
        }

        // 按钮
        if (adReductionVo.videoBtnTextIsPrice) {
            // With videoBtnTextIsPrice set, the button text is treated as a price and formatted
            // for the item; otherwise it is shown verbatim.
            String btnStr = LocalPriceHelper.INSTANCE.getPriceText(adReductionVo.videoBtnText, itemId, 0, adReductionVo.videoBtnTextFloat, adReductionVo.currentPriceStrFloat);
            binding.watchAdText.setText(btnStr);
        } else {
            binding.watchAdText.setText(adReductionVo.videoBtnText);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns buy clicks off.
     */
    public void setClickListener(View.OnClickListener clk) {
        this.clickListener = clk;
    }

    @Override
    public boolean isDataValid(SubscribeModule data) {
        // Lets the base class reject data: a module without videoFreeCard is invalid here, even
        // though bindData2 also handles that case.
        return data != null && data.videoFreeCard != null;
    }
}
