/*
 * Runs the half-screen pay panel for a locked chapter. initView finds the panel's views and builds
 * child holders from view stubs, and bindData spreads the chapter's buy or 20018 response across
 * them. Clicks become payments, ad-watch flows, link actions or refresh broadcasts through
 * BookReadReceiver. The child holders sit in the holders array, which paragraph dispatch and
 * exposure tracking walk. Most listeners reach this holder through a WeakReference and return
 * early once it is cleared. A payment path calls startPay first, so its success callback can reach
 * handlePaySuccess, which either closes the half screen or sends a chapter refresh.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.ChapterPreviewHelper;
import com.tormelin.bookread.text.ViewerActivity;
import com.tormelin.bookread.text.rewards.LimitFreeCardWorkService;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookshelf.BookShelfTableLayout;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.data.ZoneInfoVo;
import com.tormelin.pay.shop.CoinDataHelper;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.setting.font.TypeFaceManager;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.ralmetix.app.PayActivity;

import java.lang.ref.WeakReference;

/**
 * Composite holder for BookChapterInfo. It is its own click listener for the check row, the unlock
 * button and the coupon button, and as a bookshelf refresh listener its refresh() broadcasts a
 * reload.
 */
public class StyleDPayInfoViewHolder extends PayInfoViewHolder<BookChapterInfo> implements WatchAdPartHolder.WatchAdListener, BookShelfTableLayout.RefreshListener,View.OnClickListener{

    /**
     * Child holders that receive paragraph and expose calls. It stays null until the end of
     * initView, which is why dispatchParagraph and expose check it first.
     */
    public PayInfoViewHolder[] holders;

    /**
     * Shown only when the shop screen gives a no-data button with a title; the button's link is
     * kept as a view tag and run when the button is clicked.
     */
    public TextView unlockView;

    /**
     * Row that toggles checkIcon; bindData hides it while the full-buy or VIP preview holder is
     * showing.
     */
    public View checkHintPanel;

    /**
     * Its selected state is the toggle itself. bindData sets it to selected on every bind, and
     * both a buy and a pay success store its inverse through Utils.setChargeConfirmFlag.
     */
    public ImageView checkIcon;

    /**
     * Shows the separator text from forAmountNotEnough, but only when there is no whole-book info,
     * no speed description and no zone items.
     */
    public TextView unlockHintView;

    /**
     * Both ad holders share one listener in initView and are bound to the same ad data in
     * bindAdData.
     */
    public WatchMultiAdPartDHolder watchMultiAdHolder;
    public WatchAdPartDUnEnableHolder watchAdUnEnableHolder;

    public ChapterPayBalanceViewHolder balanceHolder;
    public ChapterPayVipPreviewDViewHolder vipPreviewHolder;
    public ChapterPayFullBuyOldDViewHolder fullBuyHolder;

    public NewPayPartDViewHolder newPayPartHolder;
    /**
     * One instance reused across binds; bindData overwrites coins and gifts before each
     * balanceHolder bind.
     */
    public ChapterPayBalanceViewHolder.BalanceData balanceData = new ChapterPayBalanceViewHolder.BalanceData();
    /**
     * Visible only when the exclusive gift response sets useExclusivelyGift; a click on it goes
     * through onBuyClicked.
     */
    public TextView couponUnlockView;
    /**
     * Shows the response message merged with originalCoins; refreshMessage hides it when the
     * message is empty.
     */
    public TextView msgUnlockView;

    /**
     * Only hands the stub to the superclass; every view field stays null until initView runs.
     */
    public StyleDPayInfoViewHolder(ViewStub viewStubParagraph) {
        super(viewStubParagraph);
    }

