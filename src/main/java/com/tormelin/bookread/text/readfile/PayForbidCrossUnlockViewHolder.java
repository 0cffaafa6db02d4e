/*
 * Renders the paywall panel for a chapter that cannot be unlocked across segments, built from the
 * forbiddenCross block of the amount-not-enough response. The panel has an unlock button with an
 * optional local price and discount corner, a card, a watch-ad part, a balance part, an SVIP item
 * and a bottom link. initView must run first: it binds the layout and creates the four child
 * holders, which bindData2, onExposed and onDayModeChanged then drive. Clicks and exposures are
 * reported through trackForbidCross under the FORBID_CROSS source, and button and card clicks go
 * on to the listener taken from the host activity. A finished ad reloads the paragraph given to
 * setPayInfo, and the balance part triggers a reader refresh through refresh.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.forbidcross.ForbidCrossListener;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookshelf.BookShelfTableLayout;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.databinding.LayoutChapterPayForbidCrossUnlockBinding;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.ForbiddenCrossBtnVo;
import com.tormelin.netprotocol.data.ForbiddenCrossCardVo;
import com.tormelin.netprotocol.data.ForbiddenCrossVo;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.setting.font.TypeFaceManager;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.RequestPayNdAction;

/**
 * 禁止跨段解锁
 */
public class PayForbidCrossUnlockViewHolder extends AsyncViewStubHolder<BookChapterInfo> implements BookShelfTableLayout.RefreshListener, View.OnClickListener {
    /**
     * Set by initView and null until the stub is inflated, which is why bindData2, updateTypeface
     * and onDayModeChanged check it first.
     */
    public LayoutChapterPayForbidCrossUnlockBinding binding;
    /**
     * Paragraph that owns this panel; onAdFinished asks it to reload, so nothing reloads if it was
     * never set.
     */
    public PayInfoParagraph payInfo;
    /**
     * Null when the host activity is not a ForbidCrossProvider, in which case button and card
     * clicks only record analytics.
     */
    public ForbidCrossListener listener;
    /**
     * Updated on every bind before the binding check, so the SVIP click handler reads the latest
     * paySource even while the layout is still uninflated.
     */
    public ProtocolData.VipDto vipDto;

    /**
     * Night-mode mask drawn over the discount corner; it shares the corner's radii so it covers
     * the same shape.
     */
    public GradientDrawable maskDrawable;

    // 余额
    public ChapterPayBalanceViewHolder balanceHolder;
    public WatchMultiAdPartHolder watchAdHolder;
    public ChapterPaySVipViewHolder svipHolder;
    public PayForbidCrossCardViewHolder cardHolder;

    /**
     * A single instance reused across binds; its coins and gifts are overwritten each time before
     * it is handed to the balance holder.
     */
    public ChapterPayBalanceViewHolder.BalanceData balanceData = new ChapterPayBalanceViewHolder.BalanceData();

    public PayForbidCrossUnlockViewHolder(AsyncViewStub viewStub) {
        super(viewStub);

        // The listener is resolved once from the activity that hosts the stub and kept for the
        // holder's lifetime.
        Activity activity = AndroidCompatUtils.getActivity(viewStub);
        if (activity instanceof ForbidCrossProvider) {
            this.listener = ((ForbidCrossProvider) activity).getForbidCrossProvider();
        }
    }

    private void updateTypeface() {
        if (binding == null) {
            return;
        }

        BookChapterInfo data = this.data;
        if (data == null) {
            return;
        }

        // messageStyle comes from a 20018 response or otherwise from a BuyResponse, and stays 0
        // when there is no response. Only the value 1 selects the custom typeface; any other value
        // passes null, which restores the default.
        BaseNdData response = data.response;
        int messageStyle = 0;
        if (response != null) {
            if (response instanceof ProtocolData.Action_20018_Response) {
                messageStyle = ((ProtocolData.Action_20018_Response) response).messageStyle;
            } else {
                messageStyle = ((ProtocolData.BuyResponse) response).messageStyle;
            }
        }

        boolean isBoldStyle = messageStyle == 1;

        TextView textView;
        textView = binding.unlockHint;
        // Only a visible hint is restyled, so a hidden one keeps its old typeface until the next
        // call after it becomes visible.
        if (textView.getVisibility() == View.VISIBLE) {
            textView.setTypeface(isBoldStyle ? TypeFaceManager.getCustomTypeface() : null);
        }
    }

    @Override
    public void bindData2(View convertView, BookChapterInfo data) {
        // The tag is set before the binding check so click-wrapping code can read the chapter even
        // while the layout is uninflated.
        convertView.setTag(R.id.style_click_wrap_data, data);

        vipDto = data.getVipDto();

        if (binding == null) {
            return;
        }

        Response_20002_AmountNotEnough record = data.getAmountNotEnough();
        // Returning early here, or at the next check, leaves every view showing the previous
        // chapter's state.
        if (record == null) {
            return;
        }

        Response_20002_NewShopScreen newShopScreen = record.newShopScreen;
        if (newShopScreen == null) {
            return;
        }

        // A missing vipDto gives null, which the SVIP part receives as its item.
        StoreSvipDto vipItem = this.vipDto == null ? null : this.vipDto.vipItem;
        if (svipHolder != null) {
            svipHolder.setData2(vipItem);
        }

        ForbiddenCrossVo forbiddenCross = newShopScreen.forbiddenCross;

        // A null card is passed on, so the card part is told there is nothing to show.
        this.cardHolder.setData2(forbiddenCross == null ? null : forbiddenCross.forbiddenCrossCard);

        boolean separatorEmpty = StringUtil.isEmpty(record.separator);
        // The record's separator doubles as the hint text, and an empty one hides the hint.
        binding.unlockHint.setVisibility(separatorEmpty ? View.GONE : View.VISIBLE);

        if (!separatorEmpty) {
            binding.unlockHint.setText(record.separator);
        }

        // The unlock panel needs a forbiddenCrossBtn; its price, title and discount are read only
        // when it exists.
        boolean hasUnlockPanel = forbiddenCross != null && forbiddenCross.forbiddenCrossBtn != null;

        binding.panelUnlock.setVisibility(hasUnlockPanel ? View.VISIBLE : View.GONE);

        String discountText = null;
        if (hasUnlockPanel) {
            // The item id parsed from the button link is the key used to look up the locally
            // priced text.
            String linkMeta = RequestPayNdAction.getItemId(NdAction.Entity.parse(forbiddenCross.forbiddenCrossBtn.link , null));
            // When the title is a price, a non-empty local price is formatted with titleKey as the
            // pattern; an empty local price falls back to the server title.
            if (forbiddenCross.forbiddenCrossBtn.titleIsPrice) {
                String payPrice = LocalPriceHelper.INSTANCE.getPriceText("" , linkMeta , 0);
                if (StringUtil.isEmpty(payPrice)) {
                    binding.unlock.setText(forbiddenCross.forbiddenCrossBtn.title);
                } else {
                    String localPriceText = FormatStringUtils.format(forbiddenCross.forbiddenCrossBtn.titleKey, payPrice);
                    binding.unlock.setText(localPriceText);
                }
            } else {
                binding.unlock.setText(forbiddenCross.forbiddenCrossBtn.title);
            }

            discountText = forbiddenCross.forbiddenCrossBtn.discount;
        }

        // The discount corner needs both the unlock panel and a non-empty discount text.
        boolean hasUnlockCorner = hasUnlockPanel && !StringUtil.isEmpty(discountText);
        binding.unlockCorner.setVisibility(hasUnlockCorner ? View.VISIBLE : View.GONE);
        if (hasUnlockCorner) {
            binding.unlockCorner.setText(discountText);
            // In night mode the mask goes on as the corner's foreground. onDayModeChanged only
            // updates a visible corner, so the mask is also set here.
            binding.unlockCorner.setForeground(isDayMode() ? null : this.maskDrawable);
        }

        AdmobAdDto20018 forbiddenCrossAd = (forbiddenCross == null) ? null : forbiddenCross.forbiddenCrossAd;

        // forbiddenCrossAd may be null and is passed to the ad part as it is.
        watchAdHolder.bindData(forbiddenCrossAd);

        balanceData.coins = data.getCoins();
        balanceData.gifts = data.getGifts();
        balanceHolder.bindData(balanceData);

        ForbiddenCrossBtnVo bottomLink = forbiddenCross == null ? null : forbiddenCross.bottomLink;
        // The bottom link is shown only when it has a non-empty title.
        boolean hasBottomBtn = bottomLink != null && !StringUtil.isEmpty(bottomLink.title);
        binding.bottomLink.setVisibility(hasBottomBtn ? View.VISIBLE : View.GONE);
        if (hasBottomBtn) {
            binding.bottomLink.setText(forbiddenCross.bottomLink.title);
        }

        // Runs last because it depends on the hint visibility set above.
        updateTypeface();
    }