    /**
     * Rebuilds the coupon and unlock backgrounds for the current mode. It dereferences
     * couponUnlockView and unlockView, so it must run after initView has found them.
     */
    private void applyThemeColors(){
        if (contentView == null) {
            return;
        }

        // Each color pair below is picked from this one flag: the first color for night, the
        // second for day.
        boolean isNight = !isDayMode();
        ViewModeWorker.applyViewMode(contentView, isNight);

        Context context = contentView.getContext();
        //优惠券购买
        GradientDrawable drawable = GradientDrawableFactory.create(context, Color.parseColor(isNight ? "#ccFFF3E1" : "#33FFF3E1"), Color
                .parseColor(isNight ? "#ccffdec2" : "#1affdec2"), Utils.dpToPx(1.0F), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15.0F));
        // Coupon background built from two mode-dependent colors plus 1dp and 15dp sizes.
        couponUnlockView.setBackground(drawable);

        //购买按钮
        drawable = GradientDrawableFactory.create(context,
                new int[]{Color.parseColor(isNight ? "#fc7db6" : "#c75186"), Color.parseColor(isNight ? "#fc4c9d" : "#c7397a")},
                GradientDrawable.Orientation.TL_BR, 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 33.0F));
        // Unlock button background is a two-color gradient running top-left to bottom-right.
        unlockView.setBackground(drawable);
    }

    /**
     * The order matters here: find the views, create the stub holders, apply colors, wire the
     * listeners, fill holders, then dispatch the paragraph. dispatchParagraph does nothing while
     * holders is null.
     */
    @Override
    public void initView(View root) {
        // Set only when the hosting context implements PayWayListener; otherwise onPayWayClick
        // ignores pay-way clicks.
        if (root.getContext() instanceof PayWayListener) {
            payWayListener = (PayWayListener) root.getContext();
        }

        balanceHolder = new ChapterPayBalanceViewHolder((ViewStub) findView(R.id.panel_balance), this);

        checkHintPanel = findView(R.id.panel_check_hint);
        checkHintPanel.setOnClickListener(this);

        unlockHintView = (TextView) findView(R.id.unlock_hint);

        unlockView = (TextView) findView(R.id.unlock);
        unlockView.setOnClickListener(this);

        msgUnlockView = (TextView) findView(R.id.msg_unlock);

        couponUnlockView = (TextView) findView(R.id.coupon_unlock);
        couponUnlockView.setOnClickListener(this);

        checkIcon = (ImageView) findView(R.id.img_check_hint);

        vipPreviewHolder = new ChapterPayVipPreviewDViewHolder((ViewStub) findView(R.id.panel_vip));

        fullBuyHolder = new ChapterPayFullBuyOldDViewHolder((ViewStub) findView(R.id.full_buy));

        // Runs here because unlockView and couponUnlockView were found just above.
        applyThemeColors();

        // Shared by the listeners below so that they do not keep this holder alive; each callback
        // returns when the reference has been cleared.
        WeakReference<StyleDPayInfoViewHolder> holderRef = new WeakReference<>(this);
        // Used by both ad holders. A state change triggers a relayout without folding, and
        // onAdFinished does nothing.
        WatchMultiAdPartAbsHolder.WatchMultiAdListener multiAdListener = new WatchMultiAdPartAbsHolder.WatchMultiAdListener() {
            @Override
            public void onAdStateChanged() {
                PayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                holder.requestRelayout(false);
            }

            @Override
            public void onAdFinished() {

            }

        };
        watchMultiAdHolder = new WatchMultiAdPartDHolder((ViewStub) findView(R.id.panel_watch_ads_stub), multiAdListener);
        // 免广告提示未开启提示
        watchAdUnEnableHolder = new WatchAdPartDUnEnableHolder((ViewStub) findView(R.id.panel_watch_ads_un_enable_stub), multiAdListener);

        // The card, bonus and charge-item callbacks follow one sequence. Each tracks the click
        // with the item's data, logs ClickNewRechargeItem and stops if the activity is destroyed.
        // It then calls startPay so a success listener is in place, marks the view as touched and
        // hands the payment to CoinDataHelper.
        newPayPartHolder = new NewPayPartDViewHolder((ViewStub) findView(R.id.panel_coin_pack_stub), new NewPayPartViewHolder.NewShopScreenListener() {
            @Override
            public void onCardClick(View view, CardInfo item, ThirdPayInfo paybutton, String source) {
                StyleDPayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                BookChapterInfo data = holder.getData();
                // The chapter position falls back to "" when there is no data, and the time left
                // falls back to 0 when the item has no active data.
                holder.trackRecharge(item.eleSensorsData, data != null ? data.getTrackPosition() : "", item.activeData != null ? item.activeData.actLeftTime : 0, false);
                AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

                Activity activity = AndroidCompatUtils.getActivity(holder.contentView);
                // The check comes before startPay, so no success listener is installed for a
                // payment that cannot start.
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }

                startPay(false);
                StyleDViewTouchMonitor.markTouched(view);

                CoinDataHelper.payCard(activity, item, paybutton, source, SaConst.PAY_HALF_SCREEN);
            }

            // Opens the coin shop screen. The book id and page source extras are added only when
            // chapter data exists, and the activity is only checked for null, not for being
            // destroyed.
            @Override
            public void onMoreChargeClick(View view) {
                StyleDPayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                BookChapterInfo data = holder.getData();
                holder.trackRecharge(null, data != null ? data.getTrackPosition() : "", 0, false);
                startPay(false);
                StyleDViewTouchMonitor.markTouched(view);

                Intent intent = new Intent(view.getContext(), CoinShopActivity.class);
                if (data != null) {
                    intent.putExtra(CoinShopActivity.BOOK_ID_KEY, data.bookId);
                    intent.putExtra(PayActivity.PAGE_SOURCE_KEY, "half");
                }

                Activity activity = AndroidCompatUtils.getActivity(view);
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }

            // Passes true to startPay, so a later success calls handlePaySuccess(true) and the
            // chapter refresh uses flags 50 instead of 18.
            @Override
            public void onBonusClick(View view, ChargeBonus charityBonus, ThirdPayInfo paybutton, String source) {
                StyleDPayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                BookChapterInfo data = holder.getData();
                holder.trackRecharge(charityBonus.eleSensorsData, data != null ? data.getTrackPosition() : "", 0, false);
                AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

                Activity activity = AndroidCompatUtils.getActivity(holder.contentView);
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }

                startPay(true);
                StyleDViewTouchMonitor.markTouched(view);

                CoinDataHelper.payBonus(activity, charityBonus, paybutton, source, SaConst.PAY_HALF_SCREEN);
            }

            @Override
            public void onChargeItemClick(View view, ChargeItem_3707 coinData, ThirdPayInfo paybutton, String source) {
                StyleDPayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                BookChapterInfo data = holder.getData();
                holder.trackRecharge(coinData.eleSensorsData, data != null ? data.getTrackPosition() : "", coinData.activeData != null ? coinData.activeData.actLeftTime : 0, false);
                AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

                Activity activity = AndroidCompatUtils.getActivity(holder.contentView);
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }

                startPay(false);

                StyleDViewTouchMonitor.markTouched(view);

                // Whole-book items set the pending pay source to "none" before the payment starts.
                if(coinData.isWholeBookBuy()){
                    RequestPayNdAction.pendingPaySource = "none";
                }
                CoinDataHelper.payChargeItem(activity, coinData, paybutton, source, SaConst.PAY_HALF_SCREEN);
            }

            // Goes through PayViewHelper with its own success listener instead of startPay. On
            // success it calls handlePaySuccess(false), unless the holder has been cleared or its
            // item view is destroyed; a charge success is treated the same way.
            @Override
            public void onSvipClick(View view, StoreSvipDto coinData, ThirdPayInfo paybutton, String source, int rechargeTabIndex) {
                if (view == null) {
                    return;
                }

                WeakReference<StyleDPayInfoViewHolder> reference = new WeakReference<>(StyleDPayInfoViewHolder.this);
                PayViewHelper.paySvip(view, StyleDPayInfoViewHolder.this.getChapterInfo(), coinData, paybutton, source, rechargeTabIndex, new PayUtils.PaySuccessListener() {
                    @Override
                    public void onSuccess() {
                        StyleDPayInfoViewHolder holder = reference.get();
                        if (holder == null || com.tormelin.frame.Utils.isDestroyed(holder.getItemView())) {
                            return;
                        }

                        holder.handlePaySuccess(false);
                    }

                    @Override
                    public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
                        onSuccess();
                    }

                    @Override
                    public void onPayCancel() {

                    }
                });
            }

            @Override
            public void onSuccess() {

            }

            // The fold flag goes straight to requestRelayout; onViewUpdated always relayouts
            // unfolded.
            @Override
            public void onVisibilityChanged(boolean fold) {
                PayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                holder.requestRelayout(fold);
            }

            @Override
            public void onViewUpdated() {
                onVisibilityChanged(false);
            }

            // A charge success reported by the pay part leads to handlePaySuccess with bigBonus
            // false.
            @Override
            public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
                StyleDPayInfoViewHolder holder = holderRef.get();
                if (holder != null) {
                    holder.handlePaySuccess(false);
                }
            }

            @Override
            public void onPayCancel() {

            }

            // Forwards the view together with the pay part's current data.
            @Override
            public void onPayWayClick(View view) {
                if (payWayListener != null) {
                    payWayListener.onPayWaySelected(view, newPayPartHolder.getData());
                }
            }

            // Needs the holder, the item and the view, and returns quietly if any is null. It asks
            // LimitFreeCardWorkService for the card and broadcasts a reader refresh only when the
            // callback reports hasCharge.
            @Override
            public void onFreeCardClick(View view, CardFreeBearLimit item, int dataIndex) {
                StyleDPayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                if (item == null) {
                    return;
                }

                if (view == null) {
                    return;
                }

                Activity activity = AndroidCompatUtils.getActivity(view);
                StyleDViewTouchMonitor.markTouched(view);
                LimitFreeCardWorkService.receiveFreeCard(activity, item, new LimitFreeCardWorkService.FreeCardCallBack() {
                    @Override
                    public void onResult(boolean hasCharge) {
                        if (hasCharge) {
                            BookReadReceiver.notifyRefresh();
                        }
                    }
                });

                BookChapterInfo data = holder.getData();
                AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");
                // The position gets a list_sort entry with a 1-based index: dataIndex 0 is
                // recorded as 1, and dataIndex 2 as 3.
                holder.trackRecharge(null, TrackPositionHelper2.appendPosition(data != null ? data.getTrackPosition() : "", "list_sort", dataIndex+1), 0, false);
                AnalyticsHelper.trackClick(view, data, 0, item.eleSensorsData, item.sensorsData, SaConst.PAY_HALF_SCREEN.id, false);
            }

            // Runs the banner's href action first, then tracks the click under the
            // SUBSCRIBE_BANNER id instead of the half-screen id.
            @Override
            public void onBannerClick(View view, SubscribeModuleBanner item, int dataIndex) {
                StyleDPayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                if (item == null) {
                    return;
                }

                if (view == null) {
                    return;
                }

                ActionFactory.executeAction(view, item.href);

                BookChapterInfo data = holder.getData();
                holder.trackRecharge(null, TrackPositionHelper2.appendPosition(data != null ? data.getTrackPosition() : "", "list_sort", dataIndex+1), 0, false);
                AnalyticsHelper.trackClick(view, data, 0, null, item.sensorsData, SaConst.SUBSCRIBE_BANNER.id, false);
            }
            @Override
            public void onItemTrack(View view, String bid, int dataIndex, String eleSensorsData) {
                // getData is cast to BookChapterInfo because the weak reference is read through
                // the PayInfoViewHolder type.
                PayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                AnalyticsHelper.trackRechargeExpose(view, (BookChapterInfo) holder.getData(), dataIndex, bid, eleSensorsData, true);
            }
        });
        newPayPartHolder.setDayMode(true);
        // Every countdown tick relayouts the panel. When the countdown ends, the chapter preview
        // is refreshed, the countdown view is hidden and a delayed reader refresh is scheduled.
        this.newPayPartHolder.setCountDownListener(new CountdownView.CountDownListener<CustomCountDowView>() {
            @Override
            public void onInterval(CustomCountDowView v, long remainTime) {
                PayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                if (com.tormelin.frame.Utils.isDestroyed(v)) {
                    return;
                }

                holder.requestRelayout(false);
            }

            @Override
            public void onEnd(CustomCountDowView v) {
                // Runs before the weak-reference check, so the preview refresh happens even after
                // this holder is gone.
                ChapterPreviewHelper.refresh();

                StyleDPayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                if (com.tormelin.frame.Utils.isDestroyed(v)) {
                    return;
                }

                v.setVisibility(View.GONE);
                holder.scheduleRefresh();
            }
        });

        // Built last, after every child holder exists. expose and dispatchParagraph walk it in
        // this order.
        holders = new PayInfoViewHolder[]{
                newPayPartHolder,
                watchMultiAdHolder,
                balanceHolder,
                vipPreviewHolder,
                fullBuyHolder,
                watchAdUnEnableHolder,
        };

        // A paragraph set before initView was only stored, so it is handed to the children here.
        dispatchParagraph(paragraph);
    }

    /**
     * 显示购买响应中的解锁提示信息
     */
    public final void refreshMessage() {
        // Reads message, messageStyle and originalCoins from either response type; with no
        // response they stay null and 0, and the message view is hidden.
        BookChapterInfo data = this.data;
        if (data == null) {
            return;
        }

        if (msgUnlockView == null) {
            return;
        }

        String msg = null;
        String originalCoins = null;
        int messageStyle = 0;
        if (data.response != null) {
            if (data.response instanceof ProtocolData.Action_20018_Response) {
                ProtocolData.Action_20018_Response response = (ProtocolData.Action_20018_Response) data.response;
                msg = response.message;
                messageStyle = response.messageStyle;
                originalCoins = response.originalCoins;
            } else {
                // Any response that is not an Action_20018_Response is treated as a BuyResponse,
                // so data.response must be one of these two types.
                ProtocolData.BuyResponse response = (ProtocolData.BuyResponse) data.response;
                msg = response.message;
                originalCoins = response.originalCoins;
                messageStyle = response.messageStyle;
            }
        }

        boolean isEmpty = StringUtil.isEmpty(msg);
        msgUnlockView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            CharSequence message = PayInfoView.formatMessage(msg, originalCoins);
            msgUnlockView.setText(message);
        }

        // A messageStyle of 1 picks the highlight typeface and any other value resets it to null.
        // The typeface is applied only while the hint is visible, so bindData sets that visibility
        // before calling this.
        boolean heightLightStyle = messageStyle == 1;

        if (unlockHintView != null && unlockHintView.getVisibility() == View.VISIBLE) {
            unlockHintView.setTypeface(heightLightStyle ? TypeFaceManager.getHighlightTypeface() : null);
        }
    }

    /**
     * Only the new pay part and the multi-ad holder are attached to the root; onDetached detaches
     * only the multi-ad holder.
     */
    @Override
    public void onAttached(ViewGroup root) {
        if (this.newPayPartHolder != null) {
            this.newPayPartHolder.attachTo(root);
        }

        if (watchMultiAdHolder != null) {
            this.watchMultiAdHolder.attachTo(root);
        }
    }

    /**
     * Delegates to the new pay part, so it needs initView to have run first.
     */
    @Override
    public boolean isDisplayable() {
        return this.newPayPartHolder.isDisplayable();
    }

    /**
     * Accepts any chapter with a response; bindData then casts that response to one of the two
     * known types.
     */
    @Override
    public boolean matches(BookChapterInfo data) {
        if (data == null) {
            return false;
        }

        return data.response != null;
    }

    /**
     * Recolors this panel and re-reads the message, then asks each child that exists to reapply
     * day mode.
     */
    @Override
    public void onThemeChanged() {
        applyThemeColors();

        refreshMessage();

        if (this.newPayPartHolder != null) {
            this.newPayPartHolder.applyDayMode();
        }

        if (watchMultiAdHolder != null) {
            this.watchMultiAdHolder.applyDayMode();
        }

        if (watchAdUnEnableHolder != null) {
            this.watchAdUnEnableHolder.applyDayMode();
        }

        if (fullBuyHolder != null) {
            this.fullBuyHolder.applyDayMode();
        }

        if (balanceHolder != null) {
            this.balanceHolder.applyDayMode();
        }

        if (vipPreviewHolder != null) {
            this.vipPreviewHolder.applyDayMode();
        }
    }

    @Override
    public void onDetached() {
        if (this.watchMultiAdHolder != null) {
            this.watchMultiAdHolder.detach();
        }
    }

    /**
     * Keeps the paragraph even before initView; the forward is skipped until holders exists, and
     * initView dispatches it later.
     */
    @Override
    public void setParagraph(PayInfoParagraph lastParagraph) {
        this.paragraph = lastParagraph;
        dispatchParagraph(this.paragraph);
    }

    public final void dispatchParagraph(PayInfoParagraph paragraph) {
        if (paragraph == null) {
            return;
        }

        if (holders == null) {
            return;
        }

        for (PayInfoViewHolder holder : holders) {
            if (holder instanceof PayInfoViewHolder) {
                ((PayInfoViewHolder) holder).setParagraph(paragraph);
            }
        }
    }

    /**
     * False until the new pay part exists; after that it reports that holder's isExpanded field.
     */
    public boolean isSubscribeExpanded() {
        if (this.newPayPartHolder != null) {
            return this.newPayPartHolder.isExpanded;
        }

        return false;
    }

    /**
     * Pulls the ad, shop screen, speed description, whole-book info and balance from either
     * response type. For a BuyResponse the exclusive gift response stays null, so the coupon
     * button is hidden.
     */
    @Override
    public void bindData(View view, BookChapterInfo data) {
        AdmobAdDto20018 admobAdNew;
        Response_20002_AmountNotEnough exclusivelyCardResponse;
        ProtocolData.SpeedDescriptionInfo speedDescriptionNew;
        ProtocolData.WholeBookBuy wholeBookBuyInfo;
        int coins = 0;
        int gifts = 0;
        ProtocolData.ChapterExclusivelyGiftResponse response = null;
        if (data.response instanceof ProtocolData.Action_20018_Response) {
            ProtocolData.Action_20018_Response responseData = (ProtocolData.Action_20018_Response) data.response;
            exclusivelyCardResponse = responseData.forAmountNotEnough;
            speedDescriptionNew = responseData.speedDescriptionNew;
            wholeBookBuyInfo = responseData.wholeBookBuyInfo;

            coins = responseData.money;
            gifts = responseData.giftMoney;
            response = responseData.exclusivelyGiftResponse;

            admobAdNew = responseData.admobAdNew;
        } else {
            ProtocolData.BuyResponse responseData = (ProtocolData.BuyResponse) data.response;
            admobAdNew = responseData.admobAdNew;
            exclusivelyCardResponse = responseData.forAmountNotEnough;
            speedDescriptionNew = responseData.speedDescriptionNew;

            coins = responseData.money;
            gifts = responseData.giftMoney;
            wholeBookBuyInfo = responseData.wholeBookBuyInfo;
        }

        // An empty string when there is no forAmountNotEnough, which keeps the unlock hint hidden
        // below.
        String unlockMsg = exclusivelyCardResponse == null ? "" : exclusivelyCardResponse.separator;

        fullBuyHolder.bindData(wholeBookBuyInfo);

        balanceData.gifts = gifts;
        balanceData.coins = coins;
        balanceHolder.bindData(balanceData);

        Response_20002_NewShopScreen newShopScreen = exclusivelyCardResponse != null ? exclusivelyCardResponse.newShopScreen : null;

        // The button needs the whole chain: shop screen, noDataBtn and a non-empty title. Any
        // missing link hides it.
        boolean hasUnlockBtn = newShopScreen != null && newShopScreen.noDataBtn != null && !StringUtil.isEmpty(newShopScreen.noDataBtn.title);

        unlockView.setVisibility(hasUnlockBtn ? View.VISIBLE : View.GONE);
        if (hasUnlockBtn) {
            unlockView.setText(newShopScreen.noDataBtn.title);
            // onClick reads this tag back and runs it only if it is a String.
            unlockView.setTag(R.id.style_click_wrap_data,newShopScreen.noDataBtn.link);
        }

        vipPreviewHolder.bindData(speedDescriptionNew);

        bindAdData(admobAdNew);

        boolean hasCouponUnlock = response != null && response.useExclusivelyGift;
        couponUnlockView.setVisibility(hasCouponUnlock ? View.VISIBLE : View.GONE);
        if (hasCouponUnlock) {
            String text = response.exclusivelyGiftStr;
            SpanHelper.SpanStyle spanStyle = new SpanHelper.SpanStyle();
            spanStyle.style = Typeface.NORMAL;
            // The gift text is styled through SpanHelper.applyIntegerStyle with a NORMAL typeface
            // style.
            couponUnlockView.setText(SpanHelper.applyIntegerStyle(text, spanStyle));
        }

        ZoneInfoVo zoneInfos = newShopScreen != null ? newShopScreen.zoneInfo : null;
        boolean hasZoneInfos = zoneInfos != null && zoneInfos.zoneItems != null && !zoneInfos.zoneItems.isEmpty();

        // For example, a separator "or" with no whole-book info, no speed description and an empty
        // zoneItems list shows the hint. Adding a single zone item hides it.
        boolean hasUnlockMsg = !StringUtil.isEmpty(unlockMsg) && wholeBookBuyInfo == null && speedDescriptionNew == null && !hasZoneInfos;
        unlockHintView.setVisibility(hasUnlockMsg ? View.VISIBLE : View.GONE);
        if (hasUnlockMsg) {
            CharSequence message = unlockMsg;
            unlockHintView.setText(message);
        }

        // Uses the showing state that the fullBuy and vipPreview binds above have just set.
        checkHintPanel.setVisibility(fullBuyHolder.isShowing() || vipPreviewHolder.isShowing() ? View.GONE : View.VISIBLE);

        // Resets the toggle to selected on each bind, discarding any earlier tap on the check row.
        checkIcon.setSelected(true);

        newPayPartHolder.bindData(newShopScreen);

        // Runs last because it reads the unlockHintView visibility set above.
        refreshMessage();
    }

    /**
     * Both ad holders get the same data, which may be null when the response carries no ad.
     */
    public final void bindAdData(AdmobAdDto20018 admobAdNew) {
        watchMultiAdHolder.bindData(admobAdNew);
        watchAdUnEnableHolder.bindData(admobAdNew);
    }

    /**
     * Bookshelf refresh: sends a reload with flag 1 and no chapter.
     */
    @Override
    public void refresh() {
        BookReadReceiver.sendRefresh(true, 1, null);
    }

    /**
     * After an ad has been watched, sends a refresh with flag 2 and no chapter.
     */
    @Override
    public void onWatchAdDone() {
        BookReadReceiver.sendRefresh(false, 2, null);
    }

    /**
     * Passes flags 0, which buyWithFlags ORs with getBuyFlags to send 2.
     */
    public final void onBuyClicked() {
        buyWithFlags(0, true);
    }

    /**
     * Stores the inverse of the check selection as the charge confirm flag, logs
     * single_chapter_buy and sends a refresh for this chapter. The flags are ORed with 2, so flags
     * 0 gives 2 and flags 1 gives 3. It returns at once if the content view is missing.
     */
    public final void buyWithFlags(int flags, boolean useCard) {
        View contentView = this.contentView;
        if (contentView == null) {
            return;
        }

        Context context = contentView.getContext();

        //更新选中状态
        Utils.setChargeConfirmFlag(!checkIcon.isSelected());

        AnalyticsFactory.getInstance().onEvent(context, "single_chapter_buy", null);

        BookReadReceiver.sendRefresh(false, flags | getBuyFlags(), getChapterInfo());
    }

    public final int getBuyFlags() {
        return 2;
    }

    /**
     * Debounces: any pending run is removed before a new one is posted 1500 ms out, so countdowns
     * that end less than 1.5 s apart cause a single refresh.
     */
    public final void scheduleRefresh() {
        ApplicationInit.handler.removeCallbacks(refreshRunnable);
        ApplicationInit.handler.postDelayed(refreshRunnable, 1500);
    }

    /**
     * Posted only through scheduleRefresh; it sends a plain refresh.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            BookReadReceiver.sendRefresh(true);
        }
    };

    /**
     * 充值按钮神策
     */
    public final void trackRecharge(String forceEleSensorsData, String positionData, int actLeftTime, boolean expose) {
        // All recharge tracking from this panel goes through here under the PAY_HALF_SCREEN id;
        // expose is true only when called from expose().
        BookChapterInfo data = getData();
        PayViewHelper.trackRechargeClick(contentView, data, SaConst.PAY_HALF_SCREEN.id, forceEleSensorsData, positionData, actLeftTime, expose);
    }

    /**
     * Does nothing while the panel is hidden. Otherwise children that implement Exposable report
     * first, then the panel itself if it has chapter data.
     */
    @Override
    public void expose() {
        if (!isShowing())
            return;

        if (holders != null) {
            for (PayInfoViewHolder holder : holders) {
                if (holder instanceof Exposable) {
                    ((Exposable) holder).expose();
                }
            }
        }

        BookChapterInfo data = getData();
        if (data == null) {
            return;
        }

        trackRecharge(null, data.getTrackPosition(), 0, true);
    }

    @Override
    public void onClick(View v) {
        // Each view id is throttled separately, with at most one click per 1000 ms.
        int id = v.getId();
        if(!Utils.isClickAllowed(id,1000)) {
            return;
        }

        switch (id) {
            // Tracks the tap, flips the check icon and calls notifyChanged(true).
            case R.id.panel_check_hint: {
                BookChapterInfo data = getData();
                String positionData = data == null ? "" : data.getTrackPosition();
                trackRecharge(null, positionData, 0, false);
                checkIcon.setSelected(!checkIcon.isSelected());
                notifyChanged(true);
                break;
            }
            // Registers the pay success listener before running the tagged link, so a payment
            // started by that action can reach handlePaySuccess.
            case R.id.unlock: {
                startPay(false);
                Object data = v.getTag(R.id.style_click_wrap_data);
                if (data instanceof String) {
                    ActionFactory.executeAction(v,data.toString());
                }
                break;
            }
            case R.id.coupon_unlock: {
                onBuyClicked();
                break;
            }
        }
    }

    /**
     * Does nothing if the activity is destroyed. With the full-buy holder showing, it dispatches a
     * half-screen action with style 1 and autoClose. Otherwise it stores the confirm flag, and
     * inside a ViewerActivity it sends a chapter refresh with flags 50 for a big bonus or 18
     * otherwise.
     */
    public void handlePaySuccess(boolean paySuccessForBigTimes) {
        Activity activity = AndroidCompatUtils.getActivity(getItemView());
        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
            return;
        }

        if (fullBuyHolder != null && fullBuyHolder.isShowing()) {
            HalfScreenAction action = new HalfScreenAction();
            action.style = 1;
            action.autoClose = true;
            HalfScreenActionHelper.dispatchPrimaryAction(activity, action);
        } else {
            Utils.setChargeConfirmFlag(!checkIcon.isSelected());
            if (activity instanceof ViewerActivity) {
                BookReadReceiver.sendRefresh(false, paySuccessForBigTimes ? 50 : 18, getChapterInfo());
            }
        }
    }

    /**
     * Same as startPay(false).
     */
    public final void startPay() {
        startPay(false);
    }

    /**
     * Installs a success listener that captures bigBonus and this holder weakly. Both onSuccess
     * and onChargeSuccess end in handlePaySuccess(bigBonus), and a cancel does nothing.
     */
    public final void startPay(boolean bigBonus) {
        WeakReference<StyleDPayInfoViewHolder> holderRef = new WeakReference<StyleDPayInfoViewHolder>(this);
        PayUtils.setPaySuccessListener(new PayUtils.PaySuccessListener() {
            @Override
            public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
                onSuccess();
            }

            @Override
            public void onPayCancel() {

            }

            @Override
            public void onSuccess() {
                StyleDPayInfoViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                holder.handlePaySuccess(bigBonus);
            }
        });
    }

    /**
     * Set in initView only when the context implements the interface; it stays null otherwise.
     */
    public PayWayListener payWayListener;

    public static final boolean DEBUG = false;

}