    /**
     * Hands the container to the ad and card parts; detachViews releases them and is the matching
     * call.
     */
    public void attachViews(ViewGroup to) {
        if (this.watchAdHolder != null) {
            this.watchAdHolder.attachTo(to);
        }

        if (this.cardHolder != null) {
            this.cardHolder.onBindGroup(to);
        }
    }

    public void detachViews() {
        if (this.watchAdHolder != null) {
            this.watchAdHolder.detach();
        }

        if (this.cardHolder != null) {
            this.cardHolder.onReleaseViews();
        }
    }

    @Nullable
    public final ForbiddenCrossVo getForbiddenCross() {
        // Walks from the data to the new shop screen to forbiddenCross and returns null at the
        // first missing link. Every click and exposure path starts here, so none of them acts on a
        // chapter without this block.
        BookChapterInfo data = getData2();
        if (data == null) {
            return null;
        }

        Response_20002_NewShopScreen newShopScreen = data.getNewShopScreen();
        if (newShopScreen == null) {
            return null;
        }

        ForbiddenCrossVo rt = newShopScreen.forbiddenCross;
        if (rt == null) {
            return null;
        }
        return rt;
    }

    public final void onUnlockClick() {
        ForbiddenCrossVo forbiddenCross = getForbiddenCross();
        if (forbiddenCross == null) {
            return;
        }

        ForbiddenCrossBtnVo forbiddenCrossBtn = forbiddenCross.forbiddenCrossBtn;
        if (forbiddenCrossBtn == null) {
            return;
        }

        // The click is recorded before the listener is told.
        trackForbidCross(false, forbiddenCrossBtn.sensorsData);
        if (this.listener != null) {
            this.listener.onForbidCrossBtnClick(forbiddenCrossBtn);
        }
    }

    @Override
    public void onExposed() {
        // While the panel is hidden, exposure is skipped entirely, child parts included.
        if (!isVisible()) {
            return;
        }

        if (watchAdHolder != null) {
            watchAdHolder.expose();
        }

        if (balanceHolder != null) {
            balanceHolder.expose();
        }

        if (cardHolder != null) {
            cardHolder.expose();
        }

        if (svipHolder != null) {
            svipHolder.expose();
        }

        ForbiddenCrossVo forbiddenCross = getForbiddenCross();
        if (forbiddenCross == null) {
            return;
        }

        // While the unlock view is visible, the button's exposure is reported twice: once as an
        // analytics event and once through the link's own exposure report.
        boolean b = binding.unlock.getVisibility() == View.VISIBLE;
        if (b) {
            ForbiddenCrossBtnVo forbiddenCrossBtn = forbiddenCross.forbiddenCrossBtn;
            if (forbiddenCrossBtn != null) {
                trackForbidCross(true, forbiddenCrossBtn.sensorsData);
                NdAction.reportExposure(forbiddenCross.forbiddenCrossBtn.link, view, SaConst.FORBID_CROSS.id);
            }
        }

        // The ad exposure is recorded only while the ad part is showing.
        if (this.watchAdHolder.isShowing()) {
            AdmobAdDto20018 forbiddenCrossAd = forbiddenCross.forbiddenCrossAd;
            if (forbiddenCrossAd != null) {
                trackForbidCross(true, forbiddenCrossAd.sensorsData);
            }
        }
    }

    /**
     * Follows the same flow as the unlock button: the card's own sensors data is tracked as a
     * click, then the card goes to the listener.
     */
    public final void onCardClick() {
        ForbiddenCrossVo forbiddenCross = getForbiddenCross();
        if (forbiddenCross == null) {
            return;
        }

        ForbiddenCrossCardVo card = forbiddenCross.forbiddenCrossCard;
        if (card == null) {
            return;
        }

        trackForbidCross(false, card.sensorsData);
        if (this.listener != null) {
            this.listener.onForbidCrossCardClick(card);
        }
    }

    /**
     * expose true records an exposure and false a click; both go to trackClick under the
     * FORBID_CROSS source. Nothing is sent when the chapter has no forbiddenCross block.
     */
    public final void trackForbidCross(boolean expose, String sensorsData) {
        BookChapterInfo data = getData2();
        if (data == null) {
            return;
        }

        Response_20002_NewShopScreen newShopScreen = data.getNewShopScreen();
        if (newShopScreen == null) {
            return;
        }

        if (newShopScreen.forbiddenCross == null) {
            return;
        }

        AnalyticsHelper.trackClick(view, data, 0, null, sensorsData, SaConst.FORBID_CROSS.id, expose);
    }

    public void setPayInfo(PayInfoParagraph data) {
        this.payInfo = data;
    }

    @Override
    public void initView(View view) {
        // The binding must exist before the child holders below, since they are built from its
        // views and stubs.
        this.binding = LayoutChapterPayForbidCrossUnlockBinding.bind(view);

        ChapterPayVipAbsViewHolder.VipItemClickListener vipItemClickListener = new ChapterPayVipAbsViewHolder.VipItemClickListener() {
            @Override
            public void onItemExpose(ChapterPayVipAbsViewHolder holder) {
                if (holder == null) {
                    return;
                }

                StoreSvipDto storeSvipDto = holder.getData2();
                if (storeSvipDto == null){
                    return;
                }

                BookChapterInfo data = getData2();
                // data may be null here and is passed through unchecked.
                AnalyticsHelper.trackRechargeExpose(holder.getView2(), data, holder.getViewType(), storeSvipDto.rechargeSensorsData, SaConst.FORBID_CROSS.id, true);
            }

            @Override
            public void onItemClick(ChapterPayVipAbsViewHolder holder) {
                if (holder == null) {
                    return;
                }

                if (holder.getView2() == null) {
                    return;
                }

                // A missing vipDto gives an empty source id for the recharge click.
                String fromId = vipDto == null ? "" : vipDto.paySource;
                PayViewHelper.onRechargeItemClick(holder.getView2(), getData2(), holder.getData2(), SaConst.FORBID_CROSS, null, fromId, 0, null);
            }
        };

        this.svipHolder = new ChapterPaySVipViewHolder(this.binding.panelVip);
        this.svipHolder.setItemClickListener(vipItemClickListener);

        this.cardHolder = new PayForbidCrossCardViewHolder((AsyncViewStub) view.findViewById(R.id.panel_card_stub), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are filtered through Utils.isClickAllowed, keyed by view id with an
                // interval of 800.
                if (!Utils.isClickAllowed(v.getId(), 800)) {
                    return;
                }

                onCardClick();
            }
        });
        // This holder is the balance part's refresh listener, so its refresh requests reach
        // refresh below.
        this.balanceHolder = new ChapterPayBalanceViewHolder((ViewStub) view.findViewById(R.id.panel_balance), this);

        Context context = view.getContext();

        this.watchAdHolder = new WatchMultiAdPartHolder((ViewStub) view.findViewById(R.id.panel_watch_ads_stub), new WatchMultiAdPartAbsHolder.WatchMultiAdListener() {
            @Override
            public void onAdFinished() {
                // Read through the outer instance when the ad finishes, so a setPayInfo made after
                // initView still takes effect.
                TXTParagraph payInfo = PayForbidCrossUnlockViewHolder.this.payInfo;
                if (payInfo != null) {
                    payInfo.requestReload();
                }
            }

            @Override
            public void onAdClick() {
                ForbiddenCrossVo forbiddenCrossVo = getForbiddenCross();
                if (forbiddenCrossVo == null) {
                    return;
                }

                AdmobAdDto20018 forbiddenCrossAd = forbiddenCrossVo.forbiddenCrossAd;
                if (forbiddenCrossAd == null) {
                    return;
                }

                // An ad click is tracked only when the forbiddenCross block carries an ad.
                trackForbidCross(false, forbiddenCrossAd.sensorsData);
            }
        });

        int[] colorStateList = new int[]{
                Color.parseColor("#f84056"),
                Color.parseColor("#fc6439")
        };

        GradientDrawable defBackground = GradientDrawableFactory.create(
                context,
                colorStateList,
                GradientDrawable.Orientation.TL_BR
        );

        float cornerRadius = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(8.0F);

        // Radii come as x/y pairs per corner, starting top-left and going clockwise, so top-left
        // and bottom-right are rounded by 8 dp and the other two corners stay square.
        float[] cornerRadii = {
                cornerRadius,
                cornerRadius,
                0,
                0,
                cornerRadius,
                cornerRadius,
                0,
                0
        };

        defBackground.setCornerRadii(cornerRadii);

        // The discount corner gets a solid background with the shared radii.
        GradientDrawable cornerDrawable = GradientDrawableFactory.create(context, Color.parseColor("#ff6f2e"), 0, 0, 0);

        cornerDrawable.setCornerRadii(cornerRadii);

        binding.unlockCorner.setBackground(cornerDrawable);

        // The mask uses the night-mask color resource with the same radii, so it lines up with the
        // corner background.
        this.maskDrawable = GradientDrawableFactory.create(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, 0);
        this.maskDrawable.setCornerRadii(cornerRadii);

        // Both views go to onClick, which dispatches on the view id.
        binding.unlock.setOnClickListener(this);
        binding.bottomLink.setOnClickListener(this);
    }

    @Override
    public void onDayModeChanged() {
        if (binding == null) {
            return;
        }

        if (this.watchAdHolder != null) {
            this.watchAdHolder.applyDayMode();
        }

        if (svipHolder != null) {
            svipHolder.refresh2();
        }

        // Every color below is chosen from the result of isDayMode(). The discount mask is
        // applied only when that result is false.
        boolean isDay = isDayMode();
        ViewModeWorker.applyViewMode(view, isDay);

        if (this.cardHolder != null) {
            this.cardHolder.refresh2();
        }

        int[] gradientColors1 = new int[]{
                Color.parseColor(isDay ? "#fc7db6" : "#c75186"),
                Color.parseColor(isDay ? "#fc4c9d" : "#c7397a")
        };

        float midRadius = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(33.0F);

        // The unlock button gets a pink top-left to bottom-right gradient, darker in night mode,
        // with a 33 dp corner radius.
        GradientDrawable drawable = GradientDrawableFactory.create(view.getContext(), gradientColors1, GradientDrawable.Orientation.TL_BR, 0, 0, midRadius);

        binding.unlock.setBackground(drawable);

        // In night mode the text is white with alpha 0xdd instead of fully opaque.
        binding.unlock.setTextColor(Color.parseColor(isDay ? "#ffffff" : "#ddffffff"));

        if (this.balanceHolder != null) {
            this.balanceHolder.applyDayMode();
        }

        // The foreground is updated only on a visible corner. A corner made visible later gets
        // its foreground when it is bound.
        if (binding.unlockCorner.getVisibility() == View.VISIBLE) {
            binding.unlockCorner.setForeground(isDay ? null : this.maskDrawable);
        }

        updateTypeface();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Taps are throttled per view id with an interval of 800, as for the card, and a throttled
        // tap does nothing.
        if (!Utils.isClickAllowed(viewId, 800)) {
            return;
        }

        ForbiddenCrossVo forbiddenCross = getForbiddenCross();
        if (forbiddenCross == null) {
            return;
        }

        // onUnlockClick fetches forbiddenCross again itself. The bottom link is handled inline:
        // its click is tracked before its link action runs.
        if (viewId == R.id.unlock) {
            onUnlockClick();
        } else if (viewId == R.id.bottom_link) {
            ForbiddenCrossBtnVo bottomLink = forbiddenCross.bottomLink;
            if (bottomLink != null) {
                trackForbidCross(false, bottomLink.sensorsData);

                ActionFactory.executeAction(v, forbiddenCross.bottomLink.link);
            }
        }
    }

    @Override
    public void refresh() {
        // Asks the reader to refresh through BookReadReceiver with the arguments true and 1.
        BookReadReceiver.sendRefresh(true, 1, null);
    }
}
